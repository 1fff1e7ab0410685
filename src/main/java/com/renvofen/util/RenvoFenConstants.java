/*
 * Fixed values kept as static final fields; the String and int ones are compile-time constants
 * copied into each class that uses them, so changing one needs those classes recompiled. The PROD_
 * names pair with GlobalVariables.API_URL, USER_ID and PASSWORD, which start empty.
 */
package com.renvofen.util;

public class RenvoFenConstants {

	public static final String PROD_API_URL = "https://api.content-service.example:7270/api/content/search";
	public static final String PROD_USER_ID = "api_user";
	public static final String PROD_PASSWORD = "YOUR_API_PASSWORD";
	public static final int LHS_HEADER_WIDTH = 0;
	public static final int LHS_HEADER_HEIGHT = 0;
	public static final String SCREEN_NAME = "screen_name";
	public static final int CONST_MAX_SIZE = 150;
	public static final String INDEX = "index";
	public static final String PHOTOS = "Photos";
	
	/**
	 * Banner height used after resizing, next to GlobalVariables.BANNER_INITIAL_HEIGHT.
	 */
	public static final int BANNER_FINAL_HEIGHT = 50;

}
