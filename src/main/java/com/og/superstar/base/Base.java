/*
 * Shared constants: an 800×480 camera, density 1.5, and a global sound-on flag.
 */
package com.og.superstar.base;

public class Base {
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	public static final float DENSITY = 1.5f;
	public static boolean sound_play = true; //音乐是否播放
}
