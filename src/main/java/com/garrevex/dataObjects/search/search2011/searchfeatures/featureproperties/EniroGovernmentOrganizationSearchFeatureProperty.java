/*
 * Checkbox bound to the global "governmentSearch" flag in the "searchEniro" section, unchecked
 * when the flag has never been set. The flag is read once, when the box is created. After that the
 * box is its own ActionListener: a click persists isSelected() and then notifies each non-null
 * listener held in weakActionListener, in the order that list yields them.
 */
package com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.WeakList;
import com.garrevex.dataObjects.search.search2011.SearchFeatureProperty;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class EniroGovernmentOrganizationSearchFeatureProperty extends JCheckBox implements SearchFeatureProperty, ActionListener {

    public static final String name = "Offentlige organisasjoner";

    private final WeakList<ActionListener> weakActionListener = new WeakList<ActionListener>();

    public EniroGovernmentOrganizationSearchFeatureProperty() {
       // The starting state comes from configuration, and this listener is attached only
       // afterwards, so creating the box stores nothing.
       super(name, isSearchEniroForGovernmentOrganizations());
        addActionListener(this);
        setOpaque(false);
    }

    public static boolean isSearchEniroForGovernmentOrganizations() {
        // Boolean.parseBoolean turns anything but "true", ignoring case, into false.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("governmentSearch", "searchEniro", "false"));
    }

    public static void setSearchEniroForGovernmentOrganizations(boolean searchEniroForGovernmentOrganizations){
        ConfigManager.getPropertyStore().putGlobalValue("governmentSearch", Boolean.toString(searchEniroForGovernmentOrganizations), "searchEniro");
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
     * Declared final, so subclasses keep the persist-then-notify sequence.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Persisting first lets notified listeners read the fresh state through
        // isSearchEniroForGovernmentOrganizations.
        setSearchEniroForGovernmentOrganizations(isSelected());
        for (ActionListener a : weakActionListener) if (a != null) a.actionPerformed(e);
    }
}
