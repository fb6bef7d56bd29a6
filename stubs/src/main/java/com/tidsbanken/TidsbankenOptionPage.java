/*
 * Stand-in for com.tidsbanken.TidsbankenOptionPage from the Tidsbanken integration library, which
 * no registry serves. The options page (under Timer) where the Tidsbanken keys, the time filter
 * and logging are set; the values are kept for the client like the project's other remembered
 * settings, and read through the static getters.
 */
package com.tidsbanken;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingComponent;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;

public class TidsbankenOptionPage implements GarrevexOptionsPage {

    public static final Icon TIDSBANKEN_28x28_ICON = GarrevexIcons.getIcon("images/32/clock.png");

    private static final String TB_KEY = "tidsbanken_tb_key";
    private static final String SUBSCRIPTION_KEY = "tidsbanken_subscription_key";
    private static final String TIME_FILTER = "tidsbanken_time_filter";
    private static final String USE_LOGGING = "tidsbanken_use_logging";

    public static String getTbKey() {
        return RememberingComponent.getValue(false, false, false, TB_KEY, "");
    }

    public static String getSubscriptionKey() {
        return RememberingComponent.getValue(false, false, false, SUBSCRIPTION_KEY, "");
    }

    /** The filter the hours are fetched with (Tidsbanken's query filter text). */
    public static String getTimeFilter() {
        return RememberingComponent.getValue(false, false, false, TIME_FILTER, "");
    }

    public static boolean isUseLogging() {
        return RememberingCheckBox.getValue(false, false, false, USE_LOGGING, false);
    }

    @Override
    public String getName() {
        return "Tidsbanken";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/clock.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Tidsbanken API";
    }

    @Override
    @SuppressWarnings("unchecked")
    public Pair<String, JComponent>[] getViewComponents() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;
        String[] labels = {"TB-nøkkel", "Subscription key", "Tidsfilter"};
        String[] keys = {TB_KEY, SUBSCRIPTION_KEY, TIME_FILTER};
        for (int i = 0; i < keys.length; i++) {
            c.gridy = i;
            c.gridx = 0;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0;
            panel.add(new JLabel(labels[i]), c);
            c.gridx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1;
            RememberingTextField field = new RememberingTextField(keys[i], "", false, false, false);
            field.setColumns(40);
            panel.add(field, c);
        }
        c.gridy = keys.length;
        c.gridx = 1;
        panel.add(new RememberingCheckBox(USE_LOGGING, false, false, false, false, "Log meldinger"), c);
        c.gridy++;
        c.weighty = 1;
        panel.add(new JPanel(), c);
        return new Pair[]{new Pair<String, JComponent>("Brukerinformasjon", panel)};
    }

    @Override
    public void destroyViewComponents() {
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.HOURS;
    }

    /** The fields keep their values as they are edited. */
    @Override
    public SaveResult save() throws SaveException {
        return SaveResult.OK;
    }
}
