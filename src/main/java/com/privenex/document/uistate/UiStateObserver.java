/*
 * Tracks whether each of two UI elements, inline and tocuhTableMenu, is currently shown. It keeps
 * one flag per element: onShow sets it, onHide clears it and isShow reads it.
 */
package com.privenex.document.uistate;

public class UiStateObserver implements onUiStateListener {

	boolean mbInlinePopup = false;
	boolean mbTouchTableMenu = false;

	@Override
	public boolean isShow(UiType type) {
		// A type the switch does not handle falls through to false, and onShow and onHide leave
		// both flags unchanged for it.
		boolean result = false;
		switch (type) {
			case inline:
				result = mbInlinePopup;
				break;
			case tocuhTableMenu:
				result = mbTouchTableMenu;
				break;
		}
		return result;
	}

	@Override
	public void onHide(UiType type) {

		switch (type) {
			case inline:
				mbInlinePopup = false;
				break;
			case tocuhTableMenu:
				mbTouchTableMenu = false;
				break;
		}
	}

	@Override
	public void onShow(UiType type) {

		switch (type) {
			case inline:
				mbInlinePopup = true;
				break;
			case tocuhTableMenu:
				mbTouchTableMenu = true;
				break;
		}
	}
}
