/*
 * Year-and-month picker that places a RememberingYearSelector and a RememberingMonthSelector side
 * by side, plus static helpers that wrap it in a confirm dialog. One optional key is split into
 * separate "y_" and "m_" keys, so each half remembers its own value. The showYearAndMonthSelector
 * overloads fill in defaults and end in createYearAndMonthSelectorDialog, which builds the dialog
 * with OK, abort and three shortcut buttons. After showing it, they turn the selection into a
 * (year, month) pair, or into (-1, -1) when the exit value is still false.
 */
package com.garrevex.gui.components.remembering;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.PropertyStoreMock;
import com.garrevex.core.config.ConfigManager;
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
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class RememberingYearAndMonthSelector extends ZPanel {

    private final RememberingYearSelector rememberingYearSelector;
    private final RememberingMonthSelector rememberingMonthSelector;

    public RememberingYearAndMonthSelector() {
        // Year and month 0 are passed on as defaults; the year selector replaces an out-of-range
        // year such as 0 with the current year.
        this(0,0);

    }

    public RememberingYearAndMonthSelector(int defaultYear, int defaultMonth) {
        // A null key reaches the year selector as null, so that selector keeps no saver and
        // remembers nothing.
        this((String) null, defaultYear, defaultMonth);

    }

    public RememberingYearAndMonthSelector(String key, int defaultYear, int defaultMonth) {
        // The shorter constructors use user-specific storage only, without machine-specific or
        // global machine values.
        this(true, false, false, key, defaultYear, defaultMonth);

    }

    public RememberingYearAndMonthSelector(RememberingConfig config, int defaultYear, int defaultMonth ) {
        this(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), defaultYear, defaultMonth);

    }
    public RememberingYearAndMonthSelector(boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String key, int defaultYear, int defaultMonth) {
        this(userSpecific, machineSpecific, globalMachineValue, key, defaultYear, defaultMonth, false, null);
    }

    /**
     * The custom month flag and name are handed to the month selector only; the year selector
     * ignores them.
     */
    public RememberingYearAndMonthSelector(boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String key, int defaultYear, int defaultMonth, boolean addCustomMonthValue, String customMonthValueName) {
        super(new FlowLayout(FlowLayout.CENTER, 4, 4));

        // A null key stays null for both children instead of becoming "y_null" or "m_null"; with
        // key "report" the year is stored under "y_report" and the month under "m_report".
        rememberingYearSelector = new RememberingYearSelector(userSpecific, machineSpecific, globalMachineValue, key == null ? null : "y_" + key, defaultYear);
        rememberingMonthSelector = new RememberingMonthSelector(userSpecific, machineSpecific, globalMachineValue, key == null ? null : "m_" + key, defaultMonth, addCustomMonthValue, customMonthValueName);
        add(rememberingYearSelector);
        add(rememberingMonthSelector);

        // Fixed preferred sizes keep the pair compact inside the centered flow layout: 60x22 for
        // the year and 120x22 for the month.
        rememberingYearSelector.setPreferredSize(new Dimension(60, 22));
        rememberingMonthSelector.setPreferredSize(new Dimension(120, 22));


    }

    /**
     * Saves both current selections, year first; each child decides for itself whether it has
     * storage to write to.
     */
    public void saveSelectedValue() {
        rememberingYearSelector.saveSelectedValue();
        rememberingMonthSelector.saveSelectedValue();

    }

    public RememberingYearSelector getRememberingYearSelector() {
        return rememberingYearSelector;
    }

    public RememberingMonthSelector getRememberingMonthSelector() {
        return rememberingMonthSelector;
    }
    
    

    /**
     * Manual demo: installs PropertyStoreMock in ConfigManager before any selector is built, then
     * prints the pair each overload returns.
     */
    public static void main(String[] args) {
        ConfigManager.setPropertyStore(new PropertyStoreMock());
        System.out.println(showYearAndMonthSelector(null));
        System.out.println(showYearAndMonthSelector(null, "jalla"));
        System.out.println(showYearAndMonthSelector(null, "jalla", 2012,1));
        System.out.println(showYearAndMonthSelector(null, "Fyllt inn...", "Når ble du født?", "jallajalla lang tekst med linjeskift\nher er det ny linje og den er enda lengre. Hvordan blir dette seende ut?", "jalla",2022,12));

    }

    public static Pair<Integer, Integer> showYearAndMonthSelector(Component parent) {
        return showYearAndMonthSelector(parent, null);
    }

    public static Pair<Integer, Integer> showYearAndMonthSelector(Component parent, String key) {
        return showYearAndMonthSelector(parent, key, 0, 0);
    }

    /**
     * Fixed title and subtitle strings and no info text are used when the caller supplies none.
     */
    public static Pair<Integer, Integer> showYearAndMonthSelector(Component parent, String key, int defaultYear, int defaultMonth) {
        return showYearAndMonthSelector(parent, "Fyll inn", "Velg en måned for å fortsette", null, key, defaultYear, defaultMonth);
    }

    public static Pair<Integer, Integer> showYearAndMonthSelector(Component parent, String title, String subtitle, String infoText, String key, int defaultYear, int defaultMonth) {
        return showYearAndMonthSelector(parent, title, subtitle, infoText, true, false, false, key, defaultYear, defaultMonth);
    }

    public static Pair<Integer, Integer> showYearAndMonthSelector(Component parent, String title, String subtitle, String infoText, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String key, int defaultYear, int defaultMonth) {
        Pair<StandardDialog<Boolean>, RememberingYearAndMonthSelector> dialog = createYearAndMonthSelectorDialog(parent, title, subtitle, infoText, userSpecific, machineSpecific, globalMachineValue, key, defaultYear, defaultMonth);
        dialog.getFirst().showDialogInCenter();
        // The exit value is true only after the OK action has run, including through a shortcut
        // button. The year is the combo's Integer item, and the month is the selected index plus
        // one, so index 0 yields month 1.
        if (dialog.getFirst().getExitValue()) {
            return new Pair<Integer, Integer>((Integer) dialog.getSecond().getRememberingYearSelector().getSelectedItem(), dialog.getSecond().getRememberingMonthSelector().getSelectedIndex()+1);
        } else {
            return new Pair<Integer, Integer>(-1, -1);
        }

    }

    /**
     * Creates a year and month selector dialog together with its selector.
     * The dialog's exit value is true when the user confirmed the selection.
     */
    public static Pair<StandardDialog<Boolean>, RememberingYearAndMonthSelector> createYearAndMonthSelectorDialog(Component parent, String title, String subtitle, String infoText, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String key, int defaultYear, int defaultMonth) {
        // Builds the dialog but does not show it, so callers can adjust it or read the selector
        // before and after showing it.
        final StandardDialog<Boolean> dialog = new StandardDialog<Boolean>(parent, title, subtitle, GarrevexIcons.getIcon("images/32/question.png"), true);

        ZPanel content = new ZPanel(new VerticalLayout(5, VerticalLayout.BOTH, VerticalLayout.CENTER));
        content.setBorder(new EmptyBorder(10, 10, 10, 10));

        final RememberingYearAndMonthSelector rememberingYearAndMonthSelector = new RememberingYearAndMonthSelector(userSpecific, machineSpecific, globalMachineValue, key, defaultYear, defaultMonth);
        UiUtils.enterNextFocus(rememberingYearAndMonthSelector);

        // The info label is added only when text is given; without it the content holds just the
        // centered selectors.
        if (infoText != null) {
            MultilineLabel label = new MultilineLabel(infoText);
            content.add(label, BorderLayout.NORTH);

        }
        UiUtils.enterNextFocus(rememberingYearAndMonthSelector.getRememberingYearSelector(), rememberingYearAndMonthSelector.getRememberingMonthSelector());
        ZPanel centerWraper = new ZPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        centerWraper.add(rememberingYearAndMonthSelector);

        content.add(centerWraper);

        dialog.setView(content);
        dialog.addDefaultAbortButton();
        // Starts as false; only the OK action below sets it to true, so the dialog reports false
        // unless the user confirms.
        dialog.setExitValue(false);
        // OK marks the dialog confirmed and disposes it. The shortcut buttons reuse it through
        // doClick, so every confirmation takes this same path.
        final AbstractButton okButton = dialog.addAffirmativeButton(new AbstractOkAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.setExitValue(true);
                dialog.dispose();
            }
        });

        AbstractButton fjor = dialog.addHelpButton(new AbstractAction("I fjor") {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_F);
                putValue(SHORT_DESCRIPTION, "I fjor i dag");

            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Date.getYear counts years from 1900, so adding 1899 selects the previous year.
                // getMonth is 0-based and is used directly as the month index, which matches the
                // plus one applied in showYearAndMonthSelector. The click on OK then confirms at
                // once.
                rememberingYearAndMonthSelector.getRememberingYearSelector().setSelectedItem(new Date().getYear()+1899);
                rememberingYearAndMonthSelector.getRememberingMonthSelector().setSelectedIndex(new Date().getMonth());
                okButton.doClick();
            }
        });
        AbstractButton idag = dialog.addHelpButton(new AbstractAction("I Dag") {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_I);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Adding 1900 to getYear gives the current year; the month is the current 0-based
                // month.
                rememberingYearAndMonthSelector.getRememberingYearSelector().setSelectedItem(new Date().getYear()+1900);
                rememberingYearAndMonthSelector.getRememberingMonthSelector().setSelectedIndex(new Date().getMonth());
                okButton.doClick();
            }
        });
        AbstractButton nesteAr = dialog.addHelpButton(new AbstractAction("Neste år") {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_N);
                putValue(SHORT_DESCRIPTION, "Neste år i dag");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Adding 1901 selects next year, together with the current month, and confirms at
                // once.
                rememberingYearAndMonthSelector.getRememberingYearSelector().setSelectedItem(new Date().getYear()+1901);
                rememberingYearAndMonthSelector.getRememberingMonthSelector().setSelectedIndex(new Date().getMonth());
                okButton.doClick();
            }
        });
        // Called with the three shortcut buttons.
        UiUtils.removeFocusableButAllowFocusFromMouse(fjor, idag, nesteAr);
        // 500x200 leaves room for the optional info text above the selectors.
        dialog.setPreferredSize(new Dimension(500, 200));

        // Queued with invokeLater so the focus animation runs later on the event dispatch thread
        // rather than inside this builder.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                UiUtils.startFocusIllustrationAnimation(rememberingYearAndMonthSelector, null, false, true);
            }
        });
        // Both parts are returned so a caller can show the dialog and then read the year and month
        // from the selector.
        return new Pair<StandardDialog<Boolean>, RememberingYearAndMonthSelector>(dialog, rememberingYearAndMonthSelector);

    }

}
