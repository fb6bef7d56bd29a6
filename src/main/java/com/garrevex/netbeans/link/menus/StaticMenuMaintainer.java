/*
 * Fills the menubar with entries that exist regardless of login state, such as exit, full screen,
 * console, help, startup hints, feedback and about. As a MenubarObserver it builds them when the
 * menubar first becomes ready and again on each menubarMenuElementsCleared notification, so an
 * emptied bar gets them back. On first readiness it also sends a log-off through
 * NetbeansLoginListener. That way logged-off listeners such as LoggedOffMenuMaintainer add their
 * entries at startup, before any real login.
 */
package com.garrevex.netbeans.link.menus;

import com.garrevex.core.Workbench;
import com.garrevex.core.feedback.garrevex3.FeedbackHelper;
import com.garrevex.core.framework.FrameworkFeatureManager;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.CommonMenubarFolders;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.DefaultMenuElement;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenuElement;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarHandler;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarObserver;
import com.garrevex.gui.dialog.feedback.FeedbackDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.netbeans.link.login.NetbeansLoginListener;
import com.garrevex.netbeans.ui.menufeatures.api.NetbeansFeatures;
import com.garrevex.olfi.services.hintservice.loginhints.LoginHintsLoginListener;
import com.garrevex.olfi.view.UpgradeInfoPanel;
import com.garrevex.olfi.view.actions.OpenAboutDialog;
import com.garrevex.olfi.view.actions.OpenHelpAction;
import com.garrevex.systemevents.login.LogEvent;

import java.awt.AWTException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import org.openide.util.Exceptions;

/**
 * Bygger opp static meny.
 */
public class StaticMenuMaintainer implements MenubarObserver {

    @Override
    public void menubarReady(MenubarHandler instance) {
        buildStaticMenu(instance);
        // This runs the full logged-off path, including the menu clear and every registered
        // listener's loggedOff, right after the static entries are added.
        NetbeansLoginListener.getInstance().loggedOff(new LogEvent());
    }

    @Override
    public void menubarMenuElementsCleared(MenubarHandler handler) {
        buildStaticMenu(handler);
    }

    /**
     * Only cleared menu elements are rebuilt; cleared custom components are left empty here.
     */
    @Override
    public void menubarCustomComponentsCleared(MenubarHandler handler) {
    }

    private void buildStaticMenu(MenubarHandler instance) {
        instance.addMenuElement(new DefaultMenuElement(new AbstractAction("Lukk Garrevex", GarrevexIcons.getIcon("images/16/cancel.png")) {
            {
                putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Exceptions from the platform call are reported through the NetBeans exception
                // handler instead of reaching the Swing event thread; the full-screen and console
                // actions below follow the same pattern.
                try {
                    NetbeansFeatures.exitSystem();
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }, CommonMenubarFolders.File.getFolder(), Integer.MAX_VALUE - 500));
        instance.addMenuElement(new DefaultMenuElement(new AbstractAction("Fullskjerm på/av") {
            {
                putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    NetbeansFeatures.toggleFullScreen();
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }, CommonMenubarFolders.View.getFolder(), Integer.MAX_VALUE - 15500));
        instance.addMenuElement(new DefaultMenuElement(new AbstractAction("Vis Console") {
            {
                putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    NetbeansFeatures.showConsole();
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }, CommonMenubarFolders.View.getFolder(), 10500));
        // OpenHelpAction is subclassed only to attach F1 as both mnemonic and unmodified
        // accelerator.
        instance.addMenuElement(new DefaultMenuElement(new OpenHelpAction() {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_F1);
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
            }
        }, CommonMenubarFolders.Help.getFolder(), 0));
        instance.addMenuElement(new DefaultMenuElement(new AbstractAction("Vis oppstartshint", GarrevexIcons.getIcon("images/16/help2.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                LoginHintsLoginListener.showHints(false);
            }
        }, CommonMenubarFolders.Help.getFolder(), 1));
        // The upgrade entry is added unless isEniro() is true while isEniroEval() is false. For
        // example, false/any adds it, true/true adds it, and true/false skips it.
        if (!Workbench.isEniro() || Workbench.isEniroEval()) {
            instance.addMenuElement(new DefaultMenuElement(UpgradeInfoPanel.B1880, CommonMenubarFolders.Help.getFolder(), 1500));
        }
        instance.addMenuElement(new DefaultMenuElement(new AbstractAction("Send tilbakemelding", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
            {
                putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
                putValue(MNEMONIC_KEY, KeyEvent.VK_E);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // A failed screenshot leaves the image null, and the feedback dialog is still
                // shown, just without an image.
                BufferedImage i = null;
                try {
                    i = FeedbackHelper.getScreenShot();
                } catch (AWTException ex) {
                    System.err.println("Kunne ikke ta skjermdump");
                }
                FeedbackDialog dialog = new FeedbackDialog("Tilbakemelding");
                // The user and email are read at click time, not when the menu is built.
                dialog.setEmail(Workbench.getUser().getEmail());
                dialog.setImage(i);
                dialog.showDialog();
            }
        }, CommonMenubarFolders.Help.getFolder(), Integer.MAX_VALUE - 15500));
        instance.addMenuElement(new DefaultMenuElement(new OpenAboutDialog(), CommonMenubarFolders.Help.getFolder(), Integer.MAX_VALUE - 15500));
        // The operating system is checked on every rebuild. The extra File entry appears only when
        // os.name starts with "Windows", and a missing property skips it.
        String property = System.getProperty("os.name");
        if (property != null && property.startsWith("Windows")) {
            instance.addMenuElement(new DefaultMenuElement(new AbstractAction("Start ny Garrevex", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    FrameworkFeatureManager.getFrameworkFeatures().start(null);
                }
            }, CommonMenubarFolders.File.getFolder(), Integer.MAX_VALUE - 700));
        }
    }
}
