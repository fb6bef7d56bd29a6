/*
 * Panel that looks up the customer in 1880 once, at construction, and shows one row per customer
 * field. Each row has the field label and two radio buttons, one for the stored value and one for
 * the 1880 value. Each row's button group is recorded with its property name in a FieldRecord, and
 * UpdateCustomerDialog later reads the selections. Values are read through bean properties, and
 * any that cannot be read are shown as empty text.
 */
package com.garrevex.olfi.modules.eniro.update;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.grid.ColumnNameUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;

import org.apache.commons.beanutils.PropertyUtils;

public class FormUpdateCustomer extends ZPanel {

    private kundeObject garrevexCustomer = null;
    private kundeObject eniroCustomer = null;
    /**
     * One record per field row, in the order of getCustomerFieldList.
     */
    private List<FieldRecord> records = new ArrayList<FieldRecord>();

    public FormUpdateCustomer(kundeObject kunde) {
        super();
        garrevexCustomer = kunde;
        String orgnr = kunde.getOrgnr();
        // Null becomes "" so that replaceAll cannot fail, and an empty orgnr makes init1880 search
        // by name.
        if (orgnr == null) {
            orgnr = "";
        }
        // Non-digits are stripped, so "123 456-789" becomes "123456789". When nothing is found,
        // eniroCustomer is null and its column shows empty strings.
        eniroCustomer = EniroUpdateUtil.init1880(orgnr.replaceAll("[^0-9]", ""), kunde.getNavn(), kunde.getAdresse1(), kunde.getTelefon());
        add(createContent());
    }

    private JPanel createContent() {
        JPanel panel = new JPanel(new SpringLayout());
        panel.add(new JLabel("Feltnavn"));
        panel.add(new JLabel("Garrevex"));
        panel.add(new JLabel("Eniro 1880"));
        List<String> fields = EniroUpdateUtil.getCustomerFieldList();
        for (String field : fields) {
            addRecord(panel, field);
        }
        // One header row plus one row per field, three columns each: name, Garrevex value, Eniro
        // value.
        SpringUtilities.makeCompactGrid(panel, fields.size() + 1, 3, 18, 18, 1, 1);
        return panel;
    }

    private void addRecord(JPanel panel, String column) {
        String realColumnName = ColumnNameUtil.getColumnName(column, garrevexCustomer);
        String garrevexResult = getResult(garrevexCustomer, column);
        String eniroResult = getResult(eniroCustomer, column);
        ButtonGroup group = new ButtonGroup();
        // Each button's label is the value itself; the dialog saves this label text.
        JRadioButton garrevexRadioButton = new JRadioButton(garrevexResult, true);
        JRadioButton eniroRadioButton = new JRadioButton(eniroResult, false);

        // The Garrevex value stays selected unless it is empty or "0" and the Eniro value is
        // neither.
        if (garrevexResult == null || garrevexResult.equalsIgnoreCase("0") || garrevexResult.length() == 0) {
            if (eniroResult != null && !eniroResult.equalsIgnoreCase("0")&& eniroResult.length() != 0) {
                // The buttons are recreated with the opposite selection before being added to the
                // group. For example, a stored "" with an Eniro "22334455" selects Eniro, while a
                // stored "0" with an Eniro "0" keeps the stored value.
                garrevexRadioButton = new JRadioButton(garrevexResult, false);
                eniroRadioButton = new JRadioButton(eniroResult, true);
            }
        }

        // The group makes the two choices mutually exclusive, and exactly one starts selected.
        group.add(garrevexRadioButton);
        group.add(eniroRadioButton);
        FieldRecord record = new FieldRecord();
        record.setField(column);
        record.setButtongroup(group);
        records.add(record);
        panel.add(new JLabel(realColumnName));
        panel.add(garrevexRadioButton);
        panel.add(eniroRadioButton);
    }

    /**
     * Returns "" for a null customer, a null property or a logged reflection failure; otherwise it
     * returns the property's toString.
     */
    private static String getResult(kundeObject customer, String column) {
        String result = "";
        if (customer != null) {
            try {
                Object field = PropertyUtils.getProperty(customer, column);
                if (field != null) {
                    result = field.toString();
                }
            } catch (IllegalAccessException ex) {
                Logger.getLogger(FormUpdateCustomer.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(FormUpdateCustomer.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(FormUpdateCustomer.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return result;
    }

    public kundeObject getEniroCustomer() {
        return eniroCustomer;
    }

    public List<FieldRecord> getRecords() {
        return records;
    }

    public kundeObject getGarrevexCustomer() {
        return garrevexCustomer;
    }
}
