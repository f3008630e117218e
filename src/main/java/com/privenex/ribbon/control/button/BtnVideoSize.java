/*
 * Reuses the object-size button but reports the video-size command, flagged as UI.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

public class BtnVideoSize extends BtnObjectSize {
	@Override
	protected String initCommand()
	{
		mIsUiCommand = true;
		return CommandIds.VIDEO_SIZE;
	}
}
