/*
 * Top-level panel for the module area that rebuilds its whole content each time refresh is called.
 * With company id 0 it shows FakturawebNoConnectionComponent, otherwise
 * FakturawebModulesComponent. Both receive this panel so they can ask it to refresh.
 */
package com.garrevex.olfi.modules.fakturaweb.ui;

import com.garrevex.core.Workbench;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class FakturawebModuleMainView extends JPanel {

    /**
     * Key under which the beta checkbox remembers its state.
     */
    public final static String BETA_FW_KEY = "betaFW";

    public FakturawebModuleMainView() {
        super(new BorderLayout());
        refresh();
    }

    /**
     * The panel is emptied first so that repeated calls replace the content rather than stack it.
     * The beta checkbox is added only in developer mode, for beta clients, or when the
     * portalBetaEnabled system property parses as true.
     */
    public void refresh() {
        removeAll();
        if (FakturaWebOptions.getGarrevexWsCompanyId() == 0) {
            add(new FakturawebNoConnectionComponent(this));
        } else {
            add(new FakturawebModulesComponent(this));
        }

        if (Workbench.isDeveloperMode() || FakturaWebOptions.isBetaClient() || Boolean.parseBoolean(System.getProperty("portalBetaEnabled"))) {
            RememberingCheckBox rememberingCheckBox = new RememberingCheckBox(BETA_FW_KEY, false, false, false, false, "Kjør mot beta.billing.example");
            add(rememberingCheckBox, BorderLayout.SOUTH);
        }

        revalidate();
        repaint();
    }

}
