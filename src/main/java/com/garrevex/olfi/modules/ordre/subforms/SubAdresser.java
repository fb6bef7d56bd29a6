/*
 * Binds the order's delivery and pickup address fields to a configured data form. Each
 * postal-number model gets a listener that fills in the matching place name from the postal-number
 * table. Alt+Enter in the delivery name field opens a dialog for creating a delivery address for
 * the chosen delivery customer, pre-filled from the order. The delivery name field also searches
 * stored delivery addresses, limited to that customer, and writes the chosen address id to the
 * order.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.dataForms.subFieldEvent;
import com.garrevex.olfi.modules.kunder.deliveryaddress.CreateDeliveryAddressDialog;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

public class SubAdresser extends dataForm {

	public SubAdresser(final DBService data) {
		super(forms_2.getForm(forms_2.form_ordreadresser), data, forms_2.form_ordre + "3", forms_2.form_ordre, false);

		// Clearing the preferred size lets the layout compute it from the form's contents instead
		// of using a fixed value.
		this.setPreferredSize(null);

		ValueModel postnr = data.getPresentation().getModel("levertpostnrid");
		ValueModel poststed = data.getPresentation().getModel("levertpoststed");

		// When the delivery postal number changes, the matching postal record's poststed is
		// written into the delivery place model. The same is done below for the pickup pair.
		postnr.addValueChangeListener(new subFieldEvent(data, poststed, new DBService<postnrObject>(postnrObject.class), "poststed"));

		ValueModel hentePostnr = data.getPresentation().getModel("hentepostnrid");
		ValueModel hentePoststed = data.getPresentation().getModel("hentepoststed");

		hentePostnr.addValueChangeListener(new subFieldEvent(data, hentePoststed, new DBService<postnrObject>(postnrObject.class), "poststed"));

		getComponent("LEVERTNAVN").addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER && e.isAltDown()) {
					hodeObject model = (hodeObject) data.getModel();

					// A delivery customer id of 0 means none is chosen, and an address cannot be
					// created without an owning customer, so an error box is shown instead.
					if(model.getLevertkundeid() != 0) {
						leveringsadrObject leveringsadr = new leveringsadrObject();
						leveringsadr.setNavn(model.getLevertnavn());
						System.out.println("navn: " + model.getLevertnavn());
						leveringsadr.setKundeid(model.getLevertkundeid());
						leveringsadr.setAdresse1(model.getLevertadresse1());
						leveringsadr.setAdresse2(model.getLevertadresse2());
						leveringsadr.setAdresse3(model.getLevertadresse3());
						leveringsadr.setPostnrid(model.getLevertpostnrid());
						leveringsadr.setPoststed(model.getLevertpoststed());

						// The country of the new address is always set to "NO", whatever the order
						// holds.
						leveringsadr.setLandid("NO");

						CreateDeliveryAddressDialog createDeliveryAddressDialog = new CreateDeliveryAddressDialog(leveringsadr);
						createDeliveryAddressDialog.showDialogInCenter();

						// Exit value 1 is the dialog's accepted result. Only then are the edited
						// address lines, postal number and place copied back to the order; the
						// name is not copied back.
						if(createDeliveryAddressDialog.getExitValue() == 1) {
							leveringsadr.setKundeid(model.getLevertkundeid());

							model.setLevertadresse1(leveringsadr.getAdresse1());
							model.setLevertadresse2(leveringsadr.getAdresse2());
							model.setLevertadresse3(leveringsadr.getAdresse3());
							model.setLevertpostnrid(leveringsadr.getPostnrid());
							model.setLevertpoststed(leveringsadr.getPoststed());
						}

					} else {
						MessageBox.createErrorMessageBox("Velg leveringskunde", "Du må velge leveringskunde for å opprette en leveringsadresse").showDialog();
					}
				}
			}

		});

		List<whereStatement> leveringWhere = new Vector<whereStatement>();
		// Limits the name search to addresses whose KUNDEID equals the current value of the
		// levertkundeid model, so only the chosen delivery customer's addresses are offered.
		leveringWhere.add(new whereStatement("KUNDEID", data.getPresentation().getModel("levertkundeid"), "="));
		addSearch("LEVERTNAVN", leveringsadrObject.class.getName(), data.getPresentation().getModel("leveringsadrid"), "navn", leveringWhere);

	}

	/**
	 * Toggles only the component registered as "NAVN"; every other field keeps its current enabled
	 * state.
	 */
	public void enableFields(boolean enable) {
		getComponent("NAVN").setEnabled(enable);

	}

}
