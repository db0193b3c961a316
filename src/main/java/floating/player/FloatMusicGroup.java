/*
 * Plain holder for one floating-player group: its name, song list and display count, an expanded
 * flag the adapter toggles, and a position number the adapter subtracts from row indices to get
 * song indices. count is taken as given and is not derived from songs.
 */
package floating.player;

import java.util.List;

public class FloatMusicGroup {
    private int position;
    private String name;
    private List songs;
    private int count;
    private boolean expanded;

    public FloatMusicGroup(int i, String groupTitle, List data, int size, boolean isExpand) {
        this.position = i;
        this.name = groupTitle;
        this.songs = data;
        this.count = size;
        this.expanded = isExpand;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    public List getSongs() {
        return songs;
    }

    public String getName() {
        return name;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean isExpand) {
        this.expanded = isExpand;
    }

    @Override
    public String toString() {
        return "FloatMusicGroup{name='" + name + "', count=" + count + ", isExpand=" + expanded + "}";
    }
}
