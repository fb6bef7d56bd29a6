package com.garrevex.olfi.modules.timer.android.options;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.GarrevexOptionsPageController;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Android hours page combining the dimension and manual tools sub-pages; results of sub-saves are
 * ignored.
 */
public class AndroidHoursSettingsMainController implements GarrevexOptionsPage {

    final ArrayList<GarrevexOptionsPageController> controllers = new ArrayList<>();

    @Override
    public String getName() {
        return "Android";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/android16.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for timeliste system på Android™";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {

        // New controllers are built on every call, so views start from stored values each time.
        AndroidHoursDimensionSettingsController dimensionController = new AndroidHoursDimensionSettingsController();
        AndroidHoursManualToolsController syncController = new AndroidHoursManualToolsController();

        // Controllers are added without clearing; without destroyViewComponents between calls,
        // earlier ones would be saved too.
        controllers.add(dimensionController);
        controllers.add(syncController);

        return new Pair[]{
            new Pair<>("Dimensjonsnavn", dimensionController.getView()),
            new Pair<>("Synkroniseringskontroll", syncController.getView())
        };
    }

    @Override
    public void destroyViewComponents() {
        // Drops the controllers so a later save does nothing until views are built again.
        controllers.clear();
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.HOURS;
    }

    @Override
    public SaveResult save() throws SaveException {
        for (GarrevexOptionsPageController controller : controllers) {
            // Sub-results are discarded and this page always reports OK; a thrown SaveException
            // stops the loop.
            controller.save();
        }

        return SaveResult.OK;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
}
