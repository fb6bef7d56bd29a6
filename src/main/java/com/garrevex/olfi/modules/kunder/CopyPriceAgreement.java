/*
 * Dialog that copies a price agreement and all of its price rows under a new agreement id the user
 * types in. The Ok action validates the id, then runs the copy as a task in a progress dialog. The
 * task loads the rows with the old prisavtaleid, saves each one with a null dbkey, priserid 0 and
 * the new id, and finally saves a cloned agreement header. A flag shared with the task reports
 * failure back to the action. On success the dialog closes and the view fetches the new agreement.
 */
package com.garrevex.olfi.modules.kunder;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.prisavtaleObject;
import com.garrevex.dataObjects.priserObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.view.forms.formPrisavtale;
import com.garrevex.server.utils.ExistUtils;

import java.awt.event.ActionEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextField;

import org.apache.commons.beanutils.BeanUtils;

public class CopyPriceAgreement extends InputDialog {

	private prisavtaleObject agreement = null;
	/**
	 * Integer holder bound to the input field. It starts at 0, which the Ok action rejects.
	 */
	private ValueModel avtaleid = null;
	private JTextField textField = null;
	private formPrisavtale view = null;

	public CopyPriceAgreement(prisavtaleObject agreement, formPrisavtale view) {
		super(Workbench.getMainFrame());

		this.agreement = agreement;
		this.view = view;

		setTitleAndIcons("Kopiere Prisavtale", agreement.getPrisavtaleid() + " " + agreement.getNavn(),
				"images/16/package_add.png", "images/24/package.png");

		createContents();
		createButtons();

	}

	public void createContents() {
		setColumnWidth(512);

		avtaleid = new ValueHolder(0);

		textField = CustomComponentFactory.createIntegerField(avtaleid);

		addInputField("Ny prisavtaleid:               ", textField);
	}

	public void createButtons() {
		addCancelButton("Avbryt", ZDialog.CANCEL);

		addButton(new JButton(new AbstractAction("Ok") {

			@Override
			public void actionPerformed(final ActionEvent e) {

				final int vnr = (Integer) avtaleid.getValue();

				// 0 is the holder's starting value, so it means no number was entered.
				if (vnr == 0) {
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig prisavtalenummer", "Du må velge et unikt nummer over 0.").showDialog();
					textField.requestFocus();
					return;
				}

				// The number is checked against the agreement's own table. An existing record
				// keeps the dialog open for another try.
				if (ExistUtils.doRecordExist(vnr, agreement.getTable()) == true) {
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig prisavtalenummer", "Nummeret er i bruk, velg et annet.").showDialog();
					textField.requestFocus();
					validate();
					return;
				}

				// AtomicBoolean lets the task report failure to this action, which reads it after
				// showDialog returns.
				final AtomicBoolean failed = new AtomicBoolean(false);
				final ZProgressDialog dialog = MessageBox.createProgressBar(getFrame(), "Kopiere prisavtale");
				dialog.addTask(new ProgressRunnable("Kopiere prisavtale", new ProgressWorker[] { dialog }) {

					@Override
					public void run() {
						dialog.setProgressText("Kopierer prisavtale " + vnr + "...");

						DBService<priserObject> pris = new DBService<priserObject>(priserObject.class);
						pris.addPersistentWhere("prisavtaleid", agreement.getPrisavtaleid(), "=");
						Model[] m = pris.getListFromModel();

						try {
							// cloneBean copies the agreement's properties into a new bean. Its
							// dbkey is cleared and the new id is set before it is saved.
							prisavtaleObject aggr = (prisavtaleObject) BeanUtils.cloneBean(agreement);
							aggr.setDbkey(null);
							aggr.setPrisavtaleid((Integer) avtaleid.getValue());

							// Rows are saved one at a time before the header. An exception
							// part-way leaves the rows saved so far, saves no header and sets the
							// failure flag.
							for (Model model : m) {
								priserObject o = (priserObject) model;
								o.setDbkey(null);
								o.setPriserid(0);
								o.setPrisavtaleid((Integer) avtaleid.getValue());
								pris.lagre(o);
							}

							DBService<prisavtaleObject> db = new DBService<prisavtaleObject>(prisavtaleObject.class);
							db.lagre(aggr);
						} catch (Exception e) {
							e.printStackTrace();
							failed.set(true);
						}
					}
				});
				dialog.showDialog();

				if (failed.get()) {
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kopiering feilet", "Kunne ikke kopiere prisavtalen.").showDialog();
					return;
				}

				setResult(ZDialog.OK);
				dispose();

				// Runs after dispose and passes the new id so the view fetches the copied
				// agreement.
				view.data.hente(4, ((Integer) avtaleid.getValue()).intValue());
			}
		}), "AFFIRMATIVE");
	}
}
