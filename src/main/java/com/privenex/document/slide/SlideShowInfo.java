/*
 * Read-only slide-show queries that each go straight to the EvInterface engine singleton on every
 * call, with nothing cached. They cover slide effects, slide animation, media looping and whether
 * the video path or a given URL is a network URL.
 */
package com.privenex.document.slide;

import android.webkit.URLUtil;

import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.FeatureConfig;

public class SlideShowInfo
{
	private EvInterface getInterface()
	{
		return EvInterface.getInterface();
	}
	
	public boolean isAdvanceOnClick(int index)
	{
		// Only a bAdvClick value of exactly 1 counts as advance-on-click.
		return getInterface().IGetSlideShowEffect(index).bAdvClick == 1 ? true : false; 
	}
	
	public boolean isNetworkUrl(String url) {
		// Null gives false instead of being passed to URLUtil.
		return (null != url && URLUtil.isNetworkUrl(url));
	}
	
	public boolean isLooping() {
		return getInterface().IGetMediaInfo().bLoop;
	}
	
	public boolean isSlideAnimated(int slide) {
		return (getInterface().IIsSlideAnimation(slide) != 0);
	}
	
	public boolean hasNetworkVideo() {
		return URLUtil.isNetworkUrl(getInterface().IGetVideoPath(FeatureConfig.useVideoPlayInMemory()));
	}
	
	public boolean hasEffect(int slideIndex)
	{
		// Any nonzero effect type counts as an effect.
		return getInterface().IGetSlideShowEffect(slideIndex).nEffectType != 0;
	}
}
