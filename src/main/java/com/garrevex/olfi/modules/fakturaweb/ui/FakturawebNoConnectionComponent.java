/*
 * Panel shown while no connection is saved; it holds the module activator and a right-hand menu of
 * routines. Activating a module fires an event that refreshes the parent main view on the event
 * thread, and the view swaps this panel out once a company id is stored. The routines menu opens a
 * web page in the browser, switches SOAP logging on with a chosen folder or off, and holds two
 * remembered checkboxes. SyncRegisterAction reads those checkboxes by the same keys to decide
 * whether product and customer sync start enabled.
 */
package com.garrevex.olfi.modules.fakturaweb.ui;

import com.garrevex.core.Workbench;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.ui.activator.FakturawebModuleActivatorComponent;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Displayed if there is no saved connection data
 *
 */
public class FakturawebNoConnectionComponent extends JPanel {

    /**
     * Wraps the activator as the main content and provides the right-hand menu, where the routine
     * and developer menus are created.
     */
    private final VerticalMenusWrapper menuWrapper;
    private FakturawebModuleMainView parent;
    /**
     * The keys fwSyncVarer and fwSyncKunde must match the ones SyncRegisterAction uses, because
     * the remembered state is the only way a choice made here reaches the sync actions.
     */
    private final RememberingCheckBox syncVarer = new RememberingCheckBox("fwSyncVarer", true, false, false, false, true, "Sync varer");
    private final RememberingCheckBox syncKunde = new RememberingCheckBox("fwSyncKunde", true, false, false, false, true, "Sync kunde");

    public FakturawebNoConnectionComponent(FakturawebModuleMainView parent) {
        super(new BorderLayout());
        this.parent = parent;
        // The activator receives its own copy of all available modules.
        List<FakturawebModule> availableModules = new ArrayList<>(FakturawebModuleManager.getAllAvailableModules());
        FakturawebModuleActivatorComponent fakturawebModuleActivatorComponent = new FakturawebModuleActivatorComponent(availableModules);
        fakturawebModuleActivatorComponent.addListener(new FakturawebModuleActivatorComponent.ModuleActivatorListener() {
            @Override
            public void eventOccured(FakturawebModuleActivatorComponent.ModuleActivatedEvent event) {
                // Whatever thread the activator fires from, refresh runs on the event thread after
                // the current event finishes.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        parent.refresh();
                    }
                });
            }
        });
        menuWrapper = new VerticalMenusWrapper(fakturawebModuleActivatorComponent);

        CollapsibleMenu routinesMenu = menuWrapper.getRightMenu().createCollapsibleMenu("fwRoutines", "Rutiner", GarrevexIcons.getIcon("images/32/gears.png"));

        routinesMenu.setEmphasized(true);
        routinesMenu.addMenuAction(new AbstractAction("Åpne Garrevex Portal", GarrevexIcons.getIcon("images/16/garrevex_web.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Both failures are only logged, so the user gets no feedback if the browser
                    // cannot be opened.
                    Desktop.getDesktop().browse(new URL("https://www.zerp.no/").toURI());
                } catch (IOException ex) {
                    Logger.getLogger(FakturawebNoConnectionComponent.class.getName()).log(Level.SEVERE, null, ex);
                } catch (URISyntaxException ex) {
                    Logger.getLogger(FakturawebNoConnectionComponent.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        routinesMenu.addMenuAction(new AbstractAction("soap logging", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Declining turns logging off and leaves the stored folder untouched. Accepting
                // and then cancelling the folder chooser leaves both the enabled flag and the
                // folder as they were.
                if (QuestionDialogHelper.showQuestionMessageBox(routinesMenu, "Logging", "Ønsker du å bruke logging?")) {
                    // The chooser opens at the currently stored log folder.
                    JFileChooser jFileChooser = new JFileChooser(FakturaWebOptions.getLogFolder());
                    jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    int showDialog = jFileChooser.showDialog(routinesMenu, "Bruk mappe");
                    if (showDialog == JFileChooser.APPROVE_OPTION) {
                        FakturaWebOptions.setLogEnabled(true);
                        FakturaWebOptions.setLogFolder(jFileChooser.getSelectedFile().getAbsolutePath());
                    }
                } else {
                    FakturaWebOptions.setLogEnabled(false);
                }
            }
        });

        if (Workbench.isDeveloperMode()) {
            CollapsibleMenu devMenu = menuWrapper.getRightMenu().createCollapsibleMenu("devmode", "Developer", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
            // The full reset runs first and the main view is refreshed after it. The company id is
            // then 0, so the view builds a fresh no-connection panel.
            devMenu.addMenuAction((new DeleteConnectionDataAction(devMenu) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    super.actionPerformed(e);
                    parent.refresh();
                }
            }));
        }
        routinesMenu.addMenuComponent(syncVarer);
        routinesMenu.addMenuComponent(syncKunde);
        add(menuWrapper);
    }
}
