/*
 * Holds the status-bar strip of engine icons as one shared static instance. Elements go into this
 * status bar item, or into a separate flow panel when Workbench reports the NetBeans platform.
 * clearTray hides and empties both containers, and showTray makes both visible with a settings
 * icon at the front. The constructor registers the item with the main frame's status bar when it
 * can.
 */
package com.garrevex.engine.ui;

import com.jidesoft.status.StatusBarItem;
import com.jidesoft.swing.NullLabel;
import com.garrevex.core.Workbench;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.view.MainFrame;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.FlowLayout;
import java.awt.TrayIcon;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class EngineArea extends StatusBarItem {

    public static final EngineArea instance = new EngineArea();
    /**
     * Used in place of the status bar item on the NetBeans platform; showTray and clearTray act on
     * both containers either way.
     */
    public static final JPanel engineAreaPanelAleternative = new ZPanel(new FlowLayout());
    public static final List<TrayIcon> trayIcons = new ArrayList<TrayIcon>();

    public void addEngineElement(EngineElement e) {

        if (Workbench.isNetbeansPlatform()) {
            System.out.println("er netbeans");
            engineAreaPanelAleternative.add(e);
        } else {

            add(e);
        }
    }

    public void clearTray() {
        setVisible(false);
        removeAll();

        engineAreaPanelAleternative.setVisible(false);
        engineAreaPanelAleternative.removeAll();
    }

    /**
     * Builds a new label on each call because showTray puts one into each of two containers, and a
     * component can have only one parent.
     */
    private JLabel getSettingsLabel() {
        NullLabel label = new NullLabel();
        label.addMouseListener(new PopupTrigger() {
            @Override
            public void triggerPopup(MouseEvent e) {
                JPopupMenu p = new JPopupMenu();
                p.add(new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, "Bakgrunnsoppgaver", true) {
                    {
                        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/gear_preferences.png"));
                    }
                });
                p.show(label, e.getX(), e.getY());
            }
        });
        label.setIcon(GarrevexIcons.getIcon("images/16/gear_preferences.png"));
        return label;
    }

    public void showTray() {
        setVisible(true);
        // Index 0 puts the settings icon before the engine icons. Each call adds another label, so
        // clearTray has to run before the tray is shown again.
        this.add(getSettingsLabel(), 0);

        MainFrame.getStatusBar().updateUI();
        updateUI();

        engineAreaPanelAleternative.setVisible(true);
        engineAreaPanelAleternative.add(getSettingsLabel(), 0);
        engineAreaPanelAleternative.updateUI();


    }

    private EngineArea() {
        setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 2));

        setVisible(false);

        // Any Throwable is swallowed, so a failure to reach the main frame's status bar does not
        // abort creating the static instance.
        try {
            MainFrame.getStatusBar().setEngineArea(this);
        } catch (Throwable t) {
        }
    }

    @Override
    public String getItemName() {
        return "Engine Area";
    }
}
