/*
 * The menu item contract; its one method tells whether an item is a section.
 */
package com.galdalix.model;

public interface Itemmenu {
    public boolean isSection();
}
