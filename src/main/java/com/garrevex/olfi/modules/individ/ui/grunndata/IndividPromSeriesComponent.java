/*
 * Modal dialog, titled as a Promserie, that edits the navn of an idtabellObject. On OK it stores
 * the bean through a generic DBService and returns an integer id as the exit value. The title uses
 * the record's table name for an existing record and a registration title for a new one.
 */
package com.garrevex.olfi.modules.individ.ui.grunndata;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.idtabellObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class IndividPromSeriesComponent extends StandardDialog {
	private final int individGruppeId = 0;

	/**
	 * Starts with an empty bean; the constructor binds the caller's bean with setBean before any
	 * field is created.
	 */
	private final PresentationModel<idtabellObject> presentationModel = new PresentationModel<idtabellObject>(new idtabellObject());

	private JTextField individgruppeid, individGruppenavn;
	private ValueModel individGruppeIdValueModel = new ValueHolder(0);
	private ValueModel individGruppeNameValueModel = new ValueHolder("");

	public IndividPromSeriesComponent(JComponent parent, idtabellObject model, boolean ny) {
		super(parent, "", "Fyll inn data", GarrevexIcons.getIcon("images/32/document_new.png"), true);
		presentationModel.setBean(model);
		setTitle("Promserie: " + model.getTable());
		if (ny) {
			setTitle("Registrere ny Promserie");
		}

		JPanel view = new JPanel(new BorderLayout());
		individGruppenavn = CustomComponentFactory.createTextField(presentationModel.getModel("navn"));
		view.add(individGruppenavn);

		view.setBorder(new EmptyBorder(20, 20, 20, 20));
		addAffirmativeButton(new AbstractOkAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new service typed to idtabellObject is created on every click.
				DBService<idtabellObject> dbs = new DBService<idtabellObject>(idtabellObject.class);
				((DBService) dbs).lagre((Model) presentationModel.getBean());
				// The exit id is read from the service's getModel() after lagre, not from the bean
				// bound to the form.
				setExitValue(dbs.getModel().getIdtabellid());
				dispose();
			}
		});
		addDefaultAbortButton();
		setView(view);
	}
}
