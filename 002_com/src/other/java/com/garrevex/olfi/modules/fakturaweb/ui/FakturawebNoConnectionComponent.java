/*
 * Panel shown while no company is connected. It builds an activator over all available modules and
 * wraps it in a VerticalMenusWrapper whose right-hand menu holds a routines section. That section
 * has two actions: one opens the portal in the desktop browser, and one switches SOAP logging on
 * or off. In developer mode a further menu offers DeleteConnectionDataAction. Both the activator's
 * events and the delete action end by calling refresh on the owning FakturawebModuleMainView,
 * which rebuilds the panel from the stored company id.
 */
package com.garrevex.olfi.modules.fakturaweb.ui;

import com.garrevex.core.Workbench;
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
 * Denne klassen viser menyene som gjør det mulig å interaktere med FW hvis man ikke er tilkoblet
 */
public class FakturawebNoConnectionComponent extends JPanel {

    private final VerticalMenusWrapper menuWrapper;
    /**
     * The main view that is refreshed after a module is activated or the connection data is
     * deleted.
     */
    private FakturawebModuleMainView parent;

    public FakturawebNoConnectionComponent(FakturawebModuleMainView parent) {
        super(new BorderLayout());
        this.parent = parent;
        // The activator gets its own list, copied from the manager's collection of available
        // modules.
        List<FakturawebModule> modules = new ArrayList<>(FakturawebModuleManager.getAllAvailableModules());

        final FakturawebModuleActivatorComponent fakturawebModuleActivatorComponent = new FakturawebModuleActivatorComponent(modules);
        fakturawebModuleActivatorComponent.addListener(new FakturawebModuleActivatorComponent.ModuleActivatorListener() {
            @Override
            public void eventOccured(FakturawebModuleActivatorComponent.ModuleActivatedEvent event) {
                // invokeLater makes refresh run on the Swing event thread, whichever thread raised
                // the activation event.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Inside the constructor, parent here is the constructor parameter, the
                        // same object as the field.
                        parent.refresh();
                    }
                });
            }
        });
        // Sett komponentene i et VerticalMenusWrapper
        menuWrapper = new VerticalMenusWrapper(fakturawebModuleActivatorComponent);

        // Lag menyer for rammemeny
        CollapsibleMenu fwRoutinesMenu = menuWrapper.getRightMenu().createCollapsibleMenu("fwRoutines", "Rutiner", GarrevexIcons.getIcon("images/32/gears.png"));
        fwRoutinesMenu.setEmphasized(true);
        fwRoutinesMenu.addMenuAction(new AbstractAction("Åpne Garrevex Portal", GarrevexIcons.getIcon("images/16/garrevex_web.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Failures to open the browser or to build the URI are logged at SEVERE and
                    // nothing is shown to the user.
                    Desktop.getDesktop().browse(new URL("https://www.portal.example/").toURI());
                } catch (IOException | URISyntaxException ex) {
                    Logger.getLogger(FakturawebNoConnectionComponent.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        fwRoutinesMenu.addMenuAction(new AbstractAction("soap logging", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Answering yes and choosing a folder turns logging on with that folder. Answering
                // yes and then cancelling the chooser leaves both settings unchanged. Answering no
                // turns logging off.
                if (QuestionDialogHelper.showQuestionMessageBox(fwRoutinesMenu, "Logging", "Ønsker du å bruke logging?")) {
                    // The chooser starts in the currently stored log folder and accepts only
                    // directories.
                    JFileChooser jFileChooser = new JFileChooser(FakturaWebOptions.getLogFolder());
                    jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    int showDialog = jFileChooser.showDialog(fwRoutinesMenu, "Bruk mappe");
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
            // The dev menu is passed as the component the action belongs to.
            devMenu.addMenuAction(new DeleteConnectionDataAction(devMenu) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The deletion runs first; the refresh that follows finds company id 0 and
                    // rebuilds this no-connection view.
                    super.actionPerformed(e);
                    parent.refresh();
                }
            });
        }

        add(menuWrapper);
    }

}
