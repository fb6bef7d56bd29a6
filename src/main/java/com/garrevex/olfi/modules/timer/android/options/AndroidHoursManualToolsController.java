package com.garrevex.olfi.modules.timer.android.options;

import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.timer.android.actions.AndroidHoursAdminToolAction;
import com.garrevex.olfi.modules.timer.android.actions.ImportHoursProgressAction;
import com.garrevex.olfi.modules.timer.android.actions.SyncOutAction;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsPageController;

import javax.swing.JButton;

/**
 * Page of buttons that run manual actions directly; it holds no settings.
 */
class AndroidHoursManualToolsController implements GarrevexOptionsPageController {

    private final AndroidHoursSettingsManualToolsView view = new AndroidHoursSettingsManualToolsView();
    private final JButton startAdminTool = new JButton(new AndroidHoursAdminToolAction());
    private final JButton syncNow = new JButton(new SyncOutAction());
    private final JButton ImportHours = new JButton(new ImportHoursProgressAction());

    public AndroidHoursManualToolsController() {
        // Placeholders in the view are matched by these names, which must equal the view's
        // component names.
        GroupUtil.replaceComponent(view, "startAdminTool", startAdminTool);
        GroupUtil.replaceComponent(view, "syncNow", syncNow);
        GroupUtil.replaceComponent(view, "ImportHours", ImportHours);
    }

    public AndroidHoursSettingsManualToolsView getView() {
        return view;
    }

    @Override
    public SaveResult save() throws SaveException {
        // Nothing to persist, so saving always succeeds.
        return SaveResult.OK;
    }
}
