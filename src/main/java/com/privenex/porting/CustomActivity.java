/*
 * Empty Activity subclass that PLActivity extends as its base.
 */
package com.privenex.porting;

import android.app.Activity;

public class CustomActivity extends Activity
{
}
