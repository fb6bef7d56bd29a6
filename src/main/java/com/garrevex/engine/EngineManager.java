/*
 * Keeps the application-wide map of engines by id, filled at login with the engines of each
 * enabled Workbench feature, and reacts to login and backup events. At login start each engine
 * gets a new executor wrapper, joins the status tray if its settings ask for it, and starts if set
 * to autostart. At logoff start, running engines are stopped behind progress dialogs, and logoff
 * clears the map. While logged in, a backup create or restore stops every engine and afterwards
 * restarts those that were running.
 */
package com.garrevex.engine;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.engine.options.EngineSettings;
import com.garrevex.engine.options.EngineSettingsUtil;
import com.garrevex.engine.ui.EngineArea;
import com.garrevex.engine.ui.EngineElement;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.timer.android.engine.AndroidHoursDataEngine;
import com.garrevex.olfi.modules.voucherapproval.web.engine.VoucherEngine;
import com.garrevex.olfi.services.ocr.engine.OCREngine;
import com.garrevex.pos.engine.POSEngine;
import com.garrevex.systemevents.backup.BackupEvent;
import com.garrevex.systemevents.backup.BackupEventHandler;
import com.garrevex.systemevents.backup.BackupListener;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.online.engine.ApprovalEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EngineManager implements LogListener, BackupListener {
	/**
	 * Single shared instance. Constructing it registers the manager as a backup listener, so
	 * backup events reach it from class initialization on.
	 */
	public static final EngineManager instance = new EngineManager();
	/**
	 * Maps engine id to tray element. A repeated id replaces the earlier engine, and iteration
	 * order is unspecified.
	 */
	private final Map<String, EngineElement> engines = new HashMap();
	/**
	 * Remembers whether each engine was started when a backup began. backupEventStarted fills it
	 * and backupEventFinished empties it.
	 */
	private final Map<EngineElement, Boolean> backupStatus = new HashMap<EngineElement, Boolean>();

	private EngineManager() {
		BackupEventHandler.instance.addBackupListener(this);
	}

	public List<String> listEngineIds() {
		Set<String> engineIds = engines.keySet();
		if (engineIds != null) {
			ArrayList<String> engineList = new ArrayList<String>();
			for (String e : engineIds) {
				engineList.add(e);
			}
			return engineList;
		}
		return new ArrayList<String>(0);
	}

	public EngineElement getEngineElement(String engineId) {
		return engines.get(engineId);
	}

	public Engine getEngine(String engineId) {
		EngineElement e = getEngineElement(engineId);
		if (e != null) {
			return e.getEngine();
		}
		return null;
	}

	public List<Engine> engineList() {
		Collection<EngineElement> engineCollection = engines.values();
		if (engineCollection != null) {
			ArrayList<Engine> engineList = new ArrayList<Engine>();
			for (EngineElement e : engineCollection) {
				engineList.add(e.getEngine());
			}
			return engineList;
		}
		return new ArrayList<Engine>(0);
	}

	/**
	 * The wrapper is set before autostart because GarrevexEngine.start calls readyEngine on it.
	 * The tray is cleared first so it holds only engines whose settings show them.
	 */
	private void fixEngineStatus() {
		EngineArea.instance.clearTray();
		for (String e : listEngineIds()) {
			EngineSettings cfg = EngineSettingsUtil.getEngineSettings(e);
			if (cfg.isShowInStatusbar()) {
				EngineArea.instance.addEngineElement(getEngineElement(e));
			}
			getEngine(e).setEngineExecutorWrapper(new EngineExecutorWrapper(getEngine(e)));
			if (cfg.isAutostart()) {
				getEngine(e).start();
			}
		}
		EngineArea.instance.validate();
		EngineArea.instance.updateUI();
	}

	private void loadEngines() {
		// Each block adds the engines for one enabled feature, and developer mode turns on every
		// block.
		if (Workbench.isOcr() || Workbench.isDeveloperMode()) {
			OCREngine ocr = new OCREngine();
			engines.put(ocr.getId(), new EngineElement(ocr));
		}
		if (Workbench.isOnlineApproval() || Workbench.isDeveloperMode() || Workbench.isJcr()) {
			VoucherEngine ve = new VoucherEngine();
			engines.put(ve.getId(), new EngineElement(ve));
			ApprovalEngine approvalEngine = new ApprovalEngine();
			engines.put(approvalEngine.getId(), new EngineElement(approvalEngine));
		}
		if (Workbench.isKasse() || Workbench.isDeveloperMode()) {
			POSEngine pe = new POSEngine();
			engines.put(pe.getId(), new EngineElement(pe));
		}
		if (Workbench.isAndroidHours() || Workbench.isDeveloperMode()) {
			AndroidHoursDataEngine ahde = new AndroidHoursDataEngine();
			engines.put(ahde.getId(), new EngineElement(ahde));
		}
		fixEngineStatus();
	}

	@Override
	public void loggedIn(LogEvent event) {
	}

	@Override
	public void loggedOff(LogEvent event) {
		EngineArea.instance.clearTray();
		engines.clear();
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		// On a server the map is not cleared, so after reloading, engines from an earlier login
		// are replaced only where a new one has the same id.
		if (!Workbench.isServer()) {
			engines.clear();
		}
		loadEngines();
		if (!Workbench.isServer()) {
			EngineArea.instance.showTray();
		}
	}

	@Override
	public void logOffStarted(LogEvent event) {
		// Each started engine is stopped inside its own progress dialog task, so the user sees
		// which engine is finishing its work.
		for (final EngineElement e : engines.values()) {
			if (e.getEngine().isStarted()) {
				ZProgressDialog dialog = MessageBox.createProgressBar("Stopper " + e.getEngine().getName());
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/stop.png"));
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/stop.png"));
				dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
					@Override
					public void run() {
						setProgressText(e.getEngine().getName() + " gjør seg ferdig med viktige oppgaver!");
						e.getEngine().stop();
					}
				});
				dialog.showDialog();
			}
		}
	}

	@Override
	public void restoreBackupStarted(BackupEvent event) {
		backupEventStarted();
	}

	@Override
	public void restoreBackupFinished(BackupEvent event) {
		backupEventFinished();
	}

	@Override
	public void createBackupStarted(BackupEvent event) {
		backupEventStarted();
	}

	@Override
	public void createBackupFinished(BackupEvent event) {
		backupEventFinished();
	}

	/**
	 * Records the running state before stopping, so backupEventFinished can restart exactly the
	 * engines that were on.
	 */
	private void backupEventStarted() {
		if (SystemProperties.isLoggedIn()) {
			for (EngineElement e : engines.values()) {
				backupStatus.put(e, e.getEngine().isStarted());
				e.getEngine().stop();
			}
		}
	}

	private void backupEventFinished() {
		if (SystemProperties.isLoggedIn()) {
			for (EngineElement e : engines.values()) {
				Boolean b = backupStatus.get(e);
				// A missing or false entry leaves the engine stopped.
				if (b != null && b) {
					e.getEngine().start();
				}
			}
		}
		// Cleared even when not logged in, so a stale status never carries into the next backup.
		backupStatus.clear();
	}
}
