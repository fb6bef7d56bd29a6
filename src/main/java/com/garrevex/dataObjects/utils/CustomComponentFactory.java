/*
 * Builds Swing input components bound to JGoodies ValueModels, with comma decimals, space
 * grouping, Enter acting as a forward traversal key, select-all on focus and optional maximum text
 * lengths. The two Bind methods read a bean property's type name and send it to one of the create
 * methods. Most create methods are overload chains that fill in defaults and end in one
 * full-parameter method per kind of field. Length limits go through lengthListener, which trims
 * the document after each insert. Date values are handled either by a JDatePicker or by a
 * DateFieldComponent that is kept in step with its ValueModel by two property-change listeners.
 */
package com.garrevex.dataObjects.utils;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.formatter.EmptyDateFormatter;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueModel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.clipboard.ClipboardUtil;
import com.garrevex.gui.components.datefield.DateFieldComparator;
import com.garrevex.gui.components.datefield.DateFieldComponent;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokFelt;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokProfil;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.NumberFormatter;

public class CustomComponentFactory {

    /**
     * The copy action reads the label's text when it is clicked, not when the menu is built, so it
     * always copies what the label shows at that moment.
     */
    private static JPopupMenu createDefaultLabelPopup(JLabel c) {
        JPopupMenu jPopupMenu = new JPopupMenu();
        jPopupMenu.add(new AbstractAction("Kopier", GarrevexIcons.getIcon("images/16/copy.png")) {
            public void actionPerformed(ActionEvent e) {
                ClipboardUtil.putStringInClipboard(c.getText());
            }
        });
        return jPopupMenu;
    }
    private static char integerFields[] = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '-', '+'
    };
    /**
     * These codes are compared in createBigDecimalField. FORMAT_NUMBER and any value not listed
     * there get the plain pattern formatter for every state.
     */
    public static int FORMAT_NUMBER = 0;
    public static int FORMAT_CURRENCY = 1;
    public static int FORMAT_PERCENT = 2;
    public static int FORMAT_PERCENT_BIG = 3;
    static final Locale NoLocale = new Locale("no", "NO");
    /**
     * These formatters are built once in static initialisation and the same instances are shared
     * by every field created with a matching format type.
     */
    public static NumberFormatter CurrencyFormat = getCurrencyFormat();
    public static NumberFormatter PercentFormat = getPercentFormat();
    public static NumberFormatter PercentFormat_big = getPercentFormat2();

    /** ************Oppretter automatsik standard komponent basert på type********** */
    public static JComponent Bind(ValueModel vm, Object o, String felt) {
        // The property name is lower-cased before lookup, and the returned type name is matched
        // exactly (for example "BigDecimal", not "java.math.BigDecimal"). An unknown property
        // gives null, as does a type with no branch below.
        String type = BeanPropertyHelper.getFieldType(o, felt.toLowerCase());
        if (type == null) {
            return null;
        }
        if (type.equals("boolean")) {
            return createCheckBox(vm, "");
        }
        if (type.equals("String")) {
            return createTextField(vm, true);
        }
        if (type.equals("BigDecimal")) {
            return createBigDecimalField(vm, true);
        }
        if (type.equals("Date")) {
            return createDateComboBox(vm, felt);
        }
        if (type.equals("int")) {
            return createIntegerField(vm, true);
        }
        if (type.equals("long")) {
            return createLongField(vm);
        }
        return null;
    }

    public static JComponent Bind(PresentationModel m, DagbokFelt f, DagbokProfil pf) {
        // Same type dispatch as the ValueModel version, but each branch takes its model from the
        // PresentationModel using the lower-cased field name, and Date fields follow the profile's
        // settings.
        String type = BeanPropertyHelper.getFieldType(m.getBean(), f.getFelt().toLowerCase());
        if (type == null) {
            return null;
        }
        if (type.equals("boolean")) {
            return createCheckBox(m.getModel(f.getFelt().toLowerCase()), "");
        }
        if (type.equals("String")) {
            return createTextField(m.getModel(f.getFelt().toLowerCase()), true);
        }
        if (type.equals("BigDecimal")) {
            return createBigDecimalField(m.getModel(f.getFelt().toLowerCase()), true);
        }
        if (type.equals("Date")) {
            // A date field type of 1 gives a picker in the profile's date format. Any other value
            // gives a plain formatted text field that uses the same format.
            if (pf.getDatofelttype() == 1) {
                return createDateComboBox(pf.getDatoformat(), m.getModel(f.getFelt().toLowerCase()), f.getFelt().toLowerCase());
            }
            return createDateField(m.getModel(f.getFelt().toLowerCase()), pf.getDatoformat());
        }
        if (type.equals("int")) {
            return createIntegerField(m.getModel(f.getFelt().toLowerCase()), true);
        }
        if (type.equals("long")) {
            return createLongField(m.getModel(f.getFelt().toLowerCase()));
        }
        return null;
    }

    /** **Oppretter integerfield********* */
    public static JFormattedTextField createIntegerField(ValueModel valueModel) {
        // Defaults: Enter traversal on, the two flags off, and a length of 0, which means no
        // length limit.
        return createIntegerField(valueModel, true, false, false);
    }

    public static JFormattedTextField createIntegerField(ValueModel valueModel, boolean traversal) {
        return createIntegerField(valueModel, traversal, false, false);
    }

    public static JFormattedTextField createIntegerField(ValueModel valueModel, boolean traversal, boolean blankvednull) {
        return createIntegerField(valueModel, traversal, blankvednull, false);
    }

    public static JFormattedTextField createIntegerField(ValueModel valueModel, boolean traversal, boolean blankvednull, boolean allowEmpty) {
        return createIntegerField(valueModel, traversal, blankvednull, allowEmpty, 0);
    }

    public static JFormattedTextField createIntegerField(ValueModel valueModel, boolean traversal, boolean blankvednull, boolean allowEmpty, int lengde) {
        NumberFormat.getInstance().setGroupingUsed(false);
        NumberFormat nf = NumberFormat.getIntegerInstance(NoLocale);
        nf.setGroupingUsed(false);
        // The keyboard's minus, so that Integer.parseInt can read back negative numbers too.
        DecimalFormatSymbols nfs = ((DecimalFormat) nf).getDecimalFormatSymbols();
        nfs.setMinusSign('-');
        ((DecimalFormat) nf).setDecimalFormatSymbols(nfs);
        // Grouping is turned off, so text such as "12345" matches what Integer.parseInt in the
        // verifier expects.
        final JFormattedTextField b = BasicComponentFactory.createIntegerField(valueModel, nf);
        // A length of 0 adds no listener. Any other value caps the text at that many characters
        // through lengthListener.
        if (lengde != 0) {
            b.getDocument().addDocumentListener(new CustomComponentFactory.lengthListener(lengde, b));
        }
        b.setHorizontalAlignment(SwingConstants.LEFT);
        // shouldYieldFocus returns the result of verify, so focus stays in the field while its
        // text cannot be parsed as an int.
        b.setInputVerifier(new InputVerifier() {
            public boolean shouldYieldFocus(JComponent input) {
                return verify(input);
            }

            public boolean verify(JComponent input) {
                try {
                    // Empty text is replaced by "0" and accepted. Text that does not fit an int,
                    // such as "12a" or "3000000000", is selected in full and rejected.
                    if (!((JFormattedTextField) input).getText().equals("")) {
                        int i = Integer.parseInt(((JFormattedTextField) input).getText());
                    } else {
                        ((JFormattedTextField) input).setText("0");
                    }
                    return true;
                } catch (Exception e) {
                    ((JFormattedTextField) input).selectAll();
                    return false;
                }
            }
        });
        if (traversal) {
            addTraversal(b);
        }
        b.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                // Selection is deferred so that it runs after the formatted field's own focus
                // handling, which may reset the text and would otherwise clear a selection made
                // here.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        b.selectAll();
                    }
                });
            }

            public void focusLost(FocusEvent e) {
            }
        });
        return b;
    }

    /** ************Create a generic combobox****************** */
    public static JComboBox createComboBox(SelectionInList model) {
        return BasicComponentFactory.createComboBox(model);
    }

    public static JComponent createComboDateField(ValueModel valueModel) {
        final JDatePicker c = new JDatePicker(true) {
        };
        DateEditComponentAdapter.bind(c, valueModel);
        c.setDateFormat("dd-MM-yyyy");
        return c;
    }

    public static JDatePicker createComboTimeStampField(ValueModel valueModel) {
        final JDatePicker c = new JDatePicker(true);

        TimeStampComponentAdapter.bind(c, valueModel);
        c.setDateFormat("dd-MM-yyyy  HH:mm");
        return c;
    }

    /** ************ helper: fiks tabuelator ******************* */
    public static void addTraversal(JComponent t) {
        // The set is copied because the component returns a set that cannot be modified. Enter is
        // added next to the existing forward keys, so Tab keeps working.
        Set set = t.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        KeyStroke forward = KeyStroke.getKeyStroke("ENTER");
        set = new HashSet(set);
        set.add(forward);
        t.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

    }

    public static boolean isValidInteger(char charToTest) {
        for (char c : integerFields) {
            if (c == charToTest) {
                return false;
            }
        }
        return true;
    }

    public static JFormattedTextField createBigDecimalFieldBinding(ValueModel valueModel,
            DefaultFormatterFactory formatter) {
        // On each repaint the foreground is set from the model's value: red when the BigDecimal is
        // below zero and black otherwise, so the colour follows the model without a listener. The
        // model value must be a BigDecimal or null. With a null model the colour is left as it is.
        final JFormattedTextField textField = new JFormattedTextField(formatter) {

            @Override
            public void repaint(long tm, int x, int y, int width, int height) {
                if (valueModel != null) {
                    BigDecimal t = (BigDecimal) valueModel.getValue();
                    if (t != null && t.compareTo(BigDecimal.ZERO) < 0) {
                        this.setForeground(Color.red);
                    } else {
                        this.setForeground(Color.black);
                    }
                }
                super.repaint(tm, x, y, width, height);
            }
        };
        // The binding is made after the field is built, so the value shown first already goes
        // through the formatter factory passed in.
        Bindings.bind(textField, valueModel);
        return textField;
    }

    public static JFormattedTextField createFieldBinding(ValueModel valueModel) {
        final JFormattedTextField textField = new JFormattedTextField();
        Bindings.bind(textField, valueModel);
        return textField;
    }

    /** **Oppretter textArea********* */
    public static JTextArea createTextArea(ValueModel valueModel) {
        return BasicComponentFactory.createTextArea(valueModel);
    }

    public static JTextArea createTextArea(ValueModel valueModel, boolean commitOnFocusLost) {
        JTextArea textArea = new JTextArea();
        Bindings.bind(textArea, valueModel, commitOnFocusLost);
        return textArea;
    }

    /** **Oppretter textfield********* */
    public static JTextField createTextField(ValueModel valueModel) {
        return createTextField(valueModel, true);
    }

    public static JTextField createTextField(ValueModel valueModel, boolean traversal) {
        // Defaults: no length limit, and the model is written when focus is lost.
        return createTextField(valueModel, traversal, 0, true);
    }

    public static JPasswordField createPasswordField(ValueModel valueModel, boolean traversal, int lengde) {
        // The boolean true passed here is the commit-on-focus-lost setting, so the model is
        // written when the field loses focus. The selection is made at once, unlike the deferred
        // one in the formatted fields.
        final JPasswordField b = BasicComponentFactory.createPasswordField(valueModel, true);
        if (lengde != 0) {
            b.getDocument().addDocumentListener(new CustomComponentFactory.lengthListener(lengde, b));
        }
        if (traversal) {
            addTraversal(b);
        }
        b.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                b.selectAll();
            }

            public void focusLost(FocusEvent e) {
            }
        });
        return b;
    }

    public static JTextField createTextField(ValueModel valueModel, boolean traversal, int lengde, boolean commitOnLostFocus) {
        // commitOnLostFocus chooses whether the model is written when focus is lost or while the
        // user types.
        final JTextField b = BasicComponentFactory.createTextField(valueModel, commitOnLostFocus);
        if (lengde != 0) {
            b.getDocument().addDocumentListener(new CustomComponentFactory.lengthListener(lengde, b));
        }
        if (traversal) {
            addTraversal(b);
        }
        b.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                b.selectAll();
            }

            public void focusLost(FocusEvent e) {
            }
        });
        return b;
    }

    /** **Oppretter Jlabel********* */
    public static JLabel createJLabel(ValueModel valueModel) {
        return BasicComponentFactory.createLabel(valueModel);
    }

    public static JLabel createBigDecimalJLabel(ValueModel valueModel) {
        // With this pattern, 1234.5 shows as "1 234,50" and 0.123456 as "0,12346": at least two
        // and at most five decimals.
        DecimalFormat f = new DecimalFormat("###,##0.00###");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator(',');
        dfs.setGroupingSeparator(' ');
        dfs.setCurrencySymbol("kr ");
        f.setDecimalFormatSymbols(dfs);
        JLabel createLabel = BasicComponentFactory.createLabel(valueModel, f);
        createLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Right alignment lines up the decimal places, and the popup lets the user copy the
        // formatted text.
        createLabel.setComponentPopupMenu(createDefaultLabelPopup(createLabel));
        return createLabel;
    }

    /**
     * **Oppretter longfield********
     */
    public static JFormattedTextField createLongField(ValueModel valueModel) {
        return createLongField(valueModel, 0);
    }

    public static JFormattedTextField createLongField(ValueModel valueModel, int lengde) {

        // Uses the default locale's number format with grouping off. This field always gets Enter
        // traversal, because no traversal flag is offered.
        NumberFormat bb = NumberFormat.getInstance();
        bb.setGroupingUsed(false);
        final JFormattedTextField b = BasicComponentFactory.createLongField(valueModel, bb);
        if (lengde != 0) {
            b.getDocument().addDocumentListener(new CustomComponentFactory.lengthListener(lengde, b));
        }
        addTraversal(b);
        b.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        b.selectAll();
                    }
                });
            }

            public void focusLost(FocusEvent e) {
            }
        });
        return b;
    }

    /** **Oppretter BigDecimalField******** */
    public static JFormattedTextField createBigDecimalField(ValueModel valueModel) {
        return createBigDecimalField(valueModel, true);
    }

    public static JFormattedTextField createBigDecimalField(ValueModel valueModel, int formattype) {
        return createBigDecimalField(valueModel, true, 0, null, formattype);
    }

    public static JFormattedTextField createBigDecimalField(ValueModel valueModel, boolean traversal) {
        return createBigDecimalField(valueModel, traversal, 0, null);
    }

    public static JFormattedTextField createBigDecimalField(ValueModel valueModel, boolean traversal, int lengde) {
        return createBigDecimalField(valueModel, traversal, lengde, null);
    }

    public static JFormattedTextField createBigDecimalField(ValueModel valueModel, boolean traversal, int lengde, String format) {
        return createBigDecimalField(valueModel, traversal, lengde, format, 0);
    }

    public static JFormattedTextField createBigDecimalField(ValueModel valueModel, boolean traversal, int lengde, String format, int formatType) {
        final NumberFormatter numberFormatter = new NumberFormatter();
        // When no format is given, the pattern shows two to five decimals: 1234.5 becomes "1
        // 234,50".
        String format2 = "###,##0.00###";
        if (format != null) {
            format2 = format;
        }
        DecimalFormat f = new DecimalFormat(format2);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator(',');
        dfs.setGroupingSeparator(' ');
        // The keyboard's minus: the JDK's Norwegian locale data gives U+2212, so "-5" did not parse.
        dfs.setMinusSign('-');
        dfs.setCurrencySymbol("kr ");
        f.setDecimalFormatSymbols(dfs);
        numberFormatter.setFormat(f);
        // Setting the value class makes parsed text come back as BigDecimal rather than Long or
        // Double, so it matches what the BigDecimal repaint check reads.
        numberFormatter.setValueClass(BigDecimal.class);
        DefaultFormatterFactory factory = null;
        // The factory's arguments are the default, display and edit formatters. The shared
        // currency or percent formatter is used only for display, while editing always uses the
        // plain pattern, so a user types "1234,5" and sees the currency form after leaving the
        // field.
        if (formatType == CustomComponentFactory.FORMAT_CURRENCY) {
            factory = new DefaultFormatterFactory(numberFormatter, CurrencyFormat, numberFormatter);
        } else if (formatType == CustomComponentFactory.FORMAT_PERCENT_BIG) {
            factory = new DefaultFormatterFactory(numberFormatter, PercentFormat_big, numberFormatter);
        } else if (formatType == CustomComponentFactory.FORMAT_PERCENT) {
            factory = new DefaultFormatterFactory(numberFormatter, PercentFormat, numberFormatter);
        } else {
            factory = new DefaultFormatterFactory(numberFormatter, numberFormatter, numberFormatter);
        }

        final JFormattedTextField b = createBigDecimalFieldBinding(valueModel, factory);
        b.setHorizontalAlignment(SwingConstants.RIGHT);
        if (lengde != 0) {
            b.getDocument().addDocumentListener(new CustomComponentFactory.lengthListener(lengde, b));
            // The length also sets the column count, so the preferred width follows the limit.
            b.setColumns(lengde);
        }
        if (traversal) {
            addTraversal(b);
        }
        b.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        b.selectAll();
                    }
                });
            }

            public void focusLost(FocusEvent e) {
            }
        });
        return b;
    }

    public static JFormattedTextField createDateField(ValueModel valueModel, String format) {
        DateFormat formatter = new SimpleDateFormat(format);
        // One SimpleDateFormat is shared by all three formatters. The JGoodies EmptyDateFormatter
        // maps an empty field to a null value and a null value to an empty field, so a blank date
        // can be stored.
        JFormattedTextField.AbstractFormatter editFormatter = new EmptyDateFormatter(formatter);
        JFormattedTextField.AbstractFormatter displayFormatter = new EmptyDateFormatter(formatter);
        JFormattedTextField.AbstractFormatter displayFormatter2 = new EmptyDateFormatter(formatter);
        JFormattedTextField.AbstractFormatterFactory formatterFactory = new DefaultFormatterFactory(
                editFormatter, displayFormatter, displayFormatter2);
        return createFormattedTextField(valueModel, formatterFactory);
    }

    public static JFormattedTextField createDateField(ValueModel valueModel) {
        // Uses the default locale's short date style for both editing and display.
        DateFormat shortFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        JFormattedTextField.AbstractFormatter editFormatter = new EmptyDateFormatter(shortFormat);
        JFormattedTextField.AbstractFormatter displayFormatter = new EmptyDateFormatter(shortFormat);

        JFormattedTextField.AbstractFormatterFactory formatterFactory = new DefaultFormatterFactory(editFormatter, displayFormatter);
        return createFormattedTextField(valueModel, formatterFactory);
    }

    public static JFormattedTextField createFormattedTextField(ValueModel valueModel,
            JFormattedTextField.AbstractFormatterFactory formatterFactory) {
        final JFormattedTextField textField = new JFormattedTextField(formatterFactory);
        addTraversal(textField);
        textField.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        textField.selectAll();
                    }
                });
            }

            public void focusLost(FocusEvent e) {
            }
        });
        // With a null model the field is returned unbound, with its formatters, traversal and
        // focus behaviour already in place.
        if (valueModel != null) {
            Bindings.bind(textField, valueModel);
        }
        return textField;
    }

    public static JCheckBox createCheckBox(ValueModel valueModel, String label) {
        JCheckBox cb = BasicComponentFactory.createCheckBox(valueModel, label);
        // Not opaque, so the parent's background shows behind the check box.
        cb.setOpaque(false);
        addTraversal(cb);
        return cb;
    }

    public static JDatePicker createDateComboBox(ValueModel m) {
        return createDateComboBox("dd-MM-yyyy", m, null);
    }

    public static JDatePicker createDateComboBox(ValueModel m, String name) {
        return createDateComboBox("dd-MM-yyyy", m, name);
    }

    public static JDatePicker createDateComboBox(String format, ValueModel m, String name) {
        return createDateComboBox(format, m, name, true);
    }

    public static JDatePicker createDateComboBox(ValueModel m, boolean traversal) {
        return createDateComboBox("dd-MM-yyyy", m, "datePicker", traversal);
    }

    public static JDatePicker createDateComboBox(ValueModel m, String name, boolean traversal) {
        return createDateComboBox("dd-MM-yyyy", m, name, traversal);
    }

    public static JDatePicker createDateComboBox(String format, ValueModel m, String name, boolean traversal) {
        JDatePicker fieldBilagsdato = new JDatePicker(true);
        // Auto-validation is turned off before binding, and the adapter is given the format and
        // the traversal choice.
        fieldBilagsdato.setAutoValidate(false);
        DateEditComponentAdapter.bind(fieldBilagsdato, m, traversal, format);
        fieldBilagsdato.setEditable(true);
        // Assumes the picker's first child is a JComboBox with a text-field editor. The editor and
        // the picker both get the same name, so they can be found by that name.
        JComboBox x = (JComboBox) fieldBilagsdato.getComponent(0);
        JTextField y = (JTextField) x.getEditor().getEditorComponent();
        y.setName(name);
        fieldBilagsdato.setName(name);
        try {
            // Removes the editor's own Up and Down key bindings. Any failure is only printed, and
            // the picker is still returned.
            y.getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
            y.getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        } catch (Exception ex) {
            System.err.println("Merkelig feil her " + ex);
        }
        return fieldBilagsdato;
    }

    private static NumberFormatter getCurrencyFormat() {
        final NumberFormatter numberFormatter = new NumberFormatter();
        // A currency instance for the default locale with grouping on. It serves only as the
        // display formatter for FORMAT_CURRENCY fields.
        NumberFormat f = NumberFormat.getCurrencyInstance();
        f.setGroupingUsed(true);

        DecimalFormatSymbols dfs = ((DecimalFormat) f).getDecimalFormatSymbols();
        dfs.setDecimalSeparator(',');
        dfs.setGroupingSeparator(' ');
        dfs.setCurrencySymbol("kr ");
        numberFormatter.setFormat(f);

        return numberFormatter;
    }

    private static NumberFormatter getPercentFormat() {
        final NumberFormatter numberFormatter = new NumberFormatter();
        NumberFormat f = NumberFormat.getPercentInstance();
        f.setGroupingUsed(true);

        DecimalFormatSymbols dfs = ((DecimalFormat) f).getDecimalFormatSymbols();
        dfs.setDecimalSeparator(',');
        dfs.setGroupingSeparator(' ');
        numberFormatter.setFormat(f);

        return numberFormatter;
    }

    private static NumberFormatter getPercentFormat2() {
        final NumberFormatter numberFormatter = new NumberFormatter() {
            @Override
            public String valueToString(Object value) throws ParseException {
                if (value == null) {
                    return super.valueToString(value);
                }
                // The percent format multiplies by 100, so the stored number is first divided by
                // 100, rounded half up to two decimals. For example, 12.5 becomes 0.13 and is
                // shown as 13 percent. A null value goes straight to the superclass.
                return super.valueToString(((BigDecimal) value).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
            }
        };
        NumberFormat f = NumberFormat.getPercentInstance();
        f.setGroupingUsed(true);

        DecimalFormatSymbols dfs = ((DecimalFormat) f).getDecimalFormatSymbols();
        dfs.setDecimalSeparator(',');
        dfs.setGroupingSeparator(' ');
        numberFormatter.setFormat(f);

        return numberFormatter;
    }

    /**
     * Caps a text component at lengde characters by undoing inserts that push the document past
     * the limit.
     */
    private static class lengthListener implements DocumentListener {

        JTextComponent txtc;

        /**
         * The field initialiser of 100 runs before this constructor body, so the value passed in
         * always replaces it.
         */
        public lengthListener(int lengde, JTextComponent txtc) {
            this.lengde = lengde;
            this.txtc = txtc;
        }
        private int lengde = 100;
        String newline = "\n";

        public void insertUpdate(DocumentEvent e) {
            updateLog(e, "inserted into");
        }

        public void removeUpdate(DocumentEvent e) {
        }

        public void changedUpdate(DocumentEvent e) {
        }

        public void updateLog(DocumentEvent e, String action) {
            try {
                final Document doc = e.getDocument();
                // Acts only when an insert makes the document longer than the limit. The text and
                // insert offset are captured now, and the document is changed later on the event
                // thread, because a Swing document cannot be changed from inside its own listener
                // notification.
                if (doc.getLength() > lengde) {
                    final String zz = doc.getText(0, doc.getLength());
                    final int uu = e.getOffset();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            int i = txtc.getCaretPosition();

                            // The caret is clamped to the limit, so the position set after
                            // trimming is within the shortened text.
                            if (i > lengde) {
                                i = lengde;
                            }
                            int y = zz.length();
                            // A multi-character insert, such as a paste, that goes more than one
                            // past the limit keeps only the first lengde characters. With lengde 5
                            // and "abcdefgh", the result is "abcde".
                            if (y > lengde + 1) {
                                txtc.setText(zz.substring(0, lengde));
                            } else {
                                // A single character too many is cut out at the insert offset.
                                // With lengde 5, typing "x" at offset 2 of "abcde" gives "abxcde",
                                // and removing index 2 gives back "abcde", with the caret moved
                                // back by one. The caret is not moved back when the insert was at
                                // the very end.
                                if (uu != lengde) {
                                    i--;
                                }
                                // setText fires this listener again, but the new length is at most
                                // lengde, so the check above ends the repeat.
                                txtc.setText(zz.substring(0, uu) + zz.substring(uu + 1, zz.length()));
                            }
                            // If moving the caret back took it to -1, the caret is left where
                            // setText put it.
                            if (i != -1) {
                                txtc.setCaretPosition(i);
                            }
                        }
                    });
                }

            } catch (Exception ex) {
                System.err.println("zz12E" + ex);
            }
        }
    }

    public static DateFieldComponent createNewDateComboBox(ValueModel m) {
        return createNewDateComboBox(DateFieldComponent.DateFormat.DATE, m);
    }

    public static DateFieldComponent createNewDateComboBox(DateFieldComponent.DateFormat format, ValueModel m) {
        // The model's current value must be a java.util.Date or null, because it is cast for the
        // initial display.
        DateFieldComponent dateFieldComponent = new DateFieldComponent(format, (Date) m.getValue());
        bind(dateFieldComponent, m);
        return dateFieldComponent;
    }

    private static void bind(final DateFieldComponent dateFieldComponent, final ValueModel valueModel, final Class dateClazz) {
        // dateClazz is the type that values written back to the model are converted to.
        if (dateClazz == null) {
            throw new NullPointerException("dateClass can not be null!");
        }
        final DateFieldComparator comparator = new DateFieldComparator(dateFieldComponent.getType());
        // A model change is pushed to the component only when it is a real change and the
        // component does not already show the new date. This stops an update that came from the
        // component being sent back to it.
        DateFieldValueChangeListener valueModelListener = new DateFieldValueChangeListener() {
            @Override
            public void change(Date oldValue, Date newValue) {
                Date compDate = dateFieldComponent.getDate();
                // Both comparisons use the comparator built from the component's type, so dates
                // that it counts as equal are not written again.
                if (comparator.compare(oldValue, newValue) == 0 || comparator.compare(compDate, newValue) == 0) {
                    //do nothing, we hope that the belive of bean is right
                } else {
                    dateFieldComponent.setDate(newValue);
                }
            }
        };
        DateFieldValueChangeListener componentListener = new DateFieldValueChangeListener() {
            @Override
            public void change(Date oldValue, Date newValue) {
                // The event's old value is replaced by the model's current value, so the component
                // writes only when it really differs from what the model holds.
                oldValue = (Date) valueModel.getValue();
                if (comparator.compare(oldValue, newValue) == 0) {
                    //do nothing, we hope that the belive of bean is right
                } else {
                    // Writing to the model fires valueModelListener. That listener then finds the
                    // component already showing newValue, which ends the round trip.
                    valueModel.setValue(convertValueToClass(newValue, dateClazz));
                }
            }

            // Keeps the model's original date class. A class that accepts a Timestamp, such as
            // Timestamp or java.util.Date, gets a Timestamp. java.sql.Date gets java.sql.Date.
            // Null or any other class leaves the value unchanged.
            private Date convertValueToClass(Date newValue, Class c) {
                if (c == null || newValue == null) {
                    return newValue;
                }

                if (c.isAssignableFrom(Timestamp.class)) {
                    return new Timestamp(newValue.getTime());
                } else if (c.isAssignableFrom(java.sql.Date.class)) {
                    return new java.sql.Date(newValue.getTime());
                }
                return newValue;
            }
        };
        dateFieldComponent.addValueChangeListener(componentListener);
        valueModel.addValueChangeListener(valueModelListener);
    }

    private static void bind(DateFieldComponent dateFieldComponent, ValueModel valueModel) {
        Object value = valueModel.getValue();
        Class clazz;
        // The target class is taken from the model's value at bind time. A null value falls back
        // to java.sql.Date, so a Timestamp model that starts empty later gets java.sql.Date
        // values.
        if (value == null) {
            System.err.println("Date in valueholder is null! Impossible to determin correct type, assuming it is java.sql.Date, (this will break for java.sql.Timestamp)");
            clazz = java.sql.Date.class;
        } else {
            clazz = value.getClass();
        }
        bind(dateFieldComponent, valueModel, clazz);
    }

    /**
     * Turns property-change events into typed Date calls. Both event values are cast to Date, so
     * only Date values or nulls may reach it.
     */
    private static abstract class DateFieldValueChangeListener implements PropertyChangeListener {

        private boolean pause = false;

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // While pause is set, events are dropped without calling change.
            if (pause) {
                return;
            }
            change((Date) evt.getOldValue(), (Date) evt.getNewValue());
        }

        public abstract void change(Date oldValue, Date newValue);
    }
}
