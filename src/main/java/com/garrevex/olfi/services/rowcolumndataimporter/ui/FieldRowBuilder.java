/*
 * Builds the Swing rows of an import mapping form. Each row shows a field's label, a combo that
 * picks the source column and an editor for the field's default value. Every editor starts from
 * the value stored in the recipe, falling back to the field's own default. It writes its value
 * back into the recipe once while it is built and again on each later change, so building the rows
 * alone already fills the recipe. A column mapping is stored either as the column's title or as
 * its index string, chosen by recipe.isFieldToColumnTitleMapping(). Dates are stored as "yyyyMMdd"
 * strings and timestamps as "yyyyMMddHHmmss" strings.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.ui;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.services.rowcolumndataimporter.ColumnIdentifier;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportField;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportRecipe;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class FieldRowBuilder {

    /**
     * Gets a importField row using the components given. They are sized to suit
     * same column.
     *
     * @param component
     * @param columnChooserComponent
     * @param defaultValueComponent
     */
    public static JComponent getFieldRow(
            JComponent component,
            JComponent columnChooserComponent,
            JComponent defaultValueComponent) {
        // The row is a left-aligned FlowLayout with 2-pixel gaps. The fixed widths of 200, 200 and
        // 125 pixels at height 20 make the cells of every row and of the header start at the same
        // x positions.
        JPanel wrapper = new JPanel();
        wrapper.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));

        component.setPreferredSize(new Dimension(200, 20));
        columnChooserComponent.setPreferredSize(new Dimension(200, 20));
        defaultValueComponent.setPreferredSize(new Dimension(125, 20));

        wrapper.add(component);
        wrapper.add(columnChooserComponent);
        wrapper.add(defaultValueComponent);

        return wrapper;
    }

    public static JComponent getFieldHeaderRow() {
        // The header goes through the same getFieldRow as the data rows, so its three labels line
        // up with the columns below. A one-pixel dark gray bottom border separates it from them.
        JComponent fieldRow = getFieldRow(
                getHeaderLabel("Felt"),
                getHeaderLabel("Kolonne"),
                getHeaderLabel("Standard verdi"));

        fieldRow.setBorder(new MatteBorder(0, 0, 1, 0, Color.DARK_GRAY));
        return fieldRow;
    }

    public static JComponent getFieldRow(
            final ImportField field,
            List<ColumnIdentifier> excelColumns,
            final ImportRecipe recipe
    ) {
        // The label is bold for fields that don't allow null. The tooltip adds the object name in
        // parentheses after the translated name.
        JLabel fieldName = new JLabel(field.getImportFieldTranslatedName());
        if (!field.isNullAllowed()) {
            UiUtils.deriveAndSetFontStyle(Font.BOLD, fieldName);
        }
        fieldName.setToolTipText(field.getImportFieldTranslatedName() + "(" + field.getImportFieldObjectName() + ")");
        // Building the chooser and the editor also writes their starting values into the recipe.
        JComponent columnChooser = createColumnChooser(excelColumns, field, recipe);
        JComponent defaultValueComponent = createDefaultValueComponent(field, recipe);

        return getFieldRow(fieldName, columnChooser, defaultValueComponent);
    }

    private static JComponent getHeaderLabel(String felt) {
        JLabel jLabel = new JLabel(felt);
        UiUtils.deriveAndSetFontStyle(Font.BOLD, jLabel);
        return jLabel;
    }

    private static JComponent createColumnChooser(
            List<ColumnIdentifier> columns,
            final ImportField field,
            final ImportRecipe recipe
    ) {

        // Preselects the recipe's stored column, then keeps the recipe in sync with the combo. In
        // title mode the first column whose title equals the stored value, ignoring case, supplies
        // its index. In index mode the stored string is parsed, so "3" selects the row with id
        // "3". With no match or no parsable value, row 0 is selected.
        final IdNameComboTable idNameComboTable = new IdNameComboTable(columnsToIdNameRows(columns), true);

        int columnIndex = 0;
        boolean foundColumn = false;
        if (recipe.isFieldToColumnTitleMapping()) {
            for (ColumnIdentifier column : columns) {
                // equalsIgnoreCase returns false for a null argument, so a field with no stored
                // title matches no column.
                if (column.getTitle().equalsIgnoreCase(recipe.getColumnIndexForImportField(field))) {
                    columnIndex = column.getColumnIndex();
                    foundColumn = true;
                    break;
                }
            }
        } else {
            try {
                // Integer.parseInt throws for null or non-numeric text, and the catch leaves
                // foundColumn false, so selection falls back to row 0.
                columnIndex = Integer.parseInt(recipe.getColumnIndexForImportField(field));
                foundColumn = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (foundColumn) {
            idNameComboTable.selectValue("" + columnIndex);
        } else {
            //Set empty value
            idNameComboTable.setSelectedIndex(0);
        }

        // Every action on the combo, including selection changes, writes the current choice back
        // into the recipe.
        idNameComboTable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                bindColumnToField(idNameComboTable, field, recipe);
            }
        });

        UiUtils.enterNextFocus(idNameComboTable);
        // Binds once straight away, so the recipe holds the displayed choice even if the user
        // never touches the combo. A stored title that no longer matches is replaced by whatever
        // row 0 holds.
        bindColumnToField(idNameComboTable, field, recipe);
        return idNameComboTable;
    }

    private static void bindColumnToField(
            final IdNameComboTable idNameComboTable,
            final ImportField field,
            final ImportRecipe recipe
    ) {
        try {
            // In title mode the selected row's name, which is the column title, is stored, and
            // null for the NotAnyRowInternal placeholder row. In index mode the selected id is
            // stored, which columnsToIdNameRows set to the column index as text. Any exception
            // logs the field and clears its mapping to null.
            String selectedId = idNameComboTable.getSelectedId();
            if (recipe.isFieldToColumnTitleMapping()) {
                IdNameRow selectedItem = (IdNameRow) idNameComboTable.getSelectedItem();
                if (selectedItem instanceof IdNameComboTableModel.NotAnyRowInternal) {
                    recipe.setColumnIndexforImportField(field, null);
                } else {
                    recipe.setColumnIndexforImportField(field, selectedItem.getName());
                }
            } else {
                recipe.setColumnIndexforImportField(field, selectedId);
            }
        } catch (Exception ex) {
            System.err.println("Feil i felt: " + field);
            ex.printStackTrace();
            recipe.setColumnIndexforImportField(field, null);
        }
    }

    private static List<IdNameRow> columnsToIdNameRows(List<ColumnIdentifier> excelColumns) {
        // Each column becomes a row whose id is its index as text and whose name is its title.
        // Index 4 gives id "4", which is the form selectValue("" + columnIndex) looks for in
        // createColumnChooser.
        List<IdNameRow> rows = new ArrayList<>(excelColumns.size());
        for (ColumnIdentifier e : excelColumns) {
            rows.add(new DefaultIdNameRow(
                    e,
                    Integer.toString(e.getColumnIndex()),
                    e.getTitle(),
                    GarrevexIcons.getIcon("images/16/column_preferences.png"),
                    false,
                    true));
        }

        return rows;
    }

    private static JComponent createDefaultValueComponent(
            final ImportField field,
            final ImportRecipe recipe
    ) {

        // A field with a non-empty list of allowed values gets a combo over that list instead of a
        // free editor.
        final List<? extends Object> limitedAvailableDefaultValues = field.getLimitedAvailableDefaultValues();
        if (limitedAvailableDefaultValues != null && !limitedAvailableDefaultValues.isEmpty()) {
            return getLimitedInputCombo(field, recipe);
        }

        // Each branch has the same shape. It starts from the type's initial value and takes the
        // recipe's stored string if it parses. Otherwise it takes the field's default if that has
        // the right class. It then adds a listener and writes the current value into the recipe. A
        // data type with no branch gets an empty label and leaves the recipe untouched.
        switch (field.getDataType()) {

            case BigDecimalType:
                // Zero is kept only when neither the recipe nor the field gives a value. A stored
                // "12.50" becomes 12.50, while "abc" fails to parse and falls back. toPlainString
                // stores 1E+3 as "1000" rather than in exponent form.
                ValueHolder valueHolder = new ValueHolder(BigDecimal.ZERO);
                String defaultValue = recipe.getDefaultValue(field);
                boolean found = false;
                if (defaultValue != null) {
                    try {
                        BigDecimal bigDecimal = new BigDecimal(defaultValue);
                        valueHolder.setValue(bigDecimal);
                        found = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!found) {
                    Object fieldDefaultValue = field.getDefaultValue();
                    if (fieldDefaultValue != null && fieldDefaultValue instanceof BigDecimal) {
                        valueHolder.setValue(fieldDefaultValue);
                    }
                }
                valueHolder.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        recipe.setDefaultValue(field, ((BigDecimal) evt.getNewValue()).toPlainString());
                    }
                });
                recipe.setDefaultValue(field, ((BigDecimal) valueHolder.getValue()).toPlainString());

                return CustomComponentFactory.createBigDecimalField(valueHolder);

            case BooleanType:
                final JCheckBox jCheckBox = new JCheckBox();
                // Boolean.parseBoolean gives true only for "true" in any case. Any other non-null
                // stored string unchecks the box and does not fall back to the field's default.
                defaultValue = recipe.getDefaultValue(field);
                if (defaultValue != null) {
                    jCheckBox.setSelected(Boolean.parseBoolean(defaultValue));
                } else {
                    Object fieldDefaultValue = field.getDefaultValue();
                    if (fieldDefaultValue != null && fieldDefaultValue instanceof Boolean) {
                        jCheckBox.setSelected((Boolean) fieldDefaultValue);
                    }
                }
                jCheckBox.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        recipe.setDefaultValue(field, Boolean.toString(jCheckBox.isSelected()));
                    }
                });
                recipe.setDefaultValue(field, Boolean.toString(jCheckBox.isSelected()));
                return jCheckBox;

            case DateTimeType:
                // The holder is cleared to null right after creation, so the editor starts empty
                // unless the recipe or the field supplies a timestamp.
                ValueHolder valueHolder2 = new ValueHolder(new Timestamp(0));
                valueHolder2.setValue(null);
                defaultValue = recipe.getDefaultValue(field);
                found = false;
                if (defaultValue != null) {
                    try {
                        // getDateTimeForString returns null for text that doesn't match the
                        // pattern, which leaves found false and falls back to the field's default.
                        Date parse = getDateTimeForString(defaultValue);
                        if (parse != null) {
                            valueHolder2.setValue(new Timestamp(parse.getTime()));
                            found = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!found) {
                    Object fieldDefaultValue = field.getDefaultValue();
                    if (fieldDefaultValue != null && fieldDefaultValue instanceof Timestamp) {
                        valueHolder2.setValue(fieldDefaultValue);
                    }
                }
                valueHolder2.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        Object newValue = evt.getNewValue();
                        if (newValue != null) {
                            recipe.setDefaultValue(field, getStringForDateTime((Timestamp) newValue));
                        } else {
                            recipe.setDefaultValue(field, null);
                        }
                    }
                });
                // An empty editor writes null into the recipe, which clears any earlier stored
                // value.
                Object newValue = valueHolder2.getValue();
                if (newValue != null) {
                    recipe.setDefaultValue(field, getStringForDateTime((Timestamp) newValue));
                } else {
                    recipe.setDefaultValue(field, null);
                }
                return CustomComponentFactory.createComboTimeStampField(valueHolder2);

            case DateType:
                ValueHolder valueHolder3 = new ValueHolder(new Date(0));
                // The editor starts empty, as in the timestamp branch.
                valueHolder3.setValue(null);
                defaultValue = recipe.getDefaultValue(field);
                found = false;
                if (defaultValue != null) {
                    try {
                        // found becomes true even when getDateForString returns null for
                        // unparsable text. A bad stored string therefore gives an empty editor, a
                        // null in the recipe and no fall back to the field's default.
                        valueHolder3.setValue(getDateForString(defaultValue));
                        found = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!found) {
                    Object fieldDefaultValue = field.getDefaultValue();
                    if (fieldDefaultValue != null && fieldDefaultValue instanceof Date) {
                        valueHolder3.setValue(fieldDefaultValue);
                    }
                }
                valueHolder3.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        Object newValue = evt.getNewValue();
                        if (newValue != null) {
                            recipe.setDefaultValue(field, getStringForDate((Date) newValue));
                        } else {
                            recipe.setDefaultValue(field, null);
                        }
                    }
                });
                newValue = valueHolder3.getValue();
                if (newValue != null) {
                    recipe.setDefaultValue(field, getStringForDate((Date) newValue));
                } else {
                    recipe.setDefaultValue(field, null);
                }
                return CustomComponentFactory.createComboDateField(valueHolder3);
            case IntegerType:
                // The value must parse as an int, so "7" gives 7 while "7.5" fails and falls back
                // to the field's default or 0.
                ValueHolder valueHolder4 = new ValueHolder(0);
                defaultValue = recipe.getDefaultValue(field);
                found = false;
                if (defaultValue != null) {
                    try {
                        int i = Integer.parseInt(defaultValue);
                        valueHolder4.setValue(i);
                        found = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!found) {
                    Object fieldDefaultValue = field.getDefaultValue();
                    if (fieldDefaultValue != null && fieldDefaultValue instanceof Integer) {
                        valueHolder4.setValue(fieldDefaultValue);
                    }
                }
                valueHolder4.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        recipe.setDefaultValue(field, evt.getNewValue().toString());
                    }
                });
                recipe.setDefaultValue(field, valueHolder4.getValue().toString());

                return CustomComponentFactory.createIntegerField(valueHolder4);

            case StringType:

                // A stored string is used as it is, even when empty. Only null falls back to the
                // field's default.
                ValueHolder valueHolder1 = new ValueHolder("");
                defaultValue = recipe.getDefaultValue(field);
                if (defaultValue != null) {
                    valueHolder1.setValue(defaultValue);
                } else {
                    Object fieldDefaultValue = field.getDefaultValue();
                    if (fieldDefaultValue != null && fieldDefaultValue instanceof String) {
                        valueHolder1.setValue(fieldDefaultValue);
                    }
                }
                valueHolder1.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        recipe.setDefaultValue(field, (String) evt.getNewValue());
                    }
                });
                recipe.setDefaultValue(field, (String) valueHolder1.getValue());

                return CustomComponentFactory.createTextField(valueHolder1);
        }

        return new JLabel("");
    }

    private static JComponent getLimitedInputCombo(final ImportField field, final ImportRecipe recipe) {
        List<? extends Object> fieldParamaters = field.getLimitedAvailableDefaultValues();
        // Offers only the field's allowed values. The renderer changes just the label text for
        // Timestamp, Date and Boolean values, and other values show their default text.
        final JComboBox jComboBox = new JComboBox(fieldParamaters.toArray());

        jComboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Timestamp is tested before Date because Timestamp is a subclass of Date and
                // would otherwise get the date-only format.
                if (value instanceof Timestamp) {
                    l.setText(new SimpleDateFormat("yyyy.MM.dd HH mm").format(value));
                } else if (value instanceof Date) {
                    l.setText(new SimpleDateFormat("dd.MM.yyyy").format(value));
                } else if (value instanceof Boolean) {
                    l.setText(((Boolean) value) ? "Ja" : "Nei");
                }
                return l;
            }
        });
        // Converts the selection into the recipe's string form with the same patterns the free
        // editors use, so the stored text can be parsed back by the loading code below.
        final ActionListener defaultValueListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Object selectedItem = jComboBox.getSelectedItem();
                if (selectedItem != null) {
                    String value;
                    if (selectedItem instanceof Timestamp) {
                        value = getStringForDateTime((Timestamp) selectedItem);
                    } else if (selectedItem instanceof Date) {
                        value = getStringForDate((Date) selectedItem);
                    } else {
                        value = selectedItem.toString();
                    }
                    recipe.setDefaultValue(field, value);
                } else {
                    recipe.setDefaultValue(field, null);
                }

            }
        };
        // The listener is added before any selection, so each selection change that fires an event
        // is written into the recipe. The field's default is selected first, then the recipe's
        // stored value parsed to the field's type overrides it.
        jComboBox.addActionListener(defaultValueListener);
        jComboBox.setSelectedItem(field.getDefaultValue());
        String defaultValue = recipe.getDefaultValue(field);
        if (defaultValue != null) {
            try {
                // On a non-editable combo, setSelectedItem leaves the selection unchanged for a
                // value equal to no entry. Because BigDecimal.equals compares scale, a stored
                // "1.0" does not select an entry 1.00.
                switch (field.getDataType()) {
                    case BigDecimalType:
                        jComboBox.setSelectedItem(new BigDecimal(defaultValue));
                        break;
                    case BooleanType:
                        jComboBox.setSelectedItem(Boolean.parseBoolean(defaultValue));
                        break;
                    case DateTimeType:
                        jComboBox.setSelectedItem(getDateTimeForString(defaultValue));
                        break;
                    case DateType:
                        jComboBox.setSelectedItem(getDateForString(defaultValue));
                        break;
                    case IntegerType:
                        jComboBox.setSelectedItem(Integer.parseInt(defaultValue));
                        break;
                    case StringType:
                        jComboBox.setSelectedItem(defaultValue);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A direct call with a null event writes the final selection even if no setSelectedItem
        // above fired an event. The listener never reads its event argument.
        defaultValueListener.actionPerformed(null);
        // Installs JIDE's type-to-search support on the combo.
        SearchableUtils.installSearchable(jComboBox);
        UiUtils.enterNextFocus(jComboBox);
        return jComboBox;
    }

    private static String getStringForDateTime(Timestamp t) {
        // Null in gives null out. A fresh SimpleDateFormat is made on each call, so no formatter
        // instance is shared between calls.
        return t != null ? new SimpleDateFormat("yyyyMMddHHmmss").format(t) : null;
    }

    public static Date getDateTimeForString(String t) {
        try {
            // Returns null for null or unparsable text after printing the stack trace. Callers
            // such as the timestamp branch rely on that null instead of an exception.
            return t != null ? new SimpleDateFormat("yyyyMMddHHmmss").parse(t) : null;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String getStringForDate(Date t) {
        // Stores only the calendar date as eight digits, with the time of day dropped.
        return t != null ? new SimpleDateFormat("yyyyMMdd").format(t) : null;
    }

    public static Date getDateForString(String t) {
        try {
            // Returns null for null or unparsable text, as getDateTimeForString does.
            return t != null ? new SimpleDateFormat("yyyyMMdd").parse(t) : null;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
