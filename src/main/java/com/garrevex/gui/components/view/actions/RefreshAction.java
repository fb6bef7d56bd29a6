/*
 * Wraps a Refreshable as a Swing action with an F5-based shortcut and a refresh icon. Firing it
 * calls refresh() only when the target reports it can be refreshed. An IllegalStateException from
 * the refresh is shown as an alert on the source component, or printed to standard output when
 * there is no component.
 */
package com.garrevex.gui.components.view.actions;

import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class RefreshAction extends AbstractAction{

    private final Refreshable refresh;

    public RefreshAction(Refreshable refresh) {
        super();
        putValue(Action.NAME, "Oppdater");
        putValue(Action.SHORT_DESCRIPTION, "Oppdater");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
        // The accelerator is F5 combined with the platform's menu shortcut modifier, for example
        // Ctrl+F5 where Ctrl is that modifier.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F5,Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_F5);
        this.refresh = refresh;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (refresh.isRefreshable()) {
            try {
                refresh.refresh();
            } catch (IllegalStateException ex) {
                // The alert needs a JComponent to anchor to, so events whose source is not a
                // component fall back to console output.
                if (evt.getSource()!=null && evt.getSource() instanceof JComponent) {
                    SimpleAlert.showAlert("Kunne ikke oppfriske data",(JComponent) evt.getSource());
                } else {
                    System.out.println("could not refresh due to exception:"+ex.getMessage());
                }
            }
        }
    }
    
    /**
     * The enabled state is asked of the target on every query rather than stored, so it tracks the
     * target without any setEnabled calls.
     */
    @Override
    public boolean isEnabled() {
        return refresh.isRefreshable();
    }
}
