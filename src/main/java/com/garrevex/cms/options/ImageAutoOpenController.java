/*
 * Options page for automatic image display, with an on/off checkbox and a delay slider. Both
 * values live in static fields that the constructor reloads from global settings in the "Archive"
 * category, so isAutoOpen and getAutoOpenDelayMs answer from memory without a store lookup. The
 * setters update both the static field and the store, and save reports RELOG once it has written
 * them.
 */
package com.garrevex.cms.options;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ClickSlider;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class ImageAutoOpenController implements GarrevexOptionsPage {

    /**
     * Shared by all instances and refreshed whenever a controller is constructed.
     */
    private static boolean autoOpen;
    private static int autoOpenDelayMs;
    private JCheckBox autoOpenCheckBox;
    private JLabel delayLabel;
    private ClickSlider delaySlider;

    public ImageAutoOpenController() {
        loadDefaults();
    }

    @Override
    public String getName() {
        return "Autovisning";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/document_view.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Autovisning av bilder";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        ImageAutoOpenLayout layout = new ImageAutoOpenLayout();

        autoOpenCheckBox = new JCheckBox("Automatisk vis bilder", autoOpen);
        delayLabel = new JLabel();
        // Slider is built with 250, 2000 and 100, then set to the cached delay.
        delaySlider = new ClickSlider(250, 2000, 100);
        delaySlider.setUpdateLabel(delayLabel, "Vent før visning:", "millisekunder");
        delaySlider.setValue(autoOpenDelayMs);


        // Receives this controller, so the three view fields must be assigned before this call.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        return new Pair[]{new Pair<String, JComponent>(getName(), layout)};
    }

    @Override
    public void destroyViewComponents() {
        delayLabel = null;
        delaySlider = null;
        autoOpenCheckBox = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ARCHIVE;
    }

    @Override
    public SaveResult save() throws SaveException {
        // A null checkbox means no view is open, so nothing is written and OK is returned instead
        // of RELOG.
        if (autoOpenCheckBox != null) {
            setAutoOpen(autoOpenCheckBox.isSelected());
            setAutoOpenDelayMs(delaySlider.getValue());
        } else {
            return SaveResult.OK;
        }
        return SaveResult.RELOG;
    }

    public static boolean isAutoOpen() {
        return autoOpen;
    }

    public static void setAutoOpen(boolean autoOpen) {
        ImageAutoOpenController.autoOpen = autoOpen;
        ConfigManager.getPropertyStore().putGlobalValue("autoOpen", Boolean.toString(autoOpen), "Archive");
    }

    public static int getAutoOpenDelayMs() {
        return autoOpenDelayMs;
    }

    public static void setAutoOpenDelayMs(int autoOpenDelayMs) {
        ImageAutoOpenController.autoOpenDelayMs = autoOpenDelayMs;
        ConfigManager.getPropertyStore().putGlobalValue("autoOpenDelayMs", Integer.toString(autoOpenDelayMs), "Archive");
    }

    private void loadDefaults() {
        autoOpen = Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("autoOpen", "Archive", "false"));
        try {
            // A missing key gives "500". Math.abs turns a stored "-750" into 750. Text that is not
            // an integer goes to the catch, which shows a debug alert with the raw value and uses
            // 500.
            autoOpenDelayMs = Math.abs(Integer.parseInt(ConfigManager.getPropertyStore().getGlobalValue("autoOpenDelayMs", "Archive", "500")));
        } catch (NumberFormatException ex) {
            AlertHandler.showDebug("ArhiveSettings", "Someone fucked with the key: autoOpenDelayMs category: Archive in globalsettings, expected integer found: " + ConfigManager.getPropertyStore().getGlobalValue("autoOpenDelayMs", "Archive", "500"), ex);
            autoOpenDelayMs = 500;
        }
    }
}
