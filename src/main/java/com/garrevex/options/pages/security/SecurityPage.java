/*
 * Options page in the GENERAL category for setting the administrator password. getViewComponents
 * creates a fresh view, builds the controls and then swaps them into the view's placeholders by
 * name. The change takes effect when Sett passord is pressed, not through save. When a password is
 * already active, the current password must match first, either the database password or the
 * stored one. Then the new and repeated entries must be equal before the new value is hashed and
 * stored.
 */
package com.garrevex.options.pages.security;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPasswordField;

/**
 * Garrevex Options Page for sikkerhetsinnstillinger
 */
public class SecurityPage implements GarrevexOptionsPage {
    
    
    private MultilineLabel infoText;
    private JPasswordField currentPassword;
    private JPasswordField newPassword;
    private JPasswordField repeatPassword;
    private JButton setPassword;
    private SecurityMasterPasswordView view;
    
    @Override
    public String getName() {
        return "Sikkerhet";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/security_agent.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Generelle sikkerhetsinnstillinger";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        view = new SecurityMasterPasswordView();
        // initComponents must come first because replaceComponents inserts the fields it creates;
        // in the other order it would pass nulls.
        initComponents();
        replaceComponents();
        return new Pair[] {
          new Pair("Administrator passord", view)
        };
    }

    @Override
    public void destroyViewComponents() {
        view = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.GENERAL;
    }

    @Override
    public SaveResult save() throws SaveException {
        // There is nothing to store here, because the button writes the password as soon as it is
        // pressed.
        return SaveResult.OK;
    }

    private void initComponents() {
        this.infoText = new MultilineLabel(
                "Administratorpassord er en metode \u00e5 l\u00e5se visse viktige globale innstillinger i garrevex mot passord. " +
                "N\u00e5r endringer blir gjordt p\u00e5 innstillinger som er merket viktige vil bruker m\u00e5tte taste inn administratorpassordet " +
                "eller databasepassordet for \u00e5 f\u00e5 endret innstillingen(e). Vi anbefaler at selskaper med mange brukere benytter seg av " +
                "denne funksjonen for \u00e5 sikre sitt system mot uplanlagte endringer.");
        this.currentPassword = new JPasswordField();
        this.newPassword = new JPasswordField();
        this.repeatPassword = new JPasswordField();
        this.setPassword = new JButton(new AbstractAction("Sett passord") {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/security_agent.png"));
            }
            @Override
            public void actionPerformed(ActionEvent e) {
                // The current password is only checked when a password is active; otherwise that
                // field is ignored.
                if(SecurityUtil.isAdministratorPasswordActive()) {
                    if(!SecurityUtil.isAdministratorPasswordCorrect(currentPassword.getText())) {
                        // The alert points at the current-password field, and the return leaves
                        // the stored hash unchanged.
                        SimpleAlert.showAlert("Passordet er feil", currentPassword);
                        return;
                    }
                }
                // An empty new password that matches an empty repeat is hashed and stored like any
                // other value.
                if(newPassword.getText().equals(repeatPassword.getText())) {
                    // Set password and hash it
                    SecurityUtil.setAndHashAdministratorPassword(newPassword.getText());
                    MessageBox.createMessageBox("Passord endret", "Passordet ble endret!").showDialog();
                } else {
                    SimpleAlert.showAlert("Gjentatt passord er ikke likt som nytt passord", repeatPassword);
                }
            }
        });
    }
    
    /**
     * Each placeholder name in the view must match the string passed here for the swap to find it.
     */
    private void replaceComponents() {
        GroupUtil.replaceComponent(view, "infoText", infoText);
        GroupUtil.replaceComponent(view, "currentPassword", currentPassword);
        GroupUtil.replaceComponent(view, "newPassword", newPassword);
        GroupUtil.replaceComponent(view, "repeatPassword", repeatPassword);
        GroupUtil.replaceComponent(view, "setPassword", setPassword);
    }

}
