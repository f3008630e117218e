/*
 * Turns a JSON asset describing a ribbon into view objects: buildRibbonBar reads the "bar" array
 * into tabs, and buildRibbonPanel reads "panel" into panel boxes and, in the type-based overload,
 * "qat" into quick access toolbars. Each level walks its array, creates a container, fills it with
 * controls instantiated by reflection from the prefix of their id, and then adds the container to
 * its parent. Categories and controls named in the collections given to setDisableRibbonList are
 * left out, so that call must come before a build to affect it. A JSON error drops only the entry
 * it occurs in, and the loop goes on with the next one.
 */
package com.privenex.polariswidget.ribbon;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RibbonBuilder
{
	/**
	 * Ribbon type names, usable as the ribbonType argument of the type-based build methods.
	 */
	public static final String HWP = "hwp";
	public static final String ODT = "odt";
	public static final String PDF = "pdf";
	public static final String TEXT = "text";
	public static final String SLIDE = "slide";
	public static final String SHEET = "sheet";
	public static final String WORD = "word";
	public static final String IMAGE = "image";

	/**
	 * JSON keys read from the asset; key lookups are case-sensitive, unlike the type values below,
	 * which are compared ignoring case.
	 */
	private final String KEY_RIBBON_BAR			= "bar";
	private final String KEY_RIBBON_PANEL		= "panel";
	private final String KEY_RIBBON_QAT			= "qat";		// quick access toolbar
	private final String KEY_ID					= "id";
	private final String KEY_TYPE				= "type";
	private final String KEY_SHORTCUT			= "shortcut";
	private final String KEY_CONTROLS			= "controls";
	private final String KEY_COMPOUNDS			= "compounds";
	private final String KEY_SHOW_LABEL			= "showLabel";

	/**
	 * Values of the "type" key. Bar tabs accept the plain and pinned kinds of control and
	 * separator, panels accept control, compound and separator, and compounds and QATs accept only
	 * control; any other value is ignored.
	 */
	private final String VALUE_CONTROL			= "control";
	private final String VALUE_COMPOUND			= "compound";
	private final String VALUE_SEPARATOR		= "separator";
	private final String VALUE_PINNED_CONTROL	= "pinnedControl";
	private final String VALUE_PINNED_SEPARATOR = "pinnedSeparator";

	/**
	 * Both filters stay null until setDisableRibbonList is called, and null or empty means nothing
	 * is disabled.
	 */
	private ArrayList<String> mDisabledCategoryList = null;
	private HashMap<String, ArrayList<String>> mDisabledControlList = null;

	/**
	 * Fills one compound container with its child controls. Unlike the other control loops it
	 * never consults useRibbonControl, so a compound's children can't be disabled one by one.
	 */
	private void createCompoundControls(Context context, JSONArray compounds, RibbonCompoundControls compoundControls,
										CommandListener controlListener, PanelStateChangeListener panelStateListener)
	{
		if(compounds == null)
			return;


		for(int i=0; i<compounds.length(); i++)
		{
			try
			{
				JSONObject compound = compounds.getJSONObject(i);

				if(compound != null)
				{
					String type = compound.getString(KEY_TYPE);

					if(TextUtils.isEmpty(type) == false)
					{
						if(type.equalsIgnoreCase(VALUE_CONTROL)== true)
						{
							String controlId = compound.getString(KEY_ID);

							// Null when the id maps to no loadable RibbonControl class, and the
							// entry is then skipped.
							RibbonControl control = newControlInstance(controlId);

							if(control != null)
							{
								control.setPanelStateChangeListener(panelStateListener);
								// getBoolean throws when showLabel is missing or not convertible
								// to a boolean, so the control, already instantiated, is dropped
								// before createRibbonControl is called.
								control.setShowLabel(compound.getBoolean(KEY_SHOW_LABEL));
								control.setIsRibbonBar(false);
								control.createRibbonControl(context, (ViewGroup)compoundControls.getView(), controlListener);

								compoundControls.addRibbonControl(control);
							}
						}
					}
				}
			}
			catch(JSONException e)
			{
				// Caught per entry, so one malformed child leaves the rest of the compound intact.
				e.printStackTrace();
			}
		}
	}


	/**
	 * Builds one RibbonTab per enabled entry of the "bar" array and adds it to ribbonBar in array
	 * order.
	 */
	private void createRibbonBar(Context context, JSONArray tabs, RibbonBar ribbonBar, CommandListener controlListener, RibbonDropDownListener dropDownListener)
	{
		if(tabs == null)
			return;


		// Called once per bar build, before any tab passes its shortcut; it is not reached when
		// tabs is null.
		RibbonShortcutHelper.clearShortcutMap();

		for(int i=0; i<tabs.length(); i++)
		{
			try
			{
				JSONObject tab = tabs.getJSONObject(i);

				if(tab != null)
				{
					String tabId = tab.getString(KEY_ID);

					// A disabled category is skipped whole: no tab, no shortcut and none of its
					// controls are created.
					if(useRibbonCategory(tabId) == true)
					{
						RibbonTab ribbonTab = new RibbonTab();
						ribbonTab.createTab(context);
						ribbonTab.setId(tabId);

						// optString returns a default instead of throwing, so a tab shortcut is
						// optional.
						String shortcutKey = tab.optString(KEY_SHORTCUT);
						// The shortcut is handed over before the controls array is read, so a tab
						// whose "controls" key is missing still passes its shortcut, although the
						// tab itself is not added.
						RibbonShortcutHelper.addRibbonCategoryShortcut(tabId, shortcutKey);

						JSONArray ribbonBarControls = tab.getJSONArray(KEY_CONTROLS);
						createRibbonBarControls(context, ribbonBarControls, ribbonTab, controlListener, dropDownListener);

						// The tab id is passed as both of the first two arguments.
						ribbonBar.addRibbonTab(tabId, tabId, shortcutKey, ribbonTab);
					}
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}


	/**
	 * Puts each enabled control into either the tab's pinned view or its regular view, and adds
	 * separators, all in array order.
	 */
	private void createRibbonBarControls(Context context, JSONArray controls, RibbonTab tab, CommandListener controlListener, RibbonDropDownListener dropDownListener)
	{
		if(controls == null)
			return;


		for(int i=0; i<controls.length(); i++)
		{
			try
			{
				JSONObject control = controls.getJSONObject(i);

				if(control != null)
				{
					String type = control.getString(KEY_TYPE);

					if(TextUtils.isEmpty(type) == false)
					{
						if(type.equalsIgnoreCase(VALUE_CONTROL)== true || type.equalsIgnoreCase(VALUE_PINNED_CONTROL) == true)
						{
							String controlId = control.getString(KEY_ID);

							// Filtered under the id set on the tab in createRibbonBar; with a map
							// of "home" to ["BtnBold"], BtnBold is left out of the home tab and
							// nowhere else.
							if(useRibbonControl(tab.getId(), controlId) == true)
							{
								RibbonControl ribbonControl = newControlInstance(controlId);

								if(ribbonControl != null)
								{
									ribbonControl.setShowLabel(control.getBoolean(KEY_SHOW_LABEL));
									ribbonControl.setIsRibbonBar(true);

									// Pinned controls get no drop-down listener and no shortcut;
									// only regular controls can receive both.
									if (type.equalsIgnoreCase(VALUE_PINNED_CONTROL) == true)
									{
										ribbonControl.createRibbonControl(context, (ViewGroup) tab.getPinnedTabView(), controlListener);

										tab.addPinnedRibbonControl(ribbonControl);
									}
									else
									{
										ribbonControl.createRibbonControl(context, (ViewGroup) tab.getTabView(), controlListener);

										// DropDown 계열인 경우 DropDownListener 설정
										if(ribbonControl instanceof RibbonDropDown)
										{
											((RibbonDropDown)ribbonControl).setRibbonDropDownListener(dropDownListener);
										}

										// Per-control shortcut, optional just like the tab
										// shortcut.
										String shortcutKey = control.optString(KEY_SHORTCUT);
										tab.addRibbonControl(ribbonControl, shortcutKey);
									}
								}
							}
						}
						else if(type.equalsIgnoreCase(VALUE_SEPARATOR)== true || type.equalsIgnoreCase(VALUE_PINNED_SEPARATOR) == true)
						{
							// true for pinnedSeparator, false for separator.
							tab.addSeparator(type.equalsIgnoreCase(VALUE_PINNED_SEPARATOR));
						}
					}
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds one RibbonPanelBox per enabled "panel" entry; panel ids are checked against the same
	 * disabled category list as tab ids.
	 */
	private void createRibbonPanel(Context context, JSONArray panels, RibbonPanel ribbonPanel, CommandListener controlListener, PanelStateChangeListener panelStateListener)
	{
		if(panels == null)
			return;

		for(int i=0; i<panels.length(); i++)
		{
			try
			{
				JSONObject panel = panels.getJSONObject(i);

				if(panel != null)
				{
					String panelId = panel.getString(KEY_ID);

					if(useRibbonCategory(panelId) == true)
					{
						RibbonPanelBox ribbonPanelBox = new RibbonPanelBox();
						ribbonPanelBox.createPanelBox(context, (ViewGroup)ribbonPanel.getHostView(), false);
						ribbonPanelBox.setId(panelId);

						// A missing "controls" key throws here, after createPanelBox has run, and
						// the box is then not added to the panel.
						JSONArray ribbonPanelControls = panel.getJSONArray(KEY_CONTROLS);
						createRibbonPanelControls(context, ribbonPanelControls, ribbonPanelBox, controlListener, panelStateListener);

						ribbonPanel.addPanelBox(panelId, panelId, ribbonPanelBox);
					}
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills a panel box. The pinned types are not recognised here and are ignored.
	 */
	private void createRibbonPanelControls(Context context, JSONArray controls, RibbonPanelBox panelBox, CommandListener controlListener, PanelStateChangeListener panelStateListener)
	{
		if(controls == null)
			return;

		for(int i=0; i<controls.length(); i++)
		{
			try
			{
				JSONObject control = controls.getJSONObject(i);

				if(control != null)
				{
					String type = control.getString(KEY_TYPE);

					if(TextUtils.isEmpty(type) == false)
					{
						if(type.equalsIgnoreCase(VALUE_CONTROL)== true)
						{
							String controlId = control.getString(KEY_ID);

							if(useRibbonControl(panelBox.getId(), controlId) == true)
							{
								RibbonControl panelControl = newControlInstance(controlId);

								if(panelControl != null)
								{
									panelControl.setPanelStateChangeListener(panelStateListener);
									panelControl.setShowLabel(control.getBoolean(KEY_SHOW_LABEL));
									panelControl.setIsRibbonBar(false);
									panelControl.createRibbonControl(context, (ViewGroup)panelBox.getBoxView(), controlListener);

									panelBox.addRibbonControl(panelControl);
								}
							}
						}
						else if(type.equalsIgnoreCase(VALUE_COMPOUND)== true)
						{
							// A compound without a "compounds" array throws before its container
							// is created, so the whole entry is skipped.
							JSONArray subCompundContols = control.getJSONArray(KEY_COMPOUNDS);

							RibbonCompoundControls compoundControls = new RibbonCompoundControls();
							// The container itself gets no command listener; its children receive
							// controlListener in createCompoundControls.
							compoundControls.createRibbonControl(context, (ViewGroup)panelBox.getBoxView(), null);

							createCompoundControls(context, subCompundContols, compoundControls, controlListener, panelStateListener);

							// Added even when none of its children could be created.
							panelBox.addRibbonControl(compoundControls);
						}
						else if(type.equalsIgnoreCase(VALUE_SEPARATOR) == true)
						{
							// Panel separators are never pinned.
							panelBox.addSeparator(false);
						}
					}
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds one RibbonQAT per "qat" entry. Unlike tabs and panels, QATs are not checked against
	 * the disabled category list, though their controls are filtered under the QAT id.
	 */
	private void createRibbonQat(Context context, JSONArray qats, RibbonPanel ribbonPanel, CommandListener controlListener, PanelStateChangeListener panelStateListener)
	{
		if(qats == null)
			return;

		for(int i=0; i<qats.length(); i++)
		{
			try
			{
				JSONObject qat = qats.getJSONObject(i);

				if(qat != null)
				{
					String qatId = qat.getString(KEY_ID);

					RibbonQAT ribbonQAT = new RibbonQAT();
					ribbonQAT.createQAT(context, (ViewGroup)ribbonPanel.getQATHostView());
					ribbonQAT.setId(qatId);

					JSONArray qatControls = qat.getJSONArray(KEY_CONTROLS);
					createRibbonQatControls(context, qatControls, ribbonQAT, controlListener, panelStateListener);

					ribbonPanel.addRibbonQAT(qatId, qatId, ribbonQAT);
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}


	private void createRibbonQatControls(Context context, JSONArray controls, RibbonQAT qat, CommandListener controlListener, PanelStateChangeListener panelStateListener)
	{
		if(controls == null)
			return;

		for(int i=0; i<controls.length(); i++)
		{
			try
			{
				JSONObject control = controls.getJSONObject(i);

				if(control != null)
				{
					String type = control.getString(KEY_TYPE);

					if(TextUtils.isEmpty(type) == false)
					{
						if(type.equalsIgnoreCase(VALUE_CONTROL)== true)
						{
							String controlId = control.getString(KEY_ID);

							if(useRibbonControl(qat.getId(), controlId) == true)
							{
								RibbonControl qatControl = newControlInstance(controlId);

								if(qatControl != null)
								{
									// Every QAT control gets the QAT style, set before
									// createRibbonControl is called.
									qatControl.setRibbonControlStyle(RibbonControlStyle.QAT);
									qatControl.setPanelStateChangeListener(panelStateListener);
									qatControl.setShowLabel(control.getBoolean(KEY_SHOW_LABEL));
									qatControl.setIsRibbonBar(false);
									qatControl.createRibbonControl(context, (ViewGroup)qat.getQATView(), controlListener);

									qat.addRibbonControl(qatControl);
								}
							}
						}
					}
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Picks the package for a control id from its case-sensitive prefix, tested in the order Btn,
	 * D, Tb, Sp, Sw, with Sw mapping to the checkbox package. Because D is one letter, any id
	 * starting with D counts as a drop-down; a null or empty id, or one with no known prefix, gets
	 * an empty package.
	 */
	private String getPackageName(String controlId)
	{
		String packageName = "";

		final String PREFIX_BUTTON = "Btn";
		final String PREFIX_DROP_DOWN = "D";
		final String PREFIX_TOGGLE_BUTTON = "Tb";
		final String PREFIX_SPIN = "Sp";
		final String PREFIX_SWITCH = "Sw";

		if(TextUtils.isEmpty(controlId) == false)
		{
			if(controlId.startsWith(PREFIX_BUTTON) == true)			packageName = "com.privenex.ribbon.control.button";
			else if(controlId.startsWith(PREFIX_DROP_DOWN) == true)	packageName = "com.privenex.ribbon.control.dropdown";
			else if (controlId.startsWith(PREFIX_TOGGLE_BUTTON) == true) packageName = "com.privenex.ribbon.control.togglebutton";
			else if (controlId.startsWith(PREFIX_SPIN) == true)			packageName = "com.privenex.ribbon.control.spin";
			else if (controlId.startsWith(PREFIX_SWITCH) == true)		packageName = "com.privenex.ribbon.control.checkbox";
		}

		return packageName;
	}

	/**
	 * The class name is packageName + "." + controlId, so "TbBold" gives
	 * com.privenex.ribbon.control.togglebutton.TbBold. The class needs an accessible no-argument
	 * constructor and must extend RibbonControl. Otherwise the error is logged and null is
	 * returned, and callers skip the entry. An unknown prefix yields a name starting with ".",
	 * which Class.forName cannot find.
	 */
	private RibbonControl newControlInstance(String controlId)
	{
		RibbonControl control = null;

		String packageName = "";

		try
		{
			packageName = getPackageName(controlId);
			Class clazz = Class.forName(packageName + "." + controlId);

			try
			{
				control = (RibbonControl)clazz.newInstance();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
			}
			catch (ClassCastException e)
			{
				e.printStackTrace();
			}
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}

		// Null after any caught failure; every caller tests for it before using the control.
		return control;
	}

	/**
	 * Reads a whole asset as UTF-8 text. On an IOException the text is never assigned, the
	 * JSONObject parse in the build method throws, and that method returns its container with
	 * nothing added.
	 */
	private String readJsonFromFile(Context context, String fileName)
	{
		String json = "";
		InputStream inputStream = null;

		try
		{
			inputStream = context.getAssets().open(fileName);
			// available() only sizes the initial buffer; the loop reads until end of stream, so a
			// low or zero estimate still yields the full asset, and Math.max keeps the capacity at
			// least 1.
			int size = inputStream.available();

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(Math.max(size, 1));
			byte[] buffer = new byte[4096];
			int read;
			while((read = inputStream.read(buffer)) != -1)
				outputStream.write(buffer, 0, read);
			inputStream.close();

			json = new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closes the stream on the failure path too; on success it was already closed above.
			if(inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return json;
	}

	/**
	 * Exact, case-sensitive match of the id against the disabled category list.
	 */
	private boolean useRibbonCategory(String categoryId)
	{
		if(mDisabledCategoryList == null)
			return true;

		if(mDisabledCategoryList.isEmpty() == true)
			return true;

		return !mDisabledCategoryList.contains(categoryId);
	}

	/**
	 * A control is disabled only when its category has a non-empty list that contains the control
	 * id. A missing category, or a null or empty list, leaves every control of that category
	 * enabled.
	 */
	private boolean useRibbonControl(String categoryId, String controlId)
	{
		if(mDisabledControlList == null)
			return true;

		if(mDisabledControlList.isEmpty() == true)
			return true;

		if(mDisabledControlList.containsKey(categoryId) == true)
		{
			ArrayList<String> list = mDisabledControlList.get(categoryId);

			if((list != null && list.isEmpty() == false))
			{
				return list.contains(controlId) == false;
			}
		}

		return true;
	}

	public RibbonBar buildRibbonBar(Context context, String ribbonType, RibbonListener ribbonListener, CommandListener controlListener, RibbonDropDownListener dropDownListener)
	{
		// Build Ribbon Bar
		RibbonBar ribbonBar = new RibbonBar();
		// The bar is created before the asset is read, so it is still returned, without tabs, when
		// the asset or its JSON is bad.
		ribbonBar.createRibbonBar(context, ribbonListener, controlListener);

		final String PREFIX = "ribbon_";
		final String SUFFIX = ".json";

		// For ribbonType "word" the asset read is ribbon_word.json.
		String json = readJsonFromFile(context, PREFIX + ribbonType + SUFFIX);

		try
		{
			JSONObject mainJson = new JSONObject(json);
			// A missing "bar" key throws, and the bar stays without tabs.
			JSONArray ribbonTabs = mainJson.getJSONArray(KEY_RIBBON_BAR);

			createRibbonBar(context, ribbonTabs, ribbonBar, controlListener, dropDownListener);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return ribbonBar;
	}

	public RibbonPanel buildRibbonPanel(Context context, String ribbonType, RibbonListener ribbonListener, CommandListener controlListener)
	{
		// Build Ribbon Panel
		RibbonPanel ribbonPanel = new RibbonPanel();
		ribbonPanel.createRibbonPanel(context, ribbonListener, controlListener);

		final String PREFIX = "ribbon_";
		final String SUFFIX = ".json";

		String json = readJsonFromFile(context, PREFIX + ribbonType + SUFFIX);

		try
		{
			JSONObject mainJson = new JSONObject(json);
			JSONArray ribbonPanels = mainJson.getJSONArray(KEY_RIBBON_PANEL);

			// Controls receive the panel's own state listener. Panel boxes are built before QATs,
			// so a missing "qat" key throws only after the boxes were added.
			createRibbonPanel(context, ribbonPanels, ribbonPanel, controlListener, ribbonPanel.getPanelStateChangeListener());

			JSONArray ribbonQats = mainJson.getJSONArray(KEY_RIBBON_QAT);

			createRibbonQat(context, ribbonQats, ribbonPanel, controlListener, ribbonPanel.getPanelStateChangeListener());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return ribbonPanel;
	}

	/**
	 * The collections are kept by reference and read during each later build; bars and panels
	 * already returned are not filtered again.
	 */
	public void setDisableRibbonList(ArrayList<String> categoryList, HashMap<String, ArrayList<String>> controlList)
	{
		// Disable Ribbon Category - Empty: all enable, ArrayList<Ribbon Category>
		mDisabledCategoryList = categoryList;

		// Disable Ribbon Control - Empty: all enable, HashMap<Ribbon Category, ArrayList<Ribbon Control>>
		mDisabledControlList = controlList;
	}

	/**
	 * Here fileName is the full asset file name, with no prefix or suffix added. No ribbon or
	 * dropdown listener is set.
	 */
	public RibbonBar buildRibbonBar(Context context, String fileName, CommandListener controlListener)
	{
		// Build Ribbon Bar
		RibbonBar ribbonBar = new RibbonBar();
		ribbonBar.createRibbonBar(context, null, controlListener);

		String json = readJsonFromFile(context, fileName);

		try
		{
			JSONObject mainJson = new JSONObject(json);
			JSONArray ribbonTabs = mainJson.getJSONArray(KEY_RIBBON_BAR);

			createRibbonBar(context, ribbonTabs, ribbonBar, controlListener, null);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return ribbonBar;
	}

	/**
	 * Unlike the type-based overload, this reads only the "panel" array, so no QATs are built, and
	 * no RibbonListener is passed.
	 */
	public RibbonPanel buildRibbonPanel(Context context, String fileName, CommandListener controlListener)
	{
		// Build Ribbon Panel
		RibbonPanel ribbonPanel = new RibbonPanel();
		ribbonPanel.createRibbonPanel(context, null, controlListener);

		String json = readJsonFromFile(context, fileName);

		try
		{
			JSONObject mainJson = new JSONObject(json);
			JSONArray ribbonPanels = mainJson.getJSONArray(KEY_RIBBON_PANEL);

			createRibbonPanel(context, ribbonPanels, ribbonPanel, controlListener, ribbonPanel.getPanelStateChangeListener());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return ribbonPanel;
	}
}
