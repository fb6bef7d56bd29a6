package com.garrevex.gui.components.remembering;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.InputBox;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

/**
 * <h1>RememberingEncodingPicker</h1>
 *
 * <p>A combobox with charsets for choosing an encoding. Remembers the last
 * selection using the config manager. Provides a number of constructors for
 * choosing user specific storing, machine specific storing and global machine
 * storing. This class also provides a number of static methods for global
 * usability.</p>
 */
public class RememberingEncodingPicker extends JComboBox implements ItemListener {

    private String ID;
    private String defaultCharset;

    private final static String CATEGORY = "RememberingEncodingPicker";
    private boolean userSpecific = false;
    private boolean machineSpecific = false;
    private boolean global = false;

    /**
     * Constructor. Uses the default charset name.
     *
     * @param ID property key for storing the last selection
     */
    public RememberingEncodingPicker(String ID) {
        // The JVM property is used as given; getRememberedValue falls back to
        // Charset.defaultCharset() when this name is null or unsupported.
        this(ID, System.getProperty("file.encoding"));
    }

    /**
     * Constructor with specific default charset.
     *
     * @param ID property key for storing the last selection
     * @param defaultCharset charset to pick if no previous selection is found
     */
    public RememberingEncodingPicker(String ID, String defaultCharset) {
        this(ID, defaultCharset, false, false, false);
    }

    public RememberingEncodingPicker(RememberingConfig config, String defaultCharset) {
        this(config.getRememberingKey(), defaultCharset, config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue());
    }

    /**
     * Full version with all parameters.
     *
     * @param ID property key for storing the last selection
     * @param defaultPick default pick if no selection has been stored
     * @param userSpecific flag set if user specific
     * @param machineSpecific flag set if machine / user specific
     * @param global machine independent
     */
    public RememberingEncodingPicker(String ID, String defaultPick, boolean userSpecific, boolean machineSpecific, boolean global) {
        // The item list is built before the fields below are set, so getAvailableEncodings cannot
        // depend on instance state.
        super(getAvailableEncodings());
        this.ID = ID;
        this.defaultCharset = defaultPick;
        this.userSpecific = userSpecific;
        this.machineSpecific = machineSpecific;
        this.global = global;
        // Must run after the fields are assigned, since the remembered lookup reads ID and the
        // three scope flags.
        init();
    }

    /**
     * Names come from Charset.availableCharsets(), a sorted map, so the combo lists canonical
     * names in case-insensitive order; aliases are not included.
     */
    public static String[] getAvailableEncodings() {
        List<String> list = new ArrayList<>();
        for (String key : Charset.availableCharsets().keySet()) {
            list.add(key);
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Charset.isSupported throws on a null name, hence the explicit null check; it can still throw
     * for an illegal name.
     */
    public static boolean charsetExist(String charsetName) {
        if (charsetName != null) {
            return Charset.isSupported(charsetName);
        } else {
            return false;
        }
    }

    public static void main(String[] args) {
        showPickEncodingDialog("tt");
    }

    private void init() {
        setEditable(false);
        String charsetToSelect = getCharsetToSelect();
        // A value that is not in the item list is ignored by the non-editable combo, so the
        // default is resolved to its canonical name before it is selected.
        setSelectedItem(charsetToSelect);
        SearchableUtils.installSearchable(this);
        // The listener is added after the initial selection so that restoring the remembered value
        // does not write it back.
        this.addItemListener(this);

    }

    /**
     * The fallback chain is resolved in getRememberedValue, not here.
     */
    private String getCharsetToSelect() {
        /*
         * If the user has selected something earlier, use that
         * If not, use the default charset, if that exist
         * If not, use the platform default
         */
        return getRememberedValue(ID, userSpecific, machineSpecific, global, defaultCharset);
    }

    /**
     * Sets the charset to select and stored in the config file.
     *
     * @param name the charset name to parse
     */
    protected void setCharsetToSelect(String name) {
        setRememberedValue(ID, userSpecific, machineSpecific, global, name);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED is stored; the paired DESELECTED event for the old item is ignored.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            setCharsetToSelect((String) e.getItem());
        }
    }

    /**
     * Gets the current value for a charset name stored in the config manager.
     *
     * @param id property key
     * @param userSpecific flag set if user specific
     * @param machineSpecific flag set if machine specific
     * @param global flag set if machine independent
     * @param defaultCharset charset to return if no value is found
     * @return a charset name or null
     */
    public static String getRememberedValue(String id, boolean userSpecific, boolean machineSpecific, boolean global, String defaultCharset) {
        // An unknown or null default is replaced by the platform charset, so the value handed to
        // the store is never null.
        String defaultValue = charsetExist(defaultCharset)
                ? Charset.forName(defaultCharset).name()
                : Charset.defaultCharset().name();
        // The global flag takes precedence; the user and machine flags are then ignored.
        if (global) {
            return ConfigManager.getPropertyStore().getGlobalValue(id, CATEGORY, defaultValue);
        } else {
            return ConfigManager.getPropertyStore().getValueNotNull(userSpecific, machineSpecific, id, CATEGORY, defaultValue);
        }
    }

    /**
     * Sets a charset name in the config manager.
     *
     * @param id property key
     * @param userSpecific flag set if user specific
     * @param machineSpecific flag set if machine specific
     * @param global flag set if machine independent
     * @param charset the charset name to use
     */
    public static void setRememberedValue(String id, boolean userSpecific, boolean machineSpecific, boolean global, String charset) {
        if (global) {
            ConfigManager.getPropertyStore().putGlobalValue(id, charset, CATEGORY);
        } else {
            ConfigManager.getPropertyStore().putValue(userSpecific, machineSpecific, id, charset, CATEGORY);
        }
    }

    /**
     * Shows a charset picker with remembered value for a given id key.
     *
     * @param id property key
     * @return the selected charset or null
     */
    public static String showPickEncodingDialog(String id) {
        return showPickEncodingDialog(id, null);
    }

    /**
     * Shows a charset picker with remembered value for a given id key.
     *
     * @param id property key
     * @param defaultCharset default charset to pick if no pick is remembered
     * @return the selected charset or null
     */
    public static String showPickEncodingDialog(String id, String defaultCharset) {
        InputDialog box = InputBox.createInputBox("Velg filenkoding");
        RememberingEncodingPicker picker = new RememberingEncodingPicker(id, defaultCharset);
        box.addInputField("", picker);
        // 3 is the exit value this dialog reports for confirmation; any other value is treated as
        // cancel.
        if (box.showDialog() == ZDialog.OK) {
            return picker.getSelectedItem().toString();
        } else {
            return null;
        }
    }

}
