/*
 * Edits KID format records through dataForm. The id field is read-only, and the Boolean "modulus"
 * model is bound to a pair of radio buttons. The read-only KIDLENGDE field is recomputed from the
 * KIDFORMAT text on each key release. propertyChange is registered but does nothing.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.kidformatObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class formKidformat extends dataForm implements PropertyChangeListener {

    private JTextField lengde = null;

    public formKidformat() {
        super(forms_2.getForm(forms_2.form_kidformat),
                new DBService(kidformatObject.class),
                forms_2.form_kidformat,
                forms_2.form_kidformat);

        buildForeground();

        data.getPresentation().addPropertyChangeListener(this);
    }

    private void buildForeground() {
        ((JTextField) getComponent("KIDFORMATID")).setEditable(false);

        // A radio button is selected when the model equals its Boolean, so false shows Modulus 10
        // and true shows Modulus 11.
        Boolean mod10 = false, mod11 = true;
        ValueModel vm = data.getPresentation().getModel("modulus");
        JRadioButton mod10rb = BasicComponentFactory.createRadioButton(vm, mod10, "Modulus 10");
        JRadioButton mod11rb = BasicComponentFactory.createRadioButton(vm, mod11, "Modulus 11");

        replaceComponent("MODULUS10", mod10rb);
        replaceComponent("MODULUS11", mod11rb);
        // The replacements get the placeholder names, so lookups by name still find them.
        mod10rb.setName("MODULUS10");
        mod11rb.setName("MODULUS11");

        lengde = (JTextField) getComponent("KIDLENGDE");
        lengde.setEditable(false);

        // Only key releases update the length; loading another record does not recompute it here.
        getComponent("KIDFORMAT").addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent evt) {
                String l = ((JTextField) getComponent("KIDFORMAT")).getText();
                // The length is the text length plus one, so "12345" gives 6.
                lengde.setText("" + (l.length() + 1));
            }
        });

    }

    /**
     * Stores the current model through data.lagre, then refreshes the grid so it shows the saved
     * values.
     */
    private void save() {
        kidformatObject ko = (kidformatObject) data.getModel();
        data.lagre(data.getModel());
        formGrid.UpdateGrid();
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

}
