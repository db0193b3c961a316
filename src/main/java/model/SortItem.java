package model;

/** One choice of the sort dialog: its label, its icon and the ORDER BY string it stands for. */
public class SortItem {
    private final String title;
    private final int iconRes;
    private final String sortOrder;

    public SortItem(String title, int iconRes, String sortOrder) {
        this.title = title;
        this.iconRes = iconRes;
        this.sortOrder = sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getSortOrder() {
        return sortOrder;
    }
}
