/*
 * Modal dialog that edits the name of one individgruppeObject. On OK it saves the bean through
 * IndividUtil and returns the saved object itself as the exit value, typed by the dialog's generic
 * parameter. Only the navn property is on screen, in a text field that fills the BorderLayout
 * center.
 */
package com.garrevex.olfi.modules.individ.ui.grunndata;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.individgruppeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.individ.IndividUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class IndividGroupComponent extends StandardDialog<individgruppeObject> {
	private final int individGruppeId = 0;
	private final individgruppeObject igo = new individgruppeObject();

	/**
	 * Built on an empty bean only to satisfy the final field; the constructor binds the caller's
	 * bean with setBean.
	 */
	@SuppressWarnings("rawtypes")
	private final PresentationModel<individgruppeObject> presentationModel = new PresentationModel<individgruppeObject>(
			igo);
	private JTextField individgruppeid, individGruppenavn;
	private ValueModel individGruppeIdValueModel = new ValueHolder(0);
	private ValueModel individGruppeNameValueModel = new ValueHolder("");

	@SuppressWarnings("rawtypes")
	public IndividGroupComponent(JComponent parent, individgruppeObject model, boolean ny) {
		super(parent, "", "Fyll inn navn", GarrevexIcons.getIcon("images/32/document_new.png"), true);
		presentationModel.setBean(model);
		// The title shows the group id; for a new group the next lines replace it with a
		// registration title.
		setTitle("IndividGruppe: " + model.getIndividgruppeid());
		if (ny) {
			setTitle("Registrere ny  individGruppe");
		}

		JPanel view = new JPanel(new BorderLayout());
		individGruppenavn = CustomComponentFactory.createTextField(presentationModel.getModel("navn"));
		view.add(individGruppenavn);

		view.setBorder(new EmptyBorder(20, 20, 20, 20));
		addAffirmativeButton(new AbstractOkAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The object returned by the save becomes the exit value instead of the edited
				// bean, so the caller gets any values set during saving, such as a newly assigned
				// id.
				individgruppeObject m = IndividUtil.saveIndividGruppe(presentationModel.getBean());
				setExitValue(m);
				dispose();
			}
		});
		addDefaultAbortButton();
		setView(view);
	}
}
