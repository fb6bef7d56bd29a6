/*
 * Holds a remembering key and its user, machine and global flags as final fields, so one argument
 * can replace four. The selectors and RememberingComponent copy the four values out at
 * construction, so a built component keeps the scope it was given.
 */
package com.garrevex.gui.components.remembering;

public class RememberingConfig {

    private final String rememberingKey;
    private final boolean userSpecific;
    private final boolean machineSpecific;
    private final boolean globalMachineValue;

    public RememberingConfig(String rememberingKey, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue) {
        this.rememberingKey = rememberingKey;
        this.userSpecific = userSpecific;
        this.machineSpecific = machineSpecific;
        this.globalMachineValue = globalMachineValue;
    }

    public String getRememberingKey() {
        return rememberingKey;
    }

    public boolean isUserSpecific() {
        return userSpecific;
    }

    public boolean isMachineSpecific() {
        return machineSpecific;
    }

    public boolean isGlobalMachineValue() {
        return globalMachineValue;
    }

}
