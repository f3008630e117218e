/*
 * Reads and writes hyperlink settings through the engine interface. fetch copies the engine's
 * hyperlink editor into a Bundle under hyperlink-* keys. fire, driven by a "type" string, either
 * follows the current link or fills the shared hyperlink editor object from the bundle and hands
 * it back with ISetHyperLinkInfo. The display text, url, page and link type keys are the same in
 * both directions, so fetched values can be passed back to fire.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class HyperLinkCommand extends EvCommand {
    private EvInterface evInterface;

    public HyperLinkCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle source) {
        Bundle data = new Bundle();
        EV.HYPER_LINK_EDITOR editor = evInterface.IGetHyperLinkInfo(false, 0, 0);

        // No hyperlink info means nothing to report, so the result is empty rather than flagged
        // data.
        if (editor == null) {
            return ActionResult.empty();
        }

        data.putBoolean("hyperlink-used", editor.bUse);
        data.putBoolean("hyperlink-auto", editor.bAutoHyper);
        data.putString("hyperlink-display-text", editor.szHyperText);
        data.putString("hyperlink-url", editor.szHyperLink);
        data.putInt("hyperlink-page", editor.nPageNum);
        data.putInt("hyperlink-sheet", editor.nSheet);
        data.putString("hyperlink-sheet-cell", editor.szHyperCell);
        data.putInt("hyperlink-link-type", editor.nLinkType);

        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle source) {
        // A missing or empty type yields empty, as does any unknown type. run also yields empty;
        // only the four editing types return flaggedEmpty.
        String type = source.getString("type");

        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        switch (type) {
            case "run":
                EV.HYPER_LINK_EDITOR mHyperLinkInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getHyperLinkEditor();

                // Nothing happens unless the current link is in use. Link type 1 opens a bookmark
                // by name, 9 moves to nPageNum, and 5 to 8 move with fixed modes 0, 5, 3 and 1 and
                // page 0. Any other type, such as the url type 2, is ignored here.
                if (mHyperLinkInfo.bUse) {
                    if (mHyperLinkInfo.nLinkType == 1) // run hyperlink
                        evInterface.IBookmarkEditor(1, mHyperLinkInfo.szHyperLink);
                    else if (mHyperLinkInfo.nLinkType == 9)
                        evInterface.IMovePage(6, mHyperLinkInfo.nPageNum);
                    else if (mHyperLinkInfo.nLinkType == 5) {
                        evInterface.IMovePage(0, 0);
                    } else if (mHyperLinkInfo.nLinkType == 6)
                    {
                        evInterface.IMovePage(5, 0);
                    } else if (mHyperLinkInfo.nLinkType == 7) {
                        evInterface.IMovePage(3, 0);
                    } else if (mHyperLinkInfo.nLinkType == 8) {
                        evInterface.IMovePage(1, 0);
                    }
                }
                return ActionResult.empty();

            case "delete":
                EV.HYPER_LINK_EDITOR info = com.privenex.office.evengine.EvInterface.getInterface().EV().getHyperLinkEditor();
                // Deleting writes an empty link, link and mouse-over types of 100 and run type 3
                // into the editor object, then sends it back.
                info.szHyperLink = "";
                info.nLinkTypeMouseOver = 100;
                info.nLinkType = 100;
                info.nRunType = 3;
                evInterface.ISetHyperLinkInfo(info);
                break;

            case "bookmark":
                info = com.privenex.office.evengine.EvInterface.getInterface().EV().getHyperLinkEditor();

                // Missing bundle values default to empty strings. The bookmark name goes into
                // szHyperLink with link type 1, the type that run follows through IBookmarkEditor.
                info.szHyperText = source.getString("hyperlink-display-text", "");
                info.nLinkType = 1;
                info.nRunType = 1;
                info.szHyperLink = source.getString("hyperlink-bookmark", "");

                evInterface.ISetHyperLinkInfo(info);
                break;

            case "slide-link":
                info = com.privenex.office.evengine.EvInterface.getInterface().EV().getHyperLinkEditor();
                // The link type comes from the caller and defaults to 0. run acts on it only for
                // 9, using the page number set here, or for 5 to 8.
                info.nRunType = 1;
                info.szHyperText = source.getString("hyperlink-display-text", "");
                info.szHyperLink = "";
                info.nPageNum = source.getInt("hyperlink-page", 0);
                info.nLinkType = source.getInt("hyperlink-link-type", 0);

                evInterface.ISetHyperLinkInfo(info);
                break;

            case "url":
                info = com.privenex.office.evengine.EvInterface.getInterface().EV().getHyperLinkEditor();

                // URL links use link type 2, which run does not act on.
                info.szHyperLink = source.getString("hyperlink-url", "");
                info.szHyperText = source.getString("hyperlink-display-text", "");
                info.nLinkType = 2;
                info.nRunType = 1;

                evInterface.ISetHyperLinkInfo(info);
                break;

            default:
                return ActionResult.empty();
        }
        return ActionResult.flaggedEmpty();
    }
}
