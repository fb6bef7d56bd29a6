/*
 * Shows a supplier's or customer's current values next to the values of a looked-up record and
 * lets the user pick one value per field before saving. Each constructor gets the looked-up model
 * from EniroUpdateUtil.init1880, adds a header row and one row per field name, then calls init to
 * lay out the grid and add the buttons. Each row pairs a field name with a ButtonGroup in a
 * FieldRecord. On OK the selected texts are written into the edited object through PropertyUtils,
 * and save persists it and closes the form.
 */
package com.garrevex.olfi.modules.eniro;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.dialog.ButtonPanel;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.bransje.BransjeUtil;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.eniro.update.EniroUpdateUtil;
import com.garrevex.olfi.modules.eniro.update.FieldRecord;
import com.garrevex.olfi.modules.grid.ColumnNameUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;
import javax.swing.UIManager;

import org.apache.commons.beanutils.PropertyUtils;

public class FormUpdateData extends dataForm {

    /**
     * Grid of three cells per row (label, current value, looked-up value), header row first;
     * makeCompactGrid in init assumes exactly this cell count.
     */
    JPanel p = new JPanel(new SpringLayout());
    /**
     * Holds either a leverandorObject or a kundeObject; isCustomer tests its runtime type, and the
     * OK action writes the chosen values into it.
     */
    private Model kunde = null;
    /**
     * Looked-up model from init1880; when it is null, every right-hand button shows an empty
     * string.
     */
    private Model brreg = null;
    /**
     * One entry per row that was built without an exception, in field-list order; only the OK
     * action reads it.
     */
    private List<FieldRecord> records = new ArrayList<FieldRecord>();

    /**
     * Supplier variant: a null orgnr becomes "" and all non-digits are stripped before the lookup,
     * so "987 654 321 MVA" is passed as "987654321".
     */
    public FormUpdateData(leverandorObject leverandor) {
        super(forms_2.form_fakturahistorikk, forms_2.form_fakturahistorikk, null, false);
        this.kunde = leverandor;

        String orgnr = leverandor.getOrgnr();
        if (orgnr == null) {
            orgnr = "";
        }

        brreg = EniroUpdateUtil.init1880(orgnr.replaceAll("[^0-9]", ""), leverandor.getNavn(), leverandor.getAdresse1(), leverandor.getTelefon());

        // Rows are added after the header and before init, because init sizes the grid as field
        // count plus one header row.
        List fieldlist = EniroUpdateUtil.getLeverandorFieldList();
        addHeader();
        for (int i = 0; i < fieldlist.size(); i++) {
            addRecord(fieldlist.get(i).toString());
        }

        init(fieldlist);
    }

    /**
     * Customer variant: the orgnr is passed to the lookup unchanged, without a null check or digit
     * filtering.
     */
    public FormUpdateData(kundeObject kunde) {
        super(forms_2.form_fakturahistorikk, forms_2.form_fakturahistorikk, null, false);
        this.kunde = kunde;
        brreg = EniroUpdateUtil.init1880(kunde.getOrgnr(), kunde.getNavn(), kunde.getAdresse1(), kunde.getTelefon());

        List fieldlist = EniroUpdateUtil.getCustomerFieldList();
        addHeader();
        for (int i = 0; i < fieldlist.size(); i++) {
            addRecord(fieldlist.get(i).toString());
        }

        init(fieldlist);
    }

    /**
     * Replaces whatever the main form held with the grid in the center and the button panel at the
     * bottom; the grid is fieldlist.size()+1 rows by 3 columns, offset 18 pixels, with 1 pixel
     * gaps.
     */
    private void init(List fieldlist) {
        getMainForm().removeAll();
        getMainForm().setLayout(new BorderLayout());
        getMainForm().add(p, BorderLayout.CENTER);
        getMainForm().add(createButtonPanel(), BorderLayout.SOUTH);
        SpringUtilities.makeCompactGrid(p, fieldlist.size() + 1, 3, 18, 18, 1, 1);
    }

    private void addHeader() {
        p.add(new JLabel("<html><B>Feltnavn</B></html>"));
        p.add(new JLabel("<html><B>Zirius</B></html>"));
        p.add(new JLabel("<html><B>Eniro 1880</B></html>"));
    }

    /**
     * Reads the property named column from both objects by reflection and shows each as a radio
     * button text, with null turned into "". Any exception is printed, and no FieldRecord is
     * stored for that column.
     */
    private void addRecord(String column) {
        try {
            p.add(new JLabel(ColumnNameUtil.getColumnName(column, kunde)));
            Object garrevexCustomer = PropertyUtils.getProperty(kunde, column);

            Object eniroCustomer = null;
            if (brreg != null) {
                eniroCustomer = PropertyUtils.getProperty(brreg, column);
            }

            String garrevexValue = "";
            if (garrevexCustomer != null) {
                garrevexValue = garrevexCustomer.toString();
            }
            String eniroValue = "";
            if (eniroCustomer != null) {
                eniroValue = eniroCustomer.toString();
            }
            // The group makes the two choices mutually exclusive, and the OK action later reads
            // whichever one is selected.
            ButtonGroup group = new ButtonGroup();
            JRadioButton garrevexButton = new JRadioButton(garrevexValue, true);
            JRadioButton eniroButton = new JRadioButton(eniroValue, false);
            // The looked-up value is preselected only when the current value is empty or "0" and
            // the looked-up value is neither. For example, current "" with looked-up "22334455"
            // selects the right button, and current "0" with looked-up "0" keeps the left one.
            if ((garrevexValue == null || garrevexValue.equalsIgnoreCase("0") || garrevexValue.length() == 0) && (eniroValue != null && !eniroValue.equalsIgnoreCase("0") && eniroValue.length() != 0)) {
                // New buttons are created instead of changing the selection, so the group below
                // receives the pair with the intended defaults.
                garrevexButton = new JRadioButton(garrevexValue, false);
                eniroButton = new JRadioButton(eniroValue, true);
            }

            group.add(garrevexButton);
            group.add(eniroButton);

            //map up the actual fields
            FieldRecord fieldRecord = new FieldRecord();
            // Ties the property name to its group so the OK action knows which property each
            // selection belongs to.
            fieldRecord.setField(column);
            fieldRecord.setButtongroup(group);
            records.add(fieldRecord);

            p.add(garrevexButton);
            p.add(eniroButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes without writing anything; the cancel button uses it.
     */
    private void closeForm() {
        superForm.close();
    }

    /**
     * True only when the form was built from a kundeObject, so save() takes the customer branch
     * for customers and the supplier branch for a leverandorObject.
     */
    public boolean isCustomer() {
        return kunde instanceof kundeObject;
    }

    /**
     * Suppliers are saved through superForm.data when it exists, or else through a new DBService.
     * Customers first pass their bransje id and name to BransjeUtil.checkBransje, get their source
     * set to "TK1880", and are then saved the same way. Both branches close the form.
     */
    private void save() {
        if (!isCustomer()) //Lagre leverandøren dersom vi skal oppdatere denne
        {
            if (superForm.data != null) {
                superForm.data.lagre(kunde);
            } else {
                DBService<leverandorObject> db = new DBService<leverandorObject>(leverandorObject.class);
                db.lagre((leverandorObject) kunde);
            }
        } else {
            BransjeUtil.checkBransje(((kundeObject) kunde).getBransjeid(), ((kundeObject) kunde).getBransjenavn());

            ((kundeObject) kunde).setKilde("TK1880");
            //Lagre kunden...
            if (superForm.data != null) {
                superForm.data.lagre(kunde);
            } else {
                DBService<kundeObject> db = new DBService<kundeObject>(kundeObject.class);
                db.lagre((kundeObject) kunde);
            }
        }
        superForm.close();
    }

    public ButtonPanel createButtonPanel() {
        ButtonPanel buttonPanel = new ButtonPanel();

        JButton okButton = new JButton();
        JButton cancelButton = new JButton();
        okButton.setName("OK");
        cancelButton.setText("Avbryt");
        buttonPanel.addButton(okButton, "AFFIRMATIVE");
        buttonPanel.addButton(cancelButton);

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeForm();
            }
        });

        // For each record, finds the selected button in its group and sets the named property to
        // that button's text, so every chosen value is written as a String. Reflection failures
        // are swallowed, which leaves that property as it was. save runs after all fields are
        // processed.
        okButton.setAction(new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {

            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < records.size(); i++) {
                    FieldRecord record = records.get(i);
                    Enumeration elements = record.getButtongroup().getElements();
                    while (elements.hasMoreElements()) {
                        JRadioButton button = (JRadioButton) elements.nextElement();
                        if (button.isSelected()) {
                            try {
                                PropertyUtils.setProperty(kunde, record.getField(), button.getText());
                            } catch (NoSuchMethodException ex) {
                            } catch (InvocationTargetException ex) {
                            } catch (IllegalAccessException ex) {
                            }
                        }
                    }
                }
                save();
            }
        });
        buttonPanel.setBorder(BorderFactory.createEtchedBorder());
        buttonPanel.setButtonOrder("ACH");
        buttonPanel.setOppositeButtonOrder("O");
        buttonPanel.setSizeConstraint(ButtonPanel.NO_LESS_THAN);

        return buttonPanel;
    }
}
