/*
 * Concrete main activity that adds nothing to BaseMainActivity and inherits all of its behaviour.
 */
package com.bradarex.mobile.tablet.activities.main;

public class MainActivity extends BaseMainActivity {
}
