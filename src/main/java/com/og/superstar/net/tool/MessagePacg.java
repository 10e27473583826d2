package com.og.superstar.net.tool;

import java.io.UnsupportedEncodingException;

/**
 * One frame on the wire: 0x03E8 | total length | command | body | 0x07D0, big-endian.
 */
public class MessagePacg extends DataBuff {
	private byte[] data;

	/** An outgoing frame with a buffer of the given size. */
	public MessagePacg(short size) {
		this(new byte[size]);
	}

	/** An incoming frame, head included, as the input threads rebuild it. */
	public MessagePacg(byte[] frame) {
		super(frame);
		// The raw array is kept beside the parent's buffer, so getBytes and getType read the same
		// bytes.
		data = frame;
	}

	@Override
	public void setMsgData(byte[] msgData) {
		super.setMsgData(msgData);
		data = msgData;
	}

	/** Writes the head and leaves room for the length that putMSG_END fills in. */
	@Override
	public void putMsgHead() {
		super.putMsgHead();
		// Skips the two length bytes after the head. Without this, the command would land where
		// putMSG_END writes the length.
		setInc(getInc() + 2);
	}

	public void putAgreeID(short agreeID) {
		putShort(agreeID);
	}

	public void putType(short type) {
		putShort(type);
	}

	@Override
	public void putUTF(String str) {
		try {
			super.putUTF(str);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public void putMSG_END() {
		putMsgEnd();
	}

	public int getMSG_LEN() {
		return msgLen;
	}

	public byte[] getMsgData() {
		return data;
	}

	/** Reads the command and leaves the cursor on the first body field. */
	public short getAgreeID() {
		// Offset 4 skips the 2-byte head and the 2-byte length, wherever the cursor was before.
		setInc(4);
		return getShort();
	}

	public short getType() {
		// Reads bytes 0 and 1 as a big-endian short and leaves the cursor where it is.
		return (short) (((data[0] & 0xff) << 8) + (data[1] & 0xff));
	}

	public String getString(int len) {
		try {
			return new String(getBytes(len), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] getBytes(int len) {
		byte[] bytes = new byte[len];
		// Throws when fewer than len bytes remain after the cursor.
		System.arraycopy(data, getInc(), bytes, 0, len);
		setInc(getInc() + len);
		return bytes;
	}
}
