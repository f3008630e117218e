/*
 * Five store types, each printing as its constant name in lowercase.
 */
package app.analytics;

public enum StoreType {

    UNMANAGED("unmanaged"),
    APPSTORE("appstore"),
    MDX("mdx"),
    MDM("mdm"),
    MDX_PLAYSTORE("mdx_playstore");

    StoreType(String stringValue) {
        this.label = stringValue;
    }
    private String label;

    @Override
    public String toString() {
        return label;
    }
}
