// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

// What a message carries: text or a file (image, voice).
public abstract class MessageBody {
}
