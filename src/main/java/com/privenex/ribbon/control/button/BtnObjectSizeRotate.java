/*
 * Reuses BtnObjectSize in full and replaces only the label string resource.
 */
package com.privenex.ribbon.control.button;

import com.privenex.polarisoffice.R;

public class BtnObjectSizeRotate extends BtnObjectSize {

	/**
	 * @category Initialize and SetLayout
	 */
    @Override
	protected int initTextResource() {
		return R.string.ribbon_object_size_rotate;
	}
}
