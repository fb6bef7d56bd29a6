/*
 * Dialog that lets the user pick a project type and hands back its id as the dialog's Integer exit
 * value. The combo opens on the type id given to the constructor. Confirming parses the selected
 * id into the exit value and closes the dialog, while aborting keeps the value null.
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

public class ChangeTypeDialog extends IntegerStandardDialog
{
	private IdNameJDataComboTable projectType;

	public ChangeTypeDialog(int prosjekttypeid)
	{
		super("Endre Prosjekttype", "", GarrevexIcons.getIcon("images/16/document_pinned.png"), true);

		// A null exit value is what callers see when the user aborts instead of choosing a type.
		setExitValue(null);

		this.projectType = new IdNameJDataComboTable("PROSJEKTTYPEID", "NAVN", "prosjekttype", "", true, GarrevexIcons.getIcon("images/16/document_pinned.png"), prosjekttypeid + "", false);

		JPanel panel = new JPanel(new GridLayout(1, 2));

		panel.setBorder(new EmptyBorder(20, 20, 20, 20));
		panel.add(new JLabel("Prosjekttype"));
		panel.add(this.projectType);

		setView(panel);

		addAffirmativeButton(new AbstractSaveAndCloseAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					ChangeTypeDialog.this.setExitValue(Integer.parseInt(projectType.getSelectedId()));
					ChangeTypeDialog.this.dispose();
				}
				catch (NotFoundException ex)
				{
					// A NotFoundException from the combo is logged and leaves both the dialog open
					// and the exit value null.
					ex.printStackTrace();
					Logger.getLogger(ChangeTypeDialog.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		});
		addDefaultAbortButton();
	}
}
