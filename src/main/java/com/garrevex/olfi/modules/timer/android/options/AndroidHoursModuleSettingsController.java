package com.garrevex.olfi.modules.timer.android.options;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.progress.ProgressBar;
import com.garrevex.gui.overridefield.OverrideTextField;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;
import com.garrevex.olfi.modules.timer.android.runnables.AndroidEnabler;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsPageController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Module setup page: organization number, password, optional custom server and the module switch
 * that verifies them.
 */
class AndroidHoursModuleSettingsController implements GarrevexOptionsPageController, KeyListener, ActionListener {

    private final AndroidHoursModuleSettingsView view = new AndroidHoursModuleSettingsView();
    private JTextField organization, password;
    private OverrideTextField serverField;
    private JCheckBox useModule = new JCheckBox("Bruk timelister på android");

    public AndroidHoursModuleSettingsController() {

        try {
            organization = new JTextField(AndroidHoursUtil.getOrganization());
        } catch (NotFoundException ex) {
            // With no stored organization, the company's org number is used with every non-digit
            // stripped.
            organization = new JTextField(Workbench.getFirma().getOrgnr().replaceAll("[^0-9]", ""));
        }
        NumbersInputAdapter nia = new NumbersInputAdapter(organization, false, false);
        // Caps input at nine digits, the length the enable check requires.
        nia.setMaximumValue(new BigDecimal("999999999"));
        organization.addKeyListener(nia);
        // Registered after the number adapter, so typing also clears the module switch below.
        organization.addKeyListener(this);

        try {
            password = new JTextField(AndroidHoursUtil.getOrganizationPassword());
        } catch (NotFoundException ex) {
            password = new JTextField("");
        }
        password.addKeyListener(this);
        serverField = new OverrideTextField(
                AndroidHoursUtil.getCustomServerAddress(),
                "Server adresse", AndroidHoursUtil.useCustomServer());
        useModule.addActionListener(this);
        useModule.setSelected(AndroidHoursUtil.isAndroidReady());

        GroupUtil.replaceComponent(view, "organizationNumber", organization);
        GroupUtil.replaceComponent(view, "organizationPassword", password);
        GroupUtil.replaceComponent(view, "customServer", serverField);
        GroupUtil.replaceComponent(view, "useModule", useModule);
    }

    @Override
    public void keyTyped(KeyEvent e) {
        // Any edit to organization or password unchecks the module, forcing a fresh verification
        // before it is used again.
        useModule.setSelected(false);
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    public AndroidHoursModuleSettingsView getView() {
        return view;
    }

    @Override
    public SaveResult save() {
        AndroidHoursUtil.setUseCustomServer(serverField.isOverridden());
        AndroidHoursUtil.setCustomServerAddress(serverField.getText());
        AndroidHoursUtil.setOrganization(organization.getText());
        AndroidHoursUtil.setOrganizationPassword(password.getText());
        AndroidHoursUtil.setAndroidReady(useModule.isSelected());
        return SaveResult.OK;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Current field values are stored before checking, and readiness is then reset until
        // verification passes.
        save();
        AndroidHoursUtil.setAndroidReady(false);
        if (useModule.isSelected()) {
            String orgNumber = organization.getText();
            String pass = password.getText();
            // Fewer than 9 characters is rejected; the switch is unchecked and readiness stays
            // false.
            if (orgNumber.length() < 9) {
                SimpleAlert.showAlert("Organisasjonsnummeret må fylles ut korrekt", useModule);
                useModule.setSelected(false);
                return;
            }
            // Passwords shorter than 4 characters are likewise rejected.
            if (pass.length() < 4) {
                SimpleAlert.showAlert("Passord må bestå av minst 4 bokstaver", useModule);
                useModule.setSelected(false);
                return;
            }

            ProgressBar bar = new ProgressBar("Sjekker innstillinger");
            AndroidEnabler androidEnabler = new AndroidEnabler(orgNumber, pass, bar);
            bar.addTask(androidEnabler);
            bar.showTabArea();
            // Blocks until the enabler task finishes; its result decides the switch state.
            bar.showDialog();
            if (!androidEnabler.isResult()) {
                useModule.setSelected(false);
            } else {
                AndroidHoursUtil.setAndroidReady(true);
                useModule.setSelected(true);
            }

            // In developer mode the module is enabled even when verification failed.
            if (Workbench.isDeveloperMode()) {
                AndroidHoursUtil.setAndroidReady(true);
                useModule.setSelected(true);
            }
        } else {
            AndroidHoursUtil.setAndroidReady(false);
        }
    }
}
