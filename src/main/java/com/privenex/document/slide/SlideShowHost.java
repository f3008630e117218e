/*
 * Editor callback that also supplies a slide show's smart-guide flag, video layout and video-stop
 * hook.
 */
package com.privenex.document.slide;

import app.editor.EditorCallback;

import com.privenex.polarisoffice.common.VideoFrameLayout;

public interface SlideShowHost extends EditorCallback 
{
	public boolean isDrawSmartGuides();
	public VideoFrameLayout getVideoManager();
	public boolean onStopVideo();
}
