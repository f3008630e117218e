/*
 * Drawer entry for one account, whose isEnabled serves as the click action: it asks the task
 * runner to show that account's folder and then reports true.
 */
package com.bradarex.mvvm.navigation;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item.Item;

public class AccountItem implements Item
{
	private final Account2 account;
	
	public AccountItem(Account2 account)
	{
		this.account = account;
	}
	
	public String getAccountId()
	{
		return account.getAccountId();
	}
	
	@Override
	public boolean isEnabled()
	{
		ViewModelRegistry.getTaskRunner().showFolder(account);
		return true;
	}

	@Override
	public boolean isHidden()
	{
		return false;
	}

	@Override
	public String getTitle()
	{
		return account.name().get();
	}
}
