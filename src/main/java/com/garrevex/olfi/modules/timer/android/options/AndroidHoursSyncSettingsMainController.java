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
 * Sync settings page combining module setup and background engine settings.
 */
public class AndroidHoursSyncSettingsMainController implements GarrevexOptionsPage {

    final ArrayList<GarrevexOptionsPageController> controllers = new ArrayList<>();

    @Override
    public String getName() {
        return "Android Synkronisering";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/android_synk16.png");
    }

    @Override
    public String getTooltip() {
        return "Synkroniseringsoppsett for android timelister";
    }

    @SuppressWarnings("unchecked")
    @Override
    public Pair<String, JComponent>[] getViewComponents() {

        AndroidHoursModuleSettingsController moduleController = new AndroidHoursModuleSettingsController();
        controllers.add(moduleController);

        AndroidHoursBackgroundEngineSettingsController syncController = new AndroidHoursBackgroundEngineSettingsController();
        // The background controller is a full options page but is saved here through the
        // controller interface.
        controllers.add(syncController);

        return new Pair[]{
            new Pair<>("Grunnoppsett", moduleController.getView()),
            new Pair<>("Bakgrunnsmotor", syncController.getView())
        };
    }

    @Override
    public void destroyViewComponents() {
        controllers.clear();
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.HOURS;
    }

    @Override
    public SaveResult save() throws SaveException {

        // A relog from any sub-controller makes the whole page request a relog; every controller
        // is still saved.
        boolean relog = false;

        for (GarrevexOptionsPageController controller : controllers) {
            if (controller.save() == SaveResult.RELOG) {
                relog = true;
            }
        }

        // Example: module gives OK and background engine gives RELOG, so RELOG is returned.
        return relog ? SaveResult.RELOG : SaveResult.OK;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
}
