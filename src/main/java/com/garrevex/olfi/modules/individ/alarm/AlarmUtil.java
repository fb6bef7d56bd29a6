/*
 * Builds two picker dialogs that let a user give an individ a free instruction number or key slot
 * from the ranges set on its alarm response station. Each dialog reads the station's range, asks
 * one of the two query helpers which numbers are already held by individs on that station, and
 * shows one button per number, green if free and red if taken. Clicking a free number asks for
 * confirmation, then writes the number onto the bean and saves it. "Frigjør" writes 0 instead.
 */
package com.garrevex.olfi.modules.individ.alarm;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.alarm_resp_stationObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.individ.IndividUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

public class AlarmUtil {
	public static StandardDialog changeIndividAlarmInstruks(final PresentationModel<individObject> presentationModel) {
		final StandardDialog dialog = new StandardDialog();
		JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		// The station id comes from the bean and drives both the range lookup and the used-number
		// query, so the dialog only ever reflects one station.
		final int alarm_resp_station_id = presentationModel.getBean().getAlarm_resp_station_id();
		alarm_resp_stationObject alarmrespStation = IndividUtil.getAlarmrespStation(alarm_resp_station_id);
		int start = alarmrespStation.getInstruks_range_fra();
		int slutt = alarmrespStation.getInstruks_range_til();
		// Every individ on the station is counted, including the one being edited, so its own
		// current number shows red and cannot be picked again.
		HashSet<Integer> listOfUsedInstruks = getListOfUsedInstruks(alarm_resp_station_id);
		for (int i = start; i <= slutt; i++) {
			final int returnInt = i;
			// Whether a number is taken is decided once, when the dialog is built. A click never
			// re-queries, so a number claimed elsewhere while the dialog is open still shows
			// green.
			final boolean opptatt = listOfUsedInstruks.contains(i);
			JButton jButton = new JButton(new AbstractAction(i + "") {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (!opptatt) {
						if (QuestionDialogHelper.showQuestionMessageBox("Endring", "Er du ikker på at du vil endre?")) {
							// The value is set, saved and the dialog closed only after a confirmed
							// answer. Declining leaves the dialog open for another choice.
							presentationModel.getBean().setAlarm_resp_station_instruks_id(returnInt);
							IndividUtil.saveIndivid(presentationModel.getBean());
							dialog.dispose();
						}
					} else {
						MessageBox.createErrorMessageBox("IKKE LEDIG", "Instruks er ikke ledig").showDialog();
					}
				}
			});
			Color bgColor = Color.GREEN;
			if (opptatt) {
				bgColor = Color.RED;
			}
			jButton.setBackground(bgColor);
			jButton.setPreferredSize(new Dimension(50, 50));
			wrapper.add(jButton);
		}
		// The panel keeps a 500 width and grows in height so the scroll pane can reach every number.
		int perRow = (500 - 5) / (50 + 5);
		// Ceiling division over 9 buttons per row, where (500-5)/55 = 9. For example, 100 numbers
		// give (100+8)/9 = 12 rows and a height of 12*55+5 = 665. With 30 numbers there are 4 rows
		// and 225 pixels, so the height is raised to 500.
		int rows = (wrapper.getComponentCount() + perRow - 1) / perRow;
		wrapper.setPreferredSize(new Dimension(500, Math.max(500, rows * (50 + 5) + 5)));
		dialog.setView(new ScrollPane(wrapper));
		dialog.addAffirmativeButton(new AbstractAction("Frigjør") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Releasing writes 0 and saves straight away, with no confirmation question,
				// unlike picking a number.
				presentationModel.getBean().setAlarm_resp_station_instruks_id(0);
				IndividUtil.saveIndivid(presentationModel.getBean());
				dialog.dispose();

			}
		});
		dialog.addDefaultAbortButton();
		// The method never shows the dialog itself; displaying it is left to the caller.
		return dialog;
	}

	/**
	 * Same flow as the instruction picker, but it uses the station's key range, the key query and
	 * the nokkel id field.
	 */
	public static StandardDialog changeIndividAlarmKey(final PresentationModel<individObject> presentationModel) {
		final StandardDialog dialog = new StandardDialog();
		JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		final int alarm_resp_station_id = presentationModel.getBean().getAlarm_resp_station_id();
		alarm_resp_stationObject alarmrespStation = IndividUtil.getAlarmrespStation(alarm_resp_station_id);
		int start = alarmrespStation.getNokkel_range_fra();
		int slutt = alarmrespStation.getNokkel_range_til();
		HashSet<Integer> listOfUsedKey = getListOfUsedKey(alarm_resp_station_id);
		for (int i = start; i <= slutt; i++) {
			final int returnInt = i;
			final boolean opptatt = listOfUsedKey.contains(i);
			JButton jButton = new JButton(new AbstractAction(i + "") {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (!opptatt) {
						if (QuestionDialogHelper.showQuestionMessageBox("Endring", "Er du ikker på at du vil endre?")) {
							presentationModel.getBean().setAlarm_resp_station_nokkel_id(returnInt);
							IndividUtil.saveIndivid(presentationModel.getBean());
							dialog.dispose();
						}
					} else {
						MessageBox.createErrorMessageBox("IKKE LEDIG", "Nøkkelplass er ikke ledig").showDialog();
					}
				}
			});
			Color bgColor = Color.GREEN;
			if (opptatt) {
				bgColor = Color.RED;
			}
			jButton.setBackground(bgColor);
			jButton.setPreferredSize(new Dimension(50, 50));
			wrapper.add(jButton);
		}
		int perRow = (500 - 5) / (50 + 5);
		int rows = (wrapper.getComponentCount() + perRow - 1) / perRow;
		wrapper.setPreferredSize(new Dimension(500, Math.max(500, rows * (50 + 5) + 5)));
		dialog.setView(new ScrollPane(wrapper));
		dialog.addAffirmativeButton(new AbstractAction("Frigjør") {

			@Override
			public void actionPerformed(ActionEvent e) {
				presentationModel.getBean().setAlarm_resp_station_nokkel_id(0);
				IndividUtil.saveIndivid(presentationModel.getBean());
				dialog.dispose();

			}
		});
		dialog.addDefaultAbortButton();
		return dialog;
	}

	/**
	 * Collects the key id of every individ row on the station into a set, so shared values
	 * collapse into one entry. With no rows, it returns an empty set.
	 */
	public static HashSet<Integer> getListOfUsedKey(int alarm_resp_station_id) {
		HashSet<Integer> hashSet = new HashSet<Integer>();

		jData sql = new jData();
		try {
			sql.query("SELECT ALARM_RESP_STATION_NOKKEL_ID id FROM individ where ALARM_RESP_STATION_ID=" + alarm_resp_station_id);
			if (sql.gotoFirst()) {
				do {
					try {
						// A row whose id cannot be read is printed and skipped, and the loop
						// carries on with the next row.
						hashSet.add(sql.getPropertyint("id"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (sql.gotoNext());
			}

		} finally {
			// Runs whether the query succeeds or throws, so the data handle is released on every
			// path.
			sql.close();
		}

		return hashSet;
	}

	/**
	 * Identical to getListOfUsedKey except that it reads the instruction id column.
	 */
	public static HashSet<Integer> getListOfUsedInstruks(int alarm_resp_station_id) {
		HashSet<Integer> hashSet = new HashSet<Integer>();

		jData sql = new jData();
		try {
			sql.query("SELECT ALARM_RESP_STATION_INSTRUKS_ID id FROM individ where ALARM_RESP_STATION_ID=" + alarm_resp_station_id);
			if (sql.gotoFirst()) {
				do {
					try {
						hashSet.add(sql.getPropertyint("id"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (sql.gotoNext());
			}

		} finally {
			sql.close();
		}

		return hashSet;
	}
}
