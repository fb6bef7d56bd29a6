/*
 * Describes a scheduled background engine that imports Android timesheet data: it gives a fixed
 * id, name, description and icons for idle, working and stopped states, allows manual runs,
 * registers as an option user under the hours category, and supplies the executor that does the
 * import.
 */
package com.garrevex.olfi.modules.timer.android.engine;

import com.garrevex.engine.ScheduledGarrevexEngine;
import com.garrevex.engine.interfaces.EngineExecutor;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;
import com.garrevex.options.GarrevexOptionsCategory;

import javax.swing.Icon;

/**
 * Bakgrunnsmotor som jevnlig henter inn timeliste data fra android timeliste-brukere.
 *
 */
public class AndroidHoursDataEngine extends ScheduledGarrevexEngine {
	
	@Override
	public int getStartupDelay() {
		return 1000;
	}
	
	@Override
	public int getWaitDelay() {
		// The poll time from settings is multiplied by 1000, so a configured value of 30 gives a
		// wait delay of 30000.
		return AndroidHoursUtil.getBackgroundEnginePollTime()*1000;
	}

	@Override
	public String getId() {
		return "AndroidHoursDataEngine";
	}

	@Override
	public String getName() {
		return "Android timeliste innhenter";
	}

	@Override
	public String getDescription() {
		return "Henter inn timeliste data fra android timeliste-brukere";
	}

	@Override
	public boolean isAllowManualRun() {
		return true;
	}

	@Override
	public Icon getIcon() {
		return GarrevexIcons.getIcon("images/16/android_hours.png");
	}

	@Override
	public Icon getWorkingIcon() {
		return GarrevexIcons.getIcon("images/16/android_synk16.png");
	}
	
	@Override
	public Icon getStoppedIcon() {
		return GarrevexIcons.getIcon("images/16/android16_stop.png");
	}

	/**
	 * A new executor is created on every call, so state such as its shutdown flag starts fresh.
	 */
	@Override
	public EngineExecutor getNewEngineExecutor() {
		return new AndroidHoursDataEngineExecutor();
	}

	@Override
	public boolean isOptionUser() {
		return true;
	}

	@Override
	public String getOptionId() {
		return "Android Synkronisering";
	}

	@Override
	public GarrevexOptionsCategory getGarrevexOptionsCategory() {
		return GarrevexOptionsCategory.HOURS;
	}
	
}
