/*
 * Gives the DdTableStyle base its list of style id strings through getTableStyle: 24 entries, four
 * per row, with each row labelled by its one-based positions.
 */
package com.privenex.ribbon.control.dropdown;

public class DdWordTableStyle extends DdTableStyle {
    private final String[] TABLE_STYLE_WORD = {
            "100", "102", "103", "104", // 1~4
            "140", "147", "175", "182", // 5~8
            "136", "143", "171", "178", // 9~12
            "141", "148", "176", "183", // 13~16
            "137", "144", "172", "179", // 17~20
            "139", "146", "174", "181", // 21~24
    };

    @Override
    protected String[] getTableStyle() {
        return TABLE_STYLE_WORD;
    }
}
