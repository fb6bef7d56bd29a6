package com.garrevex.pos.posfilesystem;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.olfi.tool.FolderListener.FolderMonitor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PosUpdater extends FolderMonitor {

	protected int transferDelay;
	private static BrileVelTransferScheduledJob updatePosJob;

	protected ScheduledFuture<?> updateSender = null;

	/**
	 * Constructs a new PosUpdater
	 * 
	 * @param folderToWatch
	 *            Folder to monitor for changes.
	 * @param fileExtension
	 *            The extension files must have to be noticed
	 * @param checkDelayInSeconds
	 *            The time in seconds between checks.
	 * @param transferDelay
	 *            The delay between transfers to the PosFolder
	 */
	public PosUpdater(String folderToWatch, String fileExtension, int checkDelayInSeconds, int transferDelay) {
		super(folderToWatch, fileExtension, checkDelayInSeconds);
		this.transferDelay = transferDelay;
		// The job is held in a static field, so each new PosUpdater replaces the job shared by all
		// instances.
		updatePosJob = new BrileVelTransferScheduledJob();
	}

	@Override
	public void execute() {
		super.execute();
		if (transferDelay > 0 && updatePosJob != null) {
			isRunning = true;
			// The first export run starts 45 seconds after monitoring begins, then repeats every
			// transferDelay seconds; a delay of zero or less never schedules the export job.
			updateSender = scheduler.scheduleAtFixedRate(updatePosJob, 45, transferDelay, TimeUnit.SECONDS);
		}
	}

	@Override
	public void runCompleteNotify() {
		// buildImportSummary resets the import counters, so each summary is shown once and then
		// starts again from zero.
		String text = PosUtil.buildImportSummary();
		if (text != null) {
			AlertHandler.showMessage("Import fra kasse", text);
		}
	}

	@Override
	public void stop() {
		super.stop();
		if (updateSender != null)
			if (!updateSender.cancel(false)) {
				updateSender.cancel(true);
				isRunning = false;
			}
	}
}
