/*
 * Swing action that creates an eFaktura shipment job for one customer id fixed at construction.
 * When eFaktura is activated in the options, it asks EFakturaShipmentHelper to create the job and
 * reports success in a message box. Each checked failure of that call gets its own error dialog
 * instead of propagating. When eFaktura is not activated, no job is attempted and the user is
 * pointed to the client settings.
 */
package com.garrevex.efaktura.forsendelse;

import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.efaktura.EFakturaNotSupportedException;
import com.garrevex.efaktura.EFakturaShipmentHelper;
import com.garrevex.efaktura.EfakturaUtils;
import com.garrevex.efaktura.options.EfakturaOptions;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.ehf.exceptions.UserAuthenticationException;
import com.garrevex.restclient.efaktura.invoker.ApiException;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class AutoCreateEfakturaInvoiceJobAction extends AbstractAction {

	private int customerId;

	/**
	 * init runs here so the name, tooltip and icon are set before the action is attached to any
	 * button.
	 */
	public AutoCreateEfakturaInvoiceJobAction(int customerId) {
		this.customerId = customerId;
		init();
	}

	public int getCustomerId() {
		return customerId;
	}

	public void actionPerformed(ActionEvent e) {
		if (EfakturaOptions.isEfakturaActivated()) {

			try {
				// Only the checked exceptions listed below are handled; unchecked ones from this
				// call leave actionPerformed.
				EFakturaShipmentHelper.createShipmentJobOnCustomer(getCustomerId());
				MessageBox.createMessageBox("Opprettet", "eFaktura forsendelsesjobben er opprettet").showDialog();
			} catch (DuplicateEntryException ex) {
				MessageBox.createErrorMessageBox("eFaktura", "Kunden har allerede en eFaktura forsendelse", ex, false)
						.showDialog();
			} catch (UserAuthenticationException ex) {
				// This is the only failure that is also printed to standard error, and its dialog
				// is built without the exception.
				ex.printStackTrace();
				MessageBox.createErrorMessageBox("Ugyldig kundedata. Autoopprett jobb",
						"Kunden må være uten orgnr, men med navn, adresse, postnr, epost, mobil..").showDialog();
			} catch (EFakturaNotSupportedException ex) {
				MessageBox.createErrorMessageBox("eFaktura forsendelse ikke aktivert", "Kunden kan ikke motta eFaktura.",
						ex, false).showDialog();
			} catch (ApiException ex) {
				MessageBox.createErrorMessageBox("eFaktura API feilet",
						"Feil i eFaktura API. Prøv igjen senere : " + ex.getMessage(), ex, false).showDialog();
			} catch (UnsupportedEncodingException ex) {
				MessageBox.createErrorMessageBox("Ugyldige tegn i kundedata", "Feil encoding på kundedata", ex, false)
						.showDialog();
			}
		} else {
			// The message names the client settings as the place where eFaktura is activated.
			MessageBox.createErrorMessageBox("eFaktura forsendelse ikke aktivert",
					"For å aktivere se klient innstillinger eFaktura").showDialog();
		}
	}

	/**
	 * The same text serves as both button label and tooltip.
	 */
	private void init() {
		this.putValue(Action.NAME, "Opprett eFaktura forsendelse");
		this.putValue(Action.SHORT_DESCRIPTION, "Opprett eFaktura forsendelse");
		this.putValue(Action.SMALL_ICON, EfakturaUtils.ICON);
	}
}
