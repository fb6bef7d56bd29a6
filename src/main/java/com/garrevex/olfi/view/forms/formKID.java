/*
 * Edits a company's KID settings on firmaObject records. Nearly every toolbar button (new, delete,
 * copy, navigation, search and grid) is removed, so only the loaded record is edited and saved.
 * Two combos map labels to stored values: choosing an item writes its value into "modulustype" or
 * "kidgrunnlag", and on each "afterBean" event the combos are reselected from the model. Focus is
 * moved to NAVN after setup and after every record load.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.KeyValueObject;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

public class formKID extends dataForm implements PropertyChangeListener {

    /**
     * Both combos are null until buildForeground runs.
     */
    private JComboBox mod = null;
    private JComboBox grunnlag = null;

    public formKID() {
        super(forms_2.getForm(forms_2.form_kid),
                new DBService(firmaObject.class),
                forms_2.form_kid,
                forms_2.form_kid);

        forste();
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_delete);
        topMenu.removeButton(TopMenu.menuButton_copy);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);

        // Registers this form to receive presentation events; only "afterBean" is handled.
        data.getPresentation().addPropertyChangeListener(this);

        buildForeground();
    }

    private void buildForeground() {
        // MODULUS: 1 = none, 2 = Modulus 10, 3 = Modulus 11
        mod = new JComboBox();
        // Values are Integer objects because propertyChange matches them with equals, so the model
        // must hold an Integer 1 to 3 for an item to be selected.
        mod.addItem(new KeyValueObject("Ingen", new Integer(1)));
        mod.addItem(new KeyValueObject("Modulus 10", new Integer(2)));
        mod.addItem(new KeyValueObject("Modulus 11", new Integer(3)));
        mod.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                KeyValueObject kvo = (KeyValueObject) ((JComboBox) evt.getSource()).getSelectedItem();
                data.getPresentation().getModel("modulustype").setValue(kvo.getValue());

            }
        });

        replaceComponent("MODULUS", mod);

        grunnlag = new JComboBox();
        grunnlag.addItem(new KeyValueObject("Kundeid", "kundeid"));
        grunnlag.addItem(new KeyValueObject("Fakturanr", "fakturanr"));
        // The combined choice is stored as the two field names joined by a semicolon.
        grunnlag.addItem(new KeyValueObject("Kundeid + Fakturanr", "kundeid;fakturanr"));
        grunnlag.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                KeyValueObject kvo = (KeyValueObject) ((JComboBox) evt.getSource()).getSelectedItem();
                data.getPresentation().getModel("kidgrunnlag").setValue(kvo.getValue());
            }
        });

        replaceComponent("GRUNNLAG", grunnlag);

        // Deferring the focus request until the current event work is done lets NAVN receive focus
        // once the form is shown.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                getComponent("NAVN").requestFocusInWindow();
            }
        });
    }

    /**
     * After a record is loaded, each combo is searched in order for the item whose value equals
     * the model's; modulustype 3 selects index 2, "Modulus 11". When there is no match, including
     * a null value, the selection stays as it was. setSelectedIndex also fires the combo's action
     * listener, which writes the same value back into the model.
     */
    public void propertyChange(final PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("afterBean")) {
            int i;

            for (i = 0; i < mod.getItemCount(); i++) {
                KeyValueObject kvo = (KeyValueObject) mod.getItemAt(i);
                if (kvo.getValue().equals(data.getPresentation().getModel("modulustype").getValue())) {
                    mod.setSelectedIndex(i);
                    break;
                }
            }

            for (i = 0; i < grunnlag.getItemCount(); i++) {
                KeyValueObject kvo = (KeyValueObject) grunnlag.getItemAt(i);
                if (kvo.getValue().equals(data.getPresentation().getModel("kidgrunnlag").getValue())) {
                    grunnlag.setSelectedIndex(i);
                    break;
                }
            }

            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    getComponent("NAVN").requestFocusInWindow();
                }
            });
        }
    }
}
