package com.privenex.office.evengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import command.CommandIds;
import command.ItemStatus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import polaris.app.PolarisApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The command ids resolve by reflection: EvCommandManager makes the EvCommand classes the ids name
 * (public constructor taking the EvInterface), never the .Ui commands or plain ribbon keys
 * (EvCommandManager.verifyCommands checks the same names).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class)
public class EvCommandManagerTest {

	@Before
	public void startEngine() {
		EvInterface.mInterface = null;
		ReflectionHelpers.setStaticField(EvNative.class, "m_oInstance", null);
		ReflectionHelpers.setStaticField(EvCommandManager.class, "sCmdMgr", null);
		EvInterface.getInterface(RuntimeEnvironment.getApplication());
	}

	@Test
	public void everyCommandClassIdResolvesToItsCommand() throws Exception {
		EvCommandManager manager = EvCommandManager.getInstance();
		manager.verifyCommands();
		List<String> unresolved = new ArrayList<>();
		int commands = 0;
		for (Field field : CommandIds.class.getDeclaredFields()) {
			String id = (String) field.get(null);
			if (!id.startsWith("com.privenex.office.evengine.commands."))
				continue;
			Class<?> type;
			try {
				type = Class.forName(id);
			} catch (ClassNotFoundException e) {
				continue; // a command class not built yet
			}
			if (!EvCommand.class.isAssignableFrom(type))
				continue;
			commands++;
			Object command = ReflectionHelpers.callInstanceMethod(manager, "findCommand", ClassParameter.from(String.class, id));
			if (command == null || command.getClass() != type)
				unresolved.add(field.getName());
		}
		assertTrue(commands > 100);
		assertEquals("ids EvCommandManager cannot make a command of", new ArrayList<String>(), unresolved);
	}

	@Test
	public void uiCommandsAndRibbonKeysAreNotEngineCommands() {
		EvCommandManager manager = EvCommandManager.getInstance();
		assertTrue(CommandIds.Q1.contains(".Ui"));
		assertEquals(ItemStatus.NOT_FOUND.ordinal(), manager.isSelected(CommandIds.Q1).getCode());
		assertEquals(ItemStatus.NOT_FOUND.ordinal(), manager.isSelected(CommandIds.HOME_FONT1_KEY).getCode());
	}

	/** The table button reads the range check from the command's properties before it inserts. */
	@Test
	public void tablePropertiesCarryTheRangeCheck() {
		Bundle properties = EvCommandManager.getInstance().fetch(CommandIds.SHEET_TABLE, new Bundle()).getData();
		assertTrue(properties.containsKey("value"));
	}
}
