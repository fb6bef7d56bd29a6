package com.garrevex.olfi.modules.ordre;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.innkjop.leverandorPopup;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.varer.formVareLevEdit;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import java.awt.Frame;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface, OrdreFormInterface {
	public OrdreDAO			hodedata		= null;
	private SubformVarelinje	varelinje		= null;
	private leverandorPopup	popup			= null;
	private int hodeidx = -1;
	private boolean innkjopLookup = false;
	
	private void leverandorPopUp(linjeObject line) {
		Frame parent = Workbench.getMainFrame();
		this.popup = new leverandorPopup((JComponent) varelinje.getFieldMapping().get("leverandorid"), parent, line);
		this.popup.showPopup();
	}
	
	public void oppretteLeverandor(final linjeObject linje, int leverandorid, String leverandornavn, String vareid) {
		final int levid = leverandorid;
		final String varid = vareid;
		final linjeObject line = linje;
		ZDialog d = MessageBox.createQuestionMessageBox(leverandornavn + " ikke registrert", leverandornavn + " er ikke registrert som leverand\u00f8r p\u00e5 denne varen. \nVil du registrere?");
		d.showDialog();
		// A result of 2 is taken as the yes answer here, the same value the seller listener uses
		// to accept the storage change.
		if (d.getResult() == 2) {
			this.innkjopLookup = true;
			DBService vare = new DBService(varerObject.class);
			vare.hente(4, varid);
			formVareLevEdit editform = new formVareLevEdit(vare);
			editform.ny();
			((varelevObject) ((DBService) editform.data).getModel()).setVareid(varid);
			((varelevObject) ((DBService) editform.data).getModel()).setLeverandorid(levid);
			editform.setSuperForm(getMainForm(), null);
			getMainForm().setNewMainPanel(null, editform);
		}
		else {
			// Clearing the supplier is deferred to the event queue so it runs after the dialog has
			// closed and current event handling has finished, and focus then returns to the item
			// field.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					line.setLeverandorid(0);
					focusMerchandiseId();
				}
			});			
		}
	}
	
	public void addSelgerListener() {
		hodedata.getPresentation().getModel("selgerid").addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// The first change seen for a given order head only records its hodeid; the
				// storage check runs on later changes to the same head, so loading or switching
				// heads never prompts.
				if (hodeidx == hodedata.getHodeModel().getHodeid()) {
					if (hodedata.getHodeModel().getLagerid() != 0) {
						// Both values go through string concatenation, so null compares as "null";
						// an equal old and new seller, ignoring case, is no change and asks
						// nothing.
						if (!(evt.getOldValue()+"").equalsIgnoreCase(""+evt.getNewValue())) {
							// An empty or null previous seller means a first assignment, which
							// never prompts for a storage change.
							if (evt.getOldValue() != null && (evt.getOldValue()+"").length() != 0) {
								DBService services = new DBService(selgerObject.class);
								services.hente(4, hodedata.getHodeModel().getSelgerid());
								// Prompts only when the seller exists, has a storage of its own,
								// and that storage differs from the order's; a head without
								// storage (lagerid 0) was already skipped.
								if (((ObjectDataKey) services.getModel()).getDbkey() != null && ((selgerObject) services.getModel()).getLagerid() != 0 && ((selgerObject) services.getModel()).getLagerid() != hodedata.getHodeModel().getLagerid()) {
									final int lager = ((selgerObject) services.getModel()).getLagerid();
									ZDialog d = MessageBox.createQuestionMessageBox(ResourceManager.getString("olfi.changeStorage.title"), ResourceManager.getString("olfi.changeStorage.message"));
									d.showDialog();
									if (d.getResult() == 2) {
										hodedata.getHodeModel().setLagerid(lager);
									}
								}
							}
						}
					}
				}
				else {
					hodeidx = hodedata.getHodeModel().getHodeid();
				}
			}
		});
	}
}
