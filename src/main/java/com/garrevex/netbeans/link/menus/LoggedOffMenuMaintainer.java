/*
 * Adds the entries for the logged-off state: a license information item under File and a
 * database-logging checkbox under View. It reacts only to loggedOff and defers the additions to
 * the Swing event thread; the other three callbacks do nothing. The checkbox is held in a field,
 * so each log-off adds that same component again rather than a new one.
 */
package com.garrevex.netbeans.link.menus;

import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.license.ui.info.LicenseInformationDialog;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.CommonMenubarFolders;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.DefaultMenuElement;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenuElement;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarHandler;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.netbeans.link.login.api.GarrevexLogEvent;
import com.garrevex.netbeans.link.login.api.GarrevexLoginListener;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Bygger opp netbeans meny etter at brukeren har logget av.
 */
public class LoggedOffMenuMaintainer implements GarrevexLoginListener {

    /**
     * The checkbox takes its state from UpdateManager.dblog only once, in the constructor. After
     * that each click flips the static flag while the checkbox toggles itself, keeping the two in
     * step. Ctrl+Alt+F10 triggers the same action.
     */
    private JCheckBoxMenuItem dbLogging = new JCheckBoxMenuItem(new AbstractAction("Bruk databaselogging") {
        {
            putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            UpdateManager.dblog = !UpdateManager.dblog;
        }
    });

    public LoggedOffMenuMaintainer() {
        dbLogging.setSelected(UpdateManager.dblog);
    }

    @Override
    public void loggedIn(GarrevexLogEvent le) {
        //Denne ignoreres her.
    }

    @Override
    public void loggedOff(final GarrevexLogEvent le) {
        // The menu changes are posted to the event dispatch thread, so they run there whatever
        // thread delivered the log-off; loggedOff2 is public and can be called directly by code
        // already on that thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                loggedOff2(le);
            }
        });
    }

    public void loggedOff2(final GarrevexLogEvent le) {
        MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(new AbstractAction("Lisens", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
            {
                // The same L key is both the mnemonic and, together with Ctrl+Shift, the
                // accelerator.
                int key = KeyEvent.VK_L;
                putValue(MNEMONIC_KEY, key);
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The license is fetched when the item is clicked, not when the menu is built, so
                // the dialog shows whichever license is current at that moment.
                LicenseInformationDialog licenseInformationDialog = new LicenseInformationDialog(LicenseManager.getInstance().getCurrentLicense(), false);
                licenseInformationDialog.showDialogInCenter();
            }
        }, CommonMenubarFolders.File.getFolder(), 1000));
        MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(dbLogging, CommonMenubarFolders.View.getFolder(), 10400));
    }

    @Override
    public void loginStarted(GarrevexLogEvent le) {
    }

    @Override
    public void logOffStarted(GarrevexLogEvent le) {
    }
}
