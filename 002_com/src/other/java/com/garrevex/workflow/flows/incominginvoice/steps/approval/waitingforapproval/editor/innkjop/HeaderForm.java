/*
 * Shows the header of a purchase order, restricted to order type 10030, for an incoming invoice
 * workflow, and links the chosen order to that workflow. An order can be picked in two ways:
 * typing a number in the INNKJOPSNR field, or using the search. Both paths replace the DB
 * service's persistent filter, call forste(), and copy hodeid and innkjopsnr into the workflow
 * object. They then call the dataUpdated hook. On construction, an order already linked to the
 * workflow is loaded.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.innkjop;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFormattedTextField;

///hode.ordretypeid=10030  -innkjopsordre


public class HeaderForm extends dataForm {
	/**
	 * Empty hook that runs with the new hodeid after either selection path. It does not run for
	 * the load done in the constructor.
	 */
	public void dataUpdated(int hodeid) {
		
	}

	public HeaderForm(final wf_invoiceObject wf) {
		super("forms/INNKJOP_REGNSKAP.jfrm", new DBService(hodeObject.class),
				"Innkjøp", "Innkjøp");
		removeAllToolbarIcons();
		setMalVisible(false);
		setPreferredSize(null);
		JFormattedTextField innkjopsnr = CustomComponentFactory
				.createIntegerField(data.getPresentation().getModel(
						"innkjopsnr"));

		// Receives the hodeid chosen in the search; its listener below does the loading.
		final ValueHolder v = new ValueHolder(0);
		data.getPresentation().addBeanPropertyChangeListener("innkjopsnr",
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						if (evt.getNewValue() != evt.getOldValue()) {
							System.err.println("endrer innkjøpsnr: "
									+ evt.getNewValue() + "  old : "
									+ evt.getOldValue());
							try {
								// Going through the string form accepts any value type. A
								// non-number throws here, and the catch block then shows the error
								// and restores the old number.
								int i = Integer.parseInt(evt.getNewValue() + "");
								System.out.println("i : " + i);

								// Checks that the number exists as a type 10030 order before
								// touching the filter, so an unknown number leaves the current
								// record in place.
								hodeObject first = (hodeObject) EntityService
										.getFirst(
												hodeObject.class,
												"hode.innkjopsnr="
														+ i
														+ " and hode.ordretypeid=10030");
								if (first != null) {
									// Pending edits are discarded before the filter is swapped,
									// and the old conditions are cleared so only innkjopsnr and
									// order type apply.
									data.getPresentation().resetChanged();
									getDBService().clearPersistentWhere();
									getDBService().addPersistentWhere(
											"innkjopsnr",
											(Integer) evt.getNewValue(), "=");
									getDBService().addPersistentWhere(
											"ordretypeid", 10030, "=");
									forste();
									wf.setInnkjop_hodeid(((hodeObject) getDBService()
											.getModel()).getHodeid());
									wf.setInnkjopsnr(((hodeObject) getDBService()
											.getModel()).getInnkjopsnr());
									dataUpdated(((hodeObject) getDBService().getModel()).getHodeid());
								} else {
									// The number is not found, so the typed value is rolled back
									// to the previous one on the model.
									MessageBox
											.createErrorMessageBox(
													"Finner ikke innkjøp",
													"Finner ikke noe gyldig innkjøp med nr: "
															+ i).showDialog();

									((hodeObject) getDBService().getModel())
											.setInnkjopsnr((Integer) evt
													.getOldValue());

								}
							} catch (Exception ex) {
								MessageBox
										.createErrorMessageBox(
												"Finner ikke innkjøp",
												"Finner ikke noe gyldig innkjøp med nr: "
														+ evt.getNewValue())
										.showDialog();

								((hodeObject) getDBService().getModel())
										.setInnkjopsnr((Integer) evt
												.getOldValue());
							}
						}
					}
				});

		// Filters by the exact hodeid picked in the search, so no existence check is needed here.
		v.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				getDBService().clearPersistentWhere();
				getDBService().addPersistentWhere("hodeid",
						(Integer) evt.getNewValue(), "=");
				forste();
				wf.setInnkjop_hodeid((Integer) evt.getNewValue());
				wf.setInnkjopsnr(((hodeObject) getDBService()
						.getModel()).getInnkjopsnr());
				
				dataUpdated((Integer) evt.getNewValue());
			}
		});

		replaceComponent("INNKJOPSNR", innkjopsnr);

		// Limits the search to rows where ordretypeid is 10030, matching the check on typed
		// numbers.
		List wherelist = new ArrayList();
		whereStatement vw = new whereStatement();
		vw.setField("ordretypeid");
		vw.setEqualtype("=");
		vw.setValue("10030");
		wherelist.add(vw);
		
		addSearch("INNKJOPSNR", hodeObject.class.getName(), v, "hodeid",wherelist);

		replaceComponent("ORDREDATO", CustomComponentFactory
				.createDateField(data.getPresentation().getModel(
						"ordredato")));
		getComponent("ORDREDATO").setFocusable(false);

		// A hodeid of 0 means no order is linked yet, and the form then starts without a filter or
		// load.
		if (wf.getInnkjop_hodeid() != 0) {
			getDBService().addPersistentWhere("hodeid", wf.getInnkjop_hodeid(),
					"=");
			forste();
		}
	}
}
