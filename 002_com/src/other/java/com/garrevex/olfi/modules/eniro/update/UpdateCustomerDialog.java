/*
 * Dialog that lets the user choose, field by field, between the stored customer value and the 1880
 * value. On OK it writes each chosen value into the customer, checks the industry, marks the
 * source and saves. Cancel leaves the customer unchanged.
 */
package com.garrevex.olfi.modules.eniro.update;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.bransje.BransjeUtil;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JRadioButton;

import org.apache.commons.beanutils.PropertyUtils;

public class UpdateCustomerDialog extends CustomDialog {

    /**
     * The same instance the form displays; OK changes it in place.
     */
    private final kundeObject kunde;
    private final FormUpdateCustomer updateCustomer;

    public UpdateCustomerDialog(kundeObject kunde) {
        super("UpdateCustomerDialog");
        setTitle("Oppdater kunde fra Eniro 1180");
        setSubTitle(kunde.getNavn());
        setBannerIcon(GarrevexIcons.getIcon("images/32/businessmen.png"));
        this.kunde = kunde;
        // Building the form runs the 1880 lookup, so the remote query happens while the dialog is
        // constructed.
        updateCustomer = new FormUpdateCustomer(kunde);
        setView(updateCustomer);
        addButtons();
    }

    private void addButtons() {
        addAffirmativeButton(new AbstractAction("OK") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // For each record, the label text of the selected radio button is written as the
                // property value. This means an empty Eniro value that was chosen is saved as "".
                // Reflection failures are ignored, and that field keeps its old value.
                for (int i = 0; i < updateCustomer.getRecords().size(); i++) {
                    FieldRecord record = (FieldRecord) updateCustomer.getRecords().get(i);
                    Enumeration<AbstractButton> ex = record.getButtongroup().getElements();
                    while (ex.hasMoreElements()) {
                        JRadioButton c = (JRadioButton) ex.nextElement();
                        if (c.isSelected()) {
                            try {
                                PropertyUtils.setProperty(kunde, record.getField(), c.getText());
                            } catch (NoSuchMethodException ex1) {
                            } catch (InvocationTargetException ex1) {
                            } catch (IllegalAccessException ex1) {
                            }
                        }
                    }
                }

                // Bransjeid
                BransjeUtil.checkBransje(kunde.getBransjeid(), kunde.getBransjenavn());
                // The source is set after the chosen values are copied and before saving. The
                // dialog closes only after lagre returns.
                kunde.setKilde("TK1880");
                new DBService<kundeObject>(kundeObject.class).lagre(kunde);
                dispose();
            }
        });
        addDefaultCancelButton();
    }
}
