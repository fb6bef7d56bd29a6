/*
 * Dialog that edits one property value of a record as plain text, with buttons to save the value,
 * delete the property's values, or abort. The exit value tells the caller the outcome: the saved
 * value's propid after OK, the number returned by the delete call after delete, and otherwise the
 * 0 set at the end of construction.
 */
package com.garrevex.olfi.modules.prop;

import com.garrevex.dataObjects.prop_valueObject;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.prop.model.PropValueModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class PropValueEditor extends StandardDialog {

    /**
     * Read when OK is pressed; its text replaces the stored value as it stands.
     */
    private JTextField propValue;

    public PropValueEditor(JComponent parent, final PropValueModel model, String table_record_id) {
        super(parent, "", "Fyll inn verdi for egenskap", GarrevexIcons.getIcon("images/32/document_new.png"), true);
        setTitle("Egenskap: " + model.getName() + " for tabell: " + model.getConf().getTarget_table());
        JPanel wrapper = new JPanel(new SpringLayout());
        JLabel labelNavn = new JLabel("Navn");
        JLabel propName = new JLabel(model.getName());
        wrapper.add(labelNavn);
        wrapper.add(propName);

        JLabel labelVerdi = new JLabel("Verdi");
        propValue = new JTextField(model.getValue().getValue());
        UiUtils.enterNextFocus(propValue);
        
        wrapper.add(labelVerdi);
        wrapper.add(propValue);

        addAffirmativeButton(new AbstractOkAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                prop_valueObject value = model.getValue();
                value.setValue(propValue.getText());
                // The object returned by savePropValue, not the one that was edited, supplies the
                // propid for the exit value.
                value = PropUtil.savePropValue(value);
                setExitValue(value.getPropid());
                dispose();
            }
        });
        
        
        addOtherButton(new AbstractAction("Slett egenskap verdier", GarrevexIcons.getIcon("images/16/garbage.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the configuration's propid is passed; the record id given to this dialog is
                // not.
                int deletePropValues = PropUtil.deletePropConfValues(model.getConf().getPropid());
                setExitValue(deletePropValues);
                dispose();

            }
        });

        // Two rows, name and value, with 20 pixels between the columns and 5 between the rows.
        SpringUtilities.makeCompactGrid(wrapper, wrapper.getComponentCount() / 2, 2, 0, 0, 20, 5);


        addDefaultAbortButton();

        setView(wrapper);

        setExitValue(0);
    }
}
