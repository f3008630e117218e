/*
 * Maps the engine's numeric text-flow codes to the seven direction names the UI uses, and back.
 * canUse stores the selected object type in mObjectType and fetch reads it to choose which names
 * to offer, so canUse must run before fetch for the list to match the selection. fetch reports the
 * allowed names and the current direction, and fire turns a name into its code and sends it to the
 * engine.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import java.util.ArrayList;

import app.editor.shape.ObjectControllerType;

/**
 *
 * 글자 방향 커맨드
 *
 * 글자방향을 변경한다.
 *
 */
public class TextFlowCommand extends EvCommand {

	private EvInterface evInterface;
	/**
	 * Written only by canUse; until then it stays 0, which sends fetch to its default branch with
	 * three names.
	 */
	private int mObjectType;

	public TextFlowCommand(EvInterface evEngine) {
        super();

        evInterface = evEngine;
	}

	/*
		특정 Object type 일때 disabled 한다.
		Header footer에서 edit상태 일때.
	 */
	@Override
	public ActionResult canUse(int objectType, ObjectControllerType objectControllerType) {

		mObjectType = objectType;
		EV.HEADER_FOOTER_EDIT HeaderFooterEdit = evInterface.IGetHeaderFooterEdit();
		if( HeaderFooterEdit != null &&
				(HeaderFooterEdit.eHeaderFooterType == 1 ||
						HeaderFooterEdit.eHeaderFooterType == 2)   ) {
			return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
		}

        ItemStatus itemStatus;

		// Types 114 and 117 are disabled; every other type gets NOT_FOUND, never ENABLED.
		if(mObjectType == 114 || mObjectType == 117) {
            itemStatus = ItemStatus.DISABLED;
		} else {
            itemStatus = ItemStatus.NOT_FOUND;
		}
        return ActionResult.ofCode(itemStatus.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle outData) {
		Bundle data = new Bundle();
		ArrayList<String> enabled = new ArrayList<>();

		String type;
		int extra = outData.getInt("doc-type");
		// A missing "doc-type" key reads as 0, so a caller that leaves it out gets an empty
		// result.
		if(extra <= 0) {
			return ActionResult.empty();
		}

		switch (mObjectType){
			case 1:
			case 4:
			case 114:
			case 6:
			case 7:
				{
				enabled.add("horizontal");
				enabled.add("vertical");
				enabled.add("rotate-all-text-90");
				enabled.add("rotate-all-text-270");
				// For doc-type 1 the vertical_rtl and vertical_ltr names are replaced by
				// rotate-full-word-270. For example, doc-type 2 with object type 4 yields six
				// names and doc-type 1 yields five.
				if( extra != 1 ) {
					enabled.add("vertical_rtl");
					enabled.add("vertical_ltr");
				}else{
					enabled.add("rotate-full-word-270");
				}
				}
				break;
			default:
				enabled.add("horizontal");
				enabled.add("vertical");
				enabled.add("rotate-full-word-270");
				break;
		}
		data.putStringArrayList("enabled", enabled);


		// The engine fills this TEXT_FLOW structure in place, so nTextFlow is valid only after
		// IGetTextFlowInfo returns.
		EV.TEXT_FLOW textFlow = com.privenex.office.evengine.EvInterface.getInterface().EV().getTextFlow();
		evInterface.IGetTextFlowInfo(textFlow);

		// These code pairs must match the ones in fire, or a direction read here would be written
		// back as a different one.
		switch(textFlow.nTextFlow) {
			case 0:
				type = "horizontal";
				break;
			case 2:
				type = "vertical";
				break;
			case 5:
				type = "vertical_rtl";
				break;
			case 6:
				type = "vertical_ltr";
				break;
			case 3:
				type = "rotate-all-text-90";
				break;
			case 4:
				type = "rotate-all-text-270";
				break;
			case 1:
				type = "rotate-full-word-270";
				break;
			default:
				type = null;
				break;
		}
		// An unknown code leaves "type" unset, so the receiver sees no current direction.
		if (type != null) {
			data.putString("type", type);
		}

		return ActionResult.ofFlaggedData(data);
	}

	@Override
	public ActionResult fire(Bundle inData) {

		int nTextFlow;
		String type = inData.getString("type");

		if( TextUtils.isEmpty(type) ) {
			return ActionResult.empty();
		}

		// Any name outside the seven returns empty without calling the engine; e.g. "vertical_rtl"
		// becomes 5, matching case 5 in fetch.
		switch(type) {
			case "horizontal":
				nTextFlow = 0;
				break;
			case "vertical":
				nTextFlow = 2;
				break;
			case "vertical_rtl":
				nTextFlow = 5;
				break;
			case "vertical_ltr":
				nTextFlow = 6;
				break;
			case "rotate-all-text-90":
				nTextFlow = 3;
				break;
			case "rotate-all-text-270":
				nTextFlow = 4;
				break;
			case "rotate-full-word-270":
				nTextFlow = 1;
				break;
			default:
				return ActionResult.empty();
		}

		int flag;

		EV.TEXT_FLOW textFlow = com.privenex.office.evengine.EvInterface.getInterface().EV().getTextFlow();
		evInterface.IGetTextFlowInfo(textFlow);

		// 1 when the requested text flow differs from the current one
		if( textFlow.nTextFlow != nTextFlow ) {
			flag = 1;
		}else {
			flag = 0;
		}
		evInterface.ISetTextFlow(flag, nTextFlow, 3);

		return ActionResult.flaggedEmpty();
	}
}
