/*
 * Reads and sets the font face name through the editor font attributes. fetch returns
 * szEngFontName, and fire writes the same name into both name fields.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

/**
 * 폰트 페이스
 */
public class FontFaceCommand extends EvCommand {

    private EvInterface evInterface;

    public FontFaceCommand(EvInterface i_evInterface) {
        evInterface = i_evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle output = new Bundle();

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
        output.putString("font-face", fontInfo.fontAtt.szEngFontName);

        return ActionResult.ofFlaggedData(output);
    }

    @Override
    public ActionResult fire(Bundle data) {
        final String fontName = data.getString("font-face");
        // A null or empty name returns ActionResult.empty() before the engine is queried, so no
        // font change is sent.
        if (TextUtils.isEmpty(fontName))
            return ActionResult.empty();

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
        fontInfo.fontAtt.szEngFontName = fontName;
        fontInfo.fontAtt.szFontName = fontName;
        // The mask is assigned as a whole, replacing the mask that came back with the font info.
        fontInfo.fontAtt.nMaskFontAtt = 3;
        fontInfo.bUndo = true;
        fontInfo.fontAtt.nMaskFontAttEx = 0x00000000;

        evInterface.ISetFontAttribute(fontInfo);

        return ActionResult.flaggedEmpty();
    }
}
