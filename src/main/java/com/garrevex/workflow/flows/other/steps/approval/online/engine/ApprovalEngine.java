/*
 * Declares the scheduled engine behind the approval synchronization by supplying its timing,
 * identity, display name and icons, options category and manual-run permission. Each run's work is
 * delegated to the ApprovalEngineExecutor that getNewEngineExecutor creates.
 */
package com.garrevex.workflow.flows.other.steps.approval.online.engine;

import com.garrevex.engine.ScheduledGarrevexEngine;
import com.garrevex.engine.interfaces.EngineExecutor;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.GarrevexOptionsCategory;

import javax.swing.Icon;

public class ApprovalEngine extends ScheduledGarrevexEngine {
	public static final String id = "approvalEngine";

	@Override
	public int getStartupDelay() {
		// Delay before the first run; the same unit is used by getWaitDelay.
		return 10000;
	}

	@Override
	public int getWaitDelay() {
		// 10*60*1000 = 600000, the pause between scheduled runs.
		return 10*60*1000;
	}

	@Override
	public String getId() {
		// The same constant is used by ApprovalEngineExecutor.globalEvent to look this engine up
		// in EngineManager.
		return id;
	}

	@Override
	public String getName() {
		return "Dokumentflyt attestasjonsynkroniserer";
	}

	@Override
	public String getDescription() {
		return "Onlineattestasjonsmotor for Garrevex dokumentflyt";
	}

	@Override
	public boolean isAllowManualRun() {
		return true;
	}

	@Override
	public Icon getIcon() {
		return GarrevexIcons.getIcon("images/16/contract.png");
	}

	@Override
	public Icon getWorkingIcon() {
		return GarrevexIcons.getIcon("images/16/voucher_refresh.png");
	}

	@Override
	public Icon getStoppedIcon() {
		return GarrevexIcons.getIcon("images/16/voucher_error.png");
	}

	@Override
	public EngineExecutor getNewEngineExecutor() {
		// A new executor is returned on each call, and each executor registers itself as a global
		// event listener in its constructor.
		return new ApprovalEngineExecutor();
	}

	@Override
	public boolean isOptionUser() {
		return false;
	}

	@Override
	public String getOptionId() {
		// Empty because isOptionUser returns false.
		return "";
	}

	@Override
	public GarrevexOptionsCategory getGarrevexOptionsCategory() {
		return GarrevexOptionsCategory.WORKFLOW;
	}
}
