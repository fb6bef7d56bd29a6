/*
 * Checkbox bound to the "onlyDefaultSupplier" value in the "nobbSearch" section, unchecked when
 * unset. Unlike the global accessors used by the other checkboxes, it reads through
 * getValueNotNull and writes through putValue, and both calls pass the same two false flags.
 * Construction shows the stored value. Each click stores isSelected() and then forwards the event
 * to listeners added with addWeakActionListener.
 */
package com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.WeakList;
import com.garrevex.dataObjects.search.search2011.SearchFeatureProperty;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class NobbSearchDefaultProducerFeatureProperty extends JCheckBox implements SearchFeatureProperty, ActionListener{

    public static final String name = "Søk kun standardleverandører";

    private final WeakList<ActionListener> weakActionListener = new WeakList<ActionListener>();

    public NobbSearchDefaultProducerFeatureProperty() {
        // The stored value is set before this registers as its own listener, so creating the box
        // stores nothing.
        super(name, isSearchOnlyDefaultProducer());
        addActionListener(this);
        setOpaque(false);
    }




    public static boolean isSearchOnlyDefaultProducer() {
        // Boolean.parseBoolean makes any text other than "true", in any case, read as unchecked.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "onlyDefaultSupplier", "nobbSearch", "false"));
    }

    public static void setStoragestatus(boolean searchPassive){
        // Writes the flag read by isSearchOnlyDefaultProducer, using the same key, section and
        // flags.
        ConfigManager.getPropertyStore().putValue(false, false, "onlyDefaultSupplier", Boolean.toString(searchPassive), "nobbSearch");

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

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Storing before forwarding lets listeners that call isSearchOnlyDefaultProducer see the
        // state just chosen; null entries get no call.
        setStoragestatus(isSelected());
        for (ActionListener a : weakActionListener) if (a != null) a.actionPerformed(e);
    }
}
