// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

// Base for listeners that only care about leaving a group (name spelt as the app's callers spell it).
public abstract class GroupReomveListener implements GroupChangeListener {
}
