/*
 * Year combo box over the fixed list 1900 to 2099 that can remember its selection, plus static
 * helpers that show it in a confirm dialog. Without a non-blank key it is a plain selector. With
 * one, a RememberingComponent supplies the stored year at construction, and every later selection
 * change saves the new year back. The showYearSelector overloads end in createYearSelectorDialog
 * and return the chosen year, or -1 when the exit value is still false.
 */
package com.garrevex.gui.components.remembering;

import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.swing.SearchableUtils;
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
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class RememberingYearSelector extends JComboBox {

    private final RememberingComponent saver;
    /**
     * Shared by every instance as the combo items; index i holds year 1900 + i, so its 200 entries
     * run from 1900 through 2099.
     */
    private static final Object[] years = new Integer[200];

    static {
        // Index 0 gets 1900 and index 199 gets 2099.
        for (int i = 1900; i < 2100; i++) {
            years[i - 1900] = i;

        }
    }

    /**
     * No remembering.
     */
    public RememberingYearSelector() {
        // The default 0 is out of range, so the current year is selected and nothing is stored.
        this(0);

    }

    public RememberingYearSelector(int currentYear) {
        this((String) null, currentYear);

    }

    public RememberingYearSelector(String key, int defaultYear) {
        this(true, false, false, key, defaultYear);

    }

    public RememberingYearSelector(RememberingConfig config, int defaultYear) {
        this(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), defaultYear);

    }

    public RememberingYearSelector(boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String key, int defaultYear) {
        super(years);
        //verify value span
        if (defaultYear < 1900 || defaultYear > 2099) {
            defaultYear = new Date().getYear() + 1900;
        }
        // A null, empty or whitespace-only key means no storage; saver stays null, so
        // saveSelectedValue does nothing.
        if (key == null || key.trim().isEmpty()) {
            this.saver = null;
            this.setSelectedItem(defaultYear);
        } else {
            // The validated default becomes the remembered fallback as a decimal string, such as
            // "2030".
            this.saver = new RememberingComponent(userSpecific, machineSpecific, globalMachineValue, key, Integer.toString(defaultYear >= 1900 && defaultYear <= 2099 ? defaultYear : new Date().getYear() + 1900));

            // Saves on every action event, so each change of selection is written at once without
            // an explicit save call.
            addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    saveSelectedValue();
                }
            });
            // The stored string is parsed back to an Integer so it can match the combo's Integer
            // items. Because the listener is already registered, this selection fires it and
            // writes the loaded value back. A non-numeric stored value throws, is logged as a
            // warning, and leaves the selection as it was.
            try {
                setSelectedItem(Integer.parseInt(saver.getValue()));
            } catch (Exception e) {
                Logger.getLogger(RememberingYearSelector.class.getName()).log(Level.WARNING, null, e);
            }
        }

        // The JIDE searchable lets the user type to jump to a year in the list.
        SearchableUtils.installSearchable(this);

    }

    /**
     * Stores the selected Integer as its decimal string, which the constructor can parse again on
     * the next run.
     */
    public void saveSelectedValue() {
        if (this.saver != null) {
            this.saver.saveValue(this.getSelectedItem().toString());
        }

    }

    /**
     * Manual demo: installs PropertyStoreMock in ConfigManager before any selector is built, then
     * prints the year each overload returns.
     */
    public static void main(String[] args) {
        ConfigManager.setPropertyStore(new PropertyStoreMock());
        System.out.println(showYearSelector(null));
        System.out.println(showYearSelector(null, "jalla"));
        System.out.println(showYearSelector(null, "jalla",2083));
        System.out.println(showYearSelector(null, "Fyllt inn...", "Når ble du født?", "jallajalla lang tekst med linjeskift\nher er det ny linje og den er enda lengre. Hvordan blir dette seende ut?", "jalla",2083));

    }

    public static int showYearSelector(Component parent) {
        return showYearSelector(parent, null);
    }

    public static int showYearSelector(Component parent, String key) {
        return showYearSelector(parent, key, 0);
    }

    /**
     * Fixed title and subtitle strings and no info text are used when the caller supplies none.
     */
    public static int showYearSelector(Component parent, String key, int defaultYear) {
        return showYearSelector(parent, "Fyll inn", "Velg et år for å fortsette", null, key, defaultYear);
    }

    public static int showYearSelector(Component parent, String title, String subtitle, String infoText, String key, int defaultYear) {
        return showYearSelector(parent, title, subtitle, infoText, true, false, false, key, defaultYear);
    }

    /**
     * The exit value is true only after the OK action has run. Then the selected Integer is
     * unboxed and returned. Otherwise the result is -1, which lies outside 1900 to 2099 and so
     * cannot be mistaken for a year.
     */
    public static int showYearSelector(Component parent, String title, String subtitle, String infoText, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String key, int defaultYear) {
        Pair<StandardDialog<Boolean>, RememberingYearSelector> dialog = createYearSelectorDialog(parent, title, subtitle, infoText, userSpecific, machineSpecific, globalMachineValue, key, defaultYear);
        dialog.getFirst().showDialogInCenter();
        if (dialog.getFirst().getExitValue()) {
            return (Integer) dialog.getSecond().getSelectedItem();
        } else {
            return -1;
        }

    }

    /**
     * Creates a year selector dialog together with its selector.
     * The dialog's exit value is true when the user confirmed the selection.
     */
    public static Pair<StandardDialog<Boolean>, RememberingYearSelector> createYearSelectorDialog(Component parent, String title, String subtitle, String infoText, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String key, int defaultValue) {
        // Builds the dialog but does not show it, so callers can adjust it or read the selector
        // after it closes.
        final StandardDialog<Boolean> dialog = new StandardDialog<Boolean>(parent, title, subtitle, GarrevexIcons.getIcon("images/32/question.png"), true);

        ZPanel content = new ZPanel(new VerticalLayout(5, VerticalLayout.BOTH, VerticalLayout.CENTER));
        content.setBorder(new EmptyBorder(10, 10, 10, 10));

        final RememberingYearSelector rememberingYearSelector = new RememberingYearSelector(userSpecific, machineSpecific, globalMachineValue, key, defaultValue);
        // A 100x22 preferred size keeps the combo narrow inside the centered flow wrapper.
        rememberingYearSelector.setPreferredSize(new Dimension(100, 22));
        UiUtils.enterNextFocus(rememberingYearSelector);

        if (infoText != null) {
            MultilineLabel label = new MultilineLabel(infoText);
            content.add(label, BorderLayout.NORTH);

        }
        ZPanel centerWraper = new ZPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        centerWraper.add(rememberingYearSelector);

        content.add(centerWraper);

        dialog.setView(content);
        dialog.addDefaultAbortButton();
        // Starts as false; only the OK action below sets it to true.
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

        AbstractButton fjor = dialog.addHelpButton(new AbstractAction("I Fjor") {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_F);

            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // getYear plus 1899 is the previous year; the click on OK confirms it at once.
                rememberingYearSelector.setSelectedItem(new Date().getYear()+1899);
                okButton.doClick();
            }
        });
        AbstractButton idag = dialog.addHelpButton(new AbstractAction("I År") {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_I);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // getYear plus 1900 is the current year.
                rememberingYearSelector.setSelectedItem(new Date().getYear()+1900);
                okButton.doClick();
            }
        });
        AbstractButton nesteAr = dialog.addHelpButton(new AbstractAction("Neste år") {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_N);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // getYear plus 1901 is next year.
                rememberingYearSelector.setSelectedItem(new Date().getYear()+1901);
                okButton.doClick();
            }
        });
        // Called with the three shortcut buttons.
        UiUtils.removeFocusableButAllowFocusFromMouse(fjor, idag, nesteAr);
        dialog.setPreferredSize(new Dimension(500, 200));

        // Queued with invokeLater so the focus animation runs later on the event dispatch thread
        // rather than inside this builder.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                UiUtils.startFocusIllustrationAnimation(rememberingYearSelector, null, false, true);
            }
        });
        // Both parts are returned so the caller can show the dialog and then read the selected
        // year.
        return new Pair<StandardDialog<Boolean>, RememberingYearSelector>(dialog, rememberingYearSelector);

    }
}
