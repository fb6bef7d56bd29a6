/*
 * Keeps two comma-separated lists in client config, one of activated module ids and one of synced
 * counter names, and turns them back into module and counter objects. activateModule first has the
 * module add its features to the company on the service. It then appends the module id to the
 * stored list and grants the module's access features to the user whose login matches the
 * configured web-service user name. deactivateModule asks the module first and edits the stored
 * list only when that call returned normally. When reading, stored ids are matched only against
 * modules that report isAvailable, and results come back ordered by sorting value.
 */
package com.garrevex.olfi.modules.fakturaweb.modules;

import com.garrevex.client.UsersClient;
import com.garrevex.client.security.ConnectionInformation;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FakturawebModuleManager {

    private static final String modulesConfigId = "fwSyncers";
    private static final String countersConfigId = "fwCounters";
    private static final String FWHOURS_MODULE_USERS_CONFIGID = "FwModuleUsers_";

    /**
     * Arrays.asList gives a fixed-size list whose set works, so the static block below can sort it
     * in place; adding or removing elements would throw.
     */
    public final static List<FakturawebModule> allTypes = Arrays.asList(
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
        // A missing key yields an empty list instead of being parsed.
        String currentActivatedFWModulesCsv = ConfigManager.getConfigStore().getClientConfigAllowNull(false, false, modulesConfigId, String.class);
        if (currentActivatedFWModulesCsv != null) {

            return getEnabledModulesFromCsv(currentActivatedFWModulesCsv);

        } else {
            return Collections.emptyList();
        }

    }

    public static void setCounterSynced(Counter counter) {
        String currentCountersCsv = ConfigManager.getConfigStore().getClientConfig(false, false, countersConfigId, String.class);
        // Each call appends "NAME," so the stored text keeps a trailing comma; marking the same
        // counter twice stores it twice, and getCountersSynced then returns it twice.
        currentCountersCsv += counter.name() + ",";
        ConfigManager.getConfigStore().putClientConfig(currentCountersCsv, false, false, countersConfigId);
    }

    public static boolean isCounterSynced(Counter counter) {
        return getCountersSynced().contains(counter);
    }

    public static List<Counter> getCountersSynced() {
        List<Counter> counters = new ArrayList<>();

        String currentCountersCsv = ConfigManager.getConfigStore().getClientConfigAllowNull(false, false, countersConfigId, String.class);
        if (currentCountersCsv == null) {
            return counters;
        }
        // String.split drops trailing empty strings, so the trailing comma adds no token; names
        // that match no Counter, including the empty string left by clearSyncedCounters, are
        // skipped.
        for (String counterConfigId : currentCountersCsv.split(",")) {
            for (Counter c : Counter.values()) {
                if (c.name().equals(counterConfigId)) {
                    counters.add(c);
                }
            }
        }
        return counters;

    }

    public static void clearSyncedCounters() {
        // Stores an empty string rather than removing the key, so a later append in
        // setCounterSynced starts from "".
        ConfigManager.getConfigStore().putClientConfig("", false, false, countersConfigId);

    }

    /**
     * Remote activation runs first, so if it throws, nothing is written. Failures while granting
     * user features are only logged after the id is already stored, so the module stays recorded
     * as active.
     */
    public static void activateModule(FakturawebModule type, boolean automaticActivation) throws ModuleActivationException {
        type.activateModule(automaticActivation);
        String currentActivatedFWModulesCsv = ConfigManager.getConfigStore().getClientConfig(false, false, modulesConfigId, String.class);
        currentActivatedFWModulesCsv += type.getId() + ",";
        ConfigManager.getConfigStore().putClientConfig(currentActivatedFWModulesCsv, false, false, modulesConfigId);

        List<Features> userAccessFeatureOnFw = type.getAccessFeatureOnFw();
        try {
            ConnectionInformation ci = SyncConUtils.getConnection();
            UsersClient u = new UsersClient(ci);

            List<UserDTO> allUsers = u.getAllUsers();
            for (UserDTO user : allUsers) {
                // Only the first user whose login id equals the configured user name, ignoring
                // case, gets the features; break stops the scan there, and if no user matches, no
                // user changes.
                if (user.getLoginId().equalsIgnoreCase(FakturaWebOptions.getGarrevexWsUserName())) {
                    for (Features feature : userAccessFeatureOnFw) {
                        type.activateParticipant(user, feature);
                    }
                    break;
                }
            }

        } catch (Exception ex) {
            Logger.getLogger(FakturawebModuleManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void deactivateModule(FakturawebModule type, boolean automaticDeActivation) throws ModuleActivationException {
        try {
            type.deactivateModule(automaticDeActivation);
        } catch (Exception e) {
            // Any exception from the module ends this method before config is touched: on manual
            // deactivation a ModuleActivationException is rethrown as is, and every other case,
            // including an automatic one already logged as a warning, leaves wrapped in a new
            // ModuleActivationException.
            if (e instanceof ModuleActivationException) {
                if (!automaticDeActivation) {
                    throw e;
                } else {
                    Logger.getLogger(FakturawebModuleManager.class.getName()).log(Level.WARNING, e.getMessage(), e);
                }
            }
            throw new ModuleActivationException(e);
        }
        String currentActivatedFWModulesCsv = ConfigManager.getConfigStore().getClientConfig(false, false, modulesConfigId, String.class);
        String id = type.getId();
        // The old id is removed as well, matching the migration in getEnabledModulesFromCsv.
        if (id.equalsIgnoreCase("BankServicesSendSyncType")) {
            currentActivatedFWModulesCsv = currentActivatedFWModulesCsv.replaceAll("BankServicesSyncType", "");
        }
        // replaceAll treats the id as a regex and removes every occurrence; removing "B" from
        // "A,B,C," gives "A,,C," and the next line collapses it to "A,C,".
        currentActivatedFWModulesCsv = currentActivatedFWModulesCsv.replaceAll(id, "");
        currentActivatedFWModulesCsv = currentActivatedFWModulesCsv.replaceAll(",,", ",");
        ConfigManager.getConfigStore().putClientConfig(currentActivatedFWModulesCsv, false, false, modulesConfigId);
    }

    public static boolean isModuleEnabled(FakturawebModule module) {
        return getModulesActivated().contains(module);
    }

    /**
     * Re-reads the stored list on every call and is true when the handler equals any sync handler
     * of any activated module.
     */
    public static boolean isRegisterEnabled(SyncHandlerProvider handler) {
        for (FakturawebModule module : getModulesActivated()) {
            for (SyncHandlerProvider provider : module.getSyncHandlers()) {
                if (handler.equals(provider)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<FakturawebModule> getAllAvailableModules() {
        List<FakturawebModule> list = new ArrayList<>();
        for (FakturawebModule f : allTypes) {
            if (f.isAvailable()) {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * The LinkedHashSet drops repeats, so the legacy bank id and its replacement both present
     * yield one entry for whichever module has that id; the result is then sorted by sorting
     * value.
     */
    public static List<FakturawebModule> getEnabledModulesFromCsv(String csvModules) {
        Set<FakturawebModule> enabledModules = new LinkedHashSet<>();
        for (String typeId : csvModules.split(",")) {
            if (typeId.equalsIgnoreCase("BankServicesSyncType")) {
                //handle migration for BankModule.
                typeId = "BankServicesSendSyncType";
            }

            for (FakturawebModule f : getAllAvailableModules()) {
                // The id match is exact and case-sensitive, unlike the legacy check above, which
                // ignores case.
                if (f.getId().equals(typeId)) {
                    enabledModules.add(f);
                    break;
                }
            }
        }
        //Make a list and sort it.
        List<FakturawebModule> list = new ArrayList<>(enabledModules);
        Collections.sort(list, new ModuleSorter());
        return list;
    }

    public static class ModuleSorter implements Comparator<FakturawebModule> {

        @Override
        public int compare(FakturawebModule o1, FakturawebModule o2) {
            // Ascending by sorting value: a negative result puts o1 first.
            return o1.getSortingValue() - o2.getSortingValue();
        }
    }

}
