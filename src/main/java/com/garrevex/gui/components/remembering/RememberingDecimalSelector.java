/*
 * A right-aligned amount field that formats and parses decimals with a comma as the decimal mark
 * and a space for grouping. It remembers its text in the property store through a
 * RememberingComponent, and static helpers show it in a modal dialog. The constructor sets up the
 * formatter, builds the rememberer with the formatted default, and loads the last stored text.
 * Each loss of focus runs saveValue, which either stores the text or, when the text does not
 * parse, flashes the field and pulls focus back. The dialog helpers return a pair holding an
 * accepted flag and the parsed amount.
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

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class RememberingDecimalSelector extends JFormattedTextField implements FocusListener {
    
    
    
    
    private final RememberingComponent rememberer;

    private final NumberFormatter numberFormatter = new NumberFormatter();
    /**
     * Uses two to five fraction digits with grouping. Once the symbols below are set, 1234.5 shows
     * as "1 234,50" and 0.123456 rounds to "0,12346".
     */
    private final DecimalFormat format = new DecimalFormat("###,##0.00###");

    
    public RememberingDecimalSelector(BigDecimal defaultValue) {
        this((String) null, defaultValue);
    }

    /**
     * The default amount is zero; this and the other constructors without explicit flags use
     * per-user scope.
     */
    public RememberingDecimalSelector(String configId) {
        this(configId, BigDecimal.ZERO);
    }

    public RememberingDecimalSelector(String configId, BigDecimal defaultValue) {
        this(configId, defaultValue, true, false, false);
        
    }

    
    public RememberingDecimalSelector(RememberingConfig config, BigDecimal defaultValue) {
        this(config.getRememberingKey(), defaultValue,config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue());
    }
    public RememberingDecimalSelector(String configId, BigDecimal defaultValue, boolean userSpecific, boolean machineSpecfic, boolean globalMachineValue) {


        // Symbols start from the default locale and are then forced to a comma decimal mark and
        // space grouping, so text looks the same under any locale.
        final DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator(',');
        dfs.setGroupingSeparator(' ');
        dfs.setCurrencySymbol("kr ");
        
        format.setDecimalFormatSymbols(dfs);
        
        numberFormatter.setFormat(format);
        numberFormatter.setValueClass(BigDecimal.class);

        // The same formatter serves the default, display and edit states, so the field shows one
        // format whether or not it has focus.
        DefaultFormatterFactory factory = new DefaultFormatterFactory(numberFormatter,
                numberFormatter, numberFormatter);
        
        setFormatterFactory(factory);


        // The default is stored in its formatted form, so 100 becomes "100,00" and stored and
        // typed values share one shape. A null default acts as zero.
        this.rememberer = new RememberingComponent(userSpecific,machineSpecfic, globalMachineValue, configId, defaultValue != null ? format.format(defaultValue) : format.format(BigDecimal.ZERO));

        setHorizontalAlignment(JTextField.RIGHT);
        initListenerAndLastValue();
        UiUtils.selectAllText(this);
    }

    protected void initListenerAndLastValue() {
        addFocusListener(this);
        // Dots become commas before display, so a stored "12.5" shows as "12,5" and parses with
        // the comma format.
        setText(rememberer.getValue().replaceAll("[.]", ","));
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        saveValue();
    }

    /**
     * With a null config id the rememberer stores nothing, but the parse check and the focus pull
     * still run.
     */
    public void saveValue() {
        final BigDecimal selectedAmount = getSelectedAmount();
        if (selectedAmount == null) {
            // For unparseable text, the field is flashed and focus is requested again after the
            // current focus change has been handled, so focus returns to the field.
            UiUtils.startFocusIllustrationAnimation(this, null, true, true);
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    requestFocusInWindow();
                }
            });
        } else {
            // Stores the raw text rather than the parsed number, so the grouping and decimal marks
            // are kept.
            rememberer.saveValue(getText());
        }
    }

    /**
     * Parses through a double and its decimal string, so "1 234,50" gives 1234.5.
     * DecimalFormat.parse accepts a leading number and ignores trailing text, and throws only when
     * no number starts the text. In that case the error is logged at INFO and null is returned.
     */
    public BigDecimal getSelectedAmount() {
        try {
            return new BigDecimal(Double.toString(format.parse(getText()).doubleValue()));
        } catch (ParseException ex) {
            Logger.getLogger(RememberingDecimalSelector.class.getName()).log(Level.INFO, null, ex);
        }
        return null;
    }
    
    /**
     * The overloads fill in, in turn: no key, a zero default, the built-in title and subtitle with
     * no info text, and per-user scope.
     */
    public static Pair<Boolean, BigDecimal> showAmountSelector(Component parent){
        return showAmountSelector(parent, (String) null);
    }
    
    public static Pair<Boolean, BigDecimal> showAmountSelector(Component parent, String configId){
        return showAmountSelector(parent, configId, BigDecimal.ZERO);
    }
    
    public static Pair<Boolean, BigDecimal> showAmountSelector(Component parent, String configId, BigDecimal defaultValue){
        return showAmountSelector(parent, "Fyll inn","Velg et beløp for å fortsette" ,
                null, configId, defaultValue);
    }
    
    
    public static Pair<Boolean, BigDecimal> showAmountSelector(Component parent, String title, String subtitle, String infoText, String configId, BigDecimal defaultValue){
        return showAmountSelector(parent, title, subtitle, infoText, true,false,false, configId, defaultValue);
    }
    
    
    
    public static Pair<Boolean, BigDecimal> showAmountSelector(Component parent, String title, String subtitle, String infoText,boolean userSpecific, boolean machineSpecfic, boolean globalMachineValue, String configId, BigDecimal defaultValue){
        final Pair<StandardDialog<Boolean>, RememberingDecimalSelector> dialog = createAmountSelectorDialog(parent, title, subtitle, infoText, userSpecific,machineSpecfic, globalMachineValue,configId, defaultValue);
        
        dialog.getFirst().showDialogInCenter();

        // An accepted result can still carry a null amount if the text does not parse when OK is
        // pressed.
        if(dialog.getFirst().getExitValue()){
            return new Pair<Boolean, BigDecimal>(true, dialog.getSecond().getSelectedAmount());
        }

        return new Pair<Boolean, BigDecimal>(false, null);
        
    }
    
    
    /**
     * Builds the dialog without showing it. Enter is set to move focus on from the field, and the
     * exit value starts as false, so only OK reports acceptance.
     */
    public static Pair<StandardDialog<Boolean>, RememberingDecimalSelector> createAmountSelectorDialog(Component parent, String title, String subtitle, String infoText, boolean userSpecific, boolean machineSpecfic, boolean globalMachineValue, String configId, BigDecimal defaultValue) {
        final StandardDialog<Boolean> standardDialog = new StandardDialog<Boolean>(parent, title, subtitle,GarrevexIcons.getIcon("images/32/question.png"), true);
        final ZPanel zPanel = new ZPanel(new VerticalLayout(5, VerticalLayout.BOTH, VerticalLayout.CENTER));
        zPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        final RememberingDecimalSelector rememberingDateSelector = new RememberingDecimalSelector(configId, defaultValue,userSpecific, machineSpecfic, globalMachineValue);
        rememberingDateSelector.setPreferredSize(new Dimension(100, 22));
        UiUtils.enterNextFocus(rememberingDateSelector);

        if (infoText != null) {
            zPanel.add(new MultilineLabel(infoText), BorderLayout.NORTH);
        }
        final ZPanel centerWraper = new ZPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        centerWraper.add(rememberingDateSelector);

        zPanel.add(centerWraper);

        standardDialog.setView(zPanel);
        standardDialog.addDefaultAbortButton();
        standardDialog.setExitValue(false);
        standardDialog.addAffirmativeButton(new AbstractOkAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                standardDialog.setExitValue(true);
                standardDialog.dispose();
            }
        });

        standardDialog.setPreferredSize(new Dimension(500, 200));

        // Deferred, so the focus animation starts after this method has finished building the
        // dialog.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                UiUtils.startFocusIllustrationAnimation(rememberingDateSelector, null, false, true);
            }
        });
        UiUtils.enterNextFocus(rememberingDateSelector);
        return new Pair<StandardDialog<Boolean>, RememberingDecimalSelector>(standardDialog, rememberingDateSelector);
    }

    /**
     * Shows the dialog with no key and a default of 100, then prints the accepted flag and the
     * amount.
     */
    public static void main(String[] args) {
        final Pair<Boolean,BigDecimal> showAmountSelector = showAmountSelector(null, null, new BigDecimal("100"));
        System.out.println(showAmountSelector.getFirst());
        System.out.println(showAmountSelector.getSecond());
    }
}
