/*
 * Swing action that creates an eFaktura shipment job for one fixed customer id. It first checks
 * that eFaktura is activated in the client options. The constructor stores the id and sets the
 * label, tooltip and icon. A click calls the shipment helper and reports either success or the
 * specific checked failure in its own message box.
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

@SuppressWarnings("serial")
public class AutoCreateEfakturaInvoiceJobAction extends AbstractAction{
	private int customerId;
	
	public AutoCreateEfakturaInvoiceJobAction(int customerId){
		this.customerId=customerId;
		init();
	}
	public int getCustomerId() {
		return customerId;
	}
	
	public void actionPerformed(ActionEvent e) {
		// When the option is off, no shipment call is made and the user is pointed to the client
		// settings instead.
		if (EfakturaOptions.isEfakturaActivated()){
			try {
				EFakturaShipmentHelper.createShipmentJobOnCustomer(getCustomerId());
				MessageBox.createMessageBox("Opprettet", "eFaktura forsendelsesjobben er opprettet").showDialog();;
			}catch (DuplicateEntryException ex){
				MessageBox.createErrorMessageBox("eFaktura", "Kunden har allerede en eFaktura forsendelse", ex, false).showDialog();;
			} catch (UserAuthenticationException ex) {
				// Only this branch also prints the stack trace and uses the exception message as
				// the dialog text.
				ex.printStackTrace();
				MessageBox.createErrorMessageBox("Ugyldig kundedata. Autoopprett jobb", ex.getMessage(), ex).showDialog();;
			}catch (EFakturaNotSupportedException ex){
				MessageBox.createErrorMessageBox("eFaktura forsendelse ikke aktivert", "Kunden kan ikke motta eFaktura.", ex, false).showDialog();;
			} catch (ApiException e1) {
				MessageBox.createErrorMessageBox("eFaktura API feilet", "Feil i eFaktura API. Prøv igjen senere : "+e1.getMessage(), e1, false).showDialog();;
			} catch (UnsupportedEncodingException e2) {
				MessageBox.createErrorMessageBox("Ugyldige tegn i kundedata", "Feil encoding på kundedata", e2, false).showDialog();;
			}
		}else{
			MessageBox.createErrorMessageBox("eFaktura forsendelse ikke aktivert", "For å aktivere se klient innstillinger eFaktura").showDialog();;
		}		
	}

	/**
	 * Called from the constructor, so the action already has its label and icon when it is placed
	 * in a menu or button.
	 */
	private void init(){
		putValue(NAME, "Opprett eFaktura forsendelse");
		putValue(SHORT_DESCRIPTION, "Opprett eFaktura forsendelse");
		putValue(SMALL_ICON, EfakturaUtils.ICON);
	}
}
