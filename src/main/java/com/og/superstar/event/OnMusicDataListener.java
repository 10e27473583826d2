package com.og.superstar.event;

/**
 * Callbacks for music and text data that arrive in blocks.
 */
public interface OnMusicDataListener {
	void recvMusicBaseData(int musicId, int textLen, int blockSize,
			int howMuchBlock);

	void recvTxtBaseData(int musicId, int textLen, int blockSize,
			int howMuchBlock);
	
	/**
	 * Each block comes with its index and byte length.
	 */
	void recvMusicData(int index, int len, byte[] data);

	void startRecvMusicData();
}
