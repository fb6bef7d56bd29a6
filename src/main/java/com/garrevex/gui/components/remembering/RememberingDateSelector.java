/*
 * A date picker that keeps its selected date in the property store through a RememberingComponent
 * and restores it when built, plus static helpers that show it in a modal dialog. Dates are stored
 * as epoch milliseconds in text, with "-1" meaning no date. A change reported by the picker and a
 * typed date accepted on focus loss both go through saveSelectedValue, which stores the date and
 * then notifies simple listeners. Without a non-blank config id nothing is stored. The dialog
 * helpers return a pair holding an accepted flag and the date.
 */
package com.garrevex.gui.components.remembering;

import com.jidesoft.swing.MultilineLabel;
import com.standbysoft.component.date.event.DateEvent;
import com.standbysoft.component.date.event.DateListener;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.PropertyStoreMock;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class RememberingDateSelector extends JDatePicker {

    /**
     * Null when no usable config id was given; saveSelectedValue checks this before it stores
     * anything or notifies listeners.
     */
    private RememberingComponent saver;
    
    
    
    /**
     * A simpler callback than DateListener: it receives only the date, which may be null, after
     * that date has been handled by saveSelectedValue.
     */
    public static interface SimpleDateSelectionListener {
        
        void dateSelected(Date date);
    }


    public RememberingDateSelector() {
        this(new Date());
    }

    public RememberingDateSelector(Date defaultValue) {
        this((String) null, defaultValue);
    }

    /**
     * Uses the default scope: per user, not per machine, not global.
     */
    public RememberingDateSelector(String configId, Date defaultValue) {
        this(true, false, false, configId, defaultValue);
    }
    
    public RememberingDateSelector(RememberingConfig config, Date defaultValue){
        this(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), defaultValue, null);
    }
    
    
    public RememberingDateSelector(RememberingConfig config, Date defaultValue, String dateFormat){
        this(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), defaultValue, dateFormat);
    }
    
    public RememberingDateSelector(boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String configId, Date defaultValue){
        this(userSpecific, machineSpecific, globalMachineValue, configId, defaultValue, null);
    }

    public RememberingDateSelector(boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String configId, Date defaultValue, String dateFormat) {
        super(true);
        
        // A null format falls back to day.month.four-digit-year, with two-digit day and month.
        if(dateFormat == null){
            dateFormat = "dd.MM.yyyy";
        }
        // A separate instance used only to parse text typed in the editor when it loses focus; the
        // picker gets its own copy for display.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        setDateFormat(new SimpleDateFormat(dateFormat));
        setAutoValidate(false);
        setEditable(true);
        setBorder(BorderFactory.createLineBorder(Color.GRAY));

        // A null or blank key means no saver and no date listener, so the default is shown and
        // nothing is persisted.
        if (configId == null || configId.trim().isEmpty()) {
            saver = null;
            
            setSelectedDate(defaultValue);
        } else {
            // The default is encoded the same way as saved dates, as epoch milliseconds or -1 for
            // a null default, so a missing entry reads back in the usual encoding.
            saver = new RememberingComponent(userSpecific, machineSpecific, globalMachineValue, configId, Long.toString(defaultValue != null ? defaultValue.getTime() : -1));

            // Registered before the stored value is applied; every dateChanged event leads to
            // saveSelectedValue.
            addDateListener(new DateListener() {

                @Override
                public void dateFieldChanged(DateEvent de) {
                }

                @Override
                public void dateFieldCleared(DateEvent de) {
                }

                @Override
                public void dateChanged(DateEvent de) {
                    saveSelectedValue();
                }
            });

            try {
                final String value = saver.getValue();
                System.out.println("value: " + value);
                // Both null and -1 mean no date, so a null default restores as an empty picker
                // rather than going to the catch branch.
                if(value == null || "-1".equals(value)){
                    setSelectedDate(null);
                }else{
                    // For example, a stored "86400000" becomes the moment one day after the epoch.
                    setSelectedDate(new Date(Long.parseLong(saver.getValue())));
                }
            } catch (Exception e) {
                e.printStackTrace();
                setSelectedDate(defaultValue);
            }

        }

        setSelectedDate(getSelectedDate());
        final JTextField editor = (JTextField) getCombo().getEditor().getEditorComponent();
        editor.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                try {
                    setSelectedDate(simpleDateFormat.parse(editor.getText()));
                    saveSelectedValue();
                } catch (ParseException ex) {
                }

            }
        });
        setHorizontalAlignment(JTextField.RIGHT);





    }
    
    
    /**
     * Notified only from saveSelectedValue, and so only when a saver exists.
     */
    private final List<SimpleDateSelectionListener> listeners = new ArrayList<SimpleDateSelectionListener>();
    
    public void addSimpleDateSelectionListener(SimpleDateSelectionListener listener){
        listeners.add(listener);
    }
    
    public boolean removeSimpleDateSelectionListener(SimpleDateSelectionListener listener){
        return listeners.remove(listener);
    }
    
    /**
     * Copies the current forward traversal keys because AWT returns them as an unmodifiable set,
     * then adds Enter so that it moves focus on the way Tab does.
     */
    public void addEnterNextFocus(){
        final Set<AWTKeyStroke> set = new HashSet<AWTKeyStroke>(getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        set.add(KeyStroke.getKeyStroke("ENTER"));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
    }
    

    /**
     * Assumes the picker's first child is its combo box; any other first child makes this cast
     * throw ClassCastException.
     */
    public JComboBox getCombo() {
        return (JComboBox) getComponent(0);
    }

    public JTextField getEditingField() {
        return (JTextField) getCombo().getEditor().getEditorComponent();
    }

    /**
     * Does nothing without a saver. A null date is not written, so the stored value stays as it
     * was, but listeners still receive the null.
     */
    public void saveSelectedValue() {
        if (saver != null) {
            final Date selectedDate = getSelectedDate();
            if(selectedDate != null){
                saver.saveValue(Long.toString(getSelectedDate().getTime()));
            }
            for(SimpleDateSelectionListener listener: listeners){
                listener.dateSelected(selectedDate);
            }
        }
    }

    /**
     * Installs a PropertyStoreMock as the property store, shows the dialog under a fixed key with
     * a null default, and prints the resulting pair.
     */
    public static void main(String[] args) {


        ConfigManager.setPropertyStore(new PropertyStoreMock());
        System.out.println(showDateSelector(null, "jalla", null));
    }
    
    
    /**
     * The overloads fill in, in turn: no key, today as the default, the built-in title and
     * subtitle with no info text, and per-user scope.
     */
    public static Pair<Boolean, Date> showDateSelector(Component parent){
        return showDateSelector(parent, null);
    }
    
    public static Pair<Boolean, Date> showDateSelector(Component parent, String configId){
        return showDateSelector(parent, configId, new Date());
    }
    
    public static Pair<Boolean, Date> showDateSelector(Component parent, String configId, Date defaultValue){
        
        return showDateSelector(parent, 
                "Fyll inn", 
                "Velg en dato for å fortsette",
                null,
                configId,
                defaultValue);
        
    }
    
    public static Pair<Boolean,Date> showDateSelector(Component parent, String title, String subtitle, String infoText, String configId, Date defaultValue){
        return showDateSelector(parent, title, subtitle, infoText, true,false,false, configId, defaultValue);
    }
    
    
    public static Pair<Boolean,Date> showDateSelector(Component parent, 
            String title, String subtitle, 
            String infoText,boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, 
            String configId, Date defaultValue){
        final Pair<StandardDialog<Boolean>, RememberingDateSelector> dialog = createDateSelectorDialog(parent, 
                title, subtitle, infoText,
                userSpecific, machineSpecific, globalMachineValue, configId,
                defaultValue);
        

        dialog.getFirst().showDialogInCenter();
        
        // The exit value is read once showDialogInCenter returns. Only the OK path sets it to
        // true, and even then the date is null if the picker is empty.
        if(dialog.getFirst().getExitValue()){
            return new Pair<Boolean, Date>(true, dialog.getSecond().getSelectedDate());
        }
        
        return new Pair<Boolean, Date>(false, null);
        
    }
    
    /**
     * Builds the dialog without showing it and returns it together with the picker, so callers can
     * adjust either one before display.
     */
    public static Pair<StandardDialog<Boolean>, RememberingDateSelector> createDateSelectorDialog(Component parent, String title, String subtitle, String infoText, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String configId, Date defaultValue) {
        final StandardDialog<Boolean> standardDialog = new StandardDialog<Boolean>(parent, title, subtitle,GarrevexIcons.getIcon("images/32/question.png"), true);
        final ZPanel zPanel = new ZPanel(new VerticalLayout(5, VerticalLayout.BOTH, VerticalLayout.CENTER));
        zPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        final RememberingDateSelector rememberingDateSelector = new RememberingDateSelector(userSpecific, machineSpecific, globalMachineValue, configId, defaultValue);
        rememberingDateSelector.setPreferredSize(new Dimension(100, 22));
        rememberingDateSelector.addEnterNextFocus();

        if (infoText != null) {
            zPanel.add(new MultilineLabel(infoText), BorderLayout.NORTH);
        }
        final ZPanel centerWraper = new ZPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        centerWraper.add(rememberingDateSelector);

        zPanel.add(centerWraper);




        // Starts as false, so closing the window or aborting reports that nothing was accepted.
        standardDialog.setExitValue(false);
        standardDialog.setView(zPanel);
        standardDialog.addDefaultAbortButton();
        final AbstractButton addAffirmativeButton = standardDialog.addAffirmativeButton(new AbstractOkAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                standardDialog.setExitValue(true);
                standardDialog.dispose();
            }
        });
        
        
        // Each quick-pick button sets a date relative to now and then clicks OK, so one press both
        // selects and accepts. Its mnemonic lets the keyboard trigger it.
        final AbstractButton addHelpButton = standardDialog.addHelpButton(new AbstractAction("I Fjor") {
           {
               putValue(MNEMONIC_KEY, KeyEvent.VK_F);
               putValue(SHORT_DESCRIPTION, "I fjor i dag");
           }
           
            @Override
            public void actionPerformed(ActionEvent e) {
                // Deferred with invokeLater, so the date is set and OK clicked after the current
                // button event finishes.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        final Calendar c = Calendar.getInstance();
                        c.setTime(new Date());
                        // Calendar.add clamps the day when needed, so a leap day maps to the last
                        // day of February in the previous year.
                        c.add(Calendar.YEAR, -1);
                        rememberingDateSelector.setSelectedDate(c.getTime());
                        addAffirmativeButton.doClick();
                    }
                });
            }
        });
        
        // Selects the current moment, then accepts.
        final AbstractButton addHelpButton3 = standardDialog.addHelpButton(new AbstractAction("I dag") {
           {
               putValue(MNEMONIC_KEY, KeyEvent.VK_I);
           }
           
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        rememberingDateSelector.setSelectedDate(new Date());
                        addAffirmativeButton.doClick();
                    }
                });
            }
        });
        
        final AbstractButton addHelpButton2 = standardDialog.addHelpButton(new AbstractAction("Neste år") {
           {
               putValue(MNEMONIC_KEY, KeyEvent.VK_N);
               putValue(SHORT_DESCRIPTION, "Neste år i dag");
           }
           
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        final Calendar c = Calendar.getInstance();
                        c.setTime(new Date());
                        // Works like the one-year-back button but moves one year forward.
                        c.add(Calendar.YEAR, 1);
                        rememberingDateSelector.setSelectedDate(c.getTime());
                       addAffirmativeButton.doClick();
                    }
                });
            }
        });
        
        UiUtils.removeFocusableButAllowFocusFromMouse(addHelpButton,addHelpButton3,addHelpButton2);

        standardDialog.setPreferredSize(new Dimension(500, 200));

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
            }
        });
        rememberingDateSelector.addEnterNextFocus();
        return new Pair<StandardDialog<Boolean>, RememberingDateSelector>(standardDialog, rememberingDateSelector);
    }
}
