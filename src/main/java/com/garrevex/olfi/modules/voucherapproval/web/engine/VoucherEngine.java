/*
 * Declares the scheduled engine that fetches online voucher approval status by overriding
 * ScheduledGarrevexEngine getters. It supplies the engine's timing, identity, display texts, icons
 * and options category, and returns a new VoucherExecutor for each getNewEngineExecutor call.
 */
package com.garrevex.olfi.modules.voucherapproval.web.engine;

import com.garrevex.engine.ScheduledGarrevexEngine;
import com.garrevex.engine.interfaces.EngineExecutor;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.voucherapproval.options.OnlineVoucherSettingsUtil;
import com.garrevex.options.GarrevexOptionsCategory;

import javax.swing.Icon;

public class VoucherEngine extends ScheduledGarrevexEngine {

    @Override
    public int getStartupDelay() {
        return 1000 * 15; // wait 15 seconds before starting poll
    }

    @Override
    public int getWaitDelay() {
        // Converts the configured polling frequency from minutes to milliseconds; for example, 5
        // gives 1000 * 60 * 5 = 300000 ms. The setting is read on every call, so a changed value
        // shows up in the next call.
        return 1000 * 60 * OnlineVoucherSettingsUtil.getAutoPollingFrequency();
    }

    @Override
    public String getId() {
        return "ONLINE_VOUCHER_APPROVAL";
    }

    @Override
    public String getName() {
        return "Arkiv attestasjonsinnhenter";
    }

    @Override
    public String getDescription() {
        return "Henter inn attestasjonsstatus for arkiv fra nettet (obs krever java 1.6)";
    }

    @Override
    public boolean isAllowManualRun() {
        // Manual runs are allowed in addition to scheduled ones.
        return true;
    }

    @Override
    public Icon getIcon() {
        return GarrevexIcons.getIcon("images/16/contract.png");
    }

    @Override
    public Icon getWorkingIcon() {
        return GarrevexIcons.getIcon("images/16/voucher_gear.png");
    }

    @Override
    public Icon getStoppedIcon() {
        return GarrevexIcons.getIcon("images/16/voucher_error.png");
    }

    @Override
    public EngineExecutor getNewEngineExecutor() {
        return new VoucherExecutor();
    }

    @Override
    public boolean isOptionUser() {
        // Marks the engine as having options, filed under the "Attestasjon" option id in the
        // archive category.
        return true;
    }

    @Override
    public String getOptionId() {
        return "Attestasjon";
    }

    @Override
    public GarrevexOptionsCategory getGarrevexOptionsCategory() {
        return GarrevexOptionsCategory.ARCHIVE;
    }

}
