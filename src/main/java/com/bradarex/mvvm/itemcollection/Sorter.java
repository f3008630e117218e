/*
 * Base comparator for items. compareGroups first pins special entries ahead of everything else: an
 * item with id "box", then a home folder, then the RootType.ALLSHARED id, then the
 * RootType.FAVORITES id. Only when none of these applies does the subclass or default compare
 * order the rest. The default compare puts folders before non-folders and orders names ignoring
 * case within each kind. The stored direction is read only by subclasses.
 */
package com.bradarex.mvvm.itemcollection;

import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import app.model.item.RootType;

import java.util.Comparator;

public abstract class Sorter implements Comparator<Item> {
    public enum SortDirection {ASC, DESC, DEF}

    /**
     * Value that compareGroups returns when no special entry applies; each subclass checks it
     * before applying its own ordering.
     */
    protected static int undecided = 0;

    private static final String favoritesId = RootType.FAVORITES.toString();
    private static final String allSharedId = RootType.ALLSHARED.toString();

    /**
     * Each trio of ranks gives the result when the first item is special (-1), when the second is
     * (+1), or when neither is (0).
     */
    public static int boxFirst = -1;
    public static int boxLast = +1;
    public static int boxNeutral = 0;

    public static int favoritesNeutral = 0;
    public static int favoritesFirst = -1;
    public static int favoritesLast = 1;

    public static int rootNeutral = 0;
    public static int rootFirst = -1;
    public static int rootLast = 1;

    public static int allSharedNeutral = 0;
    public static int allSharedFirst = -1;
    public static int allSharedLast = 1;

    protected SortDirection direction;

    public Sorter(SortDirection direction) {
        this.direction = direction;
    }

    private int compareFavorites(Item o1, Item o2) {
        if (o1.getId().equalsIgnoreCase(favoritesId)) {
            return favoritesFirst;
        } else if (o2.getId().equalsIgnoreCase(favoritesId)) {
            return favoritesLast;
        } else {
            return favoritesNeutral;
        }
    }

    private int compareHomeFolder(Item o1, Item o2) {
        // Only a FolderItem can count as a home folder; any other item falls through to the
        // neutral result.
        if (o1 instanceof FolderItem && ((FolderItem) o1).isHomeFolder()) {
            return rootFirst;
        }else if(o2 instanceof FolderItem && ((FolderItem) o2).isHomeFolder()){
            return rootLast;
        }else{
            return rootNeutral;
        }
    }

    private int compareAllShared(Item o1, Item o2) {
        if (o1.getId().equalsIgnoreCase(allSharedId)) {
            return allSharedFirst;
        } else if (o2.getId().equalsIgnoreCase(allSharedId)) {
            return allSharedLast;
        } else {
            return allSharedNeutral;
        }
    }

    private int compareBox(Item o1, Item o2) {
        // Matching ignores case, so an id of "Box" also ranks first.
        if (o1.getId().equalsIgnoreCase("box"))
            return boxFirst;
        else if(o2.getId().equalsIgnoreCase("box"))
            return boxLast;
        else
            return boxNeutral;
    }

    @Override
    public int compare(Item o1, Item o2) {
        int result = compareGroups(o1,o2);
        if(undecided != result){
            return result;
        }
        /* use builtin method if same type*/
        if( o1 instanceof FolderItem &&  o2 instanceof FolderItem ){
            return o1.getName().compareToIgnoreCase(o2.getName());
        }else if( o1 instanceof FolderItem && !(o2 instanceof FolderItem)){
            return -1;
        }else if( !(o1 instanceof FolderItem) && o2 instanceof FolderItem){
            return 1;
        }else{
            return o1.getName().compareToIgnoreCase(o2.getName());
        }
    }

    /**
     * The checks run in a fixed priority, so an earlier check decides the pair. For example, a
     * home folder o1 against an o2 with id "box" returns +1 from compareBox before
     * compareHomeFolder is reached. When both items match the same check, the first argument ranks
     * first.
     */
    public int compareGroups(Item o1, Item o2) {
        int result;
        result = compareBox(o1, o2); if (boxNeutral != result) return result;
        result = compareHomeFolder(o1, o2); if (rootNeutral != result) return result;
        result = compareAllShared(o1, o2); if (allSharedNeutral != result) return result;
        result = compareFavorites(o1, o2); if (favoritesNeutral != result) return result;

        return 0;
    }

}
