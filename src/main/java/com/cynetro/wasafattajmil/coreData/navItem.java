/*
 * Holds one navigation entry: a title, an icon resource id, a count kept as text and whether that
 * count is shown, all set once in the constructor and only read afterwards.
 */
package com.cynetro.wasafattajmil.coreData;

public class navItem {
    private String title;
    private int imageResource;
    /**
     * Kept as a String, so callers format the number before passing it.
     */
    private String count;
    private boolean counterVisibility;

    public navItem(String title, int imageResource, String count, boolean counterVisibility) {
        this.title = title;
        this.imageResource = imageResource;
        this.count = count;
        this.counterVisibility = counterVisibility;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getCount() {
        return count;
    }

    public boolean getCounterVisibility() {
        return counterVisibility;
    }
}
