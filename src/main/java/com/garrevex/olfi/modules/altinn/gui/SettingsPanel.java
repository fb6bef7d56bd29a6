/*
 * Modal settings dialog for the Altinn module. On construction it reads the current values from
 * AltinnUtil into two check boxes, a System ID field and a password field, and lays them out in a
 * four-row grid. Cancel and Ok buttons are added below. Ok writes the values back through
 * AltinnUtil and closes the dialog with an OK result, but only when the System ID yields a number.
 */
package com.garrevex.olfi.modules.altinn.gui;

import com.garrevex.core.Workbench;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.altinn.AltinnUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class SettingsPanel extends Dialog {

    JCheckBox useAltinn = new JCheckBox("Bruk Garrevex til innsending av terminoppgaver");
    JCheckBox finalize = new JCheckBox("Ferdigstill data som standard");

    JTextField systemID = new JTextField("");
    JPasswordField systemPass = new JPasswordField("");

    public SettingsPanel() {
        super(Workbench.getMainFrame());
        setTitleAndIcons("Altinn innstillinger", "Innstillinger for altinn", "images/16/preferences.png", "images/32/preferences.png");

        init();
        
        // The finalize box starts disabled, so it shows the stored value without being editable
        // here; the listener below shows the warning only when an action leaves the box selected,
        // not when it is cleared.
        finalize.setEnabled(false);
        finalize.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                
                if (finalize.isSelected()) {
                    
                    MessageBox.createMessageBox("Altinn krav", "Ved å ferdigstille oppgaver godtar du alle krav fra Altinn og Garrevex vedrørende denne funksjonen!").showDialog();
                }
            }
        });
    }

    public void init() {
        setModal(true);
        systemID.setPreferredSize(new Dimension(120, 20));
        systemPass.setPreferredSize(new Dimension(120, 20));

        getMainPanel().add(getUserSettings());
        getButtons();
    }

    public JPanel getUserSettings() {
        // Loads the stored settings into the shared field components before they are placed, so
        // the panel opens showing the current values.
        getSettings();
        // Four rows: the two check boxes, then the System ID row and the password row.
        JPanel main = new ZPanel(new GridLayout(4, 1, 4, 4));

        main.add(useAltinn);
        main.add(finalize);

        JPanel sys = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        JPanel pas = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));

        JLabel system = new JLabel("System ID:");
        // The same fixed label width of 100 on both rows keeps the two text fields aligned.
        system.setPreferredSize(new Dimension(100, 20));
        sys.add(system);
        sys.add(systemID);

        JLabel passord = new JLabel("Passord:");
        passord.setPreferredSize(new Dimension(100, 20));
        pas.add(passord);
        pas.add(systemPass);

        main.add(sys);
        main.add(pas);

        return main;
    }

    public void getButtons() {
        addCancelButton();
        addButton(new JButton(new AbstractAction() {
            {
                putValue(NAME, "Ok");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
                putValue(SHORT_DESCRIPTION, "Lagre innstillinger");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    setSettings();
                } catch (NumberFormatException ex) {
                    MessageBox.createMessageBox("Altinn innstillinger", "Ugyldig System ID").showDialog();
                    return;
                }
                // setSettings runs before the result is set and the dialog closes; if the System ID
                // is invalid, a message is shown and the dialog stays open.
                setResult(ZDialog.OK);
                dispose();
            }
        }));
    }

    private void getSettings() {
        finalize.setSelected(AltinnUtil.finalizeData());
        // Concatenating with an empty string turns the stored ID into text for the field.
        systemID.setText(AltinnUtil.getSystemID() + "");
        systemPass.setText(AltinnUtil.getSystemPass());
        useAltinn.setSelected(AltinnUtil.useAltinn());
    }

    private void setSettings() {
        // Every non-digit is stripped before parsing, so "12 34" becomes 1234; text with no
        // digits, or a value beyond int range, throws NumberFormatException, which the Ok action
        // catches. Parsing comes first, so on failure none of the settings are written.
        int id = Integer.parseInt(systemID.getText().replaceAll("[^0-9]", ""));
        AltinnUtil.setFinalizeData(finalize.isSelected());
        AltinnUtil.setUseAltinn(useAltinn.isSelected());
        
        AltinnUtil.setSystemID(id);
        AltinnUtil.setSystemPass(new String(systemPass.getPassword()));
    }
}
