/*
 * Declares a DataPickerActivity subclass that adds no members of its own.
 */
package com.bradarex.mobile.activities;

import com.bradarex.mobile.tablet.activities.DataPickerActivity;

public class SFMdxModeAccountSelectActivity extends DataPickerActivity {

}
