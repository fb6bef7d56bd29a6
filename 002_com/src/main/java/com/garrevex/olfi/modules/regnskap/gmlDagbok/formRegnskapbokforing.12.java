package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.cms.PathDialog;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.ziriusview.GarrevexViewClosedEvent;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.services.PrimaryRegisterEnum;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

public class formRegnskapbokforing extends dataForm implements GarrevexViewClosedListener {

	private JPanel ViewPanel = new JPanel(new BorderLayout());

	private ViewerController nonFloatingViewerImplemenation;

	private PathDialog pathDialog;

	@Override
	public void garrevexViewClosed(GarrevexViewClosedEvent event) {
		String garrevexTitle = event.getTitle();

		// Only the closing of the view titled "Bokføring" is handled; other views closing leave
		// this form registered and untouched.
		if (garrevexTitle.equals("Bokf\u00f8ring")) {
			if (pathDialog != null) {
				pathDialog.dispose();
				// Clearing the field means a repeated close event skips the dispose and the viewer
				// close.
				pathDialog = null;
				if(ViewPanel != null) {
					nonFloatingViewerImplemenation.closeViewer();
				}
			}
			// The form stops listening once its own view has closed, whether or not a dialog was
			// set.
			UpdateManager.INSTANCE.removeCloseListener(this);
		}

	}

	public void setPathDialog(PathDialog pathDialog) {
		this.pathDialog = pathDialog;
	}

	/**
	 * Action that creates a new primary register entry (customer, supplier or
	 * account) and writes its key and key type into the given models.
	 */
	class CreateNew extends AbstractAction {

		private final PrimaryRegisterEnum type;
		private final AbstractValueModel primaryKeyModel;
		private final AbstractValueModel primaryKeyTypeModel;

		public CreateNew(PrimaryRegisterEnum type, AbstractValueModel primaryKeyModel,
				AbstractValueModel primaryKeyTypeModel) {
			// The action label is "Opprett " plus the register's title.
			super("Opprett " + type.getTitle());
			this.type = type;
			this.primaryKeyModel = primaryKeyModel;
			this.primaryKeyTypeModel = primaryKeyTypeModel;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			Model createNew = PrimaryRegisterEnum.createNew(type);

			// A null result leaves both models unchanged, and so does an object of any other type.
			if (createNew != null) {
				if (createNew instanceof kundeObject) {
					// The key type is set before the key, so anything reacting to the key change
					// reads a matching type. It is set again afterwards, so it also matches
					// anything the key change did.
					primaryKeyTypeModel.setValue(regnskapUtil.KUNDE);
					primaryKeyModel.setValue(((kundeObject) createNew).getKundeid());
					primaryKeyTypeModel.setValue(regnskapUtil.KUNDE);
				} else if (createNew instanceof leverandorObject) {
					primaryKeyTypeModel.setValue(regnskapUtil.LEVERANDOR);
					primaryKeyModel.setValue(((leverandorObject) createNew).getLeverandorid());
					primaryKeyTypeModel.setValue(regnskapUtil.LEVERANDOR);
				} else if (createNew instanceof kontoObject) {
					primaryKeyTypeModel.setValue(regnskapUtil.KONTO);
					primaryKeyModel.setValue(((kontoObject) createNew).getKontoid());
					primaryKeyTypeModel.setValue(regnskapUtil.KONTO);
				}
			}
		}
	}
}
