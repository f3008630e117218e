package com.bradarex.mvvm.entity;

// Joins prefix and id with "_", turning dashes in the id into underscores
public class IdFormatter {
    /**
     * Example: formatKey("acct", "a-b-c") gives "acct_a_b_c". A null id throws
     * NullPointerException.
     */
    public static String formatKey(String prefix,String id) {
        return prefix + "_" + id.replace("-","_");
    }
}
