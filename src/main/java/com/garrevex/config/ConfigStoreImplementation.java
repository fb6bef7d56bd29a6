/*
 * Implements ConfigStore by passing each call to one ConfigUtil2 instance, built for either the
 * default CMS path or one given to the constructor. Reads, cache purges and listener calls pass
 * through unchanged, so their exceptions reach the caller. Only the two put methods catch
 * exceptions: the Object variant logs at SEVERE through java.util.logging, and the byte-array
 * variant prints a stack trace. In both cases a failed write returns normally.
 */
package com.garrevex.config;

import com.garrevex.core.config.ConfigSaveEvent;
import com.garrevex.core.config.ConfigSaveListener;
import com.garrevex.core.config.ConfigStore;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigStoreImplementation implements ConfigStore {

    /**
     * This field has the same name as the ConfigUtil class in this package, and Java resolves a
     * variable before a type, so every ConfigUtil.x call here goes to this ConfigUtil2 instance,
     * not to the static ConfigUtil methods.
     */
    private final ConfigUtil2 ConfigUtil;
    /**
     * Static and not final, so one value is shared by every instance built with the no-argument
     * constructor.
     */
    private static String defaultCmsPath = "ziriusconfig";
    private final String cmsPath;

    public ConfigStoreImplementation() {
        cmsPath = defaultCmsPath;
        ConfigUtil = new ConfigUtil2(defaultCmsPath);
    }

    public ConfigStoreImplementation(String cmsPath) {
        this.cmsPath = cmsPath;
        ConfigUtil = new ConfigUtil2(cmsPath);
    }

    @Override
    public void putClientConfig(Object content, boolean userSpecific, boolean machineSpecific,
            String configId) {
        try {
            ConfigUtil.putClientConfig(content, userSpecific, machineSpecific, configId);
        } catch (Exception ex) {
            // The log record has a null message, so only the exception and its stack trace
            // describe the failure.
            Logger.getLogger(ConfigStoreImplementation.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void purgeClientConfigFromCache(boolean userSpecific, boolean machineSpecific,
            String configId) {
        ConfigUtil.purgeClientConfigFromCache(userSpecific, machineSpecific, configId);
    }

    @Override
    public void putGlobalMachineConfig(Object content,
            String configId) {
        // Unlike putClientConfig, this has no try/catch, so a failure here reaches the caller.
        ConfigUtil.putGlobalMachineConfig(content, configId);
    }

    public void purgeGlobalMachineConfigFromCache(String configId) {
        ConfigUtil.purgeGlobalMachineConfigFromCache(configId);
    }

    @Override
    public <T> T getClientConfigAllowNull(boolean userSpecific,
            boolean machineSpecific, String configId, Class<T> clazz) {
        return ConfigUtil.getClientConfigAllowNull(userSpecific, machineSpecific, configId,
                clazz);
    }

    @Override
    public <T> T getClientConfig(boolean userSpecific, boolean machineSpecific,
            String configId, Class<T> clazz) {
        return ConfigUtil.getClientConfig(userSpecific, machineSpecific, configId, clazz);
    }

    public <T> T getGlobalMachineConfigAllowNull(String configId,
            Class<T> clazz) {
        return ConfigUtil.getGlobalMachineConfigAllowNull(configId, clazz);
    }

    @Override
    public <T> T getGlobalMachineConfig(String configId, Class<T> clazz) {
        return ConfigUtil.getGlobalMachineConfig(configId, clazz);
    }

    public boolean addConfigSaveListener(
            ConfigSaveListener configSaveListener, String configId) {
        return ConfigUtil.addConfigSaveListener(configSaveListener, configId);
    }

    public void fireConfigSaveEvent(ConfigSaveEvent event) {
        ConfigUtil.fireConfigSaveEvent(event);
    }

    @Override
    public void putClientConfig(byte[] content, boolean userSpecific, String configId) {
        try {
            ConfigUtil.putClientConfig(content, userSpecific, configId);
        } catch (Exception e) {
            // The exception is swallowed after printing, so the caller cannot tell that the write
            // failed.
            e.printStackTrace();
        }
    }

    @Override
    public byte[] getClientConfig(boolean userSpecific, String configId) {
        return ConfigUtil.getClientConfig(userSpecific, configId);
    }
}
