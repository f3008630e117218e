package com.bradarex.mvvm.itemcollection;

import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.items.ItemViewModelFactory;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.log.core.Log2;

/**
 * A collection of item objects. Use the add, remove methods to add
 * or remove items from the group. Use toArray2 or sorted to traverse
 * the collection of items;
 */
@SuppressWarnings("unchecked")
public class ItemCollectionImpl implements ItemCollection {
    /**
     * The self-type T lets subclass builders chain setOrdered, and the cast is unchecked.
     * Collections use a HashMap unless setOrdered(true) is called.
     */
    public static class Builder<T extends ItemCollectionImpl.Builder> {
        private Account2 context;
        private boolean ordered = false;

        public Builder(Account2 context) {
            this.context = context;
        }

        public T setOrdered(boolean ordered) {
            this.ordered = ordered;
            return (T) this;
        }

        public ItemCollectionImpl build() {
            return new ItemCollectionImpl(context, ordered);
        }

        /**
         * A null folder, or a folder without children, yields an empty collection.
         */
        public ItemCollection build(SFFolder folder) {
            ItemCollectionImpl coll = new ItemCollectionImpl(context, ordered);
            coll.addChildren(folder);
            return coll;
        }

        /**
         * Items sharing an id collapse into the one added last.
         */
        public ItemCollection build(List<Item> items) {
            ItemCollectionImpl coll = new ItemCollectionImpl(context, ordered);
            coll.addAll(items);
            return coll;
        }
    }

    /**
     * The context object.
     */
    private final Account2 context;

    /*
     * The implementation object; a mapping from item ids to items. If
     * ordered is true, then the idiom LinkedHashMap is used, else the
     * standard HashMap is used.
     */
    private final Map<String, Item> items;

    protected ItemCollectionImpl(Account2 context, boolean ordered) {
        this.context = context;
        // LinkedHashMap keeps insertion order, which NoSorter and toArray2 then expose. Replacing
        // an existing id keeps its original position. HashMap iteration order is unspecified.
        if (ordered) {
            items = new LinkedHashMap<>();
        } else {
            items = new HashMap<>();
        }
    }

    /**
     * A new comparator is made on every call. DASHBOARD has no case of its own and falls to the
     * default NoSorter. The TOP_LEVEL comparator comes from the login helper.
     */
    private Sorter createComparator(SortType insSortType) {
        Sorter comp;

        switch (insSortType) {
            case DATE_DOWN:
                comp = new DateSorter(Sorter.SortDirection.DESC);
                break;
            case DATE_UP:
                comp = new DateSorter(Sorter.SortDirection.ASC);
                break;
            case NAME_DOWN:
                comp = new NameSorter(Sorter.SortDirection.DESC);
                break;
            case NAME_UP:
                comp = new NameSorter(Sorter.SortDirection.ASC);
                break;
            case SIZE_DOWN:
                comp = new SizeSorter(Sorter.SortDirection.DESC);
                break;
            case SIZE_UP:
                comp = new SizeSorter(Sorter.SortDirection.ASC);
                break;
            case TOP_LEVEL:
                comp = ServiceLocator.getSorterProvider().createTopLevelSorter(Sorter.SortDirection.DEF);
                break;
            case NO_SORT:
                comp = new NoSorter(Sorter.SortDirection.DEF);
                break;
            default:
                comp = new NoSorter(Sorter.SortDirection.DEF);
                break;
        }
        return comp;
    }

    /**
     * Add an item. Uses id as key, so that duplicate items can be
     * handled.
     *
     * @param item The item to add.
     */
    @Override
    public void add(Item item) {
        // Keyed by id, so an item whose id is already present replaces the earlier one.
        items.put(item.getId(), item);
    }

    /**
     * Remove an item.
     *
     * @param item The item to remove.
     */
    @Override
    public void remove(Item item) {
        // Removes by id, so a different instance with the same id is removed too.
        items.remove(item.getId());
    }

    /**
     * Has the same effect as add. It is used when mapping folder children.
     */
    public void addItem(Item item) {
        items.put(item.getId(), item);
    }

    /**
     * Answer true if collection is empty.
     *
     * @return true, if empty.
     */
    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Get size of the collection.
     */
    @Override
    public int size() {
        return items.size();
    }

    /**
     * Get the items as an array.
     */
    @Override
    public Item[] toArray2() {
        // Returns a new array on each call, so sorting it or changing it does not touch the map.
        return items.values().toArray(new Item[0]);
    }

    private void addAll(List<Item> models) {
        for (Item m : models) {
            add(m);
        }
    }

    /**
     * Get an item.
     *
     * @param itemId The item id.
     * @return The item, if present, else null.
     */
    @Override
    public Item getItem(String itemId) {
        return items.get(itemId);
    }

    /**
     * Answer an array of the group items, sorted using the SortType
     * provided.
     *
     * @param insSortType The sort type.
     * @return The sorted array of items.
     */
    @Override
    public Item[] sorted(SortType insSortType) {
        /*
         * Get a sorted copy of this group's values.
         */
        Item[] sortedInput = toArray2();

        // Arrays.sort is stable for objects, so tied items keep the order given by toArray2.
        Arrays.sort(sortedInput, createComparator(insSortType));

        return sortedInput;
    }

    /**
     * Add the children of the folder to the group.
     *
     * @param folder The SDK folder object.
     */
    private void addChildren(SFFolder folder) {
        if (null == folder) {
            return;
        }

        if (null == folder.getChildren() || folder.getChildren().isEmpty()) {
            return;
        }

        ArrayList<SFItem> folderContents = folder.getChildren();

        addItems(folderContents, folder);
    }

    private void addItems(ArrayList<SFItem> result, SFFolder folder) {
        // A child with no parent gets this folder as its parent. A parent that has this folder's
        // id but is not an SFFolder is replaced by the folder itself.
        for (SFItem sfobj : result) {
            if (null != folder) {
                if (null == sfobj.getParent()) {
                    sfobj.setParent(folder);
                } else {
                    String sParentId = sfobj.getParent().getId();
                    if (sParentId != null && sParentId.equals(folder.getId()) && !(sfobj.getParent() instanceof SFFolder)) {
                        sfobj.setParent(folder);
                    }
                }
            }

            /*
             * Map the model object to a view model.
             */
            Item vm = toViewModel(context, sfobj);
            // Children that cannot be mapped are logged and skipped, and the remaining children
            // are still added.
            if (null == vm) {
                Log2.error("ItemGroupViewModel", new Exception("don't know how to map this model to a view model: " + sfobj.getClass().toString()));
                continue;
            }

            // Add the item view model to the collection.
            addItem(vm);
        }
    }

    /**
     * Subclasses can override this mapping. A null result causes the child to be skipped. This
     * collection's own context is the one passed on.
     */
    protected Item toViewModel(Account2 context, SFItem sfobj) {
        return ItemViewModelFactory.createItemViewModel(this.context, sfobj);
    }
}
