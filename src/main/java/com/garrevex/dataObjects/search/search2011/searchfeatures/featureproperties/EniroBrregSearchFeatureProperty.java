/*
 * Checkbox whose state mirrors the global "brregSearch" value in the "searchEniro" section, and
 * which counts as checked when no value is stored. The constructor shows the stored value, and the
 * checkbox then listens to its own clicks. Each click writes isSelected() back to the
 * configuration before passing the event on to listeners added through addWeakActionListener.
 */
package com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.WeakList;
import com.garrevex.dataObjects.search.search2011.SearchFeatureProperty;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class EniroBrregSearchFeatureProperty extends JCheckBox implements SearchFeatureProperty, ActionListener {

    public static final String name = "Brønnøysund";

    private final WeakList<ActionListener> weakActionListener = new WeakList<ActionListener>();

    public EniroBrregSearchFeatureProperty() {
       // The stored state is applied before this is registered as a listener, so constructing the
       // checkbox writes nothing back.
       super(name, isSearchEniroAndBrreg());
        addActionListener(this);
        setOpaque(false);
    }

    public static boolean isSearchEniroAndBrreg() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("brregSearch", "searchEniro", "true"));
    }

    public static void setSearchEniroAndBrreg(boolean searchEniroAndBrreg){
        ConfigManager.getPropertyStore().putGlobalValue("brregSearch", Boolean.toString(searchEniroAndBrreg), "searchEniro");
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
     * Final, so a subclass cannot drop the save step.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Saving first means forwarded listeners that call isSearchEniroAndBrreg already see the
        // new value; null entries are skipped.
        setSearchEniroAndBrreg(isSelected());
        for (ActionListener a : weakActionListener) if (a != null) a.actionPerformed(e);
    }
}
