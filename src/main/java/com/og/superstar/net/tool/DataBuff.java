/*
 * Reads and writes big-endian values in a byte array through one shared cursor, inc, which every
 * get and put moves forward. An outgoing message is built with putMsgHead, then the body fields,
 * then putMsgEnd, which writes the total length into bytes 2 and 3. getMsgHead reads a frame back
 * from its start.
 */
package com.og.superstar.net.tool;

import java.io.UnsupportedEncodingException;

public class DataBuff {
	private byte[] msgData;
	private int inc = 0;
	public short msgLen;

	/**
	 * 用缓冲区长度初始化 但是里面数据没有任何意义
	 */
	public DataBuff(int dataLen) {
		setMsgData(new byte[dataLen]);
		this.setInc(0);
	}

	/**
	 * 用一个字节数组初始化，新的对象只是拷贝其引用
	 */
	public DataBuff(byte[] bytes) {
		msgData = bytes;
		this.setInc(0);
	}

	public void reset() {
		this.setInc(0);
	}

	public void clean() {
		this.setInc(0);
		this.setMsgData(null);
		msgLen = 0;
	}

	public void setMsgData(byte[] msgData) {
		this.msgData = msgData;
		this.setInc(0);
	}

	public int getInc() {
		return inc;
	}

	public void setInc(int inc) {
		this.inc = inc;
	}

	/**
	 * Joins four bytes, most significant first, masking each to 0..255 so that sign extension
	 * cannot spoil the sum.
	 */
	public int getInt() {
		return ((msgData[inc++] & 0xff) << 24)
				+ ((msgData[inc++] & 0xff) << 16)
				+ ((msgData[inc++] & 0xff) << 8) + (msgData[inc++] & 0xff);
	}

	public void putInt(int value) {
		msgData[inc++] = (byte) ((value >>> 24) & 0xff);
		msgData[inc++] = (byte) ((value >>> 16) & 0xff);
		msgData[inc++] = (byte) ((value >>> 8) & 0xff);
		msgData[inc++] = (byte) (value & 0xff);
	}

	public short getShort() {
		return (short) (((msgData[inc++] & 0xff) << 8) + (msgData[inc++] & 0xff));
	}

	public void putShort(short value) {
		msgData[inc++] = (byte) ((value >>> 8) & 0xff);
		msgData[inc++] = (byte) (value & 0xff);
	}

	public byte getByte() {
		return msgData[inc++];
	}

	public void putByte(byte value) {
		msgData[inc++] = value;
	}

	/**
	 * Reads a two-byte length and then that many UTF-8 bytes; the cursor moves past the string
	 * even when decoding fails and null is returned.
	 */
	public String getUTF() {
		String str = null;
		short len = getShort();
		try {
			str = new String(msgData, inc, len, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		inc += len;
		return str;
	}

	public void putUTF(String str) throws UnsupportedEncodingException {
		byte[] strData = str.getBytes("utf-8");
		// Writes the layout that getUTF reads: a two-byte byte count, then the UTF-8 bytes, so
		// "ab" takes four bytes.
		putShort((short) strData.length);
		for (int i = 0; i < strData.length; i++) {
			msgData[inc++] = strData[i];
		}
	}

	public boolean getBoolean() {
		return msgData[inc++] == (byte) 1 ? true : false;
	}

	public void putBoolean(boolean value) {
		msgData[inc++] = (byte) (value ? 1 : 0);
	}

	public void putMsgHead() {
		msgData[inc++] = (byte) 0x03;
		msgData[inc++] = (byte) 0xe8;
	}

	public short getMsgHead() {
		inc = 0;
		return (short) (((msgData[inc++] & 0xff) << 8) + (msgData[inc++] & 0xff));
	}

	public void putMsgEnd() {
		// Adds the two-byte trailer and then takes the cursor as the frame length: with inc at 10,
		// the trailer fills bytes 10 and 11, msgLen becomes 12, and bytes 2 and 3 become 0x00 and
		// 0x0C, a length that counts the head and trailer too.
		msgData[inc++] = (byte) 7;
		msgData[inc++] = (byte) 0xd0;
		msgLen = (short) getInc();
		msgData[2] = (byte) ((msgLen >>> 8) & 0xff);
		msgData[3] = (byte) (msgLen & 0xff);
	}

}
