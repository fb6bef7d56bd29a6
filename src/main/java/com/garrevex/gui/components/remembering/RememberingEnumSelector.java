/*
 * Offers the constants of an enum type in a non-editable, searchable combo box and keeps the
 * chosen constant in the shared property store under a key and scope flags. Construction reads the
 * stored constant, or the given default, and selects it before the item listener is attached, so
 * restoring the value does not write it back. After that, each new selection is stored at once
 * when autosave is on. With autosave off, nothing is stored until save() is called. The static get
 * and set helpers do all store access and also serve callers that have no component.
 */
package com.garrevex.gui.components.remembering;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.InputBox;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class RememberingEnumSelector<T extends Enum> extends JComboBox implements ItemListener, RememberingSaveToggle {

    private String ID;
    private T defaultValue;

    /**
     * This is the same category name the encoding picker uses, so within the store only the ID
     * keeps entries of the two classes apart.
     */
    private final static String CATEGORY = "RememberingEncodingPicker";
    private boolean userSpecific = false;
    private boolean machineSpecific = false;
    private boolean global = false;
    private boolean autosave;

    public RememberingEnumSelector(String ID, T defaultValue) {
        this(ID, defaultValue, false, false, false);
    }

    public RememberingEnumSelector(RememberingConfig config, T defaultValue) {
        this(config.getRememberingKey(), defaultValue, config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue());
    }

    public RememberingEnumSelector(String ID, T defaultValue, boolean userSpecific, boolean machineSpecific, boolean global) {
        // Every constructor except the full one turns autosave on.
        this(ID, defaultValue, userSpecific, machineSpecific, global, true);
    }

    public RememberingEnumSelector(String ID, T defaultValue, boolean userSpecific, boolean machineSpecific, boolean global, boolean autosave) {
        // The items are the constants of the default value's own class, so a null default fails
        // here with a NullPointerException.
        super(enumValues(defaultValue.getClass()));
        this.ID = ID;
        this.defaultValue = defaultValue;
        this.userSpecific = userSpecific;
        this.machineSpecific = machineSpecific;
        this.global = global;
        this.autosave = autosave;
        init();
    }

    public static <T extends Enum<T>> T[] enumValues(Class<T> enumType) {
        return enumType.getEnumConstants();
    }

    public static enum TestEnum {

        NOW,
        NEVER
    }

    public static void main(String[] args) {
        showEnumPickerDialog(CATEGORY, TestEnum.NEVER);
    }

    private void init() {
        setEditable(false);
        T valueToSelect = getRememberedValue(ID, userSpecific, machineSpecific, global, defaultValue);
        setSelectedItem(valueToSelect);
        SearchableUtils.installSearchable(this);
        this.addItemListener(this);

    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A change of selection fires DESELECTED for the old item and SELECTED for the new one;
        // only the new one is stored.
        if (e.getStateChange() == ItemEvent.SELECTED && autosave) {
            setRememberedValue(ID, userSpecific, machineSpecific, global, (Enum) e.getItem());
        }
    }

    public static <T extends Enum> T getRememberedValue(String id, boolean userSpecific, boolean machineSpecific, boolean global, T defaultValue) {
        // The global branch ignores the user and machine flags.
        if (global) {
            return ConfigManager.getPropertyStore().getGlobalEnum(id, CATEGORY, defaultValue);
        } else {
            return ConfigManager.getPropertyStore().getEnum(userSpecific, machineSpecific, id, CATEGORY, defaultValue);
        }
    }

    public static <T extends Enum> void setRememberedValue(String id, boolean userSpecific, boolean machineSpecific, boolean global, T value) {
        if (global) {
            ConfigManager.getPropertyStore().putGlobalEnum(id, value, CATEGORY);
        } else {
            ConfigManager.getPropertyStore().putEnum(userSpecific, machineSpecific, id, value, CATEGORY);
        }
    }

    @Override
    public boolean isAutosave() {
        return autosave;
    }

    @Override
    public void setAutosave(boolean autosave) {
        this.autosave = autosave;
    }

    public static <T extends Enum> T showEnumPickerDialog(String id, T defaultValue) {
        InputDialog box = InputBox.createInputBox("Velg verdi");
        // The dialog uses the two-argument constructor, so picks are stored with autosave on and
        // all scope flags off; cancelling returns null.
        RememberingEnumSelector picker = new RememberingEnumSelector(id, defaultValue);
        box.addInputField("", picker);
        if (box.showDialog() == ZDialog.OK) {
            return (T) picker.getSelectedItem();
        } else {
            return null;
        }
    }

    @Override
    public void save() {
        // Writes the current item whatever the autosave flag is, which is how a selector with
        // autosave off gets stored.
        setRememberedValue(ID, userSpecific, machineSpecific, global, (T) getSelectedItem());
    }

}
