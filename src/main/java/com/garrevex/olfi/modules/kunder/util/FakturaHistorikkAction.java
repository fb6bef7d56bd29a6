/*
 * Swing action that opens the invoice history for the customer returned by getKundeObject, and
 * does nothing while that returns null as it does here. For a customer with a nonzero id, it wraps
 * the id in a ValueHolder, builds formFakturahistorikk with a title made from the id and name, and
 * shows it as a new panel of the application's main form. If that step throws, it attaches the
 * form to getDataForm() instead.
 */
package com.garrevex.olfi.modules.kunder.util;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.ordre.formFakturahistorikk;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FakturaHistorikkAction extends AbstractAction{
	public FakturaHistorikkAction() {
		super("Fakturahistorikk");
		putValue(SHORT_DESCRIPTION, "Fakturahistorikk");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/history.png"));
	}
	public dataForm getDataForm() {

		return null;
	}
	public kundeObject getKundeObject(){
		return null;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		kundeObject k = getKundeObject();
		if(k==null) return;
		// A customer with id 0 gets formKunde.lagreMessage() instead of the history form.
		if(k.getKundeid()!=0) {
    		final ValueModel h = new ValueHolder(k.getKundeid());
    		final formFakturahistorikk subHistorikk = new formFakturahistorikk(h);
    		subHistorikk.tittel = "Fakturahistorikk " + k.getKundeid() + " " + k.getNavn();
    		try {
    			// The cast of UpdateManager's main form to dataForm happens inside the try, so a
    			// failed cast also falls back to getDataForm().
    			subHistorikk.setSuperForm(((dataForm)UpdateManager.INSTANCE.getMainForm()).getMainForm(),null);
    			((dataForm)UpdateManager.INSTANCE.getMainForm()).setNewMainPanel(null, subHistorikk);
    		}catch(Exception e) {
    			subHistorikk.setSuperForm(getDataForm(),null);
    			getDataForm().setNewMainPanel(null, subHistorikk);
    		}
		} else {formKunde.lagreMessage();}
	}

}
