package com.bradarex.saf.documents;

import com.bradarex.mvvm.account.Account2;

public abstract class BaseProviderRoot implements ProviderRoot
{
	protected final Account2 account;
	protected final DocumentId documentId;

	public BaseProviderRoot(Account2 account, DocumentId documentId)
	{
		this.account = account;
		this.documentId = documentId;
	}

	@Override
	public Account2 getAccount()
	{
		return account;
	}
}
