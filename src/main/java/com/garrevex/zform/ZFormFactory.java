/*
 * Builds a Swing runtime form from a ZForm definition. getRuntimeForm creates the DynaBean that
 * holds the entered values. For each group it builds a FormLayout panel and fills it with a label
 * and an editor for each field. Each editor factory registers a ValueHolder in the runtime form's
 * value-model map under the field id, and most also add a listener that copies changes into the
 * DynaBean. That DynaBean is the shared state ZFormUtil.saveData later reads, and the field's
 * class decides which factory runs.
 */
package com.garrevex.zform;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.datefield.DateFieldComponent;
import com.garrevex.zform.components.BigDecimalField;
import com.garrevex.zform.components.BooleanField;
import com.garrevex.zform.components.ComboBox;
import com.garrevex.zform.components.DateField;
import com.garrevex.zform.components.IntField;
import com.garrevex.zform.components.TextAreaField;
import com.garrevex.zform.components.TextField;
import com.garrevex.zform.components.ZField;
import com.garrevex.zform.components.ZGroupPanel;
import com.garrevex.zform.components.ZRtForm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.beanutils.DynaBean;

public class ZFormFactory {

    // get dynamic form from ZForm
    public static ZRtForm getRuntimeForm(ZForm form) throws IllegalAccessException, InstantiationException {
        ZRtForm rt = new ZRtForm();
        DynaBean dynaBean = DynaBeanFactory.getDynaBean(form);
        rt.setDynaBean(dynaBean);
        rt.setForm(form);
        rt.setName(form.getName());
        // One CellConstraints instance is reused for every cell; each cc.xy call returns the
        // constraints for that cell.
        CellConstraints cc = new CellConstraints();
        List<ZGroup> zgroups = form.getZgroups();
        for (ZGroup zGroup : zgroups) {
            ZGroupPanel jPanel = getGroupPanel(zGroup);
            List<ZField> zfields = zGroup.getZfields();
            for (ZField zField : zfields) {
                JLabel labelForField = getLabelForField(zField);
                // FormLayout rows are numbered from 1, so a field with index 0 goes in row 1.
                // getGroupPanel declares exactly as many rows as the group has fields, so a group
                // of n fields needs indices 0 to n-1. For example, index 3 in a group of 3 fields
                // asks for row 4, which the layout does not declare.
                jPanel.add(labelForField, cc.xy(2, zField.getIndex() + 1));
                // Column 2 holds the label and column 4 the editor; columns 1 and 3 are the 2px
                // gaps set up in getGroupPanel.
                jPanel.add(getComponentForField(zField, rt), cc.xy(4, zField.getIndex() + 1));
            }
            rt.add(jPanel);
        }
        return rt;
    }

    /**
     * The check is isAssignableFrom on the component class, so a field matches when its class is
     * TextField or a subclass of it, and likewise for the others. The first match in this order
     * wins.
     */
    private static JComponent getComponentForField(ZField zField, ZRtForm rt) {
        Class aClass = zField.getClass();
        if (TextField.class.isAssignableFrom(aClass)) {
            TextField t = (TextField) zField;
            JTextField textField = getTextField(zField, rt);
            textField.setText(t.getDefaultValue());
            return textField;
        }
        if (BooleanField.class.isAssignableFrom(aClass)) {
            return getBooleanField(zField, rt);
        }
        if (BigDecimalField.class.isAssignableFrom(aClass)) {
            return getBigDecimalField(zField, rt);
        }
        if (DateField.class.isAssignableFrom(aClass)) {
            return getDateField(zField, rt);
        }
        if (TextAreaField.class.isAssignableFrom(aClass)) {
            return getTextAreaField(zField, rt);
        }
        if (ComboBox.class.isAssignableFrom(aClass)) {
            return getComboBox(zField, rt);
        }
        if (IntField.class.isAssignableFrom(aClass)) {
            return getIntField(zField, rt);
        }

        // Any field class not matched above gets null back instead of a component.
        System.err.println("Støtter ikke dette feltet nå " + zField.getClass().getName());
        return null;
    }

    /**
     * Creates a JTextField bound to a String ValueHolder. Setting the value model later updates
     * both the DynaBean entry for the field id and the visible text. The cast fails with
     * ClassCastException if the field's value is not a String or null.
     */
    private static JTextField getTextField(final ZField zField, final ZRtForm rt) {
        ValueModel valueModel = new ValueHolder((String) zField.getValue());
        rt.getValueModels().put(zField.getId(), valueModel);

        JTextField createTextField = new JTextField();
        TextField z = (TextField) zField;
        // Only one branch is taken: a password field wins over a protected field.
        if (z.isPasswordField()) {
            createTextField = CustomComponentFactory.createPasswordField(valueModel, true, 50);
        } else if (z.isProtectedField()) {
            createTextField = CustomComponentFactory.createTextField(valueModel);
            // A protected field stays visible but cannot be edited, and its red background marks
            // it.
            createTextField.setEditable(false);
            createTextField.setBackground(Color.red);
        } else {
            createTextField = CustomComponentFactory.createTextField(valueModel);
        }
        // The listener must capture a final reference, so the chosen field is copied into tt.
        final JTextField tt = createTextField;
        valueModel.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                System.out.println("Får verdi endring: " + evt.getOldValue() + "  " + evt.getNewValue());
                rt.getDynaBean().set(zField.getId(), (String) evt.getNewValue());
                tt.setText((String) evt.getNewValue());
            }
        });
        // The width comes from the field definition; the height is fixed at 25 pixels.
        tt.setPreferredSize(new Dimension(((TextField) zField).getWidth(), 25)); //fast bredde
        return tt;
    }

    /**
     * Unlike the text field, the DynaBean is updated from the checkbox's action events, not from a
     * value-model listener. Only action events on the checkbox write the boolean for the field id.
     */
    private static JCheckBox getBooleanField(final ZField zField, final ZRtForm rt) {
        ValueModel valueModel = new ValueHolder((Boolean) zField.getValue());
        rt.getValueModels().put(zField.getId(), valueModel);
        final JCheckBox createCheckbox = CustomComponentFactory.createCheckBox(valueModel, "true/false");
        createCheckbox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                System.out.println("Får verdi getBooleanField: " + createCheckbox.isSelected());
                rt.getDynaBean().set(zField.getId(), createCheckbox.isSelected());
            }
        });

        return createCheckbox;
    }

    /**
     * Same pattern as the text field, but for a BigDecimal value shown in a formatted field. A
     * value-model change is written to the DynaBean and pushed into the field with setValue.
     */
    private static JFormattedTextField getBigDecimalField(final ZField zField, final ZRtForm rt) {
        ValueModel valueModel = new ValueHolder((BigDecimal) zField.getValue());
        rt.getValueModels().put(zField.getId(), valueModel);

        final JFormattedTextField createBigDecimalField = CustomComponentFactory.createBigDecimalField(valueModel);
        createBigDecimalField.setPreferredSize(new Dimension(((BigDecimalField) zField).getWidth(), 25)); //fast bredde
        valueModel.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                System.out.println("Får verdi getBigDecimalField: " + evt.getOldValue() + "  " + evt.getNewValue());
                rt.getDynaBean().set(zField.getId(), (BigDecimal) evt.getNewValue());
                createBigDecimalField.setValue((BigDecimal) evt.getNewValue());                
            }
        });

        return createBigDecimalField;
    }

    /**
     * The date component gets its initial date directly in its constructor, using the
     * date-hour-minute format. The ValueHolder is created afterwards from the same date. A later
     * value-model change updates the DynaBean and calls setDate on the component.
     */
    private static DateFieldComponent getDateField(final ZField zField, final ZRtForm rt) {
        Date date = (Date) zField.getValue();
        System.out.println("date " + date);
        final DateFieldComponent dateFieldComponent = new DateFieldComponent(DateFieldComponent.DateFormat.DATE_HOUR_MINUTE, date);
        ValueModel valueModel = new ValueHolder(date);
        rt.getValueModels().put(zField.getId(), valueModel);
        valueModel.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                System.out.println("Får verdi dateFieldComponent: " + evt.getOldValue() + "  " + evt.getNewValue());
                rt.getDynaBean().set(zField.getId(), (Date) evt.getNewValue());
                dateFieldComponent.setDate((Date) evt.getNewValue());

            }
        });

        return dateFieldComponent;
    }

    /**
     * The value model drives both the DynaBean and the area text. The component returned is the
     * JScrollPane around the area, so the JTextArea itself is not what the caller receives.
     */
    private static JComponent getTextAreaField(final ZField zField, final ZRtForm rt) {
        ValueModel valueModel = new ValueHolder((String) zField.getValue());
        rt.getValueModels().put(zField.getId(), valueModel);
        final JTextArea createTextArea = CustomComponentFactory.createTextArea(valueModel);
        valueModel.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {

                String newValue = (String) evt.getNewValue();
                System.out.println("Får verdi getTextAreaField: " + evt.getOldValue() + "  " + newValue);
                rt.getDynaBean().set(zField.getId(), newValue);
                createTextArea.setText(newValue);
            }
        });
        return new JScrollPane(createTextArea);
    }

    /**
     * The JComboBox is taken from the field object rather than created here. A ValueHolder is
     * registered for the field id, but nothing in this method attaches to it. The DynaBean follows
     * the selected item through the combo's action events only.
     */
    private static JComboBox getComboBox(final ZField zField, final ZRtForm rt) {
        // The value is kept as-is, whatever item type the combo holds.
        ValueModel valueModel = new ValueHolder(zField.getValue());
        rt.getValueModels().put(zField.getId(), valueModel);
        final JComboBox combo = ((ComboBox) zField).getCombo();

        combo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                evt.getActionCommand();
                System.out.println("Får verdi getComboBox: " + evt.getActionCommand() + "  " + combo.getSelectedItem());
                rt.getDynaBean().set(zField.getId(), combo.getSelectedItem());
            }
        });
        return combo;
    }

    /**
     * Same pattern as the BigDecimal field, with an Integer value and an integer formatted field
     * of fixed width and height 25.
     */
    private static JComponent getIntField(final ZField zField, final ZRtForm rt) {

        ValueModel valueModel = new ValueHolder((Integer) zField.getValue());
        rt.getValueModels().put(zField.getId(), valueModel);

        final JFormattedTextField createIntegerField = CustomComponentFactory.createIntegerField(valueModel);
        createIntegerField.setPreferredSize(new Dimension(((IntField) zField).getWidth(), 25)); //fast bredde
        valueModel.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                System.out.println("Får verdi getIntField: " + evt.getOldValue() + "  " + evt.getNewValue());
                rt.getDynaBean().set(zField.getId(), (Integer) evt.getNewValue());
                createIntegerField.setValue((Integer) evt.getNewValue());                
            }
        });

        return createIntegerField;
    }

    /**
     * The label text is the field's name.
     */
    private static JLabel getLabelForField(ZField f) {
        JLabel b = new JLabel();
        b.setText(f.getName());
        return b;
    }

    /**
     * Creates the group's panel, titled with the group name and named with the group id. It has
     * four columns: a 2px gap, the label column, another 2px gap and the editor column. It has one
     * centered default-height row per field, which getRuntimeForm fills by field index.
     */
    private static ZGroupPanel getGroupPanel(ZGroup group) {
        ZGroupPanel g = new ZGroupPanel(group.getName());
        g.setName(group.getGroupId());
        ColumnSpec[] column =
                new ColumnSpec[]{new ColumnSpec("FILL:2PX:NONE"), // 1
                    new ColumnSpec("FILL:DEFAULT:NONE"), // 2
                    new ColumnSpec("FILL:2PX:NONE"), // 3
                    new ColumnSpec("FILL:DEFAULT:NONE")}; // 4

        List<ZField> zfields = group.getZfields();
        RowSpec[] row = new RowSpec[zfields.size()];
        for (int i = 0; i < zfields.size(); i++) {
            row[i] = new RowSpec("CENTER:DEFAULT:NONE");
        }
        FormLayout formlayout1 = new FormLayout(column, row);
        g.setLayout(formlayout1);
        return g;
    }
}
