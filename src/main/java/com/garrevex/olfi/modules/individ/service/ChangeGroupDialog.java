/*
 * Dialog that lets the user pick a project group and hands back its id as the dialog's Integer
 * exit value. The combo starts on the group id passed in. The affirmative button parses the
 * selected id, stores it and closes the dialog, while the abort button leaves the exit value null.
 */
package com.garrevex.olfi.modules.individ.service;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ChangeGroupDialog extends IntegerStandardDialog
{
	private IdNameJDataComboTable projectGruppe;

	public ChangeGroupDialog(int prosjektgruppeid)
	{
		super("Endre Servicegruppe", "", GarrevexIcons.getIcon("images/16/index.png"), true);

		// Starting from null lets callers tell an abort apart from a chosen group.
		setExitValue(null);

		this.projectGruppe = new IdNameJDataComboTable("PROSJEKTGRUPPEID", "PROSJEKTGRUPPENAVN", "prosjektgruppe", "", true, GarrevexIcons.getIcon("images/16/index.png"), prosjektgruppeid + "", false);

		JPanel panel = new JPanel(new GridLayout(1, 2));

		panel.setBorder(new EmptyBorder(20, 20, 20, 20));
		panel.add(new JLabel("Prosjektgruppe"));
		panel.add(projectGruppe);

		setView(panel);

		addAffirmativeButton(new AbstractSaveAndCloseAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					ChangeGroupDialog.this.setExitValue(Integer.parseInt(projectGruppe.getSelectedId()));
					ChangeGroupDialog.this.dispose();
				}
				catch (NotFoundException ex)
				{
					// When no selected id is found, the error is logged, the dialog stays open and
					// the exit value remains null.
					ex.printStackTrace();
					Logger.getLogger(ChangeGroupDialog.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		});
		addDefaultAbortButton();
	}
}
