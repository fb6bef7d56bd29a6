package com.garrevex.olfi.modules.timer.android.options;

import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsPageController;

import javax.swing.JTextField;

/**
 * Edits the two dimension display names; fields start with the stored names.
 */
class AndroidHoursDimensionSettingsController implements GarrevexOptionsPageController {

    AndroidHoursDimensionSettingsView view = new AndroidHoursDimensionSettingsView();
    private final JTextField dimension1Name = new JTextField(AndroidHoursUtil.getDimensionOneName());
    private final JTextField dimension2Name = new JTextField(AndroidHoursUtil.getDimensionTwoName());

    public AndroidHoursDimensionSettingsController() {
        // The view's placeholder components are swapped out by name for the editable fields.
        GroupUtil.replaceComponent(view, "dim1VisualName", dimension1Name);
        GroupUtil.replaceComponent(view, "dim2VisualName", dimension2Name);
    }

    public AndroidHoursDimensionSettingsView getView() {
        return view;
    }

    @Override
    public SaveResult save() throws SaveException {

        // Both names are written on every save, changed or not, and blank text is stored as is.
        AndroidHoursUtil.setDimensionOneName(dimension1Name.getText());
        AndroidHoursUtil.setDimensionTwoName(dimension2Name.getText());

        return SaveResult.OK;
    }
}
