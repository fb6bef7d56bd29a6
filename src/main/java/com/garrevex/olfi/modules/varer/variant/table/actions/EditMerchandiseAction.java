/*
 * Action that opens an existing item, by id, in an item form nested in the parent form with its
 * fifth tab selected. After the form is saved and closed, the given variant view is refreshed.
 */
package com.garrevex.olfi.modules.varer.variant.table.actions;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.variant.VariantRefresh;
import com.garrevex.olfi.tool.DataFormUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class EditMerchandiseAction extends AbstractAction {

	private final dataForm parentForm;
	private final String vareIdToAlter;

	private final VariantRefresh refresh;
	
	public EditMerchandiseAction(dataForm parentForm, String vareIdToAlter, VariantRefresh refresh) {
		putValue(NAME, "Endre vare");
		putValue(SHORT_DESCRIPTION, "Endre varen");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_edit.png"));
		this.parentForm = parentForm;
		this.vareIdToAlter = vareIdToAlter;
		this.refresh = refresh;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		final formVarer vareForm = new formVarer() {
			@Override
			public void saveAndClose() {
				super.saveAndClose();
				// The refresh is queued on the event thread so that it runs after saveAndClose has
				// finished.
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						refresh.refresh(null, null);
					}
				});
			}
		};
		
		((varerObject)vareForm.data.getModel()).setVareid(this.vareIdToAlter);
		DataFormUtil.setSubForm(parentForm, (dataForm)vareForm, true);
		// The tab is selected later on the event thread, after setSubForm has placed the form,
		// which has to exist before an index can be chosen.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				vareForm.getTab().setSelectedIndex(4);
			}
		});		
	}

}
