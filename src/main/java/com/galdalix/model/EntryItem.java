/*
 * A menu entry that is never a section, with a fixed title and a changeable integer subtitle.
 */
package com.galdalix.model;

public class EntryItem implements Itemmenu {

    public final String title;
    public Integer subtitle;

    public EntryItem(String title, Integer subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public boolean isSection() {
        return false;
    }

}
