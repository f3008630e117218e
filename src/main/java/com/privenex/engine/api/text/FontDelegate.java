/*
 * Reads and changes the character formatting of the editor's current text through the engine
 * interface mEvInterface inherited from BaseEngineAPI. Every setter follows the same round trip:
 * fetch the current EV.FONT_INFO from IGetFontAttInfo_Editor, change a few attribute bits or
 * fields, overwrite nMaskFontAtt with one value, usually zero nMaskFontAttEx, set bUndo, and pass
 * the record back to ISetFontAttribute. The no-argument bold, italic and strike setters toggle,
 * and read the current state from IGetFormatInfo when getDocType() returns 2. getFontInfo fills
 * the single DocFontInfo object given to the constructor.
 */
package com.privenex.engine.api.text;

import com.privenex.engine.api.BaseEngineAPI;
import com.privenex.office.evengine.EV;

class FontDelegate extends BaseEngineAPI
{
	/**
	 * Shared result holder that getFontInfo overwrites and returns on each call, so a caller
	 * keeping the returned reference sees the next call's values.
	 */
	protected TextAPI.DocFontInfo	mDocFontInfo;						//Font info


	/**
	 * Keeps the caller's object itself rather than a copy, so later getFontInfo calls write into
	 * the caller's instance.
	 */
	public FontDelegate(TextAPI.DocFontInfo fontInfo)
	{
		mDocFontInfo = fontInfo;
	}

	TextAPI.DocFontInfo getFontInfo()
	{
		// Only the English font name is copied; szFontName from the engine is not carried into
		// mDocFontInfo.
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		mDocFontInfo.szEngFontName 	= fontInfo.fontAtt.szEngFontName;
		mDocFontInfo.fFSize 				= fontInfo.fontAtt.fFSize;
		mDocFontInfo.nUNum 				= fontInfo.fontAtt.nUNum;
		mDocFontInfo.stFColor				= fontInfo.fontAtt.stFColor;
		mDocFontInfo.stBColor 			= fontInfo.fontAtt.stBColor;
		mDocFontInfo.stUColor 			= fontInfo.fontAtt.stUColor;
		mDocFontInfo.nFontAtt 			= fontInfo.fontAtt.nFontAtt;
		mDocFontInfo.nMaskFontAtt 	= fontInfo.fontAtt.nMaskFontAtt;

		return mDocFontInfo;
	}

	/**
	 * Both font queries pass straight through to the engine with no caching.
	 */
	int getUseFontCount()
	{
		return mEvInterface.IGetUseFontCount();
	}

	String[] getUseFontNames()
	{
		return mEvInterface.IGetUseFontNames();
	}

	void setFontAtt(TextAPI.DocFontInfo paramInfo)
	{
		// Starts from the editor's current record, so fields not assigned below, such as
		// nMaskFontAttEx, go back to the engine as they were read.
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		fontInfo.fontAtt.szEngFontName 	= paramInfo.szEngFontName;
		// The caller's szHanFontName is written into the engine's szFontName field.
		fontInfo.fontAtt.szFontName 		= paramInfo.szHanFontName;
		fontInfo.fontAtt.fFSize				= paramInfo.fFSize;
		// The short casts keep only the low 16 bits, so for example an nUNum of 65537 arrives as
		// 1.
		fontInfo.fontAtt.nUNum 				= (short)paramInfo.nUNum;
		fontInfo.fontAtt.nMaskFontAtt    = paramInfo.nMaskFontAtt;
		fontInfo.fontAtt.nFontAtt 			= paramInfo.nFontAtt;
		fontInfo.fontAtt.stFColor        = paramInfo.stFColor;
		fontInfo.fontAtt.stBColor        = paramInfo.stBColor;
		fontInfo.fontAtt.stUColor        = paramInfo.stUColor;
		fontInfo.fontAtt.nWidth				= (short)paramInfo.nWidth;
		fontInfo.fontAtt.nHeight			= (short)paramInfo.nHeight;
		// Unlike the other setters, the mask and the undo flag come from the caller rather than
		// being fixed here.
		fontInfo.bUndo              		= paramInfo.bUndo;

		mEvInterface.ISetFontAttribute( fontInfo );
	}

	void setFontBGColor(int nBGColor)
	{
		// Passing -1 marks the background as having no color; any other value is stored as the
		// color with bNoColor false.
		final int NO_COLOR = -1;

		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		fontInfo.fontAtt.stBColor.nColor 	= nBGColor;
		fontInfo.fontAtt.stBColor.bNoColor 	= (nBGColor == NO_COLOR) ? true : false;
		fontInfo.fontAtt.stBColor.bAutoColor = 0;
		fontInfo.fontAtt.stBColor.nThemePaletteIndex = 0;
		// Assigning the mask replaces every bit read from the editor, so only the one value set
		// here goes to the engine.
		fontInfo.fontAtt.nMaskFontAtt    = 32768;
		fontInfo.fontAtt.nMaskFontAttEx	 = 0;
		fontInfo.bUndo              		= true;

		mEvInterface.ISetFontAttribute( fontInfo );
	}

	void setFontBold()
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();
		int nFontAtt = 0;

		// When getDocType() returns 2 the toggle state comes from the format info; otherwise it
		// comes from the attribute bits just read. With format info bBold 1, nFontAtt becomes
		// 0x400 and the bold bit is cleared.
		if( getDocType() == 2) {
			EV.FORMAT_INFO sFInfo = mEvInterface.IGetFormatInfo();
			if( sFInfo.bBold == 1)
				nFontAtt = 0x400;
		}
		else
			nFontAtt = fontInfo.fontAtt.nFontAtt;

		fontInfo.fontAtt.nMaskFontAttEx = 0;
		fontInfo.fontAtt.nMaskFontAtt    = 32;
		// Toggle: with attribute bits 0x600 the test finds 0x400 set, so the bit is cleared and
		// 0x200 remains.
		if( (nFontAtt & 0x400) == 0 )
			fontInfo.fontAtt.nFontAtt |= 0x400;
		else
			fontInfo.fontAtt.nFontAtt &= ~0x400;

		fontInfo.bUndo              = true;
		mEvInterface.ISetFontAttribute( fontInfo );
	}

	void setFontCase(boolean isUpperCase)
	{
		// Upper case sends 2 to IChangeCase; false sends 3.
		if(isUpperCase == true)
			mEvInterface.IChangeCase(2);
		else
			mEvInterface.IChangeCase( 3 );
	}

	void setFontColor(int nFontColor)
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		// The color goes into both the plain nFColor field and the structured stFColor record.
		fontInfo.fontAtt.nFColor = nFontColor;
		fontInfo.fontAtt.stFColor.nColor = nFontColor;

		fontInfo.fontAtt.nMaskFontAtt 	 = 16384;
		fontInfo.fontAtt.nMaskFontAttEx	 = 0;
		fontInfo.bUndo              		 = true;

		mEvInterface.ISetFontAttribute( fontInfo );
	}

	void setFontDStrike()
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		fontInfo.fontAtt.nMaskFontAttEx = 0;
		fontInfo.fontAtt.nMaskFontAtt    = 0x200000;

		// a single strike is removed before the double strike is toggled
		if( (fontInfo.fontAtt.nFontAtt & 0x80 ) != 0 ) {
			// The combined mask 0x200000 | 0x100 also covers the value 256 (0x100) that
			// setFontStrike uses, so clearing the single strike bit is sent along with the double
			// strike change.
			fontInfo.fontAtt.nMaskFontAtt = 0x200000 | 0x100;
			fontInfo.fontAtt.nFontAtt &= ~0x80;
		}

		if( (fontInfo.fontAtt.nFontAtt & 0x4000 ) == 0 )
			fontInfo.fontAtt.nFontAtt |= 0x4000;
		else
			fontInfo.fontAtt.nFontAtt &= ~0x4000;

		fontInfo.bUndo = true;

		mEvInterface.ISetFontAttribute( fontInfo );
	}

	void setFontEffectEmboss(int mode, int apply)
	{
		// Mode 0 returns before the engine is touched; a mode other than 1 or 2 still sends the
		// unchanged record, with the mask as read, and an undo step.
		if( mode == 0 ) return;
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		switch( mode) {
			case 1:
				fontInfo.fontAtt.nMaskFontAtt = 65536;
				fontInfo.fontAtt.nMaskFontAttEx	 = 0;
				// Only an apply value of exactly 1 sets the bit; any other value clears it.
				if(apply == 1)
					 fontInfo.fontAtt.nFontAtt |= 8;
				else
					fontInfo.fontAtt.nFontAtt &= ~8;
				break;
			case 2:
				fontInfo.fontAtt.nMaskFontAtt = 131072;
				fontInfo.fontAtt.nMaskFontAttEx	 = 0;
				if(apply == 1)
					fontInfo.fontAtt.nFontAtt |= 4;
				else
					fontInfo.fontAtt.nFontAtt &= ~4;
				break;
		}

		fontInfo.bUndo              = true;
		mEvInterface.ISetFontAttribute( fontInfo );
	}

	void setFontFace(String fontFaceName)
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		// set font infomation
		fontInfo.fontAtt.szEngFontName   = fontFaceName;
		// The same name is written to both name fields, so both scripts switch to one face.
		fontInfo.fontAtt.szFontName      = fontFaceName;
		fontInfo.fontAtt.nMaskFontAtt =  3;
		fontInfo.fontAtt.nMaskFontAttEx	 = 0;
		fontInfo.bUndo              = true;

		mEvInterface.ISetFontAttribute( fontInfo );
	}

	void setFontItalic()
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();
		int nFontAtt = 0;

		// Same doc-type rule as setFontBold, using bItalic and the 0x200 bit.
		if( getDocType() == 2) {
			EV.FORMAT_INFO sFInfo = mEvInterface.IGetFormatInfo();
			if( sFInfo.bItalic == 1)
				nFontAtt = 0x200;
		}
		else
			nFontAtt = fontInfo.fontAtt.nFontAtt;

		fontInfo.fontAtt.nMaskFontAttEx = 0;
		fontInfo.fontAtt.nMaskFontAtt = 64;
		if( (nFontAtt & 0x200) == 0 )
			fontInfo.fontAtt.nFontAtt |= 0x200;
		else
			fontInfo.fontAtt.nFontAtt &= ~0x200;

		fontInfo.bUndo = true;
		mEvInterface.ISetFontAttribute( fontInfo );
	}

	void setFontOutline()
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		fontInfo.fontAtt.nMaskFontAtt = 512;
		fontInfo.fontAtt.nMaskFontAttEx	 = 0;
		// Toggles bit 0x20 from its current state; there is no doc-type check here.
		if( (fontInfo.fontAtt.nFontAtt & 0x20) == 0 )
			fontInfo.fontAtt.nFontAtt |= 0x20;
		else
			fontInfo.fontAtt.nFontAtt &= ~0x20;

		fontInfo.bUndo = true;
		mEvInterface.ISetFontAttribute( fontInfo );
	}

	void setFontScript(int mode, int apply)
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		// first, set all subscript , superscript FALSE
		fontInfo.fontAtt.nFontAtt &= ~1;
		// Clearing both bits first means the two are never left on together; with apply other than
		// 1 the selected bit simply stays cleared, and a mode other than 1 or 2 clears both and
		// sends the mask as read.
		fontInfo.fontAtt.nFontAtt &= ~2;

		switch( mode ) {
		case 1:
			fontInfo.fontAtt.nMaskFontAttEx = 0;
			fontInfo.fontAtt.nMaskFontAtt = 8192;
			if( apply == 1) {
				// Select subscript or superscripte...then turn on
				fontInfo.fontAtt.nFontAtt |= 1;
			} else {
				// The reverse
				fontInfo.fontAtt.nFontAtt &= ~1;
			}
			break;
		case 2:
			fontInfo.fontAtt.nMaskFontAttEx = 0;
			fontInfo.fontAtt.nMaskFontAtt = 4096;
			if( apply == 1) {
				// Select subscript or superscripte...then turn on
				fontInfo.fontAtt.nFontAtt |= 2;
			} else {
				// The reverse
				fontInfo.fontAtt.nFontAtt &= ~2;
			}
			break;
		}

		fontInfo.bUndo = true;
		mEvInterface.ISetFontAttribute( fontInfo );
	}

	void setFontSize(float fSize)
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		fontInfo.fontAtt.fFSize 	= fSize;
		fontInfo.fontAtt.nMaskFontAtt	= 4;
		fontInfo.bUndo		    	= true;

		// set font unit false
		fontInfo.fontAtt.nMaskFontAttEx &= ~0x40;

		mEvInterface.ISetFontAttribute( fontInfo );
	}

	void setFontStrike()
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();
		int nFontAtt = 0;

		if( getDocType() == 2) {
			EV.FORMAT_INFO sFInfo = mEvInterface.IGetFormatInfo();
			if( sFInfo.bStrikeout == 1)
				nFontAtt = 0x80;
		}
		else
			nFontAtt = fontInfo.fontAtt.nFontAtt;

		fontInfo.fontAtt.nMaskFontAttEx = 0;
		fontInfo.fontAtt.nMaskFontAtt    = 256;

		// a double strike is removed before the single strike is toggled
		if( (nFontAtt & 0x4000 ) != 0 ) {
			fontInfo.fontAtt.nMaskFontAtt = 0x100 | 0x200000;
			fontInfo.fontAtt.nFontAtt &= ~0x4000;
		}

		if( (nFontAtt & 0x80 ) == 0 )
			fontInfo.fontAtt.nFontAtt |= 0x80;
		else
			fontInfo.fontAtt.nFontAtt &= ~0x80;
		
		fontInfo.bUndo = true;
		mEvInterface.ISetFontAttribute( fontInfo );
	}

	void setFontUnderLine(TextAPI.FontUnderlineType underLine, boolean apply)
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		// Each style maps to a fixed nUNum code, for example DOUBLE to 3; the default case keeps
		// the code read from the editor.
		switch( underLine ) {
		case SINGLE:
			fontInfo.fontAtt.nUNum = 1;
			break;
		case DOUBLE:
			fontInfo.fontAtt.nUNum = 3;
			break;
		case THICK:
			fontInfo.fontAtt.nUNum = 11;
			break;
		case DOTTED:
			fontInfo.fontAtt.nUNum = 4;
			break;
		case DASH:
			fontInfo.fontAtt.nUNum = 5;
			break;
		case DOTDASH:
			fontInfo.fontAtt.nUNum = 7;
			break;
		case WAVY:
			fontInfo.fontAtt.nUNum = 9;
			break;
		case WAVYHEAVY:
			fontInfo.fontAtt.nUNum = 17;
			break;
		case WAVYDOUBLE:
			fontInfo.fontAtt.nUNum = 10;
			break;
		default:
			break;
		}

		fontInfo.fontAtt.nMaskFontAttEx = 0;
		fontInfo.fontAtt.nMaskFontAtt 	= 128;

		// With doc type 2 the underline bit is always set and removing the underline is done by
		// setting nUNum to 0; other types turn the 0x100 bit on or off instead.
		if( getDocType() == 2) {
			fontInfo.fontAtt.nFontAtt |= 0x100;
			if( apply == false )
				fontInfo.fontAtt.nUNum = 0;
		}
		else {
			if( apply == true )
				fontInfo.fontAtt.nFontAtt |= 0x100;
			else
				fontInfo.fontAtt.nFontAtt &= ~0x100;
		}

		fontInfo.bUndo = true;
		mEvInterface.ISetFontAttribute( fontInfo );
	}

	void setFontUnderLineColor(int nRGB)
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();
		
		fontInfo.fontAtt.nMaskFontAttEx = 0;
		fontInfo.fontAtt.nMaskFontAtt = 4194304; 
		// Setting a color also sets the 0x100 bit that setFontUnderLine uses, so text without an
		// underline gets that bit before the color is applied.
		fontInfo.fontAtt.nFontAtt |= 0x100; 
		fontInfo.fontAtt.stUColor.nColor = nRGB;
		
		fontInfo.bUndo = true;
		mEvInterface.ISetFontAttribute( fontInfo );
	}
	
	void setWordFontShadow(int mode, int lColor)
	{
		// Only the apply mode and fill color are changed; all other shading fields go back as
		// read.
		EV.WORD_SHADING_INFO stShadingInfo = mEvInterface.IGetWordShadingInfo(0);

		stShadingInfo.nApplyTo = mode;
		stShadingInfo.lShadingFillColor = lColor;
		mEvInterface.ISetWordShadingInfo( stShadingInfo );
	}
	
	/**
	 * Sets bold to the given state rather than toggling, and skips the doc-type check.
	 */
	void setFontBold( boolean bApply )
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		fontInfo.fontAtt.nMaskFontAttEx 	= 0;
		fontInfo.fontAtt.nMaskFontAtt    	= 32;
		if( bApply )
			fontInfo.fontAtt.nFontAtt |= 0x400;
		else
			fontInfo.fontAtt.nFontAtt &= ~0x400;

		fontInfo.bUndo     = true;
		mEvInterface.ISetFontAttribute( fontInfo );
	}
	
	void setFontItalic( boolean bApply )
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		fontInfo.fontAtt.nMaskFontAttEx = 0;
		fontInfo.fontAtt.nMaskFontAtt = 64;
		if( bApply )
			fontInfo.fontAtt.nFontAtt |= 0x200;
		else
			fontInfo.fontAtt.nFontAtt &= ~0x200;

		fontInfo.bUndo = true;
		mEvInterface.ISetFontAttribute( fontInfo );
	}
	
	/**
	 * Unlike the toggling setFontStrike, a set double strike bit is left untouched here.
	 */
	void setFontStrike( boolean bApply )
	{
		EV.FONT_INFO fontInfo = mEvInterface.IGetFontAttInfo_Editor();

		fontInfo.fontAtt.nMaskFontAttEx = 0;
		fontInfo.fontAtt.nMaskFontAtt    = 256;
		if( bApply)
		    fontInfo.fontAtt.nFontAtt |= 0x80;
		else
		    fontInfo.fontAtt.nFontAtt &= ~0x80;
		
		fontInfo.bUndo = true;
		mEvInterface.ISetFontAttribute( fontInfo );
	}

}
