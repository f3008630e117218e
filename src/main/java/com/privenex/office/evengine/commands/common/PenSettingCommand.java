/*
 * Selects, configures and reports the drawing pen through the engine. canUse decides availability
 * per document type, checking header/footer editing, web mode, chart sheets and sheet protection.
 * fetch maps the engine's pen type code to a name and reports whether pen drawing is active. fire
 * maps the name back to a code, switches pen mode on and applies optional size, color and
 * transparency. It then shows the pen layer and sets draw mode 1. The special names "none" and
 * "eraser-all" act directly and return early.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class PenSettingCommand extends EvCommand {

	private EvInterface evInterface;

	/**
	 * Applied by fire for ink and ruler pens; lasso and eraser set no transparency at all.
	 */
	private final int INK_RULER_TRANSPARENCY = 255;
	private final int HIGHLIGHTER_TRANSPARENCY = 217;

	public PenSettingCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int id, ObjectControllerType type) {
		ItemStatus status = ItemStatus.NOT_FOUND;

		// Doc types 3 and 15 are blocked while header/footer type 1 or 2 is being edited or web
		// mode is on. Types 10 and 19 are blocked for chart sheets and protected sheets. Any other
		// type is enabled.
		switch (this.evInterface.IGetDocType()) {
		case 3:
		case 15:
			EV.HEADER_FOOTER_EDIT edit = this.evInterface.IGetHeaderFooterEdit();
			if (edit.eHeaderFooterType == 1 || edit.eHeaderFooterType == 2
					|| this.evInterface.IsWebMode() == 1) {
				status = ItemStatus.DISABLED;
			} else {
				status = ItemStatus.ENABLED;
			}
			break;
		case 10:
		case 19:
			if (this.evInterface.IIsChartsheet()) {
				status = ItemStatus.DISABLED;
				break;
			}

			// The sheet info object is filled in place for the current sheet index before
			// bProtectSheet is read.
			EV.SHEET_INFO sheetInfo = this.evInterface.EV().getSheetInfo();
			this.evInterface.IGetSheetInfo(sheetInfo, this.evInterface.IGetCurrentSheetIndex());
			if (sheetInfo.bProtectSheet == 1) {
				status = ItemStatus.DISABLED;
			} else {
				status = ItemStatus.ENABLED;
			}
			break;
		default:
			status = ItemStatus.ENABLED;
		}

		return ActionResult.ofCode(status.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle data) {
		Bundle resultdata = new Bundle();

		int pentype = this.evInterface.IGetPenType();
		String type;

		switch (pentype) {
		case 1:
			type = "ink";
			break;
		case 8:
			type = "ruler";
			break;
		case 9:
			type = "lasso";
			break;
		case 5:
			type = "highlighter";
			break;
		case 10:
			type = "eraser";
			break;
		case 0:
			type = "none";
			break;
		default:
			// An unknown pen type from the engine gives an empty result rather than a partial
			// bundle.
			return ActionResult.empty();
		}

		resultdata.putString("type", type);
		// enabled is true only when IExistPenData(0, true) returns 1 and the pen draw frame is
		// shown; otherwise it is false.
		resultdata.putBoolean("enabled", this.evInterface.IExistPenData(0, true) != 1
				? false
				: this.evInterface.IsPenDrawFrameShow());

		return ActionResult.ofFlaggedData(resultdata);
	}

	@Override
	public ActionResult fire(Bundle data) {
		String text = data.getString("type");
		if (TextUtils.isEmpty(text)) {
			return ActionResult.empty();
		}

		final String type = text;
		// The long color is cast to int, keeping its low 32 bits; e.g. 0xFFFF0000L becomes -65536.
		final int color = (int) data.getLong("color", 0);
		// -1 marks a missing width so the current pen size is kept.
		final int size = data.getInt("width", -1);

		EvInterface ei = this.evInterface;

		int pen_type = 0;
		int transparency = -1;

		switch (type) {
		case "ink":
			pen_type = 1;
			transparency = this.INK_RULER_TRANSPARENCY;
			break;
		case "ruler":
			pen_type = 8;
			transparency = this.INK_RULER_TRANSPARENCY;
			break;
		case "lasso":
			pen_type = 9;
			break;
		case "highlighter":
			pen_type = 5;
			transparency = this.HIGHLIGHTER_TRANSPARENCY;
			break;
		case "eraser":
			pen_type = 10;
			break;
		case "none":
			// none and eraser-all act at once and return, skipping the mode, size, color and show
			// steps below.
			this.evInterface.ISetPenMode(0, false);
			this.evInterface.ISetInfraPenDrawMode(0);
			return ActionResult.flaggedEmpty();
		case "eraser-all":
			this.evInterface.IInfraPenAllErase(true);
			return ActionResult.flaggedEmpty();
		default:
			return ActionResult.empty();
		}

		ei.ISetPenMode(pen_type, true);
		if (size != -1) {
			// Width is scaled by 72/10 with integer division: width 5 gives 36, and width 3 gives
			// 21 (216/10).
			ei.ISetPenSize(size * 72 / 10);
		}

		// A color of 0, the default when "color" is absent, leaves the pen color unchanged.
		if (color != 0) {
			ei.ISetPenColor(color);
		}

		if (transparency != -1) {
			ei.ISetPenTransparency(transparency);
		}

		// Shown and switched to draw mode 1 only after mode, size, color and transparency are set.
		ei.ISetInfraPenShow(true);
		this.evInterface.ISetInfraPenDrawMode(1);

		return ActionResult.flaggedEmpty();
	}

}
