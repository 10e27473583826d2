package com.og.superstar.event;

/**
 * Callbacks for music and text data that arrive in blocks.
 */
public interface OnMusicDataListener {
	void recvMusicBaseData(int musicID, int type, int count,
			int size);

	void recvTxtBaseData(int musicID, int type, int count,
			int size);
	
	/**
	 * Each block comes with its music id and its number.
	 */
	void recvMusicData(int musicID, int count, byte[] data);

	void startRecvMusicData();
}
