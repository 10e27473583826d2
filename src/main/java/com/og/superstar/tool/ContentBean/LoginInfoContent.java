/*
 * Broadcasts login, account registration and player info registration results to every registered
 * LoginListener. Each of the six dispatch methods walks the same list in registration order, skips
 * null entries and passes its arguments through unchanged.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.LoginListener;

import java.util.ArrayList;
import java.util.List;

public class LoginInfoContent {
    /**
     * Holds each listener at most once; contains and remove match by equals.
     */
    private List<LoginListener> loginListeners = new ArrayList<LoginListener>();

    public void addLoginListener(LoginListener loginListener) {
        if (!loginListeners.contains(loginListener)) {
            loginListeners.add(loginListener);
        }
    }

    public void removeLoginListener(LoginListener loginListener) {
        if (loginListeners.contains(loginListener)) {
            loginListeners.remove(loginListener);
        }
    }

    /**
     * The checkIndex, vesion and addr values are forwarded as received and nothing is stored, so a
     * listener added after login never sees them.
     */
    public void loginSuc(int checkIndex, String vesion, String addr) {
        for (LoginListener loginListener : loginListeners) {
            if (loginListener != null) {
                loginListener.loginSuc(checkIndex, vesion, addr);
            }
        }
    }

    /**
     * reason is an opaque failure code, forwarded as is.
     */
    public void loginFail(int reason) {
        for (LoginListener loginListener : loginListeners) {
            if (loginListener != null) {
                loginListener.loginFail(reason);
            }
        }
    }

    public void registSuc() {
        // The registration callbacks carry no data; listeners must not change this list while it
        // is being iterated.
        for (LoginListener loginListener : loginListeners) {
            if (loginListener != null) {
                loginListener.registSuc();
            }
        }
    }

    public void registFail() {
        for (LoginListener loginListener : loginListeners) {
            if (loginListener != null) {
                loginListener.registFail();
            }
        }
    }

    public void registPlayerInfoSuc() {
        for (LoginListener loginListener : loginListeners) {
            if (loginListener != null) {
                loginListener.registPlayerInfoSuc();
            }
        }
    }

    public void registPlayerInfoFail() {
        for (LoginListener loginListener : loginListeners) {
            if (loginListener != null) {
                loginListener.registPlayerInfoFail();
            }
        }
    }
}
