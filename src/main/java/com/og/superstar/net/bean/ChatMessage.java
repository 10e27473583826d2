package com.og.superstar.net.bean;

public class ChatMessage {
	private String message; 
	private String speakerName;
	private int direction;

	 final public static int MESSAGE_FROM = 0;
	    final public static int MESSAGE_TO = 1;

	public ChatMessage(int direction,String speakerName,String mes) {
		this.direction = direction;
		this.message = mes;
		this.speakerName = speakerName;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setContent(String mes) {
		message = mes;
	}

	public String getContent() {
		return message;
	}

	public String getSpeakerID() {
		return speakerName;
	}

	public void setSpeakerID(String speakerName) {
		this.speakerName = speakerName;
	}

}
