package app.sheet.tab;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.polarisoffice.R;

import java.util.ArrayList;

import sheet2.SheetEngine;

/**
 * Base of the sheet tab bar: holds the tab row under the sheet (one button per sheet, in the
 * engine's order, then the add button) and which tab is the current sheet. Subclasses attach the
 * touch handling to each tab button and build the add button.
 */
public abstract class AnnotationManager {

	/** One sheet tab: the sheet's name and its button in the tab row. */
	protected static class Tab {
		public String name;
		public LinearLayout view;
		public boolean clickable;

		Tab(String name, LinearLayout view, boolean clickable) {
			this.name = name;
			this.view = view;
			this.clickable = clickable;
		}
	}

	protected Context context;
	protected HorizontalScrollView scrollView;
	protected LinearLayout tabLayout;
	protected final ArrayList<Tab> tabs = new ArrayList<Tab>();
	/** 0-based index of the current sheet, the tab shown selected. */
	protected int currentIndex;

	protected AnnotationManager(SheetEditorFragment fragment) {
		context = fragment.getActivity();
		scrollView = (HorizontalScrollView) fragment.findViewById(R.id.sheet_tab_scroll);
		tabLayout = (LinearLayout) fragment.findViewById(R.id.tabLayout);
	}

	/** Rebuilds the tab row from the engine's sheet names and current sheet. */
	public void setupViews() {
		if (tabLayout == null)
			return;
		tabLayout.removeAllViews();
		tabs.clear();

		SheetEngine engine = SheetEngine.getInstance();
		String[] names = engine.getSheetNames();
		int count = names == null ? 0 : names.length;
		currentIndex = engine.getCurrentSheetIndex();

		for (int i = 0; i < count; i++) {
			LinearLayout view = (LinearLayout) View.inflate(context, R.layout.sheet_tab_button, null);
			((TextView) view.findViewById(R.id.text_sheet_name)).setText(names[i]);
			// The tag is the tab's position; the touch handlers read it back.
			view.setTag(i);
			view.setSelected(i == currentIndex);
			setupTabListeners(view);
			tabLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			tabs.add(new Tab(names[i], view, true));
		}

		addAddButton(!isReadOnlyMode(), count);
	}

	/** Makes the tab at newIndex the selected one. */
	protected void moveTab(int newIndex) {
		currentIndex = newIndex;
		for (int i = 0; i < tabs.size(); i++)
			tabs.get(i).view.setSelected(i == currentIndex);
	}

	protected abstract void setupTabListeners(LinearLayout view);

	public abstract void addAddButton(boolean enabled, int tabCount);

	protected abstract boolean isPivotTableLocked();

	protected abstract boolean isReadOnlyMode();
}
