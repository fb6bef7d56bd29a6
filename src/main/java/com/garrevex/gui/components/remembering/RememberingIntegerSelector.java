/*
 * Provides a right-aligned text field for a whole number, formatted with a space as grouping
 * separator and a comma as decimal separator, and remembers its text through a
 * RememberingComponent under a config key and scope flags. The remembered text is put into the
 * field at construction. On each focus loss the text is parsed and either stored or, when parsing
 * fails, the field is flashed and focus is pulled back. Static helpers build a dialog around the
 * field whose OK action sets exit value 1337, which showIntegerSelector checks to return (true,
 * amount) or (false, null). Other static helpers read and write the stored value without any
 * component.
 */
package com.garrevex.gui.components.remembering;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class RememberingIntegerSelector extends JFormattedTextField implements FocusListener {

    /**
     * Holds the key and scope, and stores the field's text as displayed, so a saved value can
     * contain grouping spaces.
     */
    private final RememberingComponent rememberer;

    /**
     * Strips grouping and other non-digits but keeps a minus sign and the decimal comma, so
     * "1 234" gives 1234, "-5" gives -5 and "12,5" makes parseInt fail; a result of zero digits
     * makes parseInt fail.
     */
    private static String clean(String value) {
        return value.replaceAll("[^0-9,-]", "");
    }

    private final NumberFormatter numberFormatter = new NumberFormatter();
    /**
     * With the symbols set in the constructor, 1234567 is shown as "1 234 567".
     */
    private final DecimalFormat format = new DecimalFormat("###,##0");

    public RememberingIntegerSelector(int defaultValue) {
        // The cast picks the (String, int) constructor over the (RememberingConfig, int) one; the
        // null key is passed on to RememberingComponent.
        this((String) null, defaultValue);
    }

    public RememberingIntegerSelector(String configId) {
        this(configId, 0);
    }

    public RememberingIntegerSelector(String configId, int defaultValue) {
        // Unlike the encoding and enum pickers, this default scope is user specific.
        this(configId, defaultValue, true, false, false);
    }

    public RememberingIntegerSelector(RememberingConfig config, int defaultValue) {
        this(config.getRememberingKey(), defaultValue, config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue());
    }

    public RememberingIntegerSelector(String configId, int defaultValue, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue) {
        super();

        // The symbols are fixed, so the display does not depend on the platform locale.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator(',');
        dfs.setGroupingSeparator(' ');
        dfs.setCurrencySymbol("kr ");
        format.setDecimalFormatSymbols(dfs);

        numberFormatter.setFormat(format);
        numberFormatter.setValueClass(BigDecimal.class);

        // One formatter serves as default, display and edit formatter, so the text keeps the
        // grouped form in every state.
        DefaultFormatterFactory factory = new DefaultFormatterFactory(numberFormatter, numberFormatter, numberFormatter);
        setFormatterFactory(factory);

        // The default goes through the same format as the stored text, so a default of 12345 is
        // held as "12 345".
        rememberer = new RememberingComponent(userSpecific, machineSpecific, globalMachineValue, configId, format.format(defaultValue));
        setHorizontalAlignment(JTextField.RIGHT);
        initListenerAndLastValue();

        UiUtils.selectAllText(this);

    }

    protected void initListenerAndLastValue() {
        addFocusListener(this);
        // This is set after the formatter factory is installed; the text comes from the store or
        // from the formatted default.
        setText(rememberer.getValue());
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        saveValue();
    }

    public void saveValue() {
        Integer selectedAmount = getSelectedAmount();
        if (selectedAmount == null) {
            UiUtils.startFocusIllustrationAnimation(this, null, true, true);

            // The refocus is queued so that it runs after the focus change that triggered
            // focusLost has finished.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    RememberingIntegerSelector.this.requestFocusInWindow();
                }
            });

        } else {
            // Stores the raw text, for example "1 234", not the parsed number.
            rememberer.saveValue(getText());
        }
    }

    public Integer getSelectedAmount() {
        try {
            // For example, "1 234" yields 1234, while "12,5" or an empty field throws, is logged
            // at SEVERE and gives null, which saveValue treats as invalid input.
            return Integer.parseInt(clean(getText()));
        } catch (Exception ex) {
            Logger.getLogger(RememberingIntegerSelector.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    public void setSelectedAmount(int value) {
        // The value is written as plain digits and is not saved until the next focus loss.
        setText(Integer.toString(value));
    }

    public static Pair<Boolean, Integer> showIntegerSelector(Component parent) {
        return showIntegerSelector(parent, null);
    }

    public static Pair<Boolean, Integer> showIntegerSelector(Component parent, String configId) {
        return showIntegerSelector(parent, configId, 0);
    }

    public static Pair<Boolean, Integer> showIntegerSelector(Component parent, String configId, int defaultValue) {
        return showIntegerSelector(parent, "Fyll inn", "Velg et beløp for å fortsette", null, configId, defaultValue);
    }

    public static Pair<Boolean, Integer> showIntegerSelector(Component parent, String title, String subtitle, String infoText, String configId, int defaultValue) {
        // The shorter overloads all end here with user-specific scope, matching the instance
        // constructors.
        return showIntegerSelector(parent, title, subtitle, infoText, true, false, false, configId, defaultValue);
    }

    public static Pair<Boolean, Integer> showIntegerSelector(Component parent, String title, String subtitle, String infoText, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String configId, int defaultValue) {
        Pair<StandardDialog<Integer>, RememberingIntegerSelector> createAmountSelectorDialog = createAmountSelectorDialog(parent, title, subtitle, infoText, userSpecific, machineSpecific, globalMachineValue, configId, defaultValue);
        createAmountSelectorDialog.getFirst().showDialogInCenter();
        // Only the OK action below sets 1337, so aborting or closing gives (false, null). After OK
        // the amount can still be null when the text does not parse.
        if (createAmountSelectorDialog.getFirst().getExitValue() == 1337) {
            return new Pair<>(true, createAmountSelectorDialog.getSecond().getSelectedAmount());
        } else {
            return new Pair<>(false, null);
        }
    }

    public static void saveValue(boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String configId, int value) {
        // Writes plain digits such as "1234", while the instance stores formatted text; getValue
        // reads both forms because clean drops the spaces.
        RememberingComponent.saveValue(userSpecific, machineSpecific, globalMachineValue, configId, Integer.toString(value));
    }

    public static int getValue(boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String configId, int defaultValue) {
        try {
            // A stored "1 234" becomes 1234, while a stored "12,5" throws and the default is
            // returned instead.
            return Integer.parseInt(clean(RememberingComponent.getValue(userSpecific, machineSpecific, globalMachineValue, configId, Integer.toString(defaultValue))));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return defaultValue;
        }
    }

    public static Pair<StandardDialog<Integer>, RememberingIntegerSelector> createAmountSelectorDialog(Component parent, String title, String subtitle, String infoText, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String configId, int defaultValue) {

        final StandardDialog<Integer> standardDialog = new StandardDialog<>(parent, title, subtitle, GarrevexIcons.getIcon("images/32/question.png"), true);
        ZPanel zPanel = new ZPanel(new VerticalLayout(5, VerticalLayout.BOTH, VerticalLayout.CENTER));
        zPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        final RememberingIntegerSelector rememberingDateSelector = new RememberingIntegerSelector(configId, defaultValue, userSpecific, machineSpecific, globalMachineValue);
        rememberingDateSelector.setPreferredSize(new Dimension(100, 22));
        UiUtils.enterNextFocus(rememberingDateSelector);
        if (infoText != null) {
            zPanel.add(new MultilineLabel(infoText), "North");
        }
        ZPanel centerWraper = new ZPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        // The FlowLayout wrapper keeps the field at its 100 by 22 preferred size and centres it.
        centerWraper.add(rememberingDateSelector);

        zPanel.add(centerWraper);

        standardDialog.setView(zPanel);

        standardDialog.addDefaultAbortButton();
        standardDialog.addAffirmativeButton(new AbstractOkAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The exit value is set before dispose so that showIntegerSelector can read it
                // afterwards.
                standardDialog.setExitValue(1337);
                standardDialog.dispose();
            }
        });
        standardDialog.setPreferredSize(new Dimension(500, 200));

        // Deferred to the event queue, so it runs after this method has returned the dialog.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                UiUtils.startFocusIllustrationAnimation(rememberingDateSelector, null, false, true);
            }
        });

        UiUtils.enterNextFocus(rememberingDateSelector);

        // Returned as a pair so callers can show the dialog themselves and read the field
        // afterwards.
        return new Pair<StandardDialog<Integer>, RememberingIntegerSelector>(standardDialog, rememberingDateSelector);

    }

    public static void main(String[] args) {
        // Demo run with no key and a default of 12; it prints the OK flag and the amount.
        Pair<Boolean, Integer> showIntegerSelector = showIntegerSelector(null, null, 12);
        System.out.println(showIntegerSelector.getFirst());
        System.out.println(showIntegerSelector.getSecond());
    }

}
