package com.privenex.sdk;

/**
 * One clipboard event handed to the host's notification: when it happened and the text.
 */
public class SClipData {
	public INotification.CLIP_TIME time;
	public String data;
}
