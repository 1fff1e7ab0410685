/*
 * Gives short names to Android key codes: the D-pad directions, the D-pad center as OK, media
 * rewind, fast-forward, play and pause, and escape. The values are the platform KeyEvent codes
 * themselves.
 */
package com.cyneno.android.utils;

import android.view.KeyEvent;

public interface IKeyBoardConstants {

	public static final int KEY_UP = KeyEvent.KEYCODE_DPAD_UP;

	public static final int KEY_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;

	public static final int KEY_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;

	public static final int KEY_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;

	public static final int KEY_OK = KeyEvent.KEYCODE_DPAD_CENTER;
	
	public static final int KEY_REWIND = KeyEvent.KEYCODE_MEDIA_REWIND;
	
	public static final int KEY_FORWARD = KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
	
	public static final int KEY_PLAY = KeyEvent.KEYCODE_MEDIA_PLAY;
	
	public static final int KEY_PAUSE = KeyEvent.KEYCODE_MEDIA_PAUSE;
	
	public static final int KEY_ESCAPE = KeyEvent.KEYCODE_ESCAPE;
	

}
