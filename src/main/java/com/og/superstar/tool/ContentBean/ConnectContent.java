/*
 * Notifies each registered ConnectListener, in registration order, that a connection attempt
 * failed, passing sceneCount through unchanged and skipping null entries.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.ConnectListener;

import java.util.ArrayList;
import java.util.List;

public class ConnectContent {
    private List<ConnectListener> connectListeners = new ArrayList<ConnectListener>();//监听器

    public void addConnectListener(ConnectListener connect) {
        // contains uses equals, so an equal listener already present blocks a second add.
        if (!connectListeners.contains(connect)) {
            connectListeners.add(connect);
        }
    }

    public void removeConnectListener(ConnectListener connect) {
        if (connectListeners.contains(connect)) {
            connectListeners.remove(connect);
        }
    }

    public void connectFail(int sceneCount){
        for (ConnectListener connect: connectListeners) {
            if (connect != null){
                connect.connectFail(sceneCount);
            }
        }
    }
}
