/*
 * Checkbox that keeps the global "companySearch" flag in the "searchEniro" section. Unlike the
 * citizen and Brønnøysund boxes, it starts unchecked when nothing is stored. Construction loads
 * the flag. Each later click saves isSelected() and then hands the same event to the listeners
 * added through addWeakActionListener.
 */
package com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.WeakList;
import com.garrevex.dataObjects.search.search2011.SearchFeatureProperty;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class EniroCompanySearchFeatureProperty extends JCheckBox implements SearchFeatureProperty, ActionListener {

    public static final String name = "Selskaper";

    private final WeakList<ActionListener> weakActionListener = new WeakList<ActionListener>();

    public EniroCompanySearchFeatureProperty() {
       // Reading the flag inside the super call sets the starting state before this listener
       // exists, so nothing is saved during construction.
       super(name, isSearchEniroForCompanies());
        addActionListener(this);
        setOpaque(false);
    }


    public static boolean isSearchEniroForCompanies() {
        // The stored text is parsed with Boolean.parseBoolean, so only "true", in any case, gives
        // a checked box.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("companySearch", "searchEniro", "false"));
    }

    public static void setSearchEniroForCompanies(boolean searchEniroForCompanies){
        ConfigManager.getPropertyStore().putGlobalValue("companySearch", Boolean.toString(searchEniroForCompanies), "searchEniro");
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
     * Final, so the save step cannot be bypassed by subclassing.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // The flag is written before the loop, so forwarded listeners that query
        // isSearchEniroForCompanies see the current choice.
        setSearchEniroForCompanies(isSelected());
        for (ActionListener a : weakActionListener) if (a != null) a.actionPerformed(e);
    }
}
