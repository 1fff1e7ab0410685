package com.cyneno.android.youtube;

/**
 * One media:content entry of a media group; MediaGroupVO only keeps a list of them.
 */
public class MediaContentVO {

}
