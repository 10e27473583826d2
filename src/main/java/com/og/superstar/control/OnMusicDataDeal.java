package com.og.superstar.control;

import android.os.Environment;
import android.util.Log;

import com.og.superstar.event.OnMusicDataListener;
import com.og.superstar.scene.game.GameLoadingSceneActivity;
import com.og.superstar.tool.GameDataContent;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Receives a song as numbered packets for songID and a lyric text as packets for lyricID;
 * downLoadCount counts the parts finished so far.
 */
public class OnMusicDataDeal implements OnMusicDataListener {
	private int songPacket;

	int songID;
	int songSize = 0;
	int songReceived = 0;
	int songPacketCount = 0;

	int lyricSize = 0;;
	int lyricReceived = 0;
	int lyricPacketCount = 0;

	int downLoadCount = 0; // 歌曲加歌词的包下载数量
	private int lyricPacket = 0;

	String songFileName = "";
	String lyricFileName = "";

	byte buf[];
	int lyricID = 0;

	private GameDataContent gameDataContent;

	private GameLoadingSceneActivity gameLoadingSceneActivity;

	public OnMusicDataDeal(GameLoadingSceneActivity gameLoadingSceneActivity,
			GameDataContent gameDataContent) {
		this.gameDataContent = gameDataContent;
		this.gameLoadingSceneActivity = gameLoadingSceneActivity;
	}

	public void addOnMusicDataListener() {
		gameDataContent.getOnMusicDataContent().addOnDataListener(this);
	}

	public void removeOnMusicDataListener() {
		gameDataContent.getOnMusicDataContent().removeOnDataListener(this);
	}

	@Override
	public void recvMusicData(int musicID, int count, byte[] b) {

		// Packets are matched by ID, so data for an ID announced by neither base-data call is
		// dropped.
		if (musicID == songID) {

			try {
				songPacket = count;
				// Packets past the announced count are ignored and do not grow the file.
				if (songPacket <= songPacketCount) {
					songReceived = songReceived + b.length;

					RandomAccessFile randomFile = new RandomAccessFile(
							songFileName, "rw");
					long fileLength = randomFile.length();
					// Each packet is appended at the current end of file, so packets must arrive
					// in order; a file left from an earlier download is deleted at the announcement.
					randomFile.seek(fileLength);
					randomFile.write(b);
					randomFile.close();

					// Completion is triggered by the packet whose number equals the announced
					// count, not by the byte total.
					if (count == songPacketCount) {
						downLoadCount = downLoadCount + 1;
						recvMusicComplete(downLoadCount, musicID);
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if (musicID == lyricID) {
			lyricPacket = count;
			// Lyric packets are counted in lyricReceived and appended to the file like song packets.
			if (lyricPacket <= lyricPacketCount) {
				lyricReceived = lyricReceived + b.length;
				try {
					RandomAccessFile randomFile = new RandomAccessFile(lyricFileName, "rw");
					randomFile.seek(randomFile.length());
					randomFile.write(b);
					randomFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				Log.d("curSize2", "大小为：" + lyricReceived);
				if (count == lyricPacketCount) {
					downLoadCount = downLoadCount + 1;
					recvMusicComplete(downLoadCount, musicID);
				}
			}

		}
	}

	@Override
	public void startRecvMusicData() {
		Log.v("", "开始接收音乐包数据");
	}

	@Override
	public void recvMusicBaseData(int musicID, int type, int count, int size) {
		// Resets the song target; a second announcement replaces the previous song's name and
		// counts, and any old song file with this name is deleted.
		songSize = size;
		songPacketCount = count;
		songID = musicID;
		buf = new byte[songSize];
		songFileName = gameDataContent.getFtpOperation().getSDPath() + File.separator + musicID + ".mp3";
		File f = new File(songFileName);
		if (f.exists()) {
			f.delete();
		}
		gameLoadingSceneActivity.recvMusicBaseData(1, songFileName, musicID);

	}

	public void recvMusicComplete(int downLoadCount, int musicID) {
		Log.v("", "接收音乐包数据完成");
	}

	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
			// 获取根目录
			String sdPath = sdDir.getPath() + "/";

			sdDir = new File(sdPath + "SuperStar");

			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
		}
		// Throws if external storage is not mounted, because sdDir stays null.
		return sdDir.toString();
	}

	@Override
	public void recvTxtBaseData(int musicID, int type, int count, int size) {
		lyricSize = size;
		lyricPacketCount = count;
		lyricID = musicID;
		buf = new byte[lyricSize];
		// Any old lyric file with this name is deleted before the download is reported to the
		// screen.
		lyricFileName = gameDataContent.getFtpOperation().getSDPath() + File.separator + musicID + ".txt";
		File f = new File(lyricFileName);
		if (f.exists()) {
			f.delete();

		}
		gameLoadingSceneActivity.recvMusicBaseData(2, lyricFileName, musicID);
	}

	public void clear() {
		gameLoadingSceneActivity = null;
	}
}
