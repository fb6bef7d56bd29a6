/*
 * Extends the combo table so its selection is stored under a key from a RememberingConfig. When
 * the config has a non-empty key, a RememberingComponent is created with defaultSelected as its
 * default. Each action event then saves the selected id, and at construction the stored value is
 * selected, falling back to defaultSelected. The static helpers read or write the stored value for
 * a config without building a combo.
 */
package com.garrevex.olfi.tool.components;

import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.remembering.RememberingComponent;
import com.garrevex.gui.components.remembering.RememberingConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

public class RememberingIdNameJDataComboTable extends IdNameJDataComboTable {

    /**
     * Null when the config or its key is missing or empty; saveSelectedValue then does nothing.
     */
    private final RememberingComponent saver;

    public RememberingIdNameJDataComboTable(RememberingConfig config, String dbIdColumnName, String dbNameColumnName, String tableName) {
        this(config, dbIdColumnName, dbNameColumnName, tableName, null, false, null, null, false);
    }

    public RememberingIdNameJDataComboTable(RememberingConfig config, String dbIdColumnName, String dbNameColumnName, String tableName, String where) {
        this(config, dbIdColumnName, dbNameColumnName, tableName, where, false, null, null, false);
    }

    public RememberingIdNameJDataComboTable(RememberingConfig config, String dbIdColumnName, String dbNameColumnName, String tableName, boolean allowNoSelection, Icon icon, String defaultSelected) {
        this(config, dbIdColumnName, dbNameColumnName, tableName, null, allowNoSelection, icon, defaultSelected, false);
    }

    public RememberingIdNameJDataComboTable(RememberingConfig config, String dbIdColumnName, String dbNameColumnName, String tableName, String where, boolean allowNoSelection, Icon icon, String defaultSelected, boolean sortAsInteger) {
        this(config, dbIdColumnName, dbNameColumnName, tableName, where, allowNoSelection, icon, defaultSelected, sortAsInteger, null);
    }

    public RememberingIdNameJDataComboTable(RememberingConfig config, String dbIdColumnName, String dbNameColumnName, String tableName, String where, boolean allowNoSelection, Icon icon, String defaultSelected, boolean sortAsInteger, AbstractValueModel holder) {
        this(config, dbIdColumnName, new String[]{dbNameColumnName}, tableName, where, allowNoSelection, icon, defaultSelected, sortAsInteger, holder);
    }

    /**
     * Runs after the superclass has already chosen a selection from defaultSelected and the
     * holder, so the selection made here takes precedence. In the no-key branch a matching
     * defaultSelected replaces the holder's choice.
     */
    public RememberingIdNameJDataComboTable(RememberingConfig config, String dbIdColumnName, String[] dbNameColumnNameCombo, String tableName, String where, boolean allowNoSelection, Icon icon, String defaultSelected, boolean sortAsInteger, AbstractValueModel holder) {
        super(dbIdColumnName, dbNameColumnNameCombo, tableName, where, allowNoSelection, icon, defaultSelected, sortAsInteger, holder);
        if (config == null || config.getRememberingKey() == null || config.getRememberingKey().isEmpty()) {
            this.saver = null;
            selectValue(defaultSelected);
        } else {
            this.saver = new RememberingComponent(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), defaultSelected);
            // Added after the superclass listeners, so every selection change is persisted.
            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    saveSelectedValue();
                }
            });
            // If the stored value matches no row, defaultSelected is tried; if neither matches,
            // the earlier selection is kept.
            if (!selectValue(saver.getValue())) {
                selectValue(defaultSelected);
            }
        }
    }

    /**
     * Builds a fresh RememberingComponent on each call; config is dereferenced directly, so it
     * must not be null.
     */
    public static String getSelectedValue(RememberingConfig config, String defaultValue) {
        return new RememberingComponent(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), defaultValue).getValue();
    }

    public static void setSelectedValue(RememberingConfig config, String value) {
        // The default is passed as null because only saving is needed here.
        new RememberingComponent(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), null).saveValue(value);
    }

    private void saveSelectedValue() {
        if (saver != null) {
            try {
                saver.saveValue(getSelectedId());
            } catch (NotFoundException ex) {
                // A NotFoundException from getSelectedId is logged at SEVERE and nothing is saved
                // for that event.
                Logger.getLogger(RememberingIdNameJDataComboTable.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

}
