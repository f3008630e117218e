/*
 * Builds the extra buttons of the word viewer's inline menu for the object currently selected.
 * setMoreInlineMenuItems reads the object type from mObjectProc and picks the buttons for that
 * type. For almost every listed type it adds hyperlink buttons through addButtonRunHyperLink,
 * which looks at the link's scheme. The override of addButtonofText has an empty body, so this
 * class adds no text buttons through it.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;

public class WordViewerMoreInlineMenu extends MoreInlineMenu
{	
	/*
	 * ================================================
	 * Contstructor
	 * ================================================
	 * */
	public WordViewerMoreInlineMenu(EvBaseViewerFragment fragment, MainInlineMenu mainInlineMenu){
		super(fragment, mainInlineMenu);
	}
	
	/*
	 * ================================================
	 * 하이퍼 링크
	 * ================================================
	 * */
	private void addButtonRunHyperLink()	{
		// Hyperlink buttons depend on the inherited isHyperlink flag. The link info is fetched
		// from HyperLinkAPI only when mHyperLinkInfo is still null, so a value cached by an
		// earlier call is reused.
		if (isHyperlink == true)	{
			if(mHyperLinkInfo == null)	{
				mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
				isHyperlink = true;
			}
			
			if (mHyperLinkInfo != null && mHyperLinkInfo.bHLinkUsed)	{
				// The prefix checks run on a lower-cased copy, so "TEL:" and "Https:" match as
				// well. A tel link gets buttons 26, 27 and 28. An http, https, file or mailto
				// link, or a non-empty link of bookmark type, gets only button 23. An empty link
				// string gets nothing.
				String theValue = mHyperLinkInfo.szHyperLink.toLowerCase();	
				if (theValue.startsWith("tel:")){
					AddButton(26);
			    	AddButton(27);
			    	AddButton(28);
				}
				else if (theValue.length() > 0){
					if (theValue.startsWith("http:") || theValue.startsWith("https:") || theValue.startsWith("file:") || theValue.startsWith("mailto:"))
						AddButton(23);
					else if(mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.BOOKMARK )	{
						AddButton(23);
					}
				}
			}
		}
	}
	
	@Override
	protected boolean Excute(int key)
	{
		return super.Excute(key);
	}

	/**
	 * The empty body means no text buttons are added from this override.
	 */
	@Override
	protected void addButtonofText()	{
	}

	/*
	 * ================================================
	 * Text-To-Speech
	 * ================================================
	 * */
	protected void addButtonTTS()	{
		// Button 29 needs both caret mode 1 and support from supportFocusTTS().
		if(mInterface.IGetBWPOpInfo_Editor().nCaretMode == 1)		// 1:Text Mode
		{
			if( supportFocusTTS() )
				AddButton(29);
		}
	}
	
	@Override
	void setMoreInlineMenuItems(int theObjectType)
	{
		// the object type is read from the object processor, not from the argument
		int objectType = mObjectProc.getObjectType();
		switch (objectType) {
		case 0:
			addButtonRunHyperLink();
			break;
		case 1:
		case 2:
		case 4:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			addButtonRunHyperLink();
			break;
		case 3:
		{
			addButtonRunHyperLink();
			// Buttons 30 and 81 need non-empty marked text. Button 29 also needs that text, and it
			// is skipped while the fragment is in FIND action mode.
			String szText = EditAPI.getInstance().getMarkingText();
			if(szText != null && szText.length() > 0)
			{
				if(mFragment.getActionMode() != PhBaseDefine.PhActionMode.FIND){
					if(supportFocusTTS())
						AddButton(29);
				}
					
				AddButton(30); 
				AddButton(81);
			}
		}
			break;
		case 5:
			addButtonRunHyperLink();
			AddButton(94);
			break;
		case 96:
		case 113:
		case 196:
		case 18:
		    addButtonRunHyperLink();
			break;
		// These types, and any type not listed, add no buttons, not even hyperlink buttons.
		case 17:
		case 20:
		case 259:
		case 260:
		case 261:
		case 262:
		case 263:
		case 264:
		case 273:
		case 274:
		   // nothing to button
			break;
		default:
			break;
		}
	}
}
