/*
 * Reads and sets a two-stop gradient fill on the selected shape. fetch translates the engine's
 * gradient type and direction numbers into the same strings that fire accepts, so direction codes
 * 1 to 9 round-trip between the two. fire requires a "type" string, fixes the stop layout, maps
 * the strings back to engine numbers and an angle, and pushes the fill record with a changed flag.
 * Type "none" instead turns the fill solid.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import command.ActionResult;
import command.ItemStatus;

import app.editor.shape.ObjectControllerType;

public class ShapeGradientCommand extends EvCommand {

	private EvInterface evInterface;

	public ShapeGradientCommand(final EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(final int docType, final ObjectControllerType controllerType) {
		if (docType != 0) {
			return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
		}
		return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
	}

	@Override
	public ActionResult fetch(final Bundle bundle) {
		EV.SHAPE_FILL stFillInfo = this.evInterface.IGetShapeFillInfo();
		if (stFillInfo == null) {
			return ActionResult.empty();
		}

		// A fill that is not a gradient yields an empty flagged bundle rather than an empty
		// result.
		Bundle resultBundle = new Bundle();
		int nFillSelector = stFillInfo.nFillSelector;
		if (nFillSelector == 2) {
			switch (stFillInfo.stGradientFill.nGradientType) {
				case 1:
					resultBundle.putString("type", "gradient-type-linear");
					break;
				case 2:
					resultBundle.putString("type", "gradient-type-radar");
					break;
				case 3:
					resultBundle.putString("type", "gradient-type-square");
					break;
				// Unknown type or direction numbers leave out their key.
				default:
					break;
			}

			switch (stFillInfo.stGradientFill.nGradientDirection) {
				case 1:
					resultBundle.putString("direction", "gradient-dir-bottom");
					break;
				case 2:
					resultBundle.putString("direction", "gradient-dir-top");
					break;
				case 3:
					resultBundle.putString("direction", "gradient-dir-left");
					break;
				case 4:
					resultBundle.putString("direction", "gradient-dir-right");
					break;
				case 5:
					resultBundle.putString("direction", "gradient-dir-top-left-to-bottom-right");
					break;
				case 6:
					resultBundle.putString("direction", "gradient-dir-top-right-to-bottom-left");
					break;
				case 7:
					resultBundle.putString("direction", "gradient-dir-bottom-left-to-top-right");
					break;
				case 8:
					resultBundle.putString("direction", "gradient-dir-bottom-right-to-top-left");
					break;
				case 9:
					resultBundle.putString("direction", "gradient-dir-from-center");
					break;
				default:
					break;
			}

			// Brightness is read from the first stop only; fire reads it from the "brightness"
			// key, not "is-brightness".
			resultBundle.putBoolean("is-brightness", stFillInfo.stGradientFill.stGradientStop[0].nGradientStopBright == 1);

		}

		return ActionResult.ofFlaggedData(resultBundle);
	}

	@Override
	public ActionResult fire(final Bundle bundle) {
		long beginColor = bundle.getLong("begin-color");
		long endColor = bundle.getLong("end-color");
		String type = bundle.getString("type");

		if (TextUtils.isEmpty(type)) {
			return ActionResult.empty();
		}

		EV.SHAPE_FILL stFillInfo = this.evInterface.IGetShapeFillInfo();
		if (stFillInfo == null) {
			return ActionResult.empty();
		}

		// The brightness flag is applied before the type is validated and does not set isChanged.
		if (bundle.getBoolean("brightness")) {
			stFillInfo.stGradientFill.stGradientStop[0].nGradientStopBright = 1;
		} else {
			stFillInfo.stGradientFill.stGradientStop[0].nGradientStopBright = 0;
		}

		boolean isChanged = false;
		stFillInfo.nFillSelector = 2;
		// Every gradient written here has exactly two stops, at locations 0 and 100, with preset
		// 0.
		stFillInfo.stGradientFill.nGradientStopNumbers = 2;
		stFillInfo.stGradientFill.nPreset = 0;
		stFillInfo.stGradientFill.stGradientStop[0].nGradientStopLocation = 0;
		stFillInfo.stGradientFill.stGradientStop[1].nGradientStopLocation = 100;

		int direction = 0;
		int angle = 0;

		switch (type) {
			case "none":
				// fall back to a solid fill using the first gradient stop color
				stFillInfo.nFillSelector = 1;
				stFillInfo.nSolidColor.nThemePaletteIndex = 0;
				stFillInfo.nSolidColor.nColor = stFillInfo.stGradientFill.stGradientStop[0].nGradientStopColor.nColor;
				// isChanged is forced true here because the color, direction and angle comparisons
				// below are skipped for "none".
				isChanged = true;
				break;
			case "gradient-type-linear":
				stFillInfo.stGradientFill.nGradientType = 1;
				String dirType = bundle.getString("direction");

				// A linear gradient without a direction keeps direction 0 and angle 0.
				if (TextUtils.isEmpty(dirType)) {
					break;
				}
				// Each direction maps to an engine code and an angle; for example,
				// "gradient-dir-top-left-to-bottom-right" gives code 5 and angle 45, stored later
				// as 45.0f.
				switch (dirType) {
					case "gradient-dir-bottom":
						direction = 1;
						angle = 90;
						break;
					case "gradient-dir-top":
						direction = 2;
						angle = 270;
						break;
					case "gradient-dir-left":
						direction = 3;
						angle = 180;
						break;
					case "gradient-dir-right":
						direction = 4;
						angle = 0;
						break;
					case "gradient-dir-top-left-to-bottom-right":
						direction = 5;
						angle = 45;
						break;
					case "gradient-dir-top-right-to-bottom-left":
						direction = 6;
						angle = 135;
						break;
					case "gradient-dir-bottom-left-to-top-right":
						direction = 7;
						angle = 315;
						break;
					case "gradient-dir-bottom-right-to-top-left":
						direction = 8;
						angle = 225;
						break;
					case "gradient-dir-from-center":
						direction = 9;
						angle = 0;
						break;
					// An unknown direction string returns before anything is pushed.
					default :
						return ActionResult.empty();
				}
				break;
			case "gradient-type-square":
				stFillInfo.stGradientFill.nGradientType = 3;
				// Square and radar gradients always use direction 9 with angle 0.
				direction = 9;
				break;
			case "gradient-type-radar":
				stFillInfo.stGradientFill.nGradientType = 2;
				direction = 9;
				break;
			default :
				return ActionResult.empty();
		}

		// For the three gradient types, only differences in the two stop colors, the direction or
		// the angle set isChanged; changing only the type leaves it false.
		if (!type.equalsIgnoreCase("none")) {
			if (stFillInfo.stGradientFill.stGradientStop[0].nGradientStopColor.nColor != beginColor) {
				stFillInfo.stGradientFill.stGradientStop[0].nGradientStopColor.nColor = beginColor;
				isChanged = true;
			}
			if (stFillInfo.stGradientFill.stGradientStop[1].nGradientStopColor.nColor != endColor) {
				stFillInfo.stGradientFill.stGradientStop[1].nGradientStopColor.nColor = endColor;
				isChanged = true;
			}
			if (stFillInfo.stGradientFill.nGradientDirection != direction) {
				stFillInfo.stGradientFill.nGradientDirection = direction;
				isChanged = true;
			}

			if (stFillInfo.stGradientFill.fGradientAngle != (float) angle) {
				stFillInfo.stGradientFill.fGradientAngle = (float) angle;
				isChanged = true;
			}
			// Rotation with the shape is set on every gradient write, whether or not anything
			// changed.
			stFillInfo.stGradientFill.bGradientRotateWithShape = true;
		}

		EV.SHAPE_PROPERTY stShapeProperty = this.evInterface.EV().getShapeProperty();
		stShapeProperty.setShapeFillInfo(stFillInfo);
		this.evInterface.ISetShapeProperty(2, isChanged, stShapeProperty);

		return ActionResult.flaggedEmpty();
	}
}
