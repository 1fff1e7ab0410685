package com.cyneno.android.utils;

public interface IKeyBoardConstants {

	public static final int KEY_UP = 19;

	public static final int KEY_DOWN = 20;

	public static final int KEY_LEFT = 21;

	public static final int KEY_RIGHT = 22;

	public static final int KEY_OK = 23;
	
	public static final int KEY_REWIND = 89;
	
	public static final int KEY_FORWARD = 90;
	
	public static final int KEY_PLAY = 126;
	
	public static final int KEY_PAUSE = 127;
	
	public static final int KEY_ESCAPE = 111;
	

}
