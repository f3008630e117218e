/*
 * Tag carrying one text string, fixed at construction.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

public class TextMessage implements ViewModel.ViewModelTag{
	public final String text;

	public TextMessage(String text) {
		this.text = text;
	}
}
