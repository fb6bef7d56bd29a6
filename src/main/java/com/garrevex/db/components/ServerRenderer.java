/*
 * Draws Server cells as the upper-cased client name. A null value or list returns the renderer
 * without reconfiguring it, and any exception is printed and replaced by a fixed error label.
 */
package com.garrevex.db.components;

import com.garrevex.db.Server;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class ServerRenderer extends DefaultListCellRenderer{

    
    @Override
    public Component getListCellRendererComponent(JList list, Object obj, int index, boolean isSelected, boolean cellHasFocus) {
        try {
            Server server = null;
            if (obj != null) {
                server = (Server) obj;
            }

            if (server == null || list == null) {
                return this;
            }

            // A null client name throws here, falling through to the error label.
            return super.getListCellRendererComponent(list, server.getClientName().toUpperCase(), index, isSelected, cellHasFocus);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new JLabel("Noe gikk galt!    ");
        
    }
}
