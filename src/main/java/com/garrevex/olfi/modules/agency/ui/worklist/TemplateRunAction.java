/*
 * Menu action that works on the rows selected in the client work list: after a yes/no warning it
 * loads every registered client, lets the user pick one template client, and hands the selection
 * and that client to a TemplateRunTask run inside a progress dialog. It stops without doing
 * anything when nothing is selected, when the warning is declined, or when the picker returns
 * null.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplateService;
import com.garrevex.olfi.modules.agency.ui.template.SingleTemplateSelectorDialog;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TemplateRunAction extends AbstractAction {
	final AgencyClientWorkListMenu outer;
	private final GarrevexTableFunctionManagerSelectionData selectionData;

	TemplateRunAction(AgencyClientWorkListMenu outer, String name, Icon icon, GarrevexTableFunctionManagerSelectionData selectionData) {
		super(name, icon);
		this.outer = outer;
		this.selectionData = selectionData;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<AgencyWorkListDisplayModel> selection = this.selectionData.getSelectedObjects();
		// The isEmpty check comes first, so the warning never appears without a selection. The
		// question says all template data from the template client will be added and that this may
		// damage base data of a client in operation.
		if (!selection.isEmpty() && QuestionDialogHelper.showQuestionMessageBox(outer.component.table.getView(), "Bekreft mal", "Er du sikker du ønsker å legge inn ALL maldata fra malklienten? Dette kan ødelegge grunndata dersom klienten er i drift!")) {
			List<AgencyWorkListDisplayModel> allClients = AgencyTemplateService.getAllRegisteredClients();
			AgencyWorkListDisplayModel templateClient = new SingleTemplateSelectorDialog(outer.component.table.getView(), allClients).showDialogInCenter();
			if (templateClient != null) {
				ZProgressDialog progress = MessageBox.createProgressBar("Legger inn mal");
				progress.setDialogIcon(GarrevexIcons.getIcon("images/32/document_pinned.png"));
				progress.setBannerIcon(GarrevexIcons.getIcon("images/32/document_pinned.png"));
				// The dialog is the task's only ProgressWorker, and the task also gets this
				// action, the selection and the chosen template.
				progress.addTask(new TemplateRunTask(this, new ProgressWorker[]{progress}, selection, templateClient));
				progress.showDialog();
			}
		}
	}
}
