package com.og.superstar;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
