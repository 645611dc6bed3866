/*
 * Holds the fixed values of one Autres menu row; OtherItemsAdapter reads them when it binds the
 * row and reports the id on a tap.
 */
package unnamed;

/**
 * One row of the Autres menu: the option id handed to onOptionClick, its icon and its label.
 */
public class MenuEntry {

    private final int id;
    private final int iconRes;
    private final String label;

    public MenuEntry(int id, int iconRes, String label) {
        this.id = id;
        this.iconRes = iconRes;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }
}
