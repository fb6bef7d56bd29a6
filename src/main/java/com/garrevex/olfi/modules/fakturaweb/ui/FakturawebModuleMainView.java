/*
 * Shows the no-connection panel while the stored company id is 0 and the modules panel otherwise,
 * rebuilding its contents on every refresh call. Both child panels receive this view so they can
 * trigger that rebuild after the connection changes.
 */
package com.garrevex.olfi.modules.fakturaweb.ui;

import com.garrevex.core.Workbench;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Main panel for the Fakturaweb module
 *
 *
 */
public class FakturawebModuleMainView extends JPanel {

    public static final String BETA_FW_KEY = "betaFW";

    public FakturawebModuleMainView() {
        super(new BorderLayout());
        refresh();
    }

    public void refresh() {
        // Clearing first makes repeated refreshes replace the content instead of stacking it;
        // revalidate and repaint at the end make the swap visible.
        removeAll();
        if (FakturaWebOptions.getGarrevexWsCompanyId() == 0) {
            add(new FakturawebNoConnectionComponent(this));
        } else {
            add(new FakturawebModulesComponent(this));
        }
        // The beta checkbox appears in developer mode, for beta clients, or when the system
        // property parses as true; a missing property or any other value counts as false.
        if (Workbench.isDeveloperMode() || FakturaWebOptions.isBetaClient() || Boolean.parseBoolean(System.getProperty("portalBetaEnabled"))) {
            RememberingCheckBox rememberingCheckBox = new RememberingCheckBox(BETA_FW_KEY, false, false, false, false, "Bruk beta");
            add(rememberingCheckBox, BorderLayout.SOUTH);
        }
        revalidate();
        repaint();
    }
}
