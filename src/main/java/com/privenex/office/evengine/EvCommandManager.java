/*
 * Turns command strings into EvCommand objects and forwards fire, fetch, enable and selection
 * queries to them, and also offers static unit conversions based on twips. A command string is a
 * class name. findCommand rejects empty names and names containing ".Ui", then returns a cached
 * instance or builds one by reflection and caches it. Queries for unknown commands fall back to an
 * empty result or a NOT_FOUND code instead of throwing. The converters use 1440 twips per inch and
 * 20 per point, and each conversion back to twips truncates toward zero.
 */
package com.privenex.office.evengine;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.CommandIds;
import command.ItemStatus;

import com.privenex.util.CMLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import app.editor.shape.ObjectControllerType;

public class EvCommandManager {
	
    private static volatile EvCommandManager sCmdMgr;
    
    /**
     * Builds the manager on the first call; later calls return that instance, so every caller
     * shares one command cache.
     */
    public static EvCommandManager getInstance() {
		if (sCmdMgr == null)
			sCmdMgr = new EvCommandManager();
        return sCmdMgr;
    }

    /**
     * Keyed by the exact command string and holding only commands that were built successfully, so
     * after clearCommands the next lookup rebuilds them.
     */
    private Map<String, EvCommand> mCommands;

	private EvCommandManager() {
		mCommands = new HashMap<>();
	}

    public void clearCommands() {
		mCommands.clear();
    }

	/**
	 * 명령어가 실제 클래스가 존재하는지 검사한다.
	 */
	public void verifyCommands() {
		// Only logs: each String-typed field of CommandIds is read and its value must name a
		// loadable class, otherwise a warning with the field name is written; nothing is thrown or
		// cached.
		Field[] publicFields = CommandIds.class.getDeclaredFields();
		for (Field field : publicFields) {
			int modifier = field.getModifiers();
			if (Modifier.isStatic(modifier) || Modifier.isPublic(modifier)) {
				if (field.getType() == String.class) {
					try {
						String value = (String) field.get(CommandIds.class);
						if (TextUtils.isEmpty(value)) {
							CMLog.w("",  " Command Value Empty (" + field.getName() + ")");
						} else {
							try {
								Class.forName(value);
							} catch (ClassNotFoundException e) {
								CMLog.w("", " Class Not Found (" + field.getName() + ")");
							}
						}
					} catch (IllegalAccessException e) {
						CMLog.w("", " Command Not Exist (" + field.getName() + ")");
					} catch (ClassCastException e) {
						CMLog.w("", " Command Cast Error (" + field.getName() + ")");
					}
				}
			}
		}
	}
	
	public ActionResult fetch(String cmd, Bundle param) {
		EvCommand command = findCommand(cmd);
		return command == null ? ActionResult.empty() : command.fetch(param);
	}

	public ActionResult fire(String cmd, Bundle param) {
		EvCommand command = findCommand(cmd);
		return command == null ? ActionResult.empty() : command.fire(param);
	}
	
	public ActionResult isEnabled(String cmd, int param, ObjectControllerType type) {
		EvCommand command = findCommand(cmd);
		if (command == null) {
			return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
		} else {
			return command.canUse(param, type);
		}
	}
	
	public ActionResult isSelected(String cmd) {
		EvCommand command = findCommand(cmd);
		if (command == null) {
			return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
		} else {
			ActionResult status = command.fetch();
			Bundle bundle = status.getData();
			// Selected only when the command's fetch data holds "on" set to true, the key
			// makeOnParam writes; missing data or a missing key counts as deselected.
			return ActionResult.ofCode((bundle != null ? bundle.getBoolean("on", false) : false) ? ItemStatus.SELECTED.ordinal()
					: ItemStatus.DESELECTED.ordinal());
		}
	}
	
	private EvCommand findCommand(String cmd) {
		if (TextUtils.isEmpty(cmd))
			return null;
		
		if (cmd.contains(".Ui"))
			return null;
		
		// A class name that fails to load or construct is not cached, so each later lookup retries
		// the reflection and logs again.
		EvCommand command = mCommands.get(cmd);
		if (command == null) {
			command = newCommandInstance(cmd);
			if (command != null) {
				mCommands.put(cmd, command);
			}
		}
		return command;
	}
	
	/**
	 * 클래스 명칭으로 해당 클래스 인스턴스를 생성한다.
	 * @param className Command Class 이름
	 */
	private EvCommand newCommandInstance(String className) {
		try {
			// Needs a public constructor taking exactly an EvInterface; any failure here,
			// including a class that is not an EvCommand, is logged and yields null.
			return (EvCommand) Class.forName(className)
					.getConstructor(new Class[] { EvInterface.class }).newInstance(new Object[] { EvInterface.getInterface() });
		} catch (Exception e) {
			CMLog.e("", e.getMessage());
		}
		return null;
	}
	
	public static float twipToCentimeter(int twip) {
		// Example: 2880 twips is 2 inches, and times 2.54 gives 5.08 cm.
		return twiptToInch(twip) * 2.54f;
	}
	
	public static float twipToMillimeter(int twip) {
		return twipToCentimeter(twip) * 10;
	}
	
	public static float twiptToInch(int twip) {
		return (float)twip / 1440;
	}

	public static int inchToTwip(float inch) {
		// Truncates: 0.5 inch gives 720, while 0.9999 inch gives 1439.856, which becomes 1439, not
		// 1440.
		return (int) (inch * 1440);
	}

	public static int centimeterToTwip(float cm) {
		return inchToTwip(cm / 2.54f);
	}
	
	public static int millimeterToTwip(float mm) {
		return centimeterToTwip(mm / 10);
	}
	
	public static double twipToPoint(int twip) {
		return twip / (float)20;
	}
	
	public static int pointToTwip(double point) {
		return (int) (point * 20);
	}
	
	public static float twipToMsCharPoint(int twip) {
		return twip / (float)200;
	}

	public static int msCharPointToTwip(float point) {
		return (int) (point * 200);
	}

	public static boolean overV14(int DocumentType){
		if(DocumentType >= 14)
			return true;
		else
			return false;
	}
	
	public static boolean hasAttribute(long attributes, long mask){
		// True only when every bit of mask is also set in attributes. A mask of 0 is always true.
		return (attributes & mask) == mask;
	}
	
	public static boolean isWordSlide() {
		int type = EvInterface.getInterface().IGetDocType();

		return type == 3
				|| type == 15
				|| type == 11
				|| type == 20;
	}

}
