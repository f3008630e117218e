package com.bradarex.mvvm.services;

import com.bradarex.mobile.mdxConnectors.MDXConnectors;
import com.bradarex.mvvm.account.Account2;

import java.util.ArrayList;

/**
 * Accounts are addressed by object, by id (getById, findById, removeById) or by list index
 * (removeAt). getAll returns a concrete ArrayList.
 */
public interface ItemRepository {
    Account2 resolveAccount(Account2 account2);

    boolean contains(Account2 account2);

    void select(Account2 account2);

    Account2 merge(Account2 account2);

    void clear();

    void update(Account2 account2);

    String getCurrentId();

    Account2 copyOf(Account2 account2);

    void refresh();

    void load();

    void save(Account2 account2);

    void add(Account2 account2);

    void remove(Account2 account2);

    Account2 getById(String id);

    ArrayList<Account2> getAll();

    boolean isEmpty();

    Account2 findById(String id);

    void removeById(String id);

    void removeAt(int index);

    String getNameFor(String name);

    void setAccountFor(MDXConnectors mdxconnector2, Account2 account2);

    Account2 getAccountFor(MDXConnectors mdxconnector2);

    void removeAll(String[] array);
}
