/*
 * Lists selgerObject entries, drawing each as its getNavn text with a thumbnail looked up by
 * getSelgerid, and passes the selected entry's id to MessageService on a double click.
 */
package com.garrevex.olfi.modules.messaging.ui;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.olfi.modules.messaging.MessageService;
import com.garrevex.olfi.modules.user.userimage.UserImageUtil;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * The users one can send messages to, by name and picture; a double click opens the
 * conversation with that user.
 */
public class ContactListComponent extends JList<selgerObject> {

    public ContactListComponent(List<selgerObject> contacts) {
        // The list is copied into an array, so later changes to the passed list do not reach this
        // component.
        super(contacts.toArray(new selgerObject[contacts.size()]));
        setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Called first for selection colours, font and border; the text and icon it sets
                // are replaced below.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                selgerObject user = (selgerObject) value;
                setText(user.getNavn());
                Image image = UserImageUtil.getUserImageThumbnail(user.getSelgerid());
                // One renderer draws every cell, so a missing thumbnail must clear the icon, or
                // the previous cell's picture would show.
                setIcon(image == null ? null : new ImageIcon(image));
                return this;
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Exactly two clicks are needed; a third click in the same burst does not act
                // again, and with no selection the click is ignored.
                if (e.getClickCount() == 2 && getSelectedValue() != null) {
                    MessageService.getInstance().showMessageView(getSelectedValue().getSelgerid());
                }
            }
        });
    }
}
