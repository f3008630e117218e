/*
 * Adds no members and behaves as a DataPickerActivity under its own class name.
 */
package com.bradarex.mobile.tablet.activities;

public class SFMdxModeAccountSelectActivity extends com.bradarex.mobile.tablet.activities.DataPickerActivity{
}
