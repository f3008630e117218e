package com.privenex.document.sheet.activities;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.LaunchApp;
import com.privenex.polarisoffice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The sheet editor's insert-function screens: the category list opens the category's functions,
 * and the function picked there comes back from the list as "function".
 */
@RunWith(RobolectricTestRunner.class)
public class InsertFunctionTest {

	@Test
	public void aFunctionPickedInItsCategoryComesBack() throws Exception {
		Activity categories = Robolectric.buildActivity(SheetInsertFunctionList.class,
				new Intent(RuntimeEnvironment.getApplication(), SheetInsertFunctionList.class)).setup().get();
		idle();
		String[] names = categories.getResources().getStringArray(R.array.sheet_function_list);
		int math = java.util.Arrays.asList(names).indexOf("Math and trigonometry");
		LaunchApp.tapShown(rowOf(categories.findViewById(R.id.function_recycler_view), math));
		ShadowActivity.IntentForResult open = shadowOf(categories).getNextStartedActivityForResult();
		assertEquals(math, open.intent.getIntExtra("key_sortType", -1));

		Activity functions = Robolectric.buildActivity(SheetInsertFunction.class, open.intent).setup().get();
		idle();
		String first = categories.getResources().getStringArray(R.array.sheet_function_math)[0];
		LaunchApp.tapShown(rowOf(functions.findViewById(R.id.functionListView), 0));
		assertTrue(functions.isFinishing());
		shadowOf(categories).receiveResult(open.intent, shadowOf(functions).getResultCode(), shadowOf(functions).getResultIntent());

		assertTrue(categories.isFinishing());
		Intent result = shadowOf(categories).getResultIntent();
		assertTrue(result.getBooleanExtra("isListItem", false));
		assertEquals(first, result.getStringExtra("function"));
	}

	/** The list's row at the position, once the list is scrolled to it, as a user would. */
	private static View rowOf(RecyclerView list, int position) throws InterruptedException {
		list.scrollToPosition(position);
		return LaunchApp.waitFor("row " + position, () -> list.getLayoutManager().findViewByPosition(position));
	}

}
