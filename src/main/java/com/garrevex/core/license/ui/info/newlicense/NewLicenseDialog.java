/*
 * Lets a license holder type an email and password, asks LicenseManager for a new license and
 * reports the outcome in message boxes. The constructor builds the layout and wires three buttons:
 * OK runs getLicense, "Glemt passord" opens a small input box whose email goes to
 * forgottenPassword, and a default abort button. The user and password fields are shared by the
 * constructor's focus setup, getLicense and the forgot-password box. Failures keep the dialog open
 * so the user can retry, while a completed fetch closes it.
 */
package com.garrevex.core.license.ui.info.newlicense;

import com.garrevex.core.license.LicenseManager;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.LicenseHTTPClient;
import com.garrevex.license.client.http.responses.ForgottenPasswordResponseObject;
import com.garrevex.license.exceptions.InvalidLicenseException;
import com.garrevex.license.exceptions.InvalidUserException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class NewLicenseDialog extends StandardDialog {

    /**
     * Email or user name field; getLicense sends its text as the user name, and the
     * forgot-password box uses it as the starting value for its own email field.
     */
    private final JTextField user = new JTextField();
    /**
     * Password field; its text is read only by getLicense and sent together with the user name.
     */
    private final JPasswordField password = new JPasswordField();

    public NewLicenseDialog() {
        super("Hent ned lisens",
                "Skriv inn epost og passord for lisensinnehaver under",
                GarrevexIcons.getIcon("images/logos/logo_48x48.png"));

        NewLicenseDialogLayout newLicenseDialogLayout = new NewLicenseDialogLayout();
        // GroupUtil gets both the layout and this dialog before setView, so whatever it changes in
        // the layout is in place before the layout is shown.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(newLicenseDialogLayout, this);
        setView(newLicenseDialogLayout);

        Action okAction = new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {

            {
                // The mnemonic is stored as the int code of 'O', so Alt+O triggers OK like a
                // click.
                this.putValue(MNEMONIC_KEY, (int) 'O');
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                getLicense();
            }
        };

        addAffirmativeButton(okAction);

      
        // Both fields are registered with UiUtils' focus helpers in the order user then password,
        // so focus moves from the email field to the password field.
        UiUtils.enterNextFocus(new Component[]{user, password});
        UiUtils.selectAllText(new Component[]{user, password});

        //Forgot password button.
        Action forgotPassword = new AbstractAction("Glemt passord", GarrevexIcons.getIcon("images/16/help2.png")) {

            {
                this.putValue(MNEMONIC_KEY, (int) 'G');
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // A new email field is built each time, prefilled with the current user text, so
                // the user need not retype the address.
                InputDialog inputBox = InputBox.createInputBox("Glemt passord");
                JTextField forgottenUser = new JTextField(user.getText());
                UiUtils.enterNextFocus(forgottenUser);
                UiUtils.selectAllText(new Component[]{forgottenUser});
                inputBox.addInputField("Epost", forgottenUser);
                // The request is sent only when showDialog returns 3; any other return value
                // closes the box without contacting the server.
                if (inputBox.showDialog() == 3) {
                    forgottenPassword(forgottenUser.getText());
                }
            }
        };

        addOtherButton(forgotPassword);

        addDefaultAbortButton();

    }

    /**
     * The dialog closes only when getNewLicense returns without an exception, whether the
     * installed license then proves valid or not. An IOException, InvalidLicenseException or
     * InvalidUserException leaves the dialog open for another try, and a wrong user and password
     * pair also animates the user field to draw attention to it.
     */
    private void getLicense() {
        String username = user.getText();
        String pass = password.getText();
        try {
            LicenseManager.getInstance().getNewLicense(username, pass);
            // Validity is checked after the fetch returns; the else branch reports an expired or
            // blocked license and still closes the dialog.
            if (LicenseManager.getInstance().isCurrentLicenseValid()) {
                MessageBox.createMessageBox("Lisens installert", "Gratulerer du har nå installert en lisens!\n\nGarrevex er klart for bruk.").showDialog();
                dispose();
            } else {
                MessageBox.createErrorMessageBox("Ugyldig lisens", "Lisensen for bruker '" + username + "' er utløpt eller sperret").showDialog();
                dispose();
            }
        } catch (IOException ex) {
            ZDialog dialog = MessageBox.createErrorMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil. Kontroller nettilgang og brannmurinsttilinger", ex, false);
            dialog.showDialog();
        } catch (InvalidLicenseException ex) {
            MessageBox.createErrorMessageBox("Ugyldig lisens", "Kunne ikke finne noen gyldig lisens på bruker '" + username + "'.\n\nLisensen er sperret eller utgått").showDialog();
        } catch (InvalidUserException ex) {
            MessageBox.createErrorMessageBox("Ukjent bruker", "Bruker - passord kombinasjon feil. Kontroller brukernavn og passord.").showDialog();
            UiUtils.startFocusIllustrationAnimation(user);
        }
    }

    /**
     * The parameter shadows the user field and carries the email typed into the forgot-password
     * box. The server result is checked in order: success with an existing user confirms the email
     * was sent; any non-success reports a server error whatever the user flag says; success
     * without a user reports an unknown email.
     */
    private void forgottenPassword(String user) {
        try {
            ForgottenPasswordResponseObject requestNewPassword = LicenseHTTPClient.requestNewPassword(LicenseManager.licenseServer, user);
            if (requestNewPassword.isSuccess() && requestNewPassword.isUserExists()) {
                MessageBox.createMessageBox("Passord sent", "Vi har nå sent deg ditt passord til bruker '" + user + "'").showDialog();
            } else if (!requestNewPassword.isSuccess()) {
                MessageBox.createErrorMessageBox("Serverfeil", "Det har oppstått et problem, vennligst prøv igjen senere").showDialog();
            } else if (!requestNewPassword.isUserExists()) {
                MessageBox.createErrorMessageBox("Ukjent bruker", "Det finnes ingen bruker med epost '" + user + "' i vår lisensbase!").showDialog();
            }
        } catch (ExpectedFaultException ex) {
            MessageBox.createErrorMessageBox("Serverfeil", "Det har oppstått et problem, vennligst prøv igjen senere", ex, false).showDialog();
        } catch (IOException ex) {
            MessageBox.createErrorMessageBox("Nettverksfeil",
                    "Det oppstod et nettverksproblem. Kontroller din tilkobling.\n\nDersom problemet vedvarer prøv igjen senere.", ex, false).showDialog();
        }
    }

}
