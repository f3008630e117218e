/*
 * Drawer group entry for accounts. Its title is the given account's name, or the NOACCOUNT string
 * when the account is null, and it holds the child items passed in. Whether it reports children
 * comes only from the expandable flag, not from the array, so an empty array can still show as
 * expandable.
 */
package com.bradarex.mvvm.navigation;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item.GroupItem;
import com.bradarex.mvvm.item.Item;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources.StringKey;

public class AccountGroupItem implements GroupItem
{
	private final Account2 account;
	private final boolean expandable;
	private final Item[] children;

	public AccountGroupItem(Account2 account, boolean expandable, Item[] children)
	{
		this.account = account;
		this.children = children;
		this.expandable = expandable;
	}

	@Override
	public Item[] getChildren()
	{
		return children;
	}

	@Override
	public boolean hasChildren()
	{
		return expandable;
	}

	@Override
	public String getTitle()
	{
		if (account == null)
		{
			return ServiceLocator.getConnectorRegistry().getString(StringKey.NOACCOUNT);
		}
		
		return account.name().get();
	}

	@Override
	public boolean isHidden()
	{
		return false;
	}

	/**
	 * A click on the group runs nothing; the list expands or collapses it.
	 */
	@Override
	public boolean isEnabled()
	{
		return false;
	}
}
