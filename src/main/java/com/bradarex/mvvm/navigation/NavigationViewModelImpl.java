/*
 * Backs the navigation drawer. It keeps the drawer state (open, skinny or closed) and publishes
 * one flat item list made of an account group, the top-level folder nodes and extra entries.
 * Listeners registered in the constructor react to the current account, the account list, the
 * folder navigator's folder and the add-account setting, either by rebuilding parts of the list
 * and republishing through publishItems or by changing the drawer state. The three part lists are
 * shared by every rebuild path, which clears and refills them before publishing.
 */
package com.bradarex.mvvm.navigation;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AddAccountItem;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.itemcollection.ItemCollection.SortType;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item.BaseItem;
import com.bradarex.mvvm.item.Item;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.FolderNavigatorView.NavigatorType;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources.ItemType;
import com.bradarex.mvvm.services.StringResources.StringKey;

import java.util.ArrayList;

import app.validation.BindingScope;
import app.validation.CollectionListener;
import app.validation.LazyValue;
import app.validation.ObservableValue;
import app.validation.SettableValue;
import app.validation.ValueListener;

public class NavigationViewModelImpl implements NavigationViewModel
{
	/**
	 * Set for the span of updateForAccount, so a nested call made while it runs returns at once
	 * instead of clearing the lists mid-rebuild.
	 */
	private boolean updating = false;
	/**
	 * The three parts of the published list, in publish order, shared by the lazy compute,
	 * updateForAccount, loadNodes and refreshAccountGroup.
	 */
	private ArrayList<Item> accountItems = new ArrayList<>();
	private ArrayList<BaseNodeItem> nodeItems = new ArrayList<>();
	private ArrayList<Item> extraItems = new ArrayList<>();

	/**
	 * Holds the binding to the current account's name request; it is disposed on every account
	 * change so only one account stays bound.
	 */
	private BindingScope subscriptions = new BindingScope();
	/**
	 * Because get is overridden, the value tells whether the task runner holds a current account
	 * at the moment it is read; the stored false is never returned.
	 */
	public final SettableValue<Boolean> hasAccount = new SettableValue<Boolean>(false)
	{
		@Override
		public Boolean get()
		{
			return !ViewModelRegistry.getTaskRunner().getCurrentFolder().isNull();
		}
	};
	/**
	 * Computed on demand. It rebuilds every list, and when an account is current it also rebuilds
	 * the group and runs updateForAccount, which loads that account's nodes; the array is returned
	 * rather than set.
	 */
	final public LazyValue<Item[]> items = new LazyValue<Item[]>()
	{
		@Override
		protected Item[] compute()
		{
			clearLists();
			accountItems.add(createAccountGroup(ViewModelRegistry.getNetworkState().getAddAccountSetting().get()));
			refreshItems();

			if (!ViewModelRegistry.getTaskRunner().getCurrentFolder().isNull())
			{
				refreshAccountGroup(ViewModelRegistry.getNetworkState().getAddAccountSetting().get());
				updateForAccount(ViewModelRegistry.getTaskRunner().getCurrentFolder().get());
			}

			return publishItems(false);
		}
	};

	/**
	 * True when the screen is not small; on a tablet, collapse goes to CLOSED rather than SKINNY.
	 */
	final private boolean tablet;
	
	final public SettableValue<Item[]> nodes;
	private ValueListener<Account2> accountListener = new ValueListener<Account2>()
	{
		@Override
		public void onChanged(Account2 newAccount, Account2 oldValue)
		{
			// Drops the previous account's binding before binding the new one.
			subscriptions.disposeAll();
			if (newAccount != null)
			{
				collapse();
				// Each change of the account's name request value reloads its top-level children
				// as nodes and republishes the list.
				newAccount.getNameRequestObservable().bind(subscriptions, new ValueListener<FolderItem>()
				{
					@Override
					public void onChanged(FolderItem newValue, FolderItem oldValue)
					{
						NavigationViewModelImpl.this.loadNodes(newValue);
						NavigationViewModelImpl.this.publishItems(true);
					}
				});
			}
			else
			{
				// With no account the drawer is forced open.
				open();
			}
			updateForAccount(newAccount);
		}
	};

	private CollectionListener<Account2> accountsListener = new CollectionListener<Account2>()
	{
		@Override
		public void onChanged(Account2[] oldValue, Account2[] newValue)
		{
			// Any change to the account list rebuilds only the account group, keeping the nodes
			// and extras.
			refreshAccountGroup(ViewModelRegistry.getNetworkState().getAddAccountSetting().get());
		}
	};
	private ValueListener<FolderItem> rootListener = new ValueListener<FolderItem>()
	{
		@Override
		public void onChanged(FolderItem newValue, FolderItem oldValue)
		{
			// Collapses once the folder navigator has a folder; a change to null leaves the drawer
			// as it is.
			if (newValue != null)
			{
				collapse();
			}
		}
	};

	private ValueListener<Boolean> settingListener = new ValueListener<Boolean>()
	{
		@Override
		public void onChanged(Boolean newValue, Boolean oldValue)
		{
			refreshAccountGroup(newValue);
		}
	};
	
	public final SettableValue<DrawerState> state;

	public NavigationViewModelImpl()
	{
		FolderNavigator navigator = (FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class);
		tablet = !ViewModelRegistry.getNetworkState().isSmall();
		ViewModelRegistry.getTaskRunner().getCurrentFolder().addListener(accountListener);
		ViewModelRegistry.getTaskRunner().getAccounts().addListener(accountsListener);
		navigator.getCurrentFolder().addListener(rootListener);
		ViewModelRegistry.getNetworkState().getAddAccountSetting().addListener(settingListener);

		// nodes must exist before loadNodes runs below, because loadNodes sets it.
		nodes = new SettableValue<Item[]>(nodeItems.toArray(new Item[0]));
		
		Account2 account = ViewModelRegistry.getTaskRunner().getCurrentFolder().get();
		if (account == null)
		{
			// With no account the drawer starts open with no nodes. With an account, tablets start
			// CLOSED and phones SKINNY, showing that account's nodes.
			state = new SettableValue<DrawerState>(DrawerState.OPEN);
			loadNodes(null);
			
		}
		else
		{
			state = new SettableValue<DrawerState>(tablet ? DrawerState.CLOSED : DrawerState.SKINNY);
			loadNodes(account.getNameRequestObservable().get());
		}
	}

	private void clearLists()
	{
		accountItems.clear();
		nodeItems.clear();
		extraItems.clear();
	}

	/**
	 * With an account, the extras are the queue item and settings. Help is always added, but it is
	 * hidden while there is no account.
	 */
	private ArrayList<Item> buildItems()
	{
		ArrayList<Item> extras = new ArrayList<>();
		if (!ViewModelRegistry.getTaskRunner().getCurrentFolder().isNull())
		{
			addQueueItem(extras);
			extras.add(new BaseItem(ItemType.SETTINGS, StringKey.SETTINGS)
			{
				@Override
				public boolean isEnabled()
				{
					// A settings click collapses the drawer and refreshes only if an account is
					// still current; it reports true either way.
					if (!ViewModelRegistry.getTaskRunner().getCurrentFolder().isNull())
					{
						collapse();
						ViewModelRegistry.getTaskRunner().refresh();
					}
					return true;
				}

				@Override
				public boolean isCheckable()
				{
					return false;
				}

				@Override
				public boolean isHidden()
				{
					return false;
				}
			});
		}
		extras.add(new BaseItem(ItemType.HELP, StringKey.HELP)
		{
			@Override
			public boolean isEnabled()
			{
				collapse();
				ViewModelRegistry.getTaskRunner().showHelp();
				return true;
			}

			@Override
			public boolean isHidden()
			{
				return ViewModelRegistry.getTaskRunner().getCurrentFolder().isNull();
			}
			
			@Override
			public boolean isCheckable()
			{
				return false;
			}
		});
		return extras;
	}

	private void refreshItems()
	{
		extraItems.clear();
		extraItems.addAll(buildItems());
	}

	@Override
	public ObservableValue<Item[]> getNodes()
	{
		return nodes;
	}

	@Override
	public void open()
	{
		state.set(DrawerState.OPEN);
	}

	@Override
	public void toggle()
	{
		// With no account, toggle always opens; otherwise CLOSED or SKINNY opens and OPEN
		// collapses.
		if (ViewModelRegistry.getTaskRunner().getCurrentFolder().isNull())
		{
			open();
			return;
		}
		switch (state.get())
		{
		case CLOSED:
		case SKINNY:
			open();
			break;
		case OPEN:
			collapse();
			break;
		}
	}

	@Override
	public ObservableValue<Boolean> getHasAccount()
	{
		return hasAccount;
	}

	@Override
	public ObservableValue<Item[]> getItems()
	{
		return items;
	}
	
	/**
	 * The group is titled by the current account (null gives the no-account title) and is always
	 * expandable. For example, accounts A, B and C with B current give children A and C, plus the
	 * add-account item when addAccountItem allows it.
	 */
	private Item createAccountGroup(boolean setting)
	{
		ArrayList<Item> items = new ArrayList<Item>();

		// every account except the current one
		for ( Account2 account : ViewModelRegistry.getTaskRunner().getAccounts().toArray())
		{
			if (ViewModelRegistry.getTaskRunner().getCurrentFolder().isNull() ||
					 !ViewModelRegistry.getTaskRunner().getCurrentFolder().get().getId().equals(account.getId()))
			{
				items.add(new AccountItem(account));
			}
		}
		addAccountItem(items, setting);
		return new AccountGroupItem(ViewModelRegistry.getTaskRunner().getCurrentFolder().get(), true, items.toArray(new Item[0]))
		{

			@Override
			public boolean isEnabled()
			{
				return false;
			}
		};
	}

	

	@Override
	public ObservableValue<DrawerState> getState()
	{
		return state;
	}
	
	/**
	 * Concatenates account group, nodes and extras in that order. With notify the array is pushed
	 * to the observers of items; with false it is only returned, for use as the lazily computed
	 * value.
	 */
	private Item[] publishItems(boolean notify)
	{
		ArrayList<Item> all = new ArrayList<Item>();
		all.addAll(accountItems);
		all.addAll(nodeItems);
		all.addAll(extraItems);
		
		Item[] result = all.toArray(new Item[0]);
		if (notify)
		{
			items.set(result);			
		}
		
		return result;
	}

	/**
	 * Full rebuild for an account: the group, then the extras, then nodes from the account's name
	 * request value (none for null), then publish.
	 */
	private void updateForAccount(Account2 newAccount)
	{
		if (updating)
		{
			return;
		}
		
		updating = true;
		clearLists();
		accountItems.add(createAccountGroup(ViewModelRegistry.getNetworkState().getAddAccountSetting().get()));
		refreshItems();
		loadNodes(newAccount == null ? null : newAccount.getNameRequestObservable().get());
		publishItems(true);
		updating = false;
	}

	/**
	 * Replaces the nodes with the top-level sort of the folder's children, keeping only FolderItem
	 * entries. nodes is set even for a null folder, to an empty array.
	 */
	private void loadNodes(FolderItem newFolder)
	{
		nodeItems.clear();
		if (newFolder != null)
		{
			ItemCollection children = newFolder.getChildrenLoader().get();
			com.bradarex.mvvm.item2.Item[] sorted = children.sorted(SortType.TOP_LEVEL);
			
			for (int i = 0; i < sorted.length; ++i)
			{
				com.bradarex.mvvm.item2.Item s = sorted[i];
				if (s instanceof FolderItem)
				{
					FolderItem folder = (FolderItem)s;
					// Only sorted index 0 is passed as hidden, so a first entry that is not a
					// folder hides nothing; for example, [F1, F2] hides F1 and shows F2.
					nodeItems.add(createNodeItem(folder, (i==0)));
				}
			}
		}
		nodes.set(nodeItems.toArray(new Item[0]));
	}

	/**
	 * Adds the queue item; subclasses may override.
	 */
	protected void addQueueItem(ArrayList<Item> results)
	{
		// The queue item is always hidden; a click collapses the drawer and asks the task runner
		// to go back.
		results.add(new BaseItem(ItemType.QUEUE, StringKey.QUEUE)
		{
			@Override
			public boolean isEnabled()
			{
				collapse();
				ViewModelRegistry.getTaskRunner().goBack();
				return true;
			}

			@Override
			public boolean isCheckable()
			{
				return false;
			}

			@Override
			public boolean isHidden()
			{
				return true;
			}
		});
	}

	/**
	 * Creates the drawer item for a top-level folder; subclasses may override.
	 */
	protected BaseNodeItem createNodeItem(final FolderItem folder, final boolean hidden)
	{
		final FolderNavigator navigator = (FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class);

		return new BaseNodeItem(folder, navigator.getCurrentFolder())
		{
			@Override
			public boolean isEnabled()
			{
				// The folder-navigator state is set before navigating, since BaseNodeItem marks a
				// node selected only in that state. The click result is whatever navigateTo
				// returns.
				collapse();
				ViewModelRegistry.getTaskRunner().getNavigationState().set(NavigatorType.FOLDER_NAVIGATOR);
				return navigator.navigateTo(node);
			}

			@Override
			public boolean isHidden()
			{
				return hidden;
			}
		};
	}

	/**
	 * Adds the add-account item when enabled; subclasses may override.
	 */
	protected void addAccountItem(ArrayList<Item> results, boolean setting)
	{
		// Added only when the item repository is enabled and the setting is true.
		if (!ServiceLocator.getItemRepository().isEnabled())
		{
			return;
		}
		if (setting)
		{
			results.add(new AddAccountItem());
		}
	}

	public void collapse()
	{
		// With no account, collapse does nothing and the drawer keeps its state.
		if (ViewModelRegistry.getTaskRunner().getCurrentFolder().isNull())
		{
			return;
		}
		// Tablets, and phones with no nodes, close fully; a phone with nodes shows the skinny bar,
		// for example SKINNY for three nodes on a phone.
		if (tablet || (nodeItems.size() == 0))
		{
			state.set(DrawerState.CLOSED);
		}
		else
		{
			state.set(DrawerState.SKINNY);
		}
	}

	/**
	 * Replaces only the account group and republishes; the nodes and extras are kept from the last
	 * rebuild.
	 */
	public void refreshAccountGroup(boolean setting)
	{
		accountItems.clear();
		accountItems.add(createAccountGroup(setting));
		publishItems(true);
	}
}
