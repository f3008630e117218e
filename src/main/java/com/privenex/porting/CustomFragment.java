/*
 * Declares an empty androidx Fragment subclass that PLFragment extends.
 */
package com.privenex.porting;

import androidx.fragment.app.Fragment;

public class CustomFragment extends Fragment {
}
