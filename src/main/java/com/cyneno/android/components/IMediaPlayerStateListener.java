/*
 * Callbacks that follow a MediaPlayer's buffering percentage, preparation, completion, video size,
 * pause and resume, plus changes to the display surface's format and size.
 */
package com.cyneno.android.components;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public interface IMediaPlayerStateListener {
	public void onBufferingUpdate(MediaPlayer mp, int percent);
	public void onCompletion(MediaPlayer mp);
	public void onPrepared(MediaPlayer mp);
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height);
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height);
	public void onPause(MediaPlayer mp);
	public void onResume(MediaPlayer mp);
}
