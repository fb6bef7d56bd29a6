/*
 * Combo box offering fixed result limits. It stores the chosen limit as the global "maxResults"
 * value in the "search" section, and 20 is read when nothing is stored. Other code reads the limit
 * through the static getMaxSearchResults. Each selection made in the box writes the limit back
 * through the anonymous listener.
 */
package com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.search.search2011.SearchFeatureProperty;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class MaxSearchResultFeatureProperty extends JComboBox implements SearchFeatureProperty {

    public static final String name = "Maks treff:";

    public MaxSearchResultFeatureProperty() {
       // These five Integer items are the only choices, and getMaxResults relies on every item
       // being an Integer.
       super(new Integer[]{5, 10, 20, 40, 80});

        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setMaxSearchResults(getMaxResults());
            }
        });

        // This runs after the listener is attached. A stored value that matches an item fires the
        // listener, which stores that value again. A stored value outside the list, such as 30,
        // leaves 5, the first item, selected.
        setSelectedItem(getMaxSearchResults());
        // Fixes the width at 75 pixels and keeps the height the look and feel prefers.
        setPreferredSize(new Dimension(75, getPreferredSize().height));
        setOpaque(false);
    }

    public int getMaxResults() {
        return (Integer) getSelectedItem();
    }

    public static int getMaxSearchResults() {
        return Integer.parseInt(ConfigManager.getPropertyStore().getGlobalValue("maxResults", "search", "20"));
    }

    public static void setMaxSearchResults(int maxResults){
        ConfigManager.getPropertyStore().putGlobalValue("maxResults", Integer.toString(maxResults), "search");
    }

    @Override
    public String getPropertyName() {
        return name;
    }

    @Override
    public boolean visualizePropertyName() {
        return true;
    }

    @Override
    public Component getPropertyComponent() {
        return this;
    }
}
