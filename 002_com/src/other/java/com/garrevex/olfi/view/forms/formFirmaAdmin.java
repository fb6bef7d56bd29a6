/*
 * Administrator tab that shares the company data service with formFirma. The ENDRE button opens a
 * movable popup listing the databases from DbUtil.getDatabaser, headed by "*Ingen*". Selecting an
 * entry writes it into brukerdatabase on the firma model, with "*Ingen*" stored as an empty
 * string. A remembered LEGACY_API checkbox is also added at the bottom.
 */
package com.garrevex.olfi.view.forms;

import com.jidesoft.popup.JidePopup;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.util.DbUtil;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class formFirmaAdmin extends dataForm {

	public formFirmaAdmin(DBService data) {
		super(forms_2.getForm(forms_2.form_firma_admin), data, forms_2.form_firma_admin, forms_2.form_firma_admin,
				false);
		// The database field cannot take focus, so its value is set through the ENDRE popup.
		this.getComponent("BRUKERDATABASE").setFocusable(false);
		final JButton endre = this.getJButton("ENDRE");
		endre.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				popup(endre);
			}
		});

		RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("LEGACY_API", true, false, false, false, true, "Betakonvertering server");
		this.add(rememberingCheckBox, BorderLayout.SOUTH);
	}

	/**
	 * Each call builds a new popup and a new list and stores that list in field l, anchored to the
	 * pressed button.
	 */
	private void popup(JButton button) {

		final JidePopup popup = new JidePopup();
		popup.setMovable(true);
		popup.getContentPane().setLayout(new BorderLayout());

		final List<String> lx = DbUtil.getDatabaser(true);
		// Puts the "no database" entry first in the returned list before it is copied into the
		// JList.
		lx.add(0, "*Ingen*");
		l = new JList(lx.toArray());
		l.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				setValue();
			}
		});
		popup.getContentPane().add(new JScrollPane(l));
		popup.setDefaultFocusComponent(l);
		popup.setOwner(button);
		popup.setResizable(true);

		final Dimension i = new Dimension(100, 200);
		popup.setPreferredSize(i);
		popup.setMovable(true);
		if (popup.isPopupVisible()) {
			popup.hidePopup();
		} else {
			popup.showPopup();
		}
	}

	/**
	 * Holds the list from the most recent popup; setValue reads its selection.
	 */
	JList l = null;

	/**
	 * Runs on every selection change. The match on "*Ingen*" ignores case, and that entry turns
	 * into an empty brukerdatabase.
	 */
	private void setValue() {
		String db = l.getSelectedValue().toString();
		if (db.equalsIgnoreCase("*Ingen*")) {
			db = "";
		}
		((firmaObject) data.getModel()).setBrukerdatabase(db);
	}

}
