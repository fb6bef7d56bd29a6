/*
 * An options page that turns on the shifted accounting year and picks an offset from -11 to 11
 * months, and stores both in the configuration store under the AvvikendeRegnskap category. Its
 * static getters are the source of the offset that AvvikendeRegnskapsaarUtil applies. The view has
 * two month pickers kept in step, where the shifted month equals the regular month plus the
 * offset. The updatingDate flag stops one picker's update from triggering the other's listener in
 * return. Saving recomputes every posting when the effective offset changes.
 */
package com.garrevex.olfi.modules.regnskap.avvikenderegnskapsaar;

import com.jidesoft.combobox.MonthComboBox;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.regnskap.avvikende.AvvikendeRegnskapsaarUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class AccountingPeriodeOptionsPage implements GarrevexOptionsPage {

    public static final String NAME = "Avvikende regnskapsår";
    public static final String CATEGORY = "AvvikendeRegnskap";
    public static final String ENABLED_KEY = "enabled";
    public static final String MONTH_DIFFERENCE_KEY = "monthDifference";
    private AccountingPeriodeOptionsPageView view;
    private JCheckBox use;
    private JComboBox monthDropdown;
    private MonthComboBox regularDate;
    private MonthComboBox differentDate;
    /**
     * This stays true while the components are built, so the listeners ignore the setup calls. The
     * listeners set it themselves around each sync.
     */
    private boolean updatingDate = false;

    /**
     * Calendar carries the year: January 2024 with -2 gives November 2023.
     */
    private static Date calculateDate(Date date, Integer monthChange) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, monthChange);
        return c.getTime();
    }

    /**
     * There are 23 boxed Integers, -11 to 11, at index i+11. Boxing lets setSelectedItem find the
     * stored offset by equality, so a stored value outside that range selects nothing.
     */
    private static Object[] createModel() {
        Object[] a = new Object[23];
        for (int i=-11;i<12;i++) {
            a[i+11] = i;
        }
        return a;
    }
    
    public String getName() {
        return NAME;
    }
    
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/calendar.png");
    }

    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
    
    public String getTooltip() {
        return "Avvik for regnskapsperiode og år";
    }

    /**
     * Each call builds new components and replaces the fields that save reads.
     */
    public Pair<String, JComponent>[] getViewComponents() {
        updatingDate = true;
        view = new AccountingPeriodeOptionsPageView();

        use = new JCheckBox("Bruk Avvikende regnskapsår", isEnabled());
        monthDropdown = new JComboBox<Object>(createModel());
        SearchableUtils.installSearchable(monthDropdown);
        monthDropdown.setSelectedItem(getMonthDifference());

        regularDate = createDateComboBox();
        differentDate = createDateComboBox();
        // A new offset or a new regular month recomputes the shifted month as regular plus offset.
        monthDropdown.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!updatingDate) {
                    updatingDate = true;
                    try {
                        differentDate.setDate(calculateDate(regularDate.getDate(), (Integer) monthDropdown.getSelectedItem()));
                    } finally {
                        updatingDate = false;
                    }
                }
            }
        });
        regularDate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!updatingDate) {
                    updatingDate = true;
                    try {
                        differentDate.setDate(calculateDate(regularDate.getDate(), (Integer) monthDropdown.getSelectedItem()));
                    } finally {
                        updatingDate = false;
                    }
                }
            }
        });
        // The reverse direction: regular equals shifted minus offset, so with offset 3, April
        // gives January.
        differentDate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!updatingDate) {
                    updatingDate = true;
                    try {
                        regularDate.setDate(calculateDate(differentDate.getDate(), (((Integer) monthDropdown.getSelectedItem()).intValue() * -1)));
                    } finally {
                        updatingDate = false;
                    }
                }
            }
        });
        // The first sync is done by hand because the listeners are muted while updatingDate is
        // true.
        differentDate.setDate(calculateDate(regularDate.getDate(),(Integer) monthDropdown.getSelectedItem()));

        // The offset and both pickers follow the checkbox state.
        UiUtils.addEnableOnSelect(use, monthDropdown, differentDate, regularDate);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        updatingDate = false;
        return new Pair[] { new Pair<>("Avvikende periode", view)};
    }

    @SuppressWarnings("deprecation")
    private MonthComboBox createDateComboBox() {
        MonthComboBox monthComboBox1 = new MonthComboBox();
        monthComboBox1.setFormat(new SimpleDateFormat("MMMM yyyy"));
        Calendar prototypeValue = Calendar.getInstance();
        // Adding 1900 to the deprecated getYear gives the current calendar year, so both pickers
        // start at January of this year.
        prototypeValue.set(java.util.Calendar.YEAR, new Date().getYear()+1900);
        prototypeValue.set(java.util.Calendar.MONTH, java.util.Calendar.JANUARY);
        prototypeValue.set(java.util.Calendar.DAY_OF_MONTH, 1);
        monthComboBox1.setDate(prototypeValue.getTime());
        return monthComboBox1;
    }

    public void destroyViewComponents() {
        view = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ACCOUNTING;
    }

    /**
     * This does nothing unless the view has been built. It compares the effective offset, which is
     * 0 when disabled. So enabling with a nonzero offset triggers a full database recompute, while
     * changing the offset while the feature is disabled does not.
     */
    public SaveResult save() throws SaveException {
        if (view != null) {
            int oldValue = getMonthDifferenceToUse();
            setEnabled(use.isSelected());
            setMonthDifference((Integer) monthDropdown.getSelectedItem());
            if (oldValue != getMonthDifferenceToUse()) {
                AvvikendeRegnskapsaarUtil.setAvvikendePeriodeOnAllKontoposter();
            }
        }
        return SaveResult.OK;
    }

    public static boolean isEnabled() {
        // The default is false, so the feature stays off until it is saved as on.
        return ConfigManager.getPropertyStore().getBoolean(false, false, ENABLED_KEY, CATEGORY, false);
    }

    public static void setEnabled(boolean enabled) {
        ConfigManager.getPropertyStore().putBoolean(false, false, ENABLED_KEY, enabled, CATEGORY);
    }

    /**
     * This is the value used for calculation. A stored offset is ignored while the feature is
     * disabled.
     */
    public static int getMonthDifferenceToUse() {
        if (isEnabled()) {
            return getMonthDifference();
        } 
        return 0;
    }

    public static int getMonthDifference() {
        // The default is 0, which means no shift.
        return ConfigManager.getPropertyStore().getInt(false, false, MONTH_DIFFERENCE_KEY, CATEGORY, 0);
    }

    private static void setMonthDifference(int monthDifference) {
        ConfigManager.getPropertyStore().putInt(false, false, MONTH_DIFFERENCE_KEY, monthDifference, CATEGORY);
    }
}
