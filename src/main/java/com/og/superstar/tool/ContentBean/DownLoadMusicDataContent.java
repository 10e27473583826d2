/*
 * Fans out music download events to OnMusicDataListeners and caches the last music and text
 * metadata so that late listeners still get it. recvMusicBaseData and recvTxtBaseData store their
 * arguments before dispatching, and addOnDataListener replays any cached metadata right after
 * registering. Chunks from recvMusicData and the startRecvMusicData signal are passed on without
 * caching.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnMusicDataListener;

import java.util.ArrayList;
import java.util.List;

public class DownLoadMusicDataContent {

    /**
     * An ID of 0 means no metadata has arrived yet, so metadata that itself has ID 0 is never
     * replayed.
     */
    int musicID = 0;
    int txtID = 0;
    int musicCount = 0;
    int txtCount = 0;
    int musicSize = 0;
    int txtSize = 0;
    int musicType = 0;
    int txtType = 0;
    private List<OnMusicDataListener> onMusicDataListeners=new ArrayList<OnMusicDataListener>();

    /**
     * Chunks are not stored, so a listener added later receives only the chunks sent after it
     * joined.
     */
    public void recvMusicData(int musicID, int count, byte[] buf){
        for (OnMusicDataListener onMusicDataListener:onMusicDataListeners){
            if (onMusicDataListener != null){
                onMusicDataListener.recvMusicData(musicID, count, buf);
            }
        }
    }

    public void recvMusicBaseData(int musicID, int type, int count, int size){
        this.musicID = musicID;
        this.musicCount = count;
        this.musicSize = size;
        this.musicType = type;
        for (OnMusicDataListener onMusicDataListener:onMusicDataListeners){
            if (onMusicDataListener != null){
                onMusicDataListener.recvMusicBaseData(this.musicID, musicType, musicCount, musicSize);
            }
        }
    }

    public void recvTxtBaseData(int musicID, int type, int count, int size){
        // Text metadata is cached under its own ID, separate from the music ID.
        this.txtID = musicID;
        this.txtCount = count;
        this.txtSize = size;
        this.txtType = type;
        for (OnMusicDataListener onMusicDataListener:onMusicDataListeners){
            if (onMusicDataListener != null){
                onMusicDataListener.recvTxtBaseData(txtID, txtType, txtCount, txtSize);
            }
        }
    }

    public void startRecvMusicData(){
        for (OnMusicDataListener onMusicDataListener:onMusicDataListeners){
            if (onMusicDataListener != null){
                onMusicDataListener.startRecvMusicData();
            }
        }
    }

    public void addOnDataListener(OnMusicDataListener onMusicDataListener){
        if (!onMusicDataListeners.contains(onMusicDataListener)){
            onMusicDataListeners.add(onMusicDataListener);
            // The replay dispatches to every listener, not only the new one. For example, after
            // recvMusicBaseData(5, 1, 10, 2048), adding a second listener calls
            // recvMusicBaseData(5, 1, 10, 2048) on both listeners.
            if (musicID != 0){
                recvMusicBaseData(musicID, musicType, musicCount, musicSize);
            }
            if (txtID != 0){
                recvTxtBaseData(txtID, txtType, txtCount, txtSize);
            }
        }
    }

    public void removeOnDataListener(OnMusicDataListener onMusicDataListener){
        if (onMusicDataListeners.contains(onMusicDataListener)){
            onMusicDataListeners.remove(onMusicDataListener);
        }
    }
}
