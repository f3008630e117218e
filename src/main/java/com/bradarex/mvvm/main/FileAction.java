/*
 * Abstract tag action whose subclasses set the public count and file fields; runOn takes an item,
 * while run takes none.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;

public abstract class FileAction implements ViewModel.ViewModelTag {
	public int count = 0;
	public Account2 file;

    public abstract void runOn(Account2 item);

    abstract public void run();


}
