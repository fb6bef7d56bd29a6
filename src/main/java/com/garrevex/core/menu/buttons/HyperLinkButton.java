/*
 * Builds a hyperlink-styled Jide button from one menu entry. The button has a hand cursor, a fixed
 * 20-pixel height, and a left-aligned icon and text. A click passes the button and its entry to
 * MainButton.doAction, so both button kinds share the same view counting, bold flash and
 * navigation.
 */
package com.garrevex.core.menu.buttons;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.gui.adapters.RolloverMouseAdapter;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.SwingConstants;

public class HyperLinkButton extends JideButton {

    public HyperLinkButton(final MenuObject menuObject) {
        addMouseListener(new RolloverMouseAdapter(this));
        setContent(menuObject);
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                MainButton.doAction(HyperLinkButton.this, menuObject);
            }
        });


    }

    private void setContent(MenuObject m) {
        try {
            // The generic document icon is the fallback when the entry names no icon of its own.
            Icon icon = GarrevexIcons.getIcon("images/16/document.png");

            if (m.getIcon() != null) {
                icon = ResourceManager.getIcon(m.getIcon());
            }

            if (m.getMnemonicKey() != null && !m.getMnemonicKey().isEmpty()) {
                setMnemonic(m.getMnemonicKey().charAt(0));
            }
            setButtonStyle(HYPERLINK_STYLE);
            setOpaque(false);
           
            // A width of 0 leaves the horizontal size to the layout; only the 20-pixel height is
            // fixed.
            setPreferredSize(new Dimension(0, 20));
        
            setHorizontalAlignment(SwingConstants.LEADING);
            setRequestFocusEnabled(true);
            setFocusable(true);
            
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            
            // Visibility and enabled state both follow isEnabled, so a disabled entry is hidden
            // rather than greyed out.
            setVisible(m.isEnabled());
            
            if (m.getText() != null) {
                setText(m.getText());
            }
            
            setIcon(icon);

            if (m.getTooltip() != null) {
                setToolTipText(m.getTooltip());
            }

            if (m.getIcon() != null) {
                setIcon(ResourceManager.getIcon(m.getIcon()));
            }

            setEnabled(m.isEnabled());
        } catch (Exception e) {
            // Any failure during setup is only printed, and the button keeps whatever properties
            // were set before it.
            System.err.println("Feil i setcontent i MainButtons" + e);
        }
    }
}
