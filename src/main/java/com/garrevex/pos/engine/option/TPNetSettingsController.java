/*
 * Builds an options page for POS settings with two tabs: the share-folder and polling view, and a
 * manual synchronisation view. getViewComponents loads the client config, creates every field and
 * action, swaps them into both views by name and returns the tabs. save and destroyViewComponents
 * both rely on getViewComponents having run first: save checks only settings and then reads
 * syncPolling and tpNet. The import and sync actions each store the folder text first and stop
 * with a message if it is rejected. After that they run their task in a progress dialog, and
 * ManualSynch reads the checkboxes to decide which data groups go into one sync file.
 */
package com.garrevex.pos.engine.option;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ClickSlider;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.pos.actions.runnables.ImportAllPOSFiles;
import com.garrevex.pos.export.PosSync;
import com.garrevex.pos.export.PosSyncObject;
import com.garrevex.pos.posfilesystem.PosUtil;
import com.garrevex.pos.posfilesystem.runnables.WincorVerifier;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TPNetSettingsController implements GarrevexOptionsPage {
	/**
	 * Loaded in getViewComponents and set to null after a successful save or by
	 * destroyViewComponents. save treats null as nothing to write.
	 */
	private POSSettings settings;
	private TPNetView tpView;
	private JLabel syncPollingLabel;
	private ClickSlider syncPolling;
	private JTextField tpNet;
	private AbstractAction verifyTp;

	private POSSyncView syncView;
	/**
	 * These checkboxes are created once per controller and start selected. Each call to
	 * getViewComponents places the same instances into a new POSSyncView, so their state carries
	 * over between views. ManualSynch reads them when its run method executes.
	 */
	private JCheckBox customers = new JCheckBox("Kunder", true);
	private JCheckBox merchandise = new JCheckBox("Varer", true);
	private JCheckBox merchandiseCategories = new JCheckBox("Varekategorier", true);
	private JCheckBox merchandiseGroups = new JCheckBox("Varegrupper", true);
	private JCheckBox payment = new JCheckBox("Betaling", true);
	private JCheckBox serialNumbers = new JCheckBox("Serienummer", true);
	private JCheckBox employees = new JCheckBox("Ansatte", true);
	private JCheckBox vatCodes = new JCheckBox("Momskoder", true);
	/**
	 * The negation of this box is passed as the second argument to every PosSync call in
	 * ManualSynch except syncAllItemGroups, which takes no flag.
	 */
	private JCheckBox onlyIncludeAlteredData = new JCheckBox("Bare inkluder endret data", true);
	private AbstractAction importButton;
	private AbstractAction manualSynch;

	/**
	 * Replaces the named placeholder components in both views with this controller's fields, and
	 * wraps each action in a new JButton. It must run after getViewComponents has created every
	 * field and action it places.
	 */
	private void replaceComponents() {
		GroupUtil.replaceComponent(tpView, "tpNet", tpNet);
		GroupUtil.replaceComponent(tpView, "verifyTp", new JButton(verifyTp));
		GroupUtil.replaceComponent(tpView, "syncPollingLabel", syncPollingLabel);
		GroupUtil.replaceComponent(tpView, "syncPolling", syncPolling);
		GroupUtil.replaceComponent(syncView, "customers", customers);
		GroupUtil.replaceComponent(syncView, "merchandise", merchandise);
		GroupUtil.replaceComponent(syncView, "merchandiseCategories", merchandiseCategories);
		GroupUtil.replaceComponent(syncView, "merchandiseGroups", merchandiseGroups);
		GroupUtil.replaceComponent(syncView, "payment", payment);
		GroupUtil.replaceComponent(syncView, "serialNumbers", serialNumbers);
		GroupUtil.replaceComponent(syncView, "vatCodes", vatCodes);
		GroupUtil.replaceComponent(syncView, "employees", employees);
		GroupUtil.replaceComponent(syncView, "onlyIncludeAlteredData", onlyIncludeAlteredData);
		GroupUtil.replaceComponent(syncView, "importButton", new JButton(importButton));
		GroupUtil.replaceComponent(syncView, "manualSynch", new JButton(manualSynch));
	}

	@Override
	public String getName() {
		return POSSettings.NAME;
	}

	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/cashier_preferences.png");
	}

	@Override
	public String getTooltip() {
		return "TP.Net innstillinger";
	}

	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		// The settings are read again each time the page is built, so unsaved edits from an
		// earlier view are not kept.
		settings = ConfigUtil.getClientConfig(false, false, POSSettings.CONFIG_ID, POSSettings.class);
		tpView = new TPNetView();
		tpNet = new JTextField(PosUtil.getTpNetShareFolder());
		// An empty stored folder is marked with an error border as soon as the page opens.
		if (tpNet.getText().isEmpty()) {
			ErrorBorder.setErrorBorder(tpNet);
		}
		verifyTp = new AbstractAction() {
			{
				putValue(Action.NAME, "Verifiser");
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier_ok.png"));
				putValue(Action.SHORT_DESCRIPTION, "Analyser din grunndata for kompatibilitet med iBeetle");
			}

			public void actionPerformed(ActionEvent e) {
				ZProgressDialog pd = MessageBox.createProgressBar(Workbench.getMainFrame(),
						"Sjekker grunndata for synkronisering");
				pd.addTask(new WincorVerifier(pd));
				pd.showDialog();
			}
		};
		// The slider works in milliseconds, from 5000 to 120000, and starts at the stored polling
		// time.
		syncPolling = new ClickSlider(5000, 120000, settings.getAutoPollingTime(), 5000);
		// The label shows whole seconds by integer division, so 45000 ms reads as "45 sekunder".
		syncPollingLabel = new JLabel("Synk. frekvens: " + syncPolling.getValue() / 1000 + " sekunder");
		syncPolling.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider) e.getSource();
				// The label is refreshed only once dragging ends, not on every intermediate value.
				if (!source.getValueIsAdjusting()) {
					int delay = (source.getValue());
					syncPollingLabel.setText("Synk. frekvens: " + delay / 1000 + " sekunder");
				}
			}
		});
		syncView = new POSSyncView();
		importButton = new AbstractAction() {
			{
				putValue(Action.NAME, "Importer");
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier_into.png"));
			}

			public void actionPerformed(ActionEvent e) {
				try {
					// The folder text is stored before importing. If it is rejected, an error box
					// is shown, focus returns to the field and no import runs.
					PosUtil.setTpNetShareFolder(tpNet.getText());
				} catch (NotFoundException ex) {
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen gyldig mappe valgt",
							"Du må velge mappe for POS systemet").showDialog();
					tpNet.requestFocus();
					return;
				}
				ZProgressDialog dialog = MessageBox.createProgressBar("Import fra Kasse");
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/cashier_out.png"));
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/cashier_out.png"));
				dialog.addTask(new ImportAllPOSFiles(dialog));
				dialog.showDialog();
			}
		};
		manualSynch = new AbstractAction() {
			{
				putValue(Action.NAME, "Synkroniser");
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier_refresh.png"));
			}

			public void actionPerformed(ActionEvent e) {
				try {
					// This follows the same check as the import action: when the folder is
					// rejected, no sync task is added.
					PosUtil.setTpNetShareFolder(tpNet.getText());
				} catch (NotFoundException ex) {
					MessageBox.createMessageBox("Ingen gyldig mappe valgt", "Du må velge mappe for POS systemet").showDialog();
					tpNet.requestFocus();
					return;
				}
				ZProgressDialog dialog = MessageBox.createProgressBar("Innhenter synkroniserings data");
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/cashier_refresh.png"));
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/cashier_refresh.png"));
				ManualSynch ms = new ManualSynch(dialog);
				dialog.addTask(ms);
				dialog.showDialog();
			}
		};
		replaceComponents();
		// Only verifyTp and importButton are passed to the not-empty verifier; manualSynch is not
		// listed.
		UiUtils.addNotEmptyInputVerifier(tpNet, new Action[] { verifyTp, importButton });
		// The first pair becomes the "TP.Net innstillinger" tab and the second the manual sync
		// tab.
		return new Pair[] { new Pair<String, JComponent>("TP.Net innstillinger", tpView),
				new Pair<String, JComponent>("Manuell synkronisering", syncView) };
	}

	@Override
	public void destroyViewComponents() {
		// Dropping the settings makes a later save write nothing until the page is built again.
		settings = null;
	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.POS;
	}

	@Override
	public SaveResult save() throws SaveException {
		// A null here means the view was never built or was already saved or destroyed, and OK is
		// still returned. If the folder is rejected, an error box is shown, settings are kept
		// and not written, and OK is still returned. The polling time has already been set on the
		// in-memory object by then.
		if (settings != null) {
			settings.setAutoPollingTime(syncPolling.getValue());
			try {
				PosUtil.setTpNetShareFolder(tpNet.getText());
				ConfigUtil.putClientConfig(settings, false, false, POSSettings.CONFIG_ID);
				// Clearing settings here makes a repeated save a no-op until getViewComponents
				// reloads them.
				settings = null;
			} catch (NotFoundException ex) {
				ex.printStackTrace();
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen gyldig mappe valgt",
						"Du må velge mappe for POS systemet").showDialog();
				tpNet.requestFocus();
			}
		}
		return SaveResult.OK;
	}

	/**
	 * Runs as a progress task and reads the outer controller's checkboxes, so what it syncs
	 * depends on the boxes as they stand when it starts.
	 */
	private class ManualSynch extends ProgressRunnable {

		public ManualSynch(ZProgressDialog dialog) {
			super("Manuell synkronisering", new ProgressWorker[] { dialog });
		}

		@Override
		public void run() {
			setProgressText("Synkroniserer...");
			// The progress is indeterminate because the PosSync calls report no counts. Only the
			// text changes per step.
			setIndeterminate(true);
			// A single PosSyncObject collects every selected group in a fixed order: groups,
			// categories, payments, employees, customers, tax, items, then serial numbers. If no
			// box is selected, the object is still written below.
			PosSyncObject pso = new PosSyncObject();
			if (merchandiseGroups.isSelected()) {
				setProgressText("Laster inn varegrupper...");
				PosSync.syncAllItemGroups(pso);
			}
			if (merchandiseCategories.isSelected()) {
				setProgressText("Laster inn varekategorier...");
				PosSync.syncAllItemCategory(pso, !onlyIncludeAlteredData.isSelected());
			}
			if (payment.isSelected()) {
				setProgressText("Laster inn betalinger...");
				PosSync.syncAllPayment(pso, !onlyIncludeAlteredData.isSelected());
			}
			if (employees.isSelected()) {
				setProgressText("Laster inn ansatte...");
				PosSync.syncAllEmployee(pso, !onlyIncludeAlteredData.isSelected());
			}
			if (customers.isSelected()) {
				setProgressText("Laster inn kunder...");
				PosSync.syncAllCustomers(pso, !onlyIncludeAlteredData.isSelected());
			}
			if (vatCodes.isSelected()) {
				setProgressText("Laster inn skatt og moms regler...");
				PosSync.syncAllTax(pso, !onlyIncludeAlteredData.isSelected());
			}
			if (merchandise.isSelected()) {
				setProgressText("Laster inn varer...");
				PosSync.syncAllItems(pso, !onlyIncludeAlteredData.isSelected());
			}
			if (serialNumbers.isSelected()) {
				setProgressText("Laster inn serienr...");
				PosSync.syncAllSerialNumber(pso, !onlyIncludeAlteredData.isSelected());
			}
			setProgressText("Lagrer...");
			try {
				// A false result from putFileToPos shows the failure box. A thrown exception shows
				// the same title with its message appended after a line break.
				if (PosUtil.putFileToPos(pso.getXml())) {
					MessageBox
							.createMessageBox("Synkronisering fullført",
									"Sykroniserings filen er sent til Pos systemet, den vil bli behandlet snart")
							.showDialog();
				} else {
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Synkronisering feilet",
							"Sykroniserings filen kunne ikke bli laget").showDialog();
				}
			} catch (Exception e) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Synkronisering feilet",
						"Sykroniserings filen kunne ikke bli laget\r\nFeilbeskjed:\r\n" + e.getMessage()).showDialog();
				e.printStackTrace();
			}
		}
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		// Marks this page as a client options page rather than another OptionsPageType.
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}
}
