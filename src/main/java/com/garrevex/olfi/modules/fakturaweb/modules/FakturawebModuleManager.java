/*
 * Tracks which integration modules and counters are switched on for the client, storing each as a
 * comma-separated list of ids in the client config store. The activated-module list is also cached
 * in Workbench: reads fill that cache, and activate and deactivate clear it before changing the
 * stored list, so the next read reloads it. Stored ids are matched against a fixed set of known
 * modules, filtered by availability and returned ordered by each module's sorting value.
 * Activating a module also grants its access features to the web-service user found among the
 * server's users.
 */
package com.garrevex.olfi.modules.fakturaweb.modules;

import com.garrevex.client.UsersClient;
import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankModule;
import com.garrevex.olfi.modules.fakturaweb.modules.basis.BasisModule;
import com.garrevex.olfi.modules.fakturaweb.modules.hour.HoursModule;
import com.garrevex.olfi.modules.fakturaweb.modules.portal.PortalModule;
import com.garrevex.olfi.modules.fakturaweb.modules.reporting.ReportingModule;
import com.garrevex.olfi.modules.fakturaweb.modules.wage.WageModule;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.Counter;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.UserDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FakturawebModuleManager {

    /**
     * Config keys for the stored id lists; entries are written as the id followed by a comma, for
     * example "A,B,".
     */
    private static final String modulesConfigId = "fwSyncers";
    private static final String countersConfigId = "fwCounters";

    private static final String FWHOURS_MODULE_USERS_CONFIGID = "FwModuleUsers_";
    
    /**
     * Fixed list of every known module. The static block below sorts it in place, which
     * Arrays.asList allows because it supports set, so iteration over it follows the sorting
     * value.
     */
    public static final List<FakturawebModule> allTypes = Arrays.asList(
            PortalModule.getInstance(),
            BasisModule.getInstance(),
            HoursModule.getInstance(),
            BankModule.getInstance(),
            VoucherApprovalModule.getInstance(),
            ReportingModule.getInstance(),
            WageModule.getInstance()
    );

    static {
        Collections.sort(allTypes, new ModuleSorter());
    }

    public static List<FakturawebModule> getModulesActivated() {
        // Cache states: null means not loaded yet, "" means loaded with nothing activated, and
        // anything else is the stored CSV.
        if(Workbench.getFakturawebClientConfig() != null) {
            // important to use an empty string to indicate an empty result of "get all modules activated":
            if(Workbench.getFakturawebClientConfig().length() == 0)
                return Collections.emptyList();
            
            return getEnabledModulesFromCsv(Workbench.getFakturawebClientConfig());
        }
        else {
            String clientConfig = ConfigManager.getConfigStore().getClientConfigAllowNull(false, false, modulesConfigId, String.class);
            if(clientConfig != null) {
                Workbench.setFakturawebClientConfig(clientConfig);
                return getEnabledModulesFromCsv(clientConfig);
            }
            else {
                // When the store has no entry, the cache gets an empty value, so later calls skip
                // the store until activation or deactivation clears the cache again.
                Workbench.setFakturawebClientConfig("");
                return Collections.emptyList();
            }
        }
    }

    public static void setCounterSynced(Counter counter) {
        String clientConfig = ConfigManager.getConfigStore().getClientConfig(false, false, countersConfigId, String.class);
        // Appends the counter name with a trailing comma, so calling this twice stores the name
        // twice.
        clientConfig += counter.name() + ",";
        ConfigManager.getConfigStore().putClientConfig(clientConfig, false, false, countersConfigId);
    }

    public static boolean isCounterSynced(Counter counter)
    {
        return getCountersSynced().contains(counter);
    }
    
    public static List<Counter> getCountersSynced()
    {
        // Keeps the stored order. A name stored twice appears twice in the list, and names that
        // match no Counter constant are dropped.
        List<Counter> set = new ArrayList<>();
        String clientConfig = ConfigManager.getConfigStore().getClientConfigAllowNull(false, false, countersConfigId, String.class);
        if (clientConfig != null) {
            for (String s : clientConfig.split(",")) {
                for (Counter c : Counter.values()) {
                    if (c.name().equals(s)) {
                        set.add(c);
                    }
                }
            }
        }
        
        return set;
    }

    public static void clearSyncedCounters()
    {
        // Writes an empty string rather than null, so getCountersSynced then returns an empty
        // list.
        ConfigManager.getConfigStore().putClientConfig("", false, false, countersConfigId);
    }
    
    public static void activateModule(FakturawebModule type, boolean automaticActivation) throws ModuleActivationException {
        // Clearing the cache first makes the next getModulesActivated reread the store. If the
        // module's own activation throws, the stored list is left unchanged.
        Workbench.setFakturawebClientConfig(null);
        type.activateModule(automaticActivation);

        // Add to config:
        String clientConfig = ConfigManager.getConfigStore().getClientConfig(false, false, modulesConfigId, String.class);
        clientConfig += type.getId() + ",";
        ConfigManager.getConfigStore().putClientConfig(clientConfig, false, false, modulesConfigId);

        //Add features
        List<Features> userAccessFeatureOnFw = type.getAccessFeatureOnFw();
        try {
            ConnectionInformation connection = SyncConUtils.getConnection();
            UsersClient c = new UsersClient(connection);
            List<UserDTO> allUsers = c.getAllUsers();
            // Only the first user whose login equals the configured web-service user name,
            // ignoring case, gets the features. If no user matches, no feature is granted.
            for (UserDTO d : allUsers) {
                if (d.getLoginId().equalsIgnoreCase(FakturaWebOptions.getGarrevexWsUserName())) {
                    for (Features f : userAccessFeatureOnFw) {
                        type.activateParticipant(d, f);
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            // Failures while granting features are only logged, and the module stays recorded as
            // activated.
            Logger.getLogger(FakturawebModuleManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void deactivateModule(FakturawebModule type, boolean automaticDeActivation) throws ModuleActivationException {
        Workbench.setFakturawebClientConfig(null);
        try {
            type.deactivateModule(automaticDeActivation);
        } catch (Exception e) {
            if (e instanceof ModuleActivationException) {
                // An automatic deactivation logs the failure and still goes on to remove the id. A
                // user-initiated one rethrows, so the id stays stored.
                if (automaticDeActivation) {
                    Logger.getLogger(FakturawebModuleManager.class.getName()).log(Level.WARNING, e.getMessage(), e);
                } else {
                    throw e; //Important to block when user click this.
                }
            }
            // Any other exception from the module aborts deactivation before the config is touched, so
            // the id stays in the stored list.
            if (!(e instanceof ModuleActivationException)) {
                throw new ModuleActivationException(e);
            }
        }

        // Remove from config:
        String clientConfig = ConfigManager.getConfigStore().getClientConfig(false, false, modulesConfigId, String.class);
        String s = type.getId();
        if (s.equalsIgnoreCase("BankServicesSendSyncType")) {
            // also remove the legacy id of the bank module
            clientConfig = clientConfig.replaceAll("BankServicesSyncType", "");
        }
        // Example: stored "A,B,C," with id "B" becomes "A,,C," after removal, then "A,C," once the
        // double comma is collapsed.
        clientConfig = clientConfig.replaceAll(s, "");
        clientConfig = clientConfig.replaceAll(",,", ",");
        ConfigManager.getConfigStore().putClientConfig(clientConfig, false, false, modulesConfigId);
    }

    public static boolean isModuleEnabled(FakturawebModule module) {
        return getModulesActivated().contains(module);
    }

    public static boolean isRegisterEnabled(SyncHandlerProvider handler) {
        // True when any activated module lists a handler equal to the given one.
        for (FakturawebModule m : getModulesActivated()) {
            for (SyncHandlerProvider h : m.getSyncHandlers()) {
                if (handler.equals(h)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static List<FakturawebModule> getAllAvailableModules() {
        List<FakturawebModule> available = new ArrayList<>();
        for (FakturawebModule m : allTypes) {
            if (m.isAvailable()) {
                available.add(m);
            }
        }

        return available;
    }

    public static List<FakturawebModule> getEnabledModulesFromCsv(String clientConfig) {
        // The LinkedHashSet removes repeats, for example when both the legacy and the current bank
        // id are stored.
        Set<FakturawebModule> set = new LinkedHashSet<FakturawebModule>();
        // Each token is matched exactly against available modules only, so ids of unavailable or
        // unknown modules are dropped. String.split drops the trailing empty token left by the
        // final comma.
        for (String s : clientConfig.split(",")) {
            // legacy id of the bank module is mapped to the current one:
            if(s.equalsIgnoreCase("BankServicesSyncType"))
                s = "BankServicesSendSyncType";

            for (FakturawebModule t : getAllAvailableModules()) {
                if (t.getId().equals(s)) {
                    set.add(t);
                    break;
                }
            }
        }
        List<FakturawebModule> m = new ArrayList<FakturawebModule>(set);
        // Re-sorted because the set keeps the token order of the CSV, not the sorting order.
        Collections.sort(m, new ModuleSorter());
        return m;
    }

    
    
    
    public static class ModuleSorter implements Comparator<FakturawebModule> {

        @Override
        public int compare(FakturawebModule o1, FakturawebModule o2) {
            // Orders ascending by sorting value, so modules with lower values come first.
            return o1.getSortingValue() - o2.getSortingValue();
        }
    }
}
