// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
