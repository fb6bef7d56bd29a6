/*
 * Builds a dialog of five stacked buttons for choosing how to create or enroll clients, then hands
 * control to the chosen follow-up action. Four choices close the dialog and pass the owning work
 * list and the button's event on to their action. The fifth runs its action without the owner and
 * leaves the dialog open. Buttons take their labels and icons from their actions.
 */
package com.garrevex.olfi.modules.agency.ui.wizard;

import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.olfi.modules.agency.ui.autolinker.AutoLinkClientsAction;
import com.garrevex.olfi.modules.agency.ui.autolinker.AutoLinkClientsRegistryAction;
import com.garrevex.olfi.modules.agency.ui.autolinker.ShowBannedClientsAction;
import com.garrevex.olfi.modules.agency.ui.wizard.existingcompany.ShowExistingCompanyWizard;
import com.garrevex.olfi.modules.agency.ui.wizard.newcompany.ShowCreateCompanyWizard;
import com.garrevex.olfi.modules.agency.ui.worklist.AgencyClientWorkListComponent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class NewClientFrontPageDialog extends StandardDialog {
	
	/**
	 * Stacks the choice buttons vertically.
	 */
	private final JPanel root = new JPanel(new VerticalLayout(20, VerticalLayout.BOTH, VerticalLayout.TOP));
	
	/**
	 * The owner is used both as the dialog's parent and as the context that four of the follow-up
	 * actions work on.
	 */
	public NewClientFrontPageDialog(final AgencyClientWorkListComponent owner) {
		super(owner, "Klientopprettelse", "Velg klienttype som skal opprettes", GarrevexIcons.getIcon("images/32/document_new.png"), true);
		
		root.add(createButton(new AbstractAction("Ny tom klient", GarrevexIcons.getIcon("images/16/document_new.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each choice closes this dialog before starting the next flow, so the two dialogs
				// are never shown together.
				dispose();
				// The button's own event is forwarded unchanged, so the wizard receives the same
				// source and command as the click.
				new ShowCreateCompanyWizard(owner).actionPerformed(e);
			}
		}));
		
		root.add(createButton(new AbstractAction("Meld inn eksisterende", GarrevexIcons.getIcon("images/16/import.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
				new ShowExistingCompanyWizard(owner).actionPerformed(e);
			}
		}));
		
		root.add(createButton(
		new AbstractAction("Masseopprettelse (Fra server)", GarrevexIcons.getIcon("images/16/server.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
				// Same dispose-then-delegate pattern as the two wizard choices, here for bulk
				// creation from the server.
				new AutoLinkClientsAction(owner).actionPerformed(e);
			}
		}));
		
		root.add(createButton(
		new AbstractAction("Masseopprettelse (Fra klientliste)", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
				new AutoLinkClientsRegistryAction(owner).actionPerformed(e);
			}
		}));
		
		// Unlike the other choices, this action does not dispose the dialog first.
		root.add(createButton(new ShowBannedClientsAction()));
		
		// The 20-pixel border matches the 20-pixel gap the vertical layout puts between buttons.
		root.setBorder(new EmptyBorder(20, 20, 20, 20));
		
		setView(root);
		
		// No confirm button is added in this class, since each choice acts as soon as it is
		// clicked.
		addDefaultAbortButton();
	}
	
	/**
	 * A JButton built from an Action takes its text, icon and enabled state from that action.
	 */
	private JComponent createButton(AbstractAction abstractAction) {
		JButton jButton = new JButton(abstractAction);
		// Left alignment lines up icons and labels in the stacked buttons.
		jButton.setHorizontalAlignment(SwingConstants.LEFT);
		return jButton;
	}
}
