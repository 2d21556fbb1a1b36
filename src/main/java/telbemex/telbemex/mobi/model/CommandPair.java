/*
 * Pairs an outgoing TagHttpRequest with the HttpCallback that receives its reply, plus a sequence
 * number set after construction. Two pairs are equal when their requests carry equal tags, so list
 * lookups and removals match by tag rather than by object identity.
 */
package telbemex.telbemex.mobi.model;

import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.command.TagHttpRequest;

public class CommandPair {

	// the request command
	private TagHttpRequest requestCommand;
	
	//the response command
	private HttpCallback responseCommand;

	/**
	 * Stays 0 until setSequenceNumber is called, because the constructor does not set it.
	 */
	private long sequenceNumber;

	public CommandPair(TagHttpRequest requestCommand, HttpCallback responseCommand) {
		this.requestCommand = requestCommand;
		this.responseCommand = responseCommand;
	}

	public long getSequenceNumber() {
		return sequenceNumber;
	}

	public TagHttpRequest getRequestCommand() {
		return requestCommand;
	}

	public HttpCallback getResponseCommand() {
		return responseCommand;
	}

	public void setSequenceNumber(long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	
	@Override
	public boolean equals(Object o){
		// The argument's tag is the receiver of equals, so a null request or a null tag on the
		// argument throws NullPointerException; the callback and sequence number play no part in
		// the comparison.
		return (o instanceof CommandPair) && (((CommandPair)o).requestCommand.getTag().equals(requestCommand.getTag()));
	}
}
