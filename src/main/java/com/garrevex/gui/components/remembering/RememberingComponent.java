/*
 * Stores one string setting per instance in the shared property store and reads it back with a
 * fallback default. The instance methods pass the stored flags, key and default to the two static
 * methods, which callers can also use without an instance. Every value is kept under the single
 * category "rememberingComponent", so two instances with the same config id read and overwrite the
 * same entry. The global flag takes precedence on both save and read: when it is set, the user and
 * machine flags are ignored.
 */
package com.garrevex.gui.components.remembering;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.PropertyStore;
import com.garrevex.gui.components.view.interfaces.Config;

public class RememberingComponent implements Config {
    
    /**
     * These defaults apply to the two-argument constructor, which makes the value per user, not
     * per machine and not global.
     */
    private boolean userSpecific = true;
    private boolean machineSpecific = false;
    private boolean globalMachineValue = false;
    private final String configId;
    private static final String category = "rememberingComponent";
    /**
     * Returned by getValue when nothing can be read, in whatever text form the caller chose, for
     * example epoch milliseconds for the date selector.
     */
    private final String defaultValue;

    public RememberingComponent(RememberingConfig config, String defaultValue) {
        this(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), defaultValue);
    }

    public RememberingComponent(String configId, String defaultValue) {
        this.configId = configId;
        this.defaultValue = defaultValue;
    }

    public RememberingComponent(boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String configId, String defaultValue) {
        this.userSpecific = userSpecific;
        this.machineSpecific = machineSpecific;
        this.globalMachineValue = globalMachineValue;
        this.configId = configId;
        this.defaultValue = defaultValue;
    }
    
    
    public void saveValue(String value){
        saveValue(userSpecific, machineSpecific, globalMachineValue, configId, value);
    }
    
    public String getValue() {
        return getValue(userSpecific, machineSpecific, globalMachineValue, configId, defaultValue);
    }

    public boolean isGlobalMachineValue() {
        return globalMachineValue;
    }

    public void setGlobalMachineValue(boolean globalMachineValue) {
        this.globalMachineValue = globalMachineValue;
    }

    public boolean isMachineSpecific() {
        return machineSpecific;
    }

    public void setMachineSpecific(boolean machineSpecific) {
        this.machineSpecific = machineSpecific;
    }

    public boolean isUserSpecific() {
        return userSpecific;
    }

    public void setUserSpecific(boolean userSpecific) {
        this.userSpecific = userSpecific;
    }

    @Override
    public String getConfigId() {
        return configId;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
    
    
    /**
     * A null config id makes this do nothing, so components built without a key can call it
     * freely. Otherwise the global flag selects putGlobalValue, and only putValue receives the
     * user and machine flags.
     */
    public static void saveValue(boolean userSpecific, boolean machineSpecific, boolean globalMachineValue,
            String configId, String value) {
        if (configId != null) {
            if (globalMachineValue) {
                ConfigManager.getPropertyStore().putGlobalValue(configId, value, category);
            } else {
                ConfigManager.getPropertyStore().putValue(userSpecific, machineSpecific, configId, value, category);
            }

        }

    }

    /**
     * Returns defaultValue when the key is null or no property store is installed. Otherwise the
     * store also receives the default and decides what to return when the entry is absent.
     */
    public static String getValue(boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String configId,
            String defaultValue) {
        if (configId != null) {
            PropertyStore store = ConfigManager.getPropertyStore();
            if (store != null) {
                if(globalMachineValue) {
                    return store.getGlobalValue(configId, category, defaultValue);
                }
                return store.getValueNotNull(userSpecific, machineSpecific, configId, category, defaultValue);
            }
        }
        return defaultValue;

    }
    
    
}
