/*
 * Builds the modal wizard that connects a company for a given module: a username page followed by
 * a connection-type page. The module's required counters that are not yet synced go to the pages
 * through the wizard's shared values map under "counters".
 */
package com.garrevex.olfi.modules.fakturaweb.ui.connectcompany;

import com.garrevex.gui.components.wizard.StepPage;
import com.garrevex.gui.components.wizard.WizardDialog;
import com.garrevex.gui.components.wizard.WizardModel;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.Counter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConnectCompanyWizardFactory {

    public static WizardDialog createConnectCompanyWizard(Component owner, FakturawebModule moduleToActivate) {
        // A copy of the required counters minus those already synced, filtered the same way as in
        // ConnectCompanyModel.
        List<Counter> rowsThatRequireActivation = new ArrayList<>(moduleToActivate.getRequiredCounters());
        Iterator<Counter> iterator = rowsThatRequireActivation.iterator();
        while (iterator.hasNext()) {
            Counter next = iterator.next();
            if (FakturawebModuleManager.isCounterSynced(next)) {
                iterator.remove();
            }
        }

        WizardModel wizardModel = new WizardModel();
        wizardModel.addPage(new PortalUsernamePage());
        wizardModel.addPage(new PortalConnectionTypePage());

        WizardDialog w = new WizardDialog(owner, "Oppsett av Garrevex Portal", null, true, wizardModel);
        // Every page gets the dialog as its controller before the refresh, because pages read the
        // shared values through it when building their view.
        for (StepPage p : wizardModel.getPagesInOrder()) {
            p.setWizardController(w);
        }
        // Stored before refreshCurrentPage so the counters are already present when a page view is
        // built.
        w.getValues().put("counters", rowsThatRequireActivation);
        w.refreshCurrentPage();
        return w;
    }

}
