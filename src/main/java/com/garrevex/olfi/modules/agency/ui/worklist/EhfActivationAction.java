/*
 * Opens a dialog for turning on EHF sending for the clients selected in the agency worklist. It
 * collects an EHF username and password, lets the user check them against EhfOptionsPage, lists
 * each selected client's current sending and receiving state, and offers a create button supplied
 * by the outer menu's component. After the dialog call returns, the worklist cache is cleared and
 * the table is refreshed.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.LicenseUtil;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.services.ehf.ui.options.UsernameAndPassword;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class EhfActivationAction extends AbstractAction {

	/**
	 * Supplies the rows selected in the worklist table when the action fires.
	 */
	final GarrevexTableFunctionManagerSelectionData selectionData;
	final AgencyClientWorkListMenu outer;
	
	EhfActivationAction(AgencyClientWorkListMenu outer, String name, Icon icon, GarrevexTableFunctionManagerSelectionData data) {
			super(name, icon);
			this.outer = outer;
			selectionData = data;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void actionPerformed(ActionEvent e) {
		List<AgencyWorkListDisplayModel> selectedObjects = selectionData.getSelectedObjects();
		// With no rows selected, nothing is shown and no refresh happens.
		if (!selectedObjects.isEmpty()) {
			StandardDialog dialog = new StandardDialog("EHF", 
					"Aktivering av EHF-Sending.\nNB! Alle klientene som du gjør dette på vil belastes byråets lisens!", 
					GarrevexIcons.getIcon("images/16/ehf.png"));
			dialog.setPreferredSize(new Dimension(800, 600));
			ZPanel panelWrapper = new ZPanel();
			
			UsernameAndPassword ehfPanel = new UsernameAndPassword();
			final JTextField user = new JTextField(EhfOptionsPage.getEHFUser());
			final JPasswordField password = new JPasswordField();
			
			// Clears the field while editing and replaces the typed password with its hash on focus loss
			password.addFocusListener(new FocusListener() {
				
				// Holds the field's text from when focus arrived, so leaving the field empty puts
				// back the earlier value, possibly an already hashed one.
				private String enterValue = null;
				
				@Override
				public void focusLost(FocusEvent e) {
					if(password.getText().isEmpty()) {
						password.setText(enterValue);
					} else {
						// Typed text is replaced by its hash, so the stored hash and the
						// validation call below get the hashed form rather than the typed
						// password.
						password.setText(LicenseUtil.hashString(password.getText()));
					}
				}
				
				@Override
				public void focusGained(FocusEvent e) {
					enterValue = password.getText();
					password.setText("");
				}
			});
			
			JButton validate = new JButton(new AbstractAction("Bruk", GarrevexIcons.getIcon("images/16/check.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
 					// Whether or not validation passes, the user name and the password field's
 					// current text are saved below, but only a failure clears the validated and
 					// can-send flags.
 					if(!EhfOptionsPage.validateUser(user.getText(), password.getText())) {
						MessageBox.createErrorMessageBox("Feil bruker", "Ikke gyldig bruker / passord").showDialog();
						UiUtils.startFocusIllustrationAnimation(user);
						EhfOptionsPage.setEHFUserValidatedBefore(false);
						EhfOptionsPage.setCanSendEHF(false);
					} else {
						EhfOptionsPage.setEHFUserValidatedBefore(true);
						MessageBox.createMessageBox("Gyldig lisens", "").showDialog();
					}
					EhfOptionsPage.setEHFUser(user.getText());
					EhfOptionsPage.setEHFPasswordHash(password.getText());	
				}
			});
			
			UiUtils.enterNextFocus(new Component[]{user, password, validate});
			UiUtils.selectAllText(new Component[]{user, password});
			
			GroupUtil.replaceComponent(ehfPanel, "user", user);
			GroupUtil.replaceComponent(ehfPanel, "password", password);
			GroupUtil.replaceComponent(ehfPanel, "validate", validate);
			
			panelWrapper.add(ehfPanel, BorderLayout.NORTH);
			
			// Counts of selected clients missing sending and missing receiving; with three
			// selected, two not sending and one not receiving, the footer reads "2 / 1".
			int utenSending = 0;
			int utenMottak = 0;
			for (AgencyWorkListDisplayModel o : selectedObjects) {
				panelWrapper.add(
						new JLabel(o.getKundeid() + "" + o.getKundenavn() + "     EHF-Sending: " + o.isEhfActivated()
								+ " EHF-Mottak: " + o.isEhfMottak(), GarrevexIcons.getIcon("images/16/businessmen.png"),
								JLabel.LEFT));
				if (!o.isEhfActivated()) {
					utenSending++;
				}
				if (!o.isEhfMottak()) {
					utenMottak++;
				}
			}
			
			panelWrapper.add(new JLabel("Ant valgt som mangler sending/mottak : " + utenSending + " / " + utenMottak), BorderLayout.SOUTH);
			
			dialog.setView(panelWrapper);
			
			// The create button is built from the outer menu's component using the field values as
			// they are at this point.
			JButton oppretttEHFSending = outer.component.oppretttEHFSending(user.getText(), password.getText());
			
			// Sending is only missing when some selected client lacks it, so with none missing the
			// button is disabled; the receiving count does not affect it.
			if (utenSending == 0) {
				oppretttEHFSending.setEnabled(false);
			}
			
			dialog.addAffirmativeComponent(oppretttEHFSending);
			
			dialog.addDefaultAbortButton("Lukk");
			
			dialog.showDialogInCenterOfScreen();
			
			// Clearing the cache before refresh keeps the table from being rebuilt from earlier
			// cached client data.
			AgencyClientWorkListCache.getInstance().clearCache();
			
			outer.component.refresh();
		
		}
	}
}
