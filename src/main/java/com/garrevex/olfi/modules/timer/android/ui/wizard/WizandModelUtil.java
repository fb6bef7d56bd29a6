/*
 * Turns the wizard's collected rows into one HourSourceData and stores it for every chosen Android
 * user, running the work as tasks in a progress dialog. SaveToUsers queues GenerateSyncPacket
 * first and then one SaveSyncPacketForUser per user. The inner classes share the outer sourceData
 * field. The generating task's constructor replaces it with a fresh object and its run fills it;
 * each save task then stores it and flags the user for sync.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.ztable.tablemodel.SelectIDNameRow;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.hourtracking.shared.Customer;
import com.garrevex.hourtracking.shared.Department;
import com.garrevex.hourtracking.shared.Dimension;
import com.garrevex.hourtracking.shared.HourSourceData;
import com.garrevex.hourtracking.shared.IDName;
import com.garrevex.hourtracking.shared.Order;
import com.garrevex.hourtracking.shared.PaymentArt;
import com.garrevex.hourtracking.shared.Project;
import com.garrevex.olfi.modules.timer.android.AndroidHourDataRepository;
import com.garrevex.olfi.modules.timer.android.AndroidUser;

/**
 * Builds the sync data from the selections stored in the WizardModel wrapper object and saves it for each selected user.
 */
class WizandModelUtil {

	/**
	 * Shared by both inner task classes; it stays null until a GenerateSyncPacket is constructed.
	 */
	private HourSourceData sourceData;

	public WizandModelUtil() {

	}

	public void SaveToUsers(final WizardModel data) {

		final ZProgressDialog progress = MessageBox.createProgressBar("Synkroniserer med server");

		// The generate task is added before any save task, because each save task stores whatever
		// sourceData holds when it runs.
		progress.addTask(new GenerateSyncPacket(progress, data));

		// With an empty user list, only the generate task is queued and nothing is saved for
		// anyone.
		for (final AndroidUser user : data.getUsers()) {
			progress.addTask(new SaveSyncPacketForUser(progress, user));
		}

		progress.showDialog();

	}

	class GenerateSyncPacket extends ProgressRunnable {

		private final WizardModel data;

		public GenerateSyncPacket(final ProgressWorker worker, final WizardModel data) {
			super(worker);
			this.data = data;

			sourceData = new HourSourceData();
		}

		@Override
		public void run() {
			try {
				setProgressText("Generer synkroniseringsgrunnlag");

				// Every row in each model list is copied, with no check of a selected flag.
				// Integer ids of customers and orders become strings (id 42 becomes "42"), while
				// the other categories already hold string ids.
				for (final SelectIDNameRow<Integer> r : data.getCustomers()) {
					sourceData.getCustomers().add(WizandModelUtil.createIDName(Integer.toString(r.getId()), r.getName(), Customer.class));
				}
				for (final SelectIDNameRow<Integer> r : data.getOrders()) {
					sourceData.getOrders().add(WizandModelUtil.createIDName(Integer.toString(r.getId()), r.getName(), Order.class));
				}
				for (final SelectIDNameRow<String> r : data.getDepartments()) {
					sourceData.getDepartments().add(WizandModelUtil.createIDName(r.getId(), r.getName(), Department.class));
				}
				for (final SelectIDNameRow<String> r : data.getDimensionOne()) {
					sourceData.getFirstDimension().add(WizandModelUtil.createIDName(r.getId(), r.getName(), Dimension.class));
				}
				for (final SelectIDNameRow<String> r : data.getDimensionTwo()) {
					sourceData.getSecondDimension().add(WizandModelUtil.createIDName(r.getId(), r.getName(), Dimension.class));
				}
				for (final SelectIDNameRow<String> r : data.getPaymentArts()) {
					sourceData.getPaymentArts().add(WizandModelUtil.createIDName(r.getId(), r.getName(), PaymentArt.class));
				}
				for (final SelectIDNameRow<String> r : data.getProjects()) {
					sourceData.getProjects().add(WizandModelUtil.createIDName(r.getId(), r.getName(), Project.class));
				}
				setProgressText("Ferdig med generering");

			} catch (final Throwable t) {
				addErrorMessage("Noe gikk galt under generering av synkroniseringsdata", t);
				setStop(true);
			}
		}
	}

	class SaveSyncPacketForUser extends ProgressRunnable {

		private final AndroidUser user;

		public SaveSyncPacketForUser(final ProgressWorker worker, final AndroidUser user) {
			super(worker);

			this.user = user;
		}

		@Override
		public void run() {
			// Every user receives the same HourSourceData instance; the user is tagged as needing
			// sync only after the save call returns.
			AndroidHourDataRepository.getInstance().saveHourSourceDataForUser(user.getUserAndroidID(), sourceData);
			AndroidHourDataRepository.getInstance().tagUserAsRequiringSync(user);
		}
	}

	/**
	 * Creates an IDName subtype through its no-argument constructor and sets id and name. If
	 * reflection throws InstantiationException or IllegalAccessException, the trace is printed and
	 * null is returned, which the loops above add to the list as is.
	 */
	static <T extends IDName> T createIDName(final String id, final String name, final Class<T> clazz) {
		try {

			final IDName object = clazz.newInstance();
			object.setId(id);
			object.setName(name);
			return (T) object;
		} catch (final InstantiationException ex) {
			ex.printStackTrace();
		} catch (final IllegalAccessException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static void main(final String[] args) {

	}

}
