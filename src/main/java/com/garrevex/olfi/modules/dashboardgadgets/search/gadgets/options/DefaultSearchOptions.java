/*
 * Provides a single maximum-hits option for a search gadget chosen by id. createOptionsView builds
 * a label and a ClickSlider that starts at the stored value, and saveOptionsView writes the slider
 * value back. The value is stored under key "DefaultSearchMaxHits" in category "GadgetSearch" plus
 * id, with 10 as the default.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.components.ClickSlider;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.options.SearchCustomOptions;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class DefaultSearchOptions implements SearchCustomOptions {

    private String id;
    private JLabel updateLabel;
    private ClickSlider slider;

    public DefaultSearchOptions(String id) {
        this.id = id;
    }

    @Override
    public boolean isUsingCustomOptions() {
        return true;
    }

    @Override
    public boolean isAllowOpenInOwnTab() {
        return true;
    }

    @Override
    public JComponent createOptionsView() {
        this.updateLabel = new JLabel();
        slider = new ClickSlider(3, 25, 1);
        slider.setUpdateLabel(updateLabel, "Maks", "treff");
        // saveOptionsView reads this slider field and ignores its argument, so createOptionsView
        // must run before any save.
        slider.setValue(getMaxSearchResults(id));
        ZPanel view = new ZPanel();
        view.add(updateLabel, BorderLayout.WEST);
        view.add(slider);

        return view;
    }

    @Override
    public void saveOptionsView(JComponent option) {
        setMaxSearchResults(slider.getValue(), id);
    }

    public static int getMaxSearchResults(String id) {
        try {
            // For example, id "X" reads category "GadgetSearchX"; a stored value that is not an
            // integer falls back to 10, the same as the default.
            return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "DefaultSearchMaxHits", "GadgetSearch" + id, "10"));
        } catch (NumberFormatException ex) {
            return 10;
        }
    }

    public static void setMaxSearchResults(int maxResults, String id) {
        ConfigManager.getPropertyStore().putValue(false, false, "DefaultSearchMaxHits", Integer.toString(maxResults), "GadgetSearch" + id);
    }

}
