/*
 * Callbacks telling listeners that a menu id's view count changed or was reset.
 */
package com.garrevex.core.menu.favoritemenu;

public interface FavoriteListener {

    public void itemViewed(String itemId, int newViews);

    public void itemRemoved(String itemId);
}
