/*
 * Validates hyperlink addresses and sends hyperlink commands to the document engine. Each command
 * builds a Bundle with EvCommandParams.makeStringTypeParam from an action string and adds keyed
 * values. It then fires the Bundle through the shared EvCommandManager as CommandIds.HYPERLINK or
 * CommandIds.SHEET_HYPERLINK. Two predicates decide which object types count as images for sheet
 * documents and for word and slide documents.
 */
package com.privenex.polarisoffice.common.hyperlink;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import command.CommandIds;

import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvCommandParams;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.FeatureConfig;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.Locale;

final public class HyperlinkHelper {

    public final boolean isValidUrlAddress(@NonNull String urlAddress) {
        Locale locale = Locale.getDefault();
        String lowerUrl = urlAddress.toLowerCase(locale);
        Regex urlPattern = new Regex("^((https?|ftp|file)://|(www|ftp)\\.)?[\\w-]+(\\.[\\w-]{2,})+([/?].+)?$");
        Regex mailPattern = new Regex("^(mailto:)\\w+@\\w+\\.\\w+");
        // with Airwatch, any address that carries a scheme is accepted
        boolean isAirwatchUrl = FeatureConfig.isAirwatchSuite()
                && StringsKt.contains((CharSequence) urlAddress, (CharSequence) "://", false);
        return urlPattern.matches(lowerUrl) || mailPattern.matches(lowerUrl) || isAirwatchUrl;
    }

    public final void hyperlinkInsertUrlCommand(@Nullable Integer docType, @NonNull String url, @NonNull String textShowing) {
        EvCommandManager sharedInstance = EvCommandManager.getInstance();
        Bundle params = EvCommandParams.makeStringTypeParam("url");
        params.putString("hyperlink-url", url);
        params.putString("hyperlink-display-text", textShowing);
        // A null docType or any value other than 2 fires HYPERLINK; only 2 fires SHEET_HYPERLINK.
        sharedInstance.fire((docType == null || docType != 2) ? CommandIds.HYPERLINK : CommandIds.SHEET_HYPERLINK, params);
    }

    public final void hyperlinkDeleteCommand(@Nullable Integer docType) {
        EvCommandManager sharedInstance = EvCommandManager.getInstance();
        // The delete action carries no further keys and picks its command id the same way as
        // insertion.
        Bundle params = EvCommandParams.makeStringTypeParam("delete");
        sharedInstance.fire((docType == null || docType != 2) ? CommandIds.HYPERLINK : CommandIds.SHEET_HYPERLINK, params);
    }

    public final void insertHyperlinkWordBookmark(String displayText, String targetBookmark) {
        EvCommandManager sharedInstance = EvCommandManager.getInstance();
        // Always fires HYPERLINK, whatever the document type.
        Bundle params = EvCommandParams.makeStringTypeParam("bookmark");
        params.putString("hyperlink-display-text", displayText);
        params.putString("hyperlink-bookmark", targetBookmark);
        sharedInstance.fire(CommandIds.HYPERLINK, params);
    }

    public final void insertHyperlinkSlideBookmark(String displayText, int linkType, int page) {
        EvCommandManager sharedInstance = EvCommandManager.getInstance();
        Bundle params = EvCommandParams.makeStringTypeParam("slide-link");
        params.putString("hyperlink-display-text", displayText);
        params.putInt("hyperlink-link-type", linkType);
        params.putInt("hyperlink-page", page);
        sharedInstance.fire(CommandIds.HYPERLINK, params);
    }

    public final void insertHyperlinkSheetBookmark(String displayText, String targetCell, int targetSheetIndex) {
        EvCommandManager sharedInstance = EvCommandManager.getInstance();
        // Shares the "bookmark" action with word bookmarks but fires SHEET_HYPERLINK and carries a
        // sheet index and cell instead of a bookmark name.
        Bundle params = EvCommandParams.makeStringTypeParam("bookmark");
        params.putString("hyperlink-display-text", displayText);
        params.putInt("hyperlink-sheet", targetSheetIndex);
        params.putString("hyperlink-sheet-cell", targetCell);
        sharedInstance.fire(CommandIds.SHEET_HYPERLINK, params);
    }

    public final boolean isSheetImageObject(int objectType) {
        // True for exactly the eight listed values and false for all others.
        return objectType == 18 || objectType == 96 || objectType == 10 || objectType == 9 || objectType == 8 || objectType == 7 || objectType == 6 || objectType == 5;
    }

    public final boolean isWordSlideImageObject(int objectType) {
        if (objectType == 18 || objectType == 96 || objectType == 26 || objectType == 25) {
            return true;
        }
        switch (objectType) {
            case 5:
            case 8:
            case 9:
            case 10:
                return true;
            case 6:
            case 7:
                // Types 6 and 7 count as images only when the editor's caret info, read from the
                // engine at call time, reports bCaret as 0.
                return EvInterface.getInterface().IGetCaretInfo_Editor().bCaret == 0;
            default:
                return false;
        }
    }
}
