/*
 * Provides the settings form for remittance and binds it to firm records through a DBService. The
 * create and navigation buttons are removed, so the form edits only the record that forste()
 * loads. Bank account combos and name lookups are bound into the form. The output file and return
 * folder come from RemitConfig and show in read-only fields, and a directory chooser both changes
 * and saves them. A radio pair stores the choice between value date and payment date in the
 * "remit" section of the property store, apart from the form's record.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.remittering.ny.RemitConfig;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class formRemitteringsOppsett extends dataForm {

    public formRemitteringsOppsett() {
        super(forms_2.getForm(forms_2.form_remitteringsoppsett), new DBService(firmaObject.class), forms_2.form_remitteringsoppsett, forms_2.form_remitteringsoppsett);

        // Removing new, delete, copy, navigation, search and grid leaves only the record loaded by
        // forste() at the end of the constructor.
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_delete);
        topMenu.removeButton(TopMenu.menuButton_copy);

        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);
        // Both combos offer every bank account by id and name, one for the domestic account
        // setting and one for the foreign account setting.
        putIntCombo("select bankkontoid, navn from bankkonto", "BANKKONTOIDINNLAND", "rembankkontoidinnland", bankkontoObject.class);
        putIntCombo("select bankkontoid, navn from bankkonto", "BANKKONTOIDUTLAND", "rembankkontoidutland", bankkontoObject.class);


        // Each lookup query takes one id parameter and selects a name to show next to the field.
        putDataField("select navn from bilagsart where bilagsartid=?", "BILAGSARTNAVN", "rembilagsart", true);
        putDataField("select navn from konto where kontoid=?", "KONTONAVNPROVISJON", "remhbkontogebyr", true);
        putDataField("select navn from konto where kontoid=?", "KONTRABKONTONAVN", "kontrabkontoid", true);

        // The field is read-only, so the path changes only through the chooser button, which also
        // saves it; a null path from RemitConfig shows as an empty field.
        JTextField tf = (JTextField) getComponent("OPPDRAGSFIL");
        tf.setEditable(false);
        File outputFile = RemitConfig.getOutputFile();
        tf.setText(outputFile != null ? outputFile.getAbsolutePath() : "");

        tf = (JTextField) getComponent("RETURKATALOG");
        tf.setEditable(false);
        File inputFolder = RemitConfig.getInputFolder();
        tf.setText(inputFolder != null ? inputFolder.getAbsolutePath() : "");

        // Each listener fetches its text field again when clicked and passes false for the output
        // file or true for the return folder.
        AbstractButton btn = panel.getButton("OPPDRAGSFILKNAPP");
        btn.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                javax.swing.JTextField tf = (javax.swing.JTextField) getComponent("OPPDRAGSFIL");
                setupDirectory(false, tf);
            }
        });

        btn = panel.getButton("RETURKATALOGKNAPP");
        btn.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                javax.swing.JTextField tf = (javax.swing.JTextField) getComponent("RETURKATALOG");
                setupDirectory(true, tf);
            }
        });

        // The radio buttons are built in code and then swapped into the layout in place of the
        // placeholders named below.
        JRadioButton valuteringsdato = new JRadioButton("Bruk Valuteringsdato");
        JRadioButton betalingsdato = new JRadioButton("Bruk Betalingsdato");


        // The group keeps at most one of the two buttons selected.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(valuteringsdato);
        buttonGroup.add(betalingsdato);

        UiUtils.setFocusable(false, valuteringsdato, betalingsdato);

        // Each click writes the choice to the property store at once, so it takes effect without
        // saving the form's record.
        valuteringsdato.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setUseValuteringsdato(true);
            }
        });

        betalingsdato.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setUseValuteringsdato(false);
            }
        });

        // The starting selection mirrors the stored setting, so one button is always selected when
        // the form opens.
        if (isUseValuteringsdato()) {
            valuteringsdato.setSelected(true);
        } else {
            betalingsdato.setSelected(true);
        }

        replaceComponent("useValutteringsdato", valuteringsdato);
        replaceComponent("useBetalingsdato", betalingsdato);

        forste();
    }

    /**
     * Static, so other code can read the date choice without creating this form.
     */
    public static boolean isUseValuteringsdato() {
        return ConfigManager.getPropertyStore().getBoolean(false, false, "isUseValuteringsdato", "remit", true);
    }

    public static void setUseValuteringsdato(boolean useValuteringsdato) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "isUseValuteringsdato", useValuteringsdato, "remit");
    }

    /**
     * Opens a directories-only chooser at the path in the field. Even for the output file (input
     * false), the chosen directory's absolute path goes to RemitConfig.setOutputFile. Cancel
     * returns before anything changes.
     */
    private void setupDirectory(boolean input, JTextField textfield) {

        JFileChooser jfc = new JFileChooser(textfield.getText());
        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        jfc.setCurrentDirectory(new File(textfield.getText()));
        int result = jfc.showSaveDialog(null);
        if (result == JFileChooser.CANCEL_OPTION) {
            return;
        }

        if (input) {
            RemitConfig.setInputFolder(jfc.getSelectedFile().getAbsolutePath());
        } else {
            RemitConfig.setOutputFile(jfc.getSelectedFile().getAbsolutePath());
        }


        // The field is updated only after RemitConfig, so the path shown matches the one stored.
        textfield.setText(jfc.getSelectedFile().getAbsolutePath());

    }
}
