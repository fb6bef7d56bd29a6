/*
 * Shows the first-run installation wizard as an application-modal dialog and returns whether the
 * license was accepted. A JIDE WizardDialog is built only to hold the page list and drive
 * navigation. Its content pane is moved into a separate JDialog, and that JDialog is what the user
 * sees. Cancel and Finish are replaced so that each disposes the outer dialog. Because that dialog
 * is modal, showDialog returns only after it closes.
 */
package com.garrevex.db.wizard;

import com.jidesoft.dialog.PageList;
import com.jidesoft.utils.Lm;
import com.jidesoft.wizard.WizardDialog;
import com.jidesoft.wizard.WizardStyle;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.wizard.pages.GarrevexWelcomePage;
import com.garrevex.db.wizard.pages.server.CreateDatabase;
import com.garrevex.db.wizard.pages.server.DatabaseSettings;
import com.garrevex.db.wizard.pages.server.type.ChooseClientType;
import com.garrevex.db.wizard.pages.server.type.CreateDatabaseNamePage;
import com.garrevex.db.wizard.pages.server.type.demo.DemoClientPage;
import com.garrevex.db.wizard.pages.server.type.empty.EmptyClientPage;
import com.garrevex.db.wizard.pages.server.type.existing.ExistingClientPage;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.firma.wizard.pages.FirmDetailsPage;
import com.garrevex.olfi.modules.firma.wizard.pages.FirmWelcomePage;
import com.garrevex.olfi.modules.firma.wizard.pages.OrgNumberPage;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

public class GarrevexSetupDialog {

    public static final int PAGE_COUNT = 13;
    public static final String WELCOMEPAGE = ResourceManager.getString("license.welcome.title");
    public static final String LICENSEPAGE = ResourceManager.getString("license.page.title");
    /**
     * Read by showDialog after the modal dialog has closed. It starts as true, and because it is
     * public and static, any code can change it while the wizard is open.
     */
    public static boolean licenseAccepted = true;

    public static boolean showDialog() {

        // Registers the JIDE component license before any JIDE wizard component is created in this
        // method.
        Lm.verifyLicense("Nordvik Data", "Nordvik", "LICENSE_KEY_PLACEHOLDER");
        WizardStyle.setStyle(2);
        final WizardDialog wizard = new WizardDialog();

        final JDialog frame = new JDialog(null, "Installasjon av Nordvik", Dialog.ModalityType.APPLICATION_MODAL);

        PageList pageList = new PageList();
        pageList.append(new GarrevexWelcomePage());
        pageList.append(new DatabaseSettings());
        pageList.append(new ChooseClientType());
        pageList.append(new EmptyClientPage());
        pageList.append(new CreateDatabaseNamePage());
        pageList.append(new CreateDatabase());
        pageList.append(new FirmWelcomePage());
        pageList.append(new OrgNumberPage());
        pageList.append(new FirmDetailsPage());
        pageList.append(new DemoClientPage());
        pageList.append(new ExistingClientPage());

        wizard.setPageList(pageList);
        // Packing lays out the wizard's pages before its content pane is moved into the outer
        // dialog.
        wizard.pack();

        wizard.setCancelAction(new AbstractAction("Avbryt") {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                frame.dispose();
            }
        });

        // The original finish action must be captured before setFinishAction replaces it; read
        // afterwards, it would return the wrapper, which would then call itself.
        final AbstractAction action = wizard.getFinishAction();

        wizard.setFinishAction(new AbstractAction("Ferdig") {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Runs the wizard's own finish handling first, then disposes the outer dialog,
                // because the outer dialog, not the wizard window, is on screen.
                action.actionPerformed(actionEvent);
                frame.dispose();
            }
        });

        frame.setIconImage(GarrevexIcons.getIcon("images/logos/logo_16x16.png").getImage());
        frame.getContentPane().add(wizard.getContentPane());
        frame.setDefaultCloseOperation(2);
        frame.setMinimumSize(new Dimension(512, 384));
        frame.pack();

        // The dialog is application-modal, so this call blocks until the frame is disposed by
        // Cancel, Finish or the close button.
        frame.setVisible(true);

        return licenseAccepted;

    }
}
