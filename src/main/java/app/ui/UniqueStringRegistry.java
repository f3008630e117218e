/*
 * Keeps a process-wide list of names and reports whether a name is new, under the class lock. The
 * list is created on first use, and each lookup is a linear search.
 */
package app.ui;

import java.util.ArrayList;

public class UniqueStringRegistry {

    private static ArrayList<String> names;

    public static synchronized boolean addUnique(String name) {
        if (names == null)
            names = new ArrayList<String>();

        if (names.contains(name)) {
            return false;
        }

        names.add(name);
        return true;
    }
}
