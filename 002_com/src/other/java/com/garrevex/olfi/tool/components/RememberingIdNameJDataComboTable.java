/*
 * Extends the database-backed combo table so that its selected id is stored under the config's key
 * through a RememberingComponent. The last constructor lets the superclass build the rows and
 * choose a selection, then restores the remembered id and saves the selected id again on every
 * action event. Without a non-empty key nothing is remembered, and defaultSelected is applied
 * instead. The static helpers read or write the same stored value without creating a combo.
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
     * Null when the config has no usable key; saveSelectedValue checks for this before saving.
     */
    private final RememberingComponent saver;

    public RememberingIdNameJDataComboTable(RememberingConfig config, String mysqlIdColumnName, String mysqlNameColumnName, String tableName) {
        this(config, mysqlIdColumnName, mysqlNameColumnName, tableName, null, false, null, null, false);
    }

    public RememberingIdNameJDataComboTable(RememberingConfig config, String mysqlIdColumnName, String mysqlNameColumnName, String tableName, String where) {
        this(config, mysqlIdColumnName, mysqlNameColumnName, tableName, where, false, null, null, false);
    }

    public RememberingIdNameJDataComboTable(RememberingConfig config, String mysqlIdColumnName, String mysqlNameColumnName, String tableName, boolean allowNoSelection, Icon icon, String defaultSelected) {
        this(config, mysqlIdColumnName, mysqlNameColumnName, tableName, null, allowNoSelection, icon, defaultSelected, false);
    }

    public RememberingIdNameJDataComboTable(RememberingConfig config, String mysqlIdColumnName, String mysqlNameColumnName, String tableName, String where, boolean allowNoSelection, Icon icon, String defaultSelected, boolean sortAsInteger) {
        this(config, mysqlIdColumnName, mysqlNameColumnName, tableName, where, allowNoSelection, icon, defaultSelected, sortAsInteger, null);
    }

    public RememberingIdNameJDataComboTable(RememberingConfig config, String mysqlIdColumnName, String mysqlNameColumnName, String tableName, String where, boolean allowNoSelection, Icon icon, String defaultSelected, boolean sortAsInteger, AbstractValueModel holder) {
        this(config, mysqlIdColumnName, new String[]{mysqlNameColumnName}, tableName, where, allowNoSelection, icon, defaultSelected, sortAsInteger, holder);
    }

    public RememberingIdNameJDataComboTable(RememberingConfig config, String mysqlIdColumnName, String[] mysqlNameColumnNameCombo, String tableName, String where, boolean allowNoSelection, Icon icon, String defaultSelected, boolean sortAsInteger, AbstractValueModel holder) {
        super(mysqlIdColumnName, mysqlNameColumnNameCombo, tableName, where, allowNoSelection, icon, defaultSelected, sortAsInteger, holder);
        if (config != null && config.getRememberingKey() != null && !config.getRememberingKey().isEmpty()) {

            // The config's user, machine and global flags are passed straight through, so the
            // static helpers reach the same stored value when given the same config.
            this.saver = new RememberingComponent(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), defaultSelected);

            this.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    saveSelectedValue();
                }
            });

            // Runs after the superclass has applied defaultSelected and any holder value, so a
            // remembered id that matches a row replaces that selection; otherwise defaultSelected
            // is tried again.
            if (!this.selectValue(this.saver.getValue())) {
                this.selectValue(defaultSelected);
            }
        } else {
            this.saver = null;
            // The result is ignored here, unlike the superclass constructor, which falls back to
            // the first entry when the default does not match.
            this.selectValue(defaultSelected);
        }
    }

    /**
     * Builds a throwaway RememberingComponent from the config, so the config must be non-null;
     * defaultValue is handed to it as its default.
     */
    public static String getSelectedValue(RememberingConfig config, String defaultValue) {
        return new RememberingComponent(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), defaultValue).getValue();
    }

    public static void setSelectedValue(RememberingConfig config, String value) {
        // Passes null as the default because this component is only used to save.
        new RememberingComponent(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), null).saveValue(value);
    }

    private void saveSelectedValue() {
        if (this.saver != null) {

            try {
                // If no selected id can be found, the error is logged at SEVERE and the stored
                // value stays as it was.
                this.saver.saveValue(RememberingIdNameJDataComboTable.this.getSelectedId());
            } catch (NotFoundException ex) {
                Logger.getLogger(RememberingIdNameJDataComboTable.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
