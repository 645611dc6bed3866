/*
 * OtherItemsAdapter passes the tapped MenuEntry's id to this callback, not the row position.
 */
package unnamed;

public interface OnMenuClickListener {
    void onOptionClick(int index);
}
