/*
 * Creates plain menu buttons and holds doAction, the click handler shared with HyperLinkButton.
 * doAction counts a view through FavoriteMenuService and flashes the clicked button bold for about
 * a second. It then switches the current view through UpdateManager: an entry with submenus opens
 * a list panel, and a leaf with a form id or class path opens that form.
 */
package com.garrevex.core.menu.buttons;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.menu.favoritemenu.FavoriteMenuService;
import com.garrevex.core.menu.panels.MenuAjourholdPanel;
import com.garrevex.core.menu.panels.MenuFormListPanel;
import com.garrevex.gui.adapters.RolloverMouseAdapter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class MainButton extends JButton {

    public MainButton(final MenuObject object) {
        addMouseListener(new RolloverMouseAdapter(this));
        // A null background makes the button take its background from its parent.
        setBackground(null);
        setContent(object);
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doAction(MainButton.this, object);
            }
        });
    }

    /**
     * Called from action listeners, so it runs on the event dispatch thread. The view switch
     * happens here directly, while the font flash goes through invokeLater.
     */
    public static void doAction(final AbstractButton button, MenuObject object) {
        // Counting is best effort: a failure is printed and navigation still goes ahead.
        try {
            FavoriteMenuService.getInstance().addViewing(object.getId());
        } catch (Exception e) {
            System.err.println("kunne ikke logge viewing");
            e.printStackTrace();
        }
        // A short-lived thread sleeps between the two font changes so the event thread is never
        // blocked. Each change is posted back with invokeLater because Swing components are
        // updated on that thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        UiUtils.deriveAndSetFontStyle(java.awt.Font.BOLD, button);
                        button.updateUI();
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    Logger.getLogger(RolloverMouseAdapter.class.getName()).log(Level.SEVERE, null, ex);
                }
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        UiUtils.deriveAndSetFontStyle(java.awt.Font.PLAIN, button);
                        button.updateUI();
                    }
                });
            }
        }).start();
        // Entries with children open a panel listing them; the id Ajourhold, matched in exact
        // case, gets its own panel type.
        if (object.getSubMenu().size() != 0) {
            if (object.getId().equals("Ajourhold")) {
                MenuAjourholdPanel m = new MenuAjourholdPanel(object);
                UpdateManager.INSTANCE.setCurrentView(m);
            } else {
                UpdateManager.INSTANCE.setCurrentView(new MenuFormListPanel(object));
            }
        } else {
            // A leaf without a form id or class path does nothing beyond the view count and the
            // flash.
            if (object.getFormIdOrClassPath() != null) {
                String form = object.getFormIdOrClassPath();

                UpdateManager.INSTANCE.setCurrentView(form, object.getText());

            }
        }
    }

    /**
     * Icon, text and tooltip come from the entry. The remaining calls fix a left-aligned layout
     * with text to the right of the icon, a 5-pixel gap and 1-pixel vertical and 5-pixel
     * horizontal margins.
     */
    private void setContent(MenuObject object) {
        if (object.getIcon() != null) {
            // Icon paths containing "icon" are loaded through ResourceManager; all others go
            // through GarrevexIcons.
            if (object.getIcon() == null || !(object.getIcon().indexOf("icon") != -1)) {
                setIcon(GarrevexIcons.getIcon(object.getIcon()));
            } else {
                setIcon(ResourceManager.getIcon(object.getIcon()));
            }
        }

        setText(object.getText());
        setToolTipText(object.getTooltip());

        setHorizontalTextPosition(SwingConstants.RIGHT);
        setVerticalTextPosition(SwingConstants.CENTER);
        setHorizontalAlignment(SwingConstants.LEFT);
        setBorderPainted(true);
        setIconTextGap(5);
        setMargin(new Insets(1, 5, 1, 5));
        setFocusPainted(false);
        setContentAreaFilled(true);
        setForeground(Color.black);
    }
}
