/*
 * List of online address-book users backed directly by the caller's list, which this class changes
 * in place. A right-click menu offers a new user, renaming when exactly one user is selected, and
 * deleting for any selection. The dialog passed in also gets a "Ny bruker" button. Each change
 * goes to OnlineAddressBook and to the shared list, and then a new OnlineUsersListModel is set.
 * The model fires no change events, so setting a new model is what makes the list show the new
 * contents.
 */
package com.garrevex.olfi.modules.voucherapproval.ui.view;

import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.voucherapproval.ui.AddEmailDialog;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineAddressBook;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineUser;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;

public class OnlineUsersList extends JList {

    /**
     * The caller's list is stored as given, so additions and removals made here are visible to the
     * caller.
     */
    private final List<OnlineUser> onlineUsers;
    
    public OnlineUsersList(List<OnlineUser> onlineUsers, StandardDialog dialog) {
        this.onlineUsers = onlineUsers;
        setModel(new OnlineUsersListModel());
        setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Every element is cast to OnlineUser, so the list must contain only OnlineUser
                // objects.
                OnlineUser user = (OnlineUser) value;
                label.setText(user.getEmailAddress() + " (" + user.getUserName() + ")");
                return label;
            }
        });
        addMouseListener(new PopupTrigger() {
            @Override
            public void triggerPopup(MouseEvent me) {
                JPopupMenu menu = new JPopupMenu();
                // The selection is read when the menu opens, so the menu actions work on those
                // users even if the selection changes before an item is chosen.
                final OnlineUser user = (OnlineUser) getSelectedValue();
                final Object[] selectedUsers = getSelectedValues();
                menu.add(new AbstractAction("Ny bruker") {
                    {
                        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
                    }                    
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        addEmail();
                    }
                });
                // Renaming is offered only when exactly one user is selected, and that user is the
                // one getSelectedValue returned above.
                if (selectedUsers.length == 1) {
                    menu.add(new AbstractAction("Endre navn") {
                        {
                            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
                        }                        
                        @Override
                        public void actionPerformed(ActionEvent ae) {
                            String newName = InputBox.showTextInputBoxSingleLine("Endre navn", "Hvilket navn skal knyttes mot " + user.getEmailAddress(), user.getUserName());
                            if (newName != null) {
                                // The entry is replaced in the online address book, then the local
                                // object and the list are updated.
                                try {
                                    OnlineAddressBook.removeOnlineUsers(new String[]{user.getEmailAddress()});
                                    OnlineAddressBook.addOnlineUser(user.getEmailAddress(), newName);
                                    user.setUserName(newName);
                                    // If either address-book call throws, its message box is shown
                                    // and the local object keeps its old name.
                                    setModel(new OnlineUsersListModel());
                                } catch (OnlineAddressBook.UserExistException ex) {
                                    MessageBox.createErrorMessageBox("Feil", "Eposten finnes fra før").showDialog();
                                } catch (OnlineAddressBook.InvalidEmailException ex) {
                                    MessageBox.createErrorMessageBox("Feil", "Ugyldig epost").showDialog();
                                }
                            }
                        }
                    });
                }
                // Deleting is offered for any non-empty selection; with nothing selected, the menu
                // holds only "Ny bruker".
                if (selectedUsers.length > 0) {
                    menu.add(new AbstractAction("Slett") {
                        {
                            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
                        }

                        @Override
                        public void actionPerformed(ActionEvent ae) {
                            List objectsToRemove = Arrays.asList(selectedUsers);
                            // removeAll matches by equals, so every entry equal to a selected user
                            // is removed, duplicates included.
                            onlineUsers.removeAll(objectsToRemove);
                            setModel(new OnlineUsersListModel());
                            ArrayList<String> removedEmails = new ArrayList();
                            for (Object o : selectedUsers) {
                                removedEmails.add(((OnlineUser) o).getEmailAddress());
                            }
                            // The address book is given e-mail addresses only, and all selected
                            // addresses go in a single call.
                            OnlineAddressBook.removeOnlineUsers(removedEmails.toArray(new String[removedEmails.size()]));
                        }
                    });
                }
                // The menu opens at the mouse position, relative to this list.
                menu.show(OnlineUsersList.this, me.getX(), me.getY());
            }
        });
        
        // The dialog's affirmative button starts the same add flow as the menu item.
        dialog.addAffirmativeButton(new AbstractAction("Ny bruker") {
            {
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
            }
            @Override
            public void actionPerformed(ActionEvent ae) {
                addEmail();
            }
        });
    }
    
    /**
     * Shows an AddEmailDialog and reads its result when showDialogInCenter returns. On OK, the
     * address and name go to the online address book first, and the local list gains the new user
     * only if that call does not throw.
     */
    public void addEmail() {
        AddEmailDialog diag = new AddEmailDialog();
        diag.showDialogInCenter();
        if (diag.isOkPressed()) {
            try {
                OnlineAddressBook.addOnlineUser(diag.getEmailField(), diag.getNameField());
                OnlineUser user = new OnlineUser();
                user.setUserName(diag.getNameField());
                user.setEmailAddress(diag.getEmailField());
                onlineUsers.add(user);
                setModel(new OnlineUsersListModel());
            } catch (OnlineAddressBook.UserExistException ex) {
                MessageBox.createErrorMessageBox("Feil", "Eposten finnes fra før").showDialog();
            } catch (OnlineAddressBook.InvalidEmailException ex) {
                MessageBox.createErrorMessageBox("Feil", "Ugyldig epost").showDialog();
            }
        }
    }
    
    /**
     * Reads onlineUsers afresh on every call and fires no change events, which is why each change
     * above is followed by setModel with a new instance.
     */
    private class OnlineUsersListModel extends AbstractListModel {

        @Override
        public int getSize() {
            return onlineUsers.size();
        }

        @Override
        public Object getElementAt(int i) {
            return onlineUsers.get(i);
        }
        
    }
}
