package com.bradarex.saf.documents;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;

/**
 * The account an unlock screen works on, with what to do after it is cancelled or unlocked.
 */
public interface ProviderRoot extends ViewModel
{
	Account2 getAccount();

	void refresh();

	void reloadRoot();
}
