/*
 * Empty ListActivity subclass that PLListActivity extends as its base.
 */
package com.privenex.porting;

import android.app.ListActivity;

public class CustomListActivity extends ListActivity
{
}
