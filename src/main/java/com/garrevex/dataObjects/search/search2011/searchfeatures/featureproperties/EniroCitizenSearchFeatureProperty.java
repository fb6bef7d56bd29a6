/*
 * Checkbox tied to the global "citizenSearch" value in the "searchEniro" section, and checked when
 * that value is unset. It reads the value once, when it is constructed. After that, every click
 * stores the new state and then relays the ActionEvent to listeners registered with
 * addWeakActionListener. The static getter and setter can also be called without a checkbox.
 */
package com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.WeakList;
import com.garrevex.dataObjects.search.search2011.SearchFeatureProperty;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class EniroCitizenSearchFeatureProperty extends JCheckBox implements SearchFeatureProperty, ActionListener {

    public static final String name = "Privatpersoner";

    private final WeakList<ActionListener> weakActionListener = new WeakList<ActionListener>();

    public EniroCitizenSearchFeatureProperty() {
       // Boolean.parseBoolean yields true only for "true" in any letter case, so any other stored
       // text starts the box unchecked.
       super(name, isSearchEniroForCitiziens());
        addActionListener(this);
        setOpaque(false);
    }

    public static boolean isSearchEniroForCitiziens() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("citizenSearch", "searchEniro", "true"));
    }

    public static void setSearchEniroForCitiziens(boolean searchEniroForCitiziens){
        ConfigManager.getPropertyStore().putGlobalValue("citizenSearch", Boolean.toString(searchEniroForCitiziens), "searchEniro");
    }

    @Override
    public String getPropertyName() {
        return name;
    }

    @Override
    public boolean visualizePropertyName() {
        return false;
    }

    @Override
    public Component getPropertyComponent() {
        return this;
    }

    public boolean removeWeakActionListener(ActionListener object) {
        return weakActionListener.remove(object);
    }

    public boolean addWeakActionListener(ActionListener o) {
        return weakActionListener.add(o);
    }

    /**
     * Final, which keeps the store-then-forward order for every subclass.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // The store comes first, so relayed listeners that read isSearchEniroForCitiziens get the
        // state just chosen; null entries get no call.
        setSearchEniroForCitiziens(isSelected());
        for (ActionListener a : weakActionListener) if (a != null) a.actionPerformed(e);
    }
}
