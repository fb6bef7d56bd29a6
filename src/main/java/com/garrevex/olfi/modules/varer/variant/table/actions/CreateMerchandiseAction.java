/*
 * Action that creates a new variant item for one cell of the variant table and opens it for
 * editing in an item form nested in the parent form. When that form is saved, supplier, location
 * and structure data are copied from the master item to the new item under a progress dialog. The
 * new item is then placed in the row at the clicked column.
 */
package com.garrevex.olfi.modules.varer.variant.table.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.modules.varer.variant.table.VariantRow;
import com.garrevex.olfi.tool.DataFormUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CreateMerchandiseAction extends AbstractAction {

	
	private final dataForm parentForm;
	private final varerObject slaveToCreate;
	private VariantRow variantRow;
	private final int clickingColumn;
	
	public CreateMerchandiseAction(dataForm parentForm, VariantRow variantRow, variantdimensjonObject variantColumn, int clickingColumn) {
		putValue(NAME, "Opprett vare");
		putValue(SHORT_DESCRIPTION, "Opprett vare");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_add.png"));
	this.parentForm = parentForm;
	this.variantRow = variantRow;
	// The slave object is built when the action is constructed, not when it is triggered. Its
	// master, variant row and column dimension are therefore fixed at menu-build time.
	this.slaveToCreate = VariantUtil.createVariantVareSlave((varerObject)parentForm.data.getModel(), variantRow.getVariant(), variantColumn);
	this.clickingColumn = clickingColumn;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		final varerObject master = (varerObject)this.parentForm.data.getModel();
		formVarer vareForm = new formVarer() {
			@Override
			public void saveAndClose() {
				super.saveAndClose();
				// Both ids are read after super.saveAndClose() returns, so they reflect the state
				// after the new item has been saved.
				final String vareNummer = slaveToCreate.getVareid();
				final String orgvarenr = master.getVareid();
				
				final ZProgressDialog dialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Kopiere vare");
				dialog.addTask(new ProgressRunnable("Kopiere vare", new ProgressWorker[] {dialog}) {
					@Override
					public void run() {
						dialog.setProgressText("Kopierer vare...");
						// Supplier data is copied only when the slave's supplier id matches the
						// master's as compared by ==. Location and structure data are copied in
						// every case.
						if(slaveToCreate.getLeverandorid() == master.getLeverandorid()) {
							dialog.setProgressText("Kopierer leverandør...");
							vareUtil.copyVarelev(orgvarenr, vareNummer);
						}
						
						dialog.setProgressText("Kopierer varelokasjon...");
						vareUtil.copyVareLokasjon(orgvarenr, vareNummer);
						
						dialog.setProgressText("Kopierer strukturer...");
						vareUtil.copyStrukturVare(orgvarenr, vareNummer);
	
					}
				});
				
				// The row is updated only when showDialog returns a value above -1.
				if(dialog.showDialog() > -1) {
					variantRow.setValueAt(slaveToCreate, clickingColumn);
				}
				
				
			}
		};
		// The form is loaded with the prepared slave, and its menu bar is removed before it is
		// attached as a sub-form of the parent.
		vareForm.data.setCurrentModel(slaveToCreate);
		vareForm.removeMenuBar();
		DataFormUtil.setSubForm(parentForm, (dataForm)vareForm, true);
	}

}
