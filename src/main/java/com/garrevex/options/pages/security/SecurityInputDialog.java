/*
 * Modal dialog that asks for the administrator password before a protected action continues. The
 * constructor stacks a warning banner above an input view whose placeholders are swapped for a
 * text label, a password field and two buttons. Fortsett checks the typed text through
 * SecurityUtil, and on success it sets userAuthenticated and closes the dialog. Cancel and Escape
 * both clear the flag and close. Callers open the dialog with showDialog or showDialogInCenter,
 * which block until it closes, and then read isUserAuthenticated.
 */
package com.garrevex.options.pages.security;

import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.core.SystemProperties;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class SecurityInputDialog extends JDialog {

    /**
     * Stays false until a correct password is accepted; cancel and Escape set it back to false.
     */
    private boolean userAuthenticated = false;


    public SecurityInputDialog() {
        WhitePanel wrapper = new WhitePanel(new BorderLayout());

        wrapper.add(getSecurityBanner(), BorderLayout.NORTH);
        wrapper.add(getSecurityInputArea());

        getContentPane().add(wrapper);
        setTitle("Garrevex sikkerhetsadvarsel");
        setIconImage(GarrevexIcons.getIcon("images/32/security_agent.png").getImage());
        // Being modal, setVisible(true) in the show methods does not return until the dialog is
        // disposed.
        setModal(true);
    }

    public boolean isUserAuthenticated() {
        return userAuthenticated;
    }

    /**
     * Static because the banner depends on no dialog state; it has a fixed title, subtitle,
     * warning icon and an orange background.
     */
    private static BannerPanel getSecurityBanner() {
        BannerPanel panel = new BannerPanel(
                "Sikkerhetsadvarsel",
                "Denne handlingen krever autentisering",
                GarrevexIcons.getIcon("images/32/warning.png"));
        panel.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
        panel.setForeground(Color.black);
        panel.setBorder(null);
        panel.setBackground(new Color(255, 198, 57));
        return panel;
    }

    @SuppressWarnings({"serial"})
    private JPanel getSecurityInputArea() {
        final SecurityInputRequiredView view = new SecurityInputRequiredView();

        // Opprett komponenter
        final MultilineLabel infoText = new MultilineLabel(
                "Du har valgt \u00e5 utf\u00f8re en passordbeskyttet handling. " +
                "For \u00e5 fortsette handlingen m\u00e5 du fylle inn sikkerhetspassordet.");
        

        final JPasswordField passwordField = new JPasswordField();
        JButton ok = new JButton( new AbstractAction("Fortsett") {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/security_agent.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                String password = passwordField.getText();
                // Accepts either the database server password or the stored administrator
                // password, as decided by SecurityUtil.
                userAuthenticated = SecurityUtil.isAdministratorPasswordCorrect(password);
                if(userAuthenticated) {
                    dispose();
                } else {
                    MessageBox.createErrorMessageBox("Feil passord", "Du har skrevet inn et ugyldig passord").showDialog();
                    // On a wrong password the dialog stays open, and the text is refocused and
                    // selected so the next typing replaces it.
                    passwordField.requestFocus();
                    passwordField.selectAll();
                }
            }
        });
        JButton cancel = new JButton(new AbstractCancelAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                userAuthenticated = false;
                dispose();
            }
        });


        // Konfigurer komponenter
        UiUtils.enterNextFocus(passwordField);
        // Makes the field select its whole content when it gains focus.
        SelectAllUtils.install(passwordField);
        
        GroupUtil.replaceComponent(
                view, "infoText",
                infoText);

        GroupUtil.replaceComponent(
                view, "passwordField",
                passwordField);

        GroupUtil.replaceComponent(
                view, "ok",
                ok);

        GroupUtil.replaceComponent(
                view, "cancel",
                cancel);



        // Lets Enter activate either button while it holds focus.
        UiUtils.enterPressesWhenFocused(ok);
        UiUtils.enterPressesWhenFocused(cancel);
        return view;
    }

    
    /**
     * Shows the dialog at its default position, blocking because it is modal.
     */
    public void showDialog() {
        pack();
        pack();
        setVisible(true);
    }
    
    public void showDialogInCenter() {
        pack();
        pack();
        // Centres the dialog over the application's main frame before showing it.
        setLocationRelativeTo(SystemProperties.getMainFrame());
        setVisible(true);
    }

    /**
     * JDialog builds its root pane through this method, so the Escape binding applies to the whole
     * window. Because it is WHEN_IN_FOCUSED_WINDOW, Escape works whichever component has focus.
     */
    @Override
    protected JRootPane createRootPane() {

        final JRootPane rootPane = new JRootPane();
        final KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        final Action actionListener = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                userAuthenticated = false;
                dispose();
            }
        };

        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        rootPane.getActionMap().put("ESCAPE", actionListener);

        return rootPane;
    }
}
