/*
 * Dialog tab that lists Android users with a checkbox column so one IDName element can be given to
 * or taken from each user's hour source data of a given SyncElementType. Rows load lazily from
 * AndroidHoursUtil, and initializeData loads each user's HourSourceData from
 * AndroidHourDataRepository into a shared map and builds the UsersModel on it. getTableModel
 * returns null until initializeData has run. A popup menu ticks or unticks the selected rows
 * through the model. On confirm, the changed users are tagged for sync and saved in a progress
 * task, and the operator may then push them to the server.
 */
package com.garrevex.olfi.modules.timer.android.ui.sync;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.hourtracking.shared.HourSourceData;
import com.garrevex.hourtracking.shared.IDName;
import com.garrevex.olfi.modules.timer.android.AndroidHourDataRepository;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;
import com.garrevex.olfi.modules.timer.android.AndroidUser;
import com.garrevex.olfi.modules.timer.android.runnables.SyncSpecificDataRunnable;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class UsersTableTab extends TableTab<AndroidUser> {

	/**
	 * Protected so the static showAsDialog can read the changed users through view.usersModel.
	 */
	protected UsersModel			usersModel;
	private ArrayList<AndroidUser>	rows	= null;
	private final SyncElementType	elementType;
	private final IDName			element;
	/**
	 * Kept as a single map that is cleared and refilled on each initializeData call. UsersModel
	 * holds this same instance, so its edits reach these HourSourceData objects.
	 */
	private HashMap<AndroidUser, HourSourceData> syncData = new HashMap<AndroidUser, HourSourceData>();
	
	public UsersTableTab(SyncElementType elementType, IDName element) {
		super("UsersTableTab");
		this.elementType = elementType;
		this.element = element;
		
		addTableCustomizer(new TableCustomizer() {
			@Override
			public void customize(JTable table) {
				table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
			}
		});
		
		addTablePopupMenuCustomizer(createTablePopupMenuCustomizer(this));
	}
	
	/**
	 * Adds two actions to the popup menu that tick or untick every selected row.
	 */
	private TablePopupMenuCustomizer createTablePopupMenuCustomizer(final TableTab<AndroidUser> tableTab) {
		return new TablePopupMenuCustomizer() {

			@Override
			public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
				//Select for sync
				popup.add(new AbstractAction() {
					{
						putValue(Action.NAME, "Merk for synkronisering");
					}

					@Override
					public boolean isEnabled() { return !tableTab.getSelectedRows().isEmpty(); }



					@Override
					public void actionPerformed(ActionEvent e) {
						for (Pair<Integer,AndroidUser> p : tableTab.getSelectedRows()) {
							// Goes through the model's setValueAt, the same path as clicking the
							// checkbox, so the change is recorded in changedUsers. The Integer in
							// each pair is used as the row index.
							usersModel.setValueAt(Boolean.TRUE, p.getFirst(), 0);
						}

						// Repaints so the changed checkboxes become visible.
						updateUI();
					}
				});
				
				popup.add(new AbstractAction() {
					{
						putValue(Action.NAME, "Fjern fra synkrnisering");
					}

					@Override
					public boolean isEnabled() { return !tableTab.getSelectedRows().isEmpty(); }



					@Override
					public void actionPerformed(ActionEvent e) {
						for (Pair<Integer,AndroidUser> p : tableTab.getSelectedRows()) {
							// Unticks through the same path, so users who had the element are
							// recorded as changed.
							usersModel.setValueAt(Boolean.FALSE, p.getFirst(), 0);
						}

						updateUI();
					}
				});
			}
		};
	}

	public void initializeData() {
		// Both getRows calls return the same cached list, so the model's rows and the keys of
		// syncData are the same user objects.
		usersModel = new UsersModel(getRows(), elementType, element, getHourSourceData(getRows()));
	}
	
	private HashMap<AndroidUser,HourSourceData>  getHourSourceData(ArrayList<AndroidUser> users) {
		// Clearing first drops data from any earlier call.
		syncData.clear();
		AndroidHourDataRepository repository = AndroidHourDataRepository.getInstance();
		for(AndroidUser user : users){
			HourSourceData data = repository.getHourSourceDataForUser(user);
			syncData.put(user, data);
		}
		return syncData;
	}

	@Override
	public synchronized ArrayList<AndroidUser> getRows() {
		// Loaded once on first use; synchronized so that concurrent first calls still build a
		// single list.
		if (rows == null) {
			rows = AndroidHoursUtil.getUsersAsAndroidUser(AndroidHoursUtil.getAndroidUsers());
		}
		return rows;
	}

	@Override
	public MultiTableModel getTableModel() {
		return usersModel;
	}
	
	public static void showAsDialog(IDName idNameRepresentation, SyncElementType type) {
		final UsersTableTab view = new UsersTableTab(type, idNameRepresentation);
		final Dialog dialog = DialogUtil.createDialog("Timelistedata",
				"Velg hvilke brukere som skal motta "+idNameRepresentation.getId()+" - "+idNameRepresentation.getName(), view, new Action[0]);
		// Fixed preferred size of 520 by 390 pixels, applied before pack.
		dialog.setPreferredSize(new Dimension(520, 390));
		dialog.addAffirmativeButton(new AbstractAction("Ferdig") {
			public void actionPerformed(ActionEvent e) {
				//Perform the change on all the changed users here!
				ZProgressDialog pd = MessageBox.createProgressBar("Lagrer endringer");
				pd.addTask(new ProgressRunnable(new ProgressWorker[]{pd}) {
					@Override
					public void run() {
						// Each pair's HourSourceData is the object that the model's add or remove
						// went through.
						for(Pair<AndroidUser, HourSourceData> u : view.usersModel.getChangedUsers()) {
							AndroidUser user = u.getFirst();
							setProgressText("Lagrer endringer på bruker: " + user.getId() + " - " + user.getName() + " ("
									+ user.getUserAndroidID() + ")");
							HourSourceData d = u.getSecond();
							AndroidHourDataRepository repository = AndroidHourDataRepository.getInstance();
							//Tag for sync before saving the new data
							repository.tagUserAsRequiringSync(user.getUserAndroidID());
							// Saved under the user's Android ID, the same ID used for the sync tag
							// above.
							repository.saveHourSourceDataForUser(user.getUserAndroidID(), d);

						}
					}
				});
				
				// The user dialog is closed before the progress dialog is shown.
				dialog.dispose();
				pd.showDialog();
				
				//Send now?
				if(QuestionDialogHelper.showQuestionMessageBox("Send til server", "\u00d8nsker du \u00e5 sende valgte brukere til server n\u00e5?")){
					//Grab the users in question
					ArrayList<selgerObject> salesPersonsSelected = new ArrayList<selgerObject>();
					// Salesperson records are looked up by Android ID. A user who is not found is
					// reported and skipped, and the sync goes ahead with the rest.
					DatabaseService<selgerObject> db = new DatabaseServiceImplementation<selgerObject>(selgerObject.class);
					for(Pair<AndroidUser, HourSourceData> u : view.usersModel.getChangedUsers()) {
						AndroidUser user = u.getFirst();
						try {
							salesPersonsSelected.add(db.get(user.getUserAndroidID()));
						} catch (NotFoundException ex) {
							AlertHandler.showError("Fant ikke bruker", "Bruker "+user.getId()+" fantes ikke", ex);
						}
					}
					
					ZProgressDialog progressBar = MessageBox.createProgressBar("Lagrer endringer");
					// Only the users found are passed to the sync task.
					progressBar.addTask(new SyncSpecificDataRunnable(salesPersonsSelected, progressBar));
					progressBar.showDialog();
				}
			}
		});
		
		// Cancel just closes the dialog; nothing is saved.
		dialog.addCancelButton();
		dialog.pack();
		dialog.showDialog();
	}
}
