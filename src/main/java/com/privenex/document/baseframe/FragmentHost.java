/*
 * Lets a host receive a Fragment through a single setter.
 */
package com.privenex.document.baseframe;

import androidx.fragment.app.Fragment;

public interface FragmentHost {
	public void setFragment(Fragment fragment);
}
