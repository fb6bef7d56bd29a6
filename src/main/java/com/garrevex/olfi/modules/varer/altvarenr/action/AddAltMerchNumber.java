/*
 * Adds an alternative merchandise number from the view's input fields, for either a customer or a
 * merchandise record depending on the type of the view's model. The entered id and the model's own
 * id are checked against the store, and a record is built only when both exist. If a record
 * already exists for the same original merchandise and customer, the user is asked whether to
 * replace it. On success the view's list is updated, the record is stored, the table model is told
 * to refresh and the input holders are reset; otherwise an error box names what is missing.
 */
package com.garrevex.olfi.modules.varer.altvarenr.action;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.altvarenr.AltMerchModel;
import com.garrevex.olfi.modules.varer.altvarenr.AltMerchNumber;
import com.garrevex.olfi.modules.varer.altvarenr.AltMerchNumberUtil;
import com.garrevex.olfi.modules.varer.altvarenr.AltMerchNumberView;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class AddAltMerchNumber extends AbstractAction{
	
	private AltMerchNumberView view;
	
	public AddAltMerchNumber(AltMerchNumberView view){
		this.view = view;
		putValue(NAME, "Legg til");
		putValue(SHORT_DESCRIPTION, "Trykk her for å Legge til et alternativ varenummer");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_new.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String altMerchId = view.getAltMerchIdHolder().getString();
		List<AltMerchNumber> altMerchNumbers = view.getAltMerchNumbers();

		Model model = view.getModel();
		
		AltMerchNumber amn = null;
		boolean merchExist = true;
		boolean custoExist = true;
		// With a customer model, the id holder holds a merchandise id as text and the customer id
		// comes from the model.
		if(model instanceof kundeObject){
			String id = view.getIdHolder().getString();
			merchExist = vareUtil.vareExist(id);
			custoExist = custoExist = ExistUtils.doKundeExist(((kundeObject)model).getKundeid());
			if(merchExist && custoExist)
				amn = AltMerchNumberUtil.createAltMerchNumber(id, ((kundeObject)model).getKundeid(), altMerchId);
		}
		else if(model instanceof varerObject){
			// With a merchandise model the roles swap: the id holder holds a customer id as a
			// number and the merchandise id comes from the model.
			int id = (int)view.getIdHolder().getValue();
			merchExist = vareUtil.vareExist(((varerObject)model).getVareid());
			custoExist = ExistUtils.doKundeExist(id);
			if(merchExist && custoExist)
				amn = AltMerchNumberUtil.createAltMerchNumber(((varerObject)model).getVareid(), id, altMerchId);
		}
		// If the model is neither type, amn stays null while both flags stay true, so none of the
		// branches below runs and the action does nothing and shows no message.
		if(amn!=null && merchExist && custoExist){
			if(AltMerchNumberUtil.isAltMerchNumberExist(amn.getOriginaMerchId(), amn.getCustomerId())){
				ZDialog question = MessageBox.createQuestionMessageBox("Alternativ vare eksisterer", "Den alternative varen eksisterer allerede for den valgte varen!\r\n\r\n"
						+ "Vil du slette den gamle og erstatte med den nye alternative vareid'n: "+amn.getAltMerchId()+"?");
				question.setBannerIcon(GarrevexIcons.getIcon("images/32/package_delete.png"));
				question.setDialogIcon(GarrevexIcons.getIcon("images/16/package_delete.png"));

				question.showDialog();
				if(question.getResult() == ZDialog.YES){
					// The existing record is looked up again by the same original merchandise and
					// customer so that it can be taken out of the view's list before the new one
					// is added.
					AltMerchNumber toBeDeleted = AltMerchNumberUtil.getAltMerchNumber(amn.getOriginaMerchId(), amn.getCustomerId());
					altMerchNumbers.remove(toBeDeleted);
					altMerchNumbers.add(amn);
					AltMerchNumberUtil.addAltMerchNumber(amn);
					AltMerchModel srt = (AltMerchModel)view.getTable().getModel();
					srt.fireTableDataChanged();
				}
			}
			else{
				altMerchNumbers.add(amn);
				AltMerchNumberUtil.addAltMerchNumber(amn);
				AltMerchModel srt = (AltMerchModel)view.getTable().getModel();
				srt.fireTableDataChanged();
			}
			
			// The inputs are cleared whether or not the user agreed to replace, so declining still
			// empties the fields.
			view.getAltMerchIdHolder().setValue(null);
			// The id holder is reset to a value of the type it holds for this model: text for a
			// customer, a number for merchandise.
			if(model instanceof kundeObject)
				view.getIdHolder().setValue("");
			else if(model instanceof varerObject)
				view.getIdHolder().setValue(0);

		}
		else if(!merchExist){
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Vare eksisterer ikke!", "Varen du spesifiserte eksisterer ikke!").showDialog();
		}
		else if(!custoExist){
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kunden eksisterer ikke!", "Kunden du spesifiserte eksisterer ikke!").showDialog();
		}
	}

}
