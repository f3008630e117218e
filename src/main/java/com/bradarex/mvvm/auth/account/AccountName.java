package com.bradarex.mvvm.auth.account;

public class AccountName {
    private final String user;
    private final String domain;

    public AccountName(String raw) {
        if (raw == null || raw.length() == 0) {
            domain = "";
            user = "";
        } else if (raw.contains("@")) {
            String[] split = raw.split("@");
            user = segmentAt(split, 0);
            domain = segmentAt(split, 1);
        } else if (raw.contains("\\")) {
            String[] split = raw.split("\\\\");
            user = segmentAt(split, 1);
            domain = segmentAt(split, 0);
        } else if (raw.contains("/")) {
            String[] split = raw.split("/");
            user = segmentAt(split, 1);
            domain = segmentAt(split, 0);
        } else {
            domain = "";
            user = raw;
        }
    }

    /**
     * Returns the empty string when the index is past the end of the array. For example, "bob@"
     * splits to just ["bob"], so it gets an empty domain.
     */
    private String segmentAt(String[] bits, int i) {
        return (bits != null && i >= 0 && i <= bits.length - 1) ? bits[i] : "";
    }

    @Override
    public String toString() {
        if (domain == null || domain.length() == 0) {
            return user;
        } else {
            return domain + "\\" + user;
        }
    }

    public boolean matches(String other) {
        return matches(new AccountName(other));
    }

    /**
     * Both parts must match, ignoring case, so a name without a domain matches only another name
     * without a domain.
     */
    public boolean matches(AccountName that) {
        if (!user.equalsIgnoreCase(that.user)) {
            return false;
        }

        if (!domain.equalsIgnoreCase(that.domain)) {
            return false;
        }
        return true;
    }
}
