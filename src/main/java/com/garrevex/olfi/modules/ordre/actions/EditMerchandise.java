/*
 * Opens the product form for the first selected order line, embedded in the order form, for users
 * with rights to "Varer". The form's saveAndClose is overridden to stamp the order header's change
 * time, save the product, and then offer to copy the product's name back into the order line. The
 * product form's toolbar is cut down so it stays on this one product.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class EditMerchandise extends AbstractAction {

	private OrdreForm ordreForm;

	public EditMerchandise(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_edit.png"));
		this.putValue(Action.NAME, "Editer vare");
		this.putValue(Action.SHORT_DESCRIPTION, "Klikk her for å editere den valgte varen.");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without rights to "Varer" the user gets a message and no form is opened.
		if (!SecurityUtils.haveUserRights("Varer", Workbench.getUser())) {
			MessageBox.createMessageBox("Mangler rettigheter", "Du har ikke rettigheter til dette bilde!")
					.showDialog();
			return;
		}
		final Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
		if (lineObjects != null && lineObjects.length > 0) {
			// Only the first selected line is used; further selected lines are ignored.
			final linjeObject ob = ((linjeObject) lineObjects[0]);
			formVarer vareForm = new formVarer() {
				@Override
				public void saveAndClose() {
					// The order header's change time is set to now before the product is saved and
					// before the question is asked.
					ordreForm.getOrdreDao().getHodeModel()
							.setEndretdato(new Timestamp(new Date().getTime()));
					super.saveAndClose();
					ZDialog dialog = MessageBox.createQuestionMessageBox(
							"Oppdater ordrelinje",
							"Ønsker du å oppdatere ordrelinjen med nytt navn og volum?");
					dialog.showDialog();
					// On yes, updateMerchandiseData reloads the product and copies its name into
					// the line.
					if (dialog.getResult() == ZDialog.YES) {
						updateMerchandiseData(ob);
					}
				}
			};
			((varerObject) vareForm.data.getModel()).setVareid(ob.getVareid());
			// The form's normal bar is swapped for the top menu's toolbar, and the buttons for
			// new, delete, copy, navigation, search, grid, print, save and mal are then removed.
			vareForm.tpanel.remove(vareForm.normalBar);
			vareForm.tpanel.add(vareForm.topMenu.getToolBar(), BorderLayout.NORTH);
			vareForm.topMenu.removeButton(TopMenu.menuButton_new);
			vareForm.topMenu.removeButton(TopMenu.menuButton_delete);
			vareForm.topMenu.removeButton(TopMenu.menuButton_copy);
			vareForm.topMenu.removeButton(TopMenu.menuButton_first);
			vareForm.topMenu.removeButton(TopMenu.menuButton_previous);
			vareForm.topMenu.removeButton(TopMenu.menuButton_next);
			vareForm.topMenu.removeButton(TopMenu.menuButton_last);
			vareForm.topMenu.removeButton(TopMenu.menuButton_search);
			vareForm.topMenu.removeButton(TopMenu.menuButton_grid);
			vareForm.topMenu.removeButton(TopMenu.menuButton_print);
			vareForm.topMenu.removeButton(TopMenu.menuButton_save);
			vareForm.topMenu.removeButton(TopMenu.menuButton_mal);
			vareForm.setSuperForm(ordreForm.getThis(), null);
			// The panel title combines name and id, so a line for product "Bolt" with id "123"
			// shows "Bolt (123)".
			ordreForm.setNewMainPanel(vareForm, ob.getVarenavn() + " (" + ob.getVareid() + ")");
		}
	}

	private void updateMerchandiseData(linjeObject ob) {
		// Loads the product whose id equals the line's product id and takes the loaded model from
		// the service.
		DBService<varerObject> dbs = new DBService<>(varerObject.class);
		dbs.hente(ModelObject.DATA_EQUAL, ob.getVareid());
		varerObject vare = dbs.getModel();
		ob.setVarenavn(vare.getVarenavn());
	}

}
