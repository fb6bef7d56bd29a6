/*
 * Dialog for updating a customer from Eniro 1880 data, showing a FormUpdateCustomer built from the
 * same kundeObject it later edits. On OK, each FieldRecord's selected radio button text is written
 * into the named customer property. The bransje is then checked, the source is set to "TK1880",
 * the customer is saved through DBService and the dialog closes. Cancel closes it without touching
 * the customer.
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
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JRadioButton;

import org.apache.commons.beanutils.PropertyUtils;

public class UpdateCustomerDialog extends CustomDialog {

    /**
     * The caller's object is changed in place on OK, so the caller sees the new values.
     */
    private final kundeObject kunde;
    private final FormUpdateCustomer updateCustomer;

    public UpdateCustomerDialog(kundeObject kunde) {
        super("UpdateCustomerDialog");
        this.setTitle("Oppdater kunde fra Eniro 1880");
        setSubTitle(kunde.getNavn());
        setBannerIcon(GarrevexIcons.getIcon("images/32/businessmen.png"));
        this.kunde = kunde;

        updateCustomer = new FormUpdateCustomer(kunde);
        setView(updateCustomer);
        addButtons();

    }

    private void addButtons() {
        addAffirmativeButton(new AbstractAction("OK") {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        List<FieldRecord> records = updateCustomer.getRecords();
                        for (int i = 0; i < records.size(); i++) {
                            FieldRecord record = records.get(i);

                            // A record with no selected button leaves its property unchanged;
                            // values are always written as the button's String text.
                            Enumeration buttons = record.getButtongroup().getElements();
                            while (buttons.hasMoreElements()) {
                                JRadioButton c = (JRadioButton) buttons.nextElement();
                                if (c.isSelected()) {
                                    try {
                                        // A property that cannot be set by reflection keeps its
                                        // old value, and the loop continues with the next record.
                                        PropertyUtils.setProperty(kunde, record.getField(), c.getText());
                                    } catch (NoSuchMethodException ex) {
                                    } catch (InvocationTargetException ex) {
                                    } catch (IllegalAccessException ex) {

                                    }

                                }

                            }
                        }

                        //save bransje hvis denne ikke finnes
                        BransjeUtil.checkBransje(kunde.getBransjeid(), kunde.getBransjenavn());

                        // Set after the field loop, so the source ends as "TK1880" whatever the
                        // records wrote.
                        kunde.setKilde("TK1880");

                        new DBService<>(kundeObject.class).lagre(kunde);
                        // The dialog closes only after the save call returns.
                        dispose();
                    }

                }
        );

        addDefaultCancelButton();
    }
}
