/*
 * A VideoView whose size fills whatever space its parent offers instead of following the video's
 * aspect ratio; the other overrides only delegate to the superclass.
 */
package com.branenex.client.ui.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

public class LoginVideoView extends VideoView {
	
	public LoginVideoView(Context context) {
		super(context);
	}

	public LoginVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a default of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0
		// for UNSPECIFIED. The video's own dimensions are ignored, so the picture may stretch.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		super.setOnPreparedListener(l);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
