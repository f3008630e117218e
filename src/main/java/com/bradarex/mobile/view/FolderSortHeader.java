/*
 * Builds a row of sort buttons for name, date, size and type and keeps them in step with a shared
 * Settable sort order. init creates the four buttons with equal weight and adds a wider spacer
 * unless the screen is a small phone or narrow. setSortOrder must be called before any tap or
 * refresh, since the click handlers and updateSelection read sortOrder directly; it subscribes
 * updateSelection to changes and runs it once. A tap writes a new sort into the Settable, whose
 * change notification then redraws selection, labels and accessibility descriptions.
 */
package com.bradarex.mobile.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.ScreenLayoutUtils;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.itemcollection.ItemCollection.SortType;

import java.util.HashMap;
import java.util.Map;

import app.validation.BindingScope;
import app.validation.Settable;
import app.validation.ValueListener;

public class FolderSortHeader extends LinearLayout {

	/**
	 * TYPE gets a button but has no sort type, so its tap does nothing and it is never selected.
	 */
	private enum SortField {
		NAME, DATE, SIZE, TYPE
	}

	/**
	 * Accessibility string per sort direction; descriptionFor only looks up these six keys.
	 */
	private static final Map<SortType, Integer> sortLabels = new HashMap<>();
	static {
		sortLabels.put(SortType.NAME_UP, R.string.a11y_sort_by_name_up);
		sortLabels.put(SortType.NAME_DOWN, R.string.a11y_sort_by_name_down);
		sortLabels.put(SortType.DATE_UP, R.string.a11y_sort_by_date_up);
		sortLabels.put(SortType.DATE_DOWN, R.string.a11y_sort_by_date_down);
		sortLabels.put(SortType.SIZE_UP, R.string.a11y_sort_by_size_up);
		sortLabels.put(SortType.SIZE_DOWN, R.string.a11y_sort_by_size_down);
	}

	private Button nameButton;
	private Button dateButton;
	private Button sizeButton;
	private Button typeButton;

	private Settable<SortType> sortOrder;

	/**
	 * -1 and 0 mark values not yet computed; init fills them.
	 */
	private int screenWidth = -1;
	private int buttonHeight = 0;

	private final BindingScope subscriptions = new BindingScope();

	public FolderSortHeader(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public FolderSortHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FolderSortHeader(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Left padding is in raw pixels, not dp.
		setPadding(15, 0, 0, 0);

		if (screenWidth < 0) {
			screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		}

		if (buttonHeight == 0) {
			// 40 dp converted to pixels for the current density, used as the height of every
			// button and the spacer.
			buttonHeight = AppUtils2.dpToPx(getContext(), 40);
		}

		nameButton = createButton(SortField.NAME);
		dateButton = createButton(SortField.DATE);
		sizeButton = createButton(SortField.SIZE);
		typeButton = createButton(SortField.TYPE);

		addView(nameButton);
		addView(dateButton);
		addView(sizeButton);
		addView(typeButton);

		// With the spacer at weight 4 and each button at weight 1, each button gets one eighth of
		// the row's free width; without the spacer, one quarter.
		if (!ScreenLayoutUtils.isSmallPhone() && !ScreenLayoutUtils.isNarrowScreen()) {
			addView(getSpacerView());
		}
	}

	private Button createButton(final SortField field) {
		Button b = new Button(getContext());
		// Zero width with weight 1 lets the layout split the row's width by weight.
		LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
				buttonHeight, 1.0f);

		b.setLayoutParams(layoutParams);
		b.setPadding(0, 0, 0, 0);
		b.setTextSize(ScreenLayoutUtils.getTextSizeForDensity());

		// The first matching state wins: a selected button shows the primary color, any other the
		// minor text color.
		ColorStateList colorStateList = new ColorStateList(new int[][] {
				new int[] { android.R.attr.state_selected }, new int[0] },
				new int[] {
						getContext().getResources().getColor(R.color.primary),
						getContext().getResources().getColor(
								R.color.minor_text_color) });

		b.setTextColor(colorStateList);
		b.setBackgroundColor(getContext().getResources().getColor(
				android.R.color.white));

		b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the field already sorted ascending switches it to descending; from its
				// descending order, or any other field's order, it becomes ascending. NAME_UP
				// gives NAME_DOWN, and DATE_DOWN with a tap on the name button gives NAME_UP.
				switch (field) {
				case NAME:
					if (sortOrder.get() == SortType.NAME_UP) {
						sortOrder.set(SortType.NAME_DOWN);
					} else {
						sortOrder.set(SortType.NAME_UP);
					}
					break;

				case DATE:
					if (sortOrder.get() == SortType.DATE_UP) {
						sortOrder.set(SortType.DATE_DOWN);
					} else {
						sortOrder.set(SortType.DATE_UP);
					}

					break;

				case SIZE:
					if (sortOrder.get() == SortType.SIZE_UP) {
						sortOrder.set(SortType.SIZE_DOWN);
					} else {
						sortOrder.set(SortType.SIZE_UP);
					}

					break;

				default:
					break;
				}
			}
		});

		return b;
	}

	private View getSpacerView() {
		View v = new View(getContext());
		LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
				buttonHeight, 4.0f);

		v.setLayoutParams(layoutParams);

		v.setBackgroundColor(getContext().getResources().getColor(
				android.R.color.white));

		return v;
	}

	public void setSortOrder(Settable<SortType> sortOrder) {
		this.sortOrder = sortOrder;
		this.sortOrder.bind(subscriptions, new ValueListener<SortType>() {
			@Override
			public void onChanged(SortType newValue, SortType oldValue) {
				updateSelection();
			}
		});
		updateSelection();
	}

	/**
	 * Expects a non-null current sort, since the label and description switches dereference it. A
	 * button is selected for either direction of its field.
	 */
	private void updateSelection() {

		SortType sort = sortOrder.get();

		nameButton.setSelected(sort == SortType.NAME_DOWN
				|| sort == SortType.NAME_UP);
		dateButton.setSelected(sort == SortType.DATE_DOWN
				|| sort == SortType.DATE_UP);
		sizeButton.setSelected(sort == SortType.SIZE_DOWN
				|| sort == SortType.SIZE_UP);

		nameButton.setText(labelFor(SortField.NAME));
		dateButton.setText(labelFor(SortField.DATE));
		sizeButton.setText(labelFor(SortField.SIZE));
		typeButton.setText(labelFor(SortField.TYPE));

		nameButton.setContentDescription(descriptionFor(SortField.NAME));
		dateButton.setContentDescription(descriptionFor(SortField.DATE));
		sizeButton.setContentDescription(descriptionFor(SortField.SIZE));
		typeButton.setContentDescription(descriptionFor(SortField.TYPE));
	}

	/**
	 * Describes the sort a tap would produce, not the current one, mirroring the click logic: with
	 * NAME_UP current, the name button gets the NAME_DOWN description. TYPE returns null.
	 */
	private String descriptionFor(SortField field) {
		SortType sort = sortOrder.get();
		SortType nextSort;
		switch (field) {
		case NAME:
			if (sort.equals(SortType.NAME_UP)) {
				nextSort = SortType.NAME_DOWN;
			} else {
				nextSort = SortType.NAME_UP;
			}
			break;
		case DATE:
			if (sort.equals(SortType.DATE_UP)) {
				nextSort = SortType.DATE_DOWN;
			} else {
				nextSort = SortType.DATE_UP;
			}
			break;
		case SIZE:
			if (sort.equals(SortType.SIZE_UP)) {
				nextSort = SortType.SIZE_DOWN;
			} else {
				nextSort = SortType.SIZE_UP;
			}
			break;
		default:
			return null;
		}

		return getContext().getString(sortLabels.get(nextSort));
	}

	/**
	 * Field name plus a direction marker when that field is the current sort, one marker for the
	 * _DOWN type and another for _UP; other fields show the bare name, and TYPE has no case, so it
	 * yields null.
	 */
	private String labelFor(SortField field) {
		SortType sort = sortOrder.get();
		String label = null;
		switch (field) {
		case NAME:
			label = getContext().getString(R.string.strName);
			switch (sort) {
			case NAME_DOWN:
				label += " \u25BC";
				break;
			case NAME_UP:
				label += " \u25B2";
				break;
			default:
				break;
			}
			break;
		case DATE:
			label = getContext().getString(R.string.strDate);
			switch (sort) {
			case DATE_DOWN:
				label += " \u25BC";
				break;
			case DATE_UP:
				label += " \u25B2";
				break;
			default:
				break;
			}
			break;
		case SIZE:
			label = getContext().getString(R.string.strSize);
			switch (sort) {
			case SIZE_DOWN:
				label += " \u25BC";
				break;
			case SIZE_UP:
				label += " \u25B2";
				break;
			default:
				break;
			}
			break;
		}
		return label;
	}

}
