/*
 * Describes a scheduled engine that runs the point-of-sale data exchange. It supplies its id,
 * display name, description and icons, refuses manual runs, and gives the scheduler a fresh
 * POSEngineExecutor on each call. The first delay comes from the stored client POSSettings, while
 * the wait between runs is a fixed constant. The engine is tied to the POS options category and to
 * the options page named POSSettings.NAME.
 */
package com.garrevex.pos.engine;

import com.garrevex.config.ConfigUtil;
import com.garrevex.engine.ScheduledGarrevexEngine;
import com.garrevex.engine.interfaces.EngineExecutor;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.pos.engine.option.POSSettings;

import javax.swing.Icon;

public class POSEngine extends ScheduledGarrevexEngine {

    @Override
    public int getStartupDelay() {
        // Settings are read from client config on every call, so a saved polling time applies the
        // next time the delay is asked for.
        POSSettings ret = ConfigUtil.getClientConfig(false,false,POSSettings.CONFIG_ID, POSSettings.class);
        return ret.getAutoPollingTime();
    }

    @Override
    public int getWaitDelay() {
        return 60000;
    }

    @Override
    public String getId() {
        return "POS_WINCOR_ENGINE";
    }

    @Override
    public String getName() {
        return "TP.net kasse synk";
    }

    @Override
    public String getDescription() {
        return "Datautveksling mellom Wincor Nixdorf kasse(TP.net) og Garrevex";
    }

    @Override
    public boolean isAllowManualRun() {
        return false;
    }

    @Override
    public Icon getIcon() {
        return GarrevexIcons.getIcon("images/16/cashier.png");
    }

    @Override
    public Icon getWorkingIcon() {
        return GarrevexIcons.getIcon("images/16/cashier_gear.png");
    }

    @Override
    public Icon getStoppedIcon() {
        return GarrevexIcons.getIcon("images/16/cashier_error.png");
    }

    @Override
    public EngineExecutor getNewEngineExecutor() {
        // A new executor per call means its running and shutdown flags start fresh for each run.
        return new POSEngineExecutor();
    }

    @Override
    public boolean isOptionUser() {
        return true;
    }

    @Override
    public String getOptionId() {
        return POSSettings.NAME;
    }

    @Override
    public GarrevexOptionsCategory getGarrevexOptionsCategory() {
        return GarrevexOptionsCategory.POS;
    }
}
