/*
 * One chat line: the text, the speaker's name and a direction that is MESSAGE_FROM (0) or
 * MESSAGE_TO (1). The constructor sets all three, and each can be changed later.
 */
package com.og.superstar.net.bean;

public class ChatMessage {
	private String message; 
	private String speakerName;
	private int direction;

	 final public static int MESSAGE_FROM = 0;
	    final public static int MESSAGE_TO = 1;

	public ChatMessage(int direction,String speakerName,String message) {
		this.direction = direction;
		this.message = message;
		this.speakerName = speakerName;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Writes the message field that getContent returns.
	 */
	public void setContent(String message) {
		this.message = message;
	}

	public String getContent() {
		return message;
	}

	public String getSpeakerName() {
		return speakerName;
	}

	public void setSpeakerName(String speakerName) {
		this.speakerName = speakerName;
	}

}
