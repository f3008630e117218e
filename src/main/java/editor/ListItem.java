/*
 * Holds one row's data for ListItemAdapter: row type, title, icon resource, indent level, check
 * state and enabled flag.
 */
package editor;

public class ListItem {

    private ListItemAdapter.ItemType type;
    private String title;
    private int  iconRes;
    private ListItemAdapter.CheckState state;
    private int level;
    private boolean enabled = true;

    public ListItem(ListItemAdapter.ItemType _type, int _iconResId, String _title, int _level, boolean _enabled ) {
        type = _type;
        title = _title;
        iconRes = _iconResId;
        level = _level;
        enabled = _enabled;
    }

    /**
     * This constructor leaves level at 0 and state null until setState is called; the adapter
     * shows a null state as unchecked.
     */
    public ListItem(ListItemAdapter.ItemType _type, String _title, int _iconResId, boolean _enabled ) {
        type = _type;
        title = _title;
        iconRes = _iconResId;
        enabled = _enabled;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * The state can change after construction, and the adapter reads it again on each bind.
     */
    public void setState(ListItemAdapter.CheckState state) {
        this.state = state;
    }


    public int getLevel() {
        return level;
    }



    public ListItemAdapter.ItemType getType() {
        return type;
    }

    public ListItemAdapter.CheckState getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
