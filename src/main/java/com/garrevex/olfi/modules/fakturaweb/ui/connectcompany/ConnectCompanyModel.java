/*
 * Holds the state a company connection flow collects: credentials, the companies offered, whether
 * a new company is created or an existing one chosen, and the module being activated. The
 * constructor works out once which of the module's required counters are not yet synced. That list
 * is fixed after construction, while the other fields are plain settable values.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.connectcompany;

import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.Counter;
import com.garrevex.web.client.users.CompanyListDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConnectCompanyModel {

    private String username;
    private String password;
    /**
     * Starts as an empty list, so it is non-null unless a caller sets null.
     */
    private List<CompanyListDTO> companiesAvailable = new ArrayList<>();
    private boolean newCompany;
    private CompanyListDTO existingCompany;
    private final FakturawebModule moduleToActivate;
    private final List<Counter> unactivatedCountersForModule;

    public ConnectCompanyModel(FakturawebModule moduleToActivate) {
        this.moduleToActivate = moduleToActivate;
        // Works on a copy so that removing synced counters leaves the module's own list untouched.
        // For example, required counters A, B and C with B synced leave A and C.
        List<Counter> rowsThatRequireActivation = new ArrayList<>(moduleToActivate.getRequiredCounters());
        Iterator<Counter> iterator = rowsThatRequireActivation.iterator();
        while (iterator.hasNext()) {
            Counter next = iterator.next();
            if (FakturawebModuleManager.isCounterSynced(next)) {
                iterator.remove();
            }
        }
        // Computed only here, so a counter synced later stays in this list.
        unactivatedCountersForModule = rowsThatRequireActivation;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<CompanyListDTO> getCompaniesAvailable() {
        return companiesAvailable;
    }

    public void setCompaniesAvailable(List<CompanyListDTO> companiesAvailable) {
        this.companiesAvailable = companiesAvailable;
    }

    public boolean isNewCompany() {
        return newCompany;
    }

    public void setNewCompany(boolean newCompany) {
        this.newCompany = newCompany;
    }

    public CompanyListDTO getExistingCompany() {
        return existingCompany;
    }

    public void setExistingCompany(CompanyListDTO existingCompany) {
        this.existingCompany = existingCompany;
    }

    public FakturawebModule getModuleToActivate() {
        return moduleToActivate;
    }

    public List<Counter> getUnactivatedCountersForModule() {
        return unactivatedCountersForModule;
    }
}
