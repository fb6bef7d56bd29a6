/*
 * Shows a small modal form for editing the batch numbers and expiry date of the object passed to
 * the constructor. createContents copies that object's current values into value holders bound to
 * the fields, and the Ok action writes every holder back before closing with an OK result. Which
 * fields appear depends on the sign of the quantity and on the item's batch settings. Cancel
 * leaves the object untouched.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.ComponentUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class BatchDialog extends InputDialog {

    private ValueHolder batchNumber = null;
    private ValueHolder batchNumber2 = null;
    /**
     * Defaults to the time the dialog is built; createContents replaces it only when the object
     * already has an expiry date.
     */
    private ValueHolder utlopsdato = new ValueHolder(new Date());
    private varejusteringObject vx;

    private AbstractAction okAction = new AbstractAction("Ok") {

        public void actionPerformed(ActionEvent e) {
            // Both batch numbers are written back even when a field was not shown; a hidden
            // field's holder still holds the value copied in createContents, so that value is
            // written back unchanged.
            vx.setBatchnr(batchNumber.getString());
            vx.setBatchnr2(batchNumber2.getString());
            vx.setUtlopsdato((Date) utlopsdato.getValue());
            setResult(ZDialog.OK);
            dispose();
        }
    };

    public BatchDialog(varejusteringObject v) {
        super(Workbench.getMainFrame());
        this.setTitleAndIcons("Batchnummer", "Registrering av batchnummer", "images/16/package_edit.png", "images/32/package_edit.png");
        // Must be assigned before createContents, which reads the object's current values into the
        // holders.
        vx = v;
        createContents();
        createButtons();
    }

    private void createContents() {
        batchNumber = new ValueHolder(vx.getBatchnr());
        batchNumber2 = new ValueHolder(vx.getBatchnr2());
        if (vx.getUtlopsdato() != null) {
            utlopsdato.setValue(vx.getUtlopsdato());
        }
        JTextField textField = CustomComponentFactory.createTextField(batchNumber);
        JTextField textField2 = CustomComponentFactory.createTextField(batchNumber2);
        JComponent createComboDateField = CustomComponentFactory.createComboDateField(utlopsdato);
        // Ok is disabled while the first batch field is empty, but only when that field is on
        // screen.

        if (vx.getAntall().compareTo(BigDecimal.ZERO) == -1) {
            addInputField("Batchnummer:", textField);
            ComponentUtil.addNotEmptyInputVerifier(textField, true, new Action[]{okAction});
        } else {
            // With auto batch and batch2 both set, only the second batch number is asked for.
            if (vareUtil.isAutoBatch(vx.getVareid()) && vareUtil.isBatch2(vx.getVareid())) {
                addInputField("Batchnummer 2:", textField2);
            } else {
                addInputField("Batchnummer:", textField);
                ComponentUtil.addNotEmptyInputVerifier(textField, true, new Action[]{okAction});
                if (vareUtil.isBatch2(vx.getVareid())) {
                    addInputField("Batchnummer 2:", textField2);
                }
            }
        }
        addInputField("Utløpsdato:", createComboDateField);
    }

    private void createButtons() {
        addButton(new JButton(okAction), "AFFIRMATIVE");
        addCancelButton();
    }

}
