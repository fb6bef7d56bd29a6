package com.garrevex.olfi.modules.timer.android.options;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ClickSlider;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Options page for the background engine poll time; inside this package it is used as a
 * sub-controller of the sync settings page, so the descriptive getters return null.
 */
class AndroidHoursBackgroundEngineSettingsController implements GarrevexOptionsPage {

    private final ClickSlider slider;
    private final AndroidHoursBackgroundEngineSettingsView view = new AndroidHoursBackgroundEngineSettingsView();
    /**
     * Snapshot taken at construction; save compares against it to decide whether anything changed.
     */
    private final int initalValue = AndroidHoursUtil.getBackgroundEnginePollTime();
    private final JLabel sliderLabel;

    public AndroidHoursBackgroundEngineSettingsView getView() {
        return view;
    }

    public AndroidHoursBackgroundEngineSettingsController() {
        sliderLabel = (JLabel) GroupUtil.getComponentByName(view, "syncTimeLabel");
        // Slider range is 300 to 900 seconds, in steps of 10.
        slider = new ClickSlider(300, 900, 10);
        GroupUtil.replaceComponent(view, "syncTimeSlider", slider);
        slider.setUpdateLabel(sliderLabel, "Nedhentingsfrekvens", "sekunder");
        // Setting -1 first forces a real value change on the next call, so the label gets updated
        // even when the stored value equals the slider's default.
        slider.setValue(-1);
        slider.setValue(initalValue);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Icon getSmallIcon() {
        return null;
    }

    @Override
    public String getTooltip() {
        return null;
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        return null;
    }

    @Override
    public void destroyViewComponents() {
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.HOURS;
    }

    @Override
    public SaveResult save() {

        // Only a changed value is stored, and only then is a relog requested.
        if (initalValue != slider.getValue()) {
            AndroidHoursUtil.setBackgroundEnginePollTime(slider.getValue());
            return SaveResult.RELOG;
        }

        return SaveResult.OK;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
}
