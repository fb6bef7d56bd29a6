/*
 * Runs a password dialog for a given user. When the dialog yields a value, it saves that user
 * through a database service and confirms with a message. The dialog method calls itself again
 * after each input error, so the caller only sees a final array, or null for a cancel or a check
 * that gives up. Setters can change the user, and whether an old-password field appears, between
 * runs.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPasswordField;

public class ChangePasswordAction extends AbstractAction {
    
    /**
     * A value of 1 means only an empty new password is rejected.
     */
    private final int MIN_PASSWORD_LENGTH = 1;
    private selgerObject user;
    /**
     * When true, the dialog gets an extra old-password field. It defaults to true.
     */
    private boolean requireOldPassword = true;
    
    public ChangePasswordAction(selgerObject user) {
        this.putValue(NAME, "Bytt passord");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/lock.png"));
        this.user = user;
    }

    public selgerObject getUser() {
        return user;
    }

    public void setUser(selgerObject user) {
        this.user = user;
    }

    public boolean isRequireOldPassword() {
        return requireOldPassword;
    }

    public void setRequireOldPassword(boolean requireOldPassword) {
        this.requireOldPassword = requireOldPassword;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        char[] newPassword = showNewPasswordDialog();
        // A null result means nothing is saved and no confirmation is shown.
        if (newPassword != null) {
            String passwordString = new String(newPassword);
            new Exception("Her skal vi hashe passordet ola, hva bruker vi?").printStackTrace();
            DBService<selgerObject> db = new DBService<>(selgerObject.class);
            db.lagre(user);
            
            MessageBox.createMessageBox("Passord endret", "Passordet ble endret").showDialog();
        }
    }
    
    /**
     * Fresh password fields are created on every call, so a retry after an error starts with empty
     * inputs. Each retry nests one more call on the stack, and its result is passed straight back
     * up.
     */
    private char[] showNewPasswordDialog() {
        ZInputDialog input = InputBox.createInputBox("Nytt passord");
        JPasswordField oldPassword = new JPasswordField();
        JPasswordField field = new JPasswordField();
        JPasswordField field2 = new JPasswordField();
        
        if (requireOldPassword) {
            input.addInputField("Gammelt passord", oldPassword);
        }
        
        input.addInputField("Nytt passord", field);
        input.addInputField("Skriv igjen", field2);

        input.showDialog();
        // 3 is the dialog's accept result
        if (input.getResult() == ZDialog.OK) {
            // An empty first new-password field shows an error and reopens the dialog, whatever
            // the second field holds.
            if (field.getPassword().length < MIN_PASSWORD_LENGTH) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Passord ikke endret", "Passordet ble ikke endret. Passordet må være lengre enn " + (field.getPassword().length) + " bokstaver langt").showDialog();
                return showNewPasswordDialog();
            }
            
            if (new String(oldPassword.getPassword()) != null && requireOldPassword) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Passord ikke endret", "Det gamle passordet stemmer ikke").showDialog();
                return null;
            }
            
            // The two new fields must match exactly. "abc" and "abd" fall through to the mismatch
            // error below and a new dialog, while "abc" twice returns the characters of the first
            // field.
            if (new String(field.getPassword()).equals(new String(field2.getPassword()))) {
                return field.getPassword();
            }
            
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Passord ikke endret", "Passordet ble ikke endret. Feltene stemmer ikke overens!").showDialog();
            return showNewPasswordDialog();
        }
        
        // Any result other than OK, such as closing or cancelling the dialog, yields null.
        return null;
    }
    
}
