/*
 * Holds three integer settings (mode, count and limit) that OptionsBuilder fills in; each starts
 * at zero.
 */
package models;

public class Options {
    private int mode;
    private int count;
    private int limit;



    /**
     * Protected, so code outside this package and its subclasses gets instances through
     * OptionsBuilder.
     */
    protected Options() {
    }

    public int getMode() {
        return mode;
    }

    public int getLimit() {
        return limit;
    }

    public int getCount() {
        return count;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
