/*
 * Checkbox tied to the global "showStorageStatus" value in the "searchMerchandise" section,
 * unchecked when unset. It shows the stored value when created and listens to its own clicks. Each
 * click saves the selection and then forwards the event to listeners added through
 * addWeakActionListener. The static isShowStorageStatus lets other code read the same setting
 * without the box.
 */
package com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.WeakList;
import com.garrevex.dataObjects.search.search2011.SearchFeatureProperty;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class ShowStorageStatusFeatureProperty extends JCheckBox implements SearchFeatureProperty, ActionListener {

    public static final String name = "Vis lagerstatus";

    private final WeakList<ActionListener> weakActionListener = new WeakList<ActionListener>();

    public ShowStorageStatusFeatureProperty() {
        // The state is loaded before addActionListener(this), so construction does not write the
        // value back.
        super(name, isShowStorageStatus());
        addActionListener(this);
        setOpaque(false);
    }




    public static boolean isShowStorageStatus() {
        // Only "true", in any letter case, parses as true, so other stored text shows an unchecked
        // box.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("showStorageStatus", "searchMerchandise", "false"));
    }

    public static void setStoragestatus(boolean searchPassive){
        // Writes the same key and section that isShowStorageStatus reads.
        ConfigManager.getPropertyStore().putGlobalValue("showStorageStatus", Boolean.toString(searchPassive), "searchMerchandise");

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
     * Final, so subclasses cannot skip the save before forwarding.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Saving first lets forwarded listeners read the new state through isShowStorageStatus;
        // null entries are skipped.
        setStoragestatus(isSelected());
        for (ActionListener a : weakActionListener) if (a != null) a.actionPerformed(e);
    }
}
