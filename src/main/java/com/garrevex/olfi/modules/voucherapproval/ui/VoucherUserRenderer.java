/*
 * Renders cells in the voucher approval user list. VoucherUser entries get text, an icon and a
 * colour based on their address, name and finished answer. Plain String entries are drawn as grey,
 * centred header rows with a rule along the bottom. Any other value keeps the default rendering.
 */
package com.garrevex.olfi.modules.voucherapproval.ui;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.voucherapproval.model.VoucherUser;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineUser;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

public class VoucherUserRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof VoucherUser) {
            VoucherUser user = (VoucherUser) value;
            
            if (user.getEmailAddress() != null) {
                label.setText(user.getEmailAddress() + (user.getUserName() != null ? " (" + user.getUserName() + ")" : ""));
                
                // Users from the online address book are shown as "address - name" with an
                // outgoing-mail icon; other users with an address are shown as "address (name)"
                // with a mail icon. The name part is left out when the user name is null.
                if (user instanceof OnlineUser) {
                    label.setIcon(GarrevexIcons.getIcon("images/16/mail_out.png"));
                    label.setText(user.getEmailAddress() + (user.getUserName() != null ? " - " + user.getUserName() : ""));
                } else {
                    label.setIcon(GarrevexIcons.getIcon("images/16/mail.png"));
                    label.setText(user.getEmailAddress() + (user.getUserName() != null ? " (" + user.getUserName() + ")" : ""));
                }
            } else {
                // Without an address, only the user name is shown, with a plain user icon.
                label.setText(user.getUserName());
                label.setIcon(GarrevexIcons.getIcon("images/16/user1.png"));
            }
            // A finished user's answer replaces the icon chosen above: true shows the OK icon in
            // green text, false shows the error icon in red text. Selected rows keep the selection
            // foreground colour.
            if (user.isFinished()) {
                if (user.isAnswer()) {
                    label.setIcon(GarrevexIcons.getIcon("images/16/voucher_ok.png"));
                    if (!isSelected)
                        label.setForeground(new Color(10, 150, 10));
                } else {
                    label.setIcon(GarrevexIcons.getIcon("images/16/voucher_error.png"));
                    if (!isSelected)
                        label.setForeground(Color.red);
                }
            } 
            // Alignment is set on every VoucherUser row because the default renderer reuses one
            // label and does not reset its alignment, while header rows set it to CENTER.
            label.setHorizontalAlignment(SwingConstants.LEFT);
        } else if (value instanceof String) {
            label.setHorizontalAlignment(SwingConstants.CENTER);
            // Header rows get a leading space.
            label.setText(" " + value.toString());
            label.setBackground(new Color(240, 240, 240));
            label.setForeground(Color.BLACK);
            label.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY));
        }
        return label;
    }
    
}
