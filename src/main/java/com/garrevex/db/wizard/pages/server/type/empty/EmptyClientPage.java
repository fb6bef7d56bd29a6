/*
 * Wizard page that collects a client name, refuses to move on while the name is empty, and on NEXT
 * copies it into both the client name and the database name of Constants.currentserver. When the
 * page opens, it fills the field from the current server and points the wizard's next page at
 * CREATE_DATABASE_NAME. That page lowercases the copied database name and cleans it up.
 */
package com.garrevex.db.wizard.pages.server.type.empty;

import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.swing.SelectAllUtils;
import com.jidesoft.wizard.DefaultWizardPage;
import com.jidesoft.wizard.IconMultilinePanel;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.db.wizard.pages.WizardType;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.ComponentUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.startpage.wizards.create.NewEmptyClientWizardClientNamePageLayout;

import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class EmptyClientPage extends DefaultWizardPage {

	private JTextField clientName;

	private NewEmptyClientWizardClientNamePageLayout view;

	public EmptyClientPage() {
		super(ServerSetupDialog.TYPE_EMPTYCLIENT, ResourceManager.getString("serverSetup.type.emptyClient.text"), null);
	}

	public List getSteps() {
		return ServerSetupDialog.getStepsList(WizardType.NEW_CLIENT);
	}

	@Override
	protected void initContentPane() {

		// The listener uses clientName, which is created further down in this method; that works
		// because the listener only runs on page events, after initContentPane has returned.
		addPageListener(new PageListener() {

			@Override
			public void pageEventFired(PageEvent event) {
				if (event.getID() == PageEvent.PAGE_OPENED) {

					String name = Constants.currentserver.getClientName();
					clientName.setText(name);

					// Setting the next page is deferred with invokeLater, so it happens after the
					// opening event has been processed.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							getOwner().setNextPage(getOwner().getPageByTitle(ServerSetupDialog.CREATE_DATABASE_NAME));
						}
					});

				} else if (event.getID() == PageEvent.PAGE_CLOSING) {
					if (event.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT")) {
						// An empty field vetoes closing and leaves the current server's values
						// unchanged; only a non-empty name is written back.
						if (clientName.getText().isEmpty()) {
							setAllowClosing(false);
						} else {
							Constants.currentserver.setClientName(clientName.getText());
							// The same text is stored as the database name, and the demo URL is
							// cleared, so the new client starts without one.
							Constants.currentserver.setDatabaseName(clientName.getText());
							Constants.currentserver.setDemoUrl(null);
						}
					}
				}
			}
		});

		view = new NewEmptyClientWizardClientNamePageLayout();

		clientName = new JTextField();

		SelectAllUtils.install(clientName);
		ComponentUtil.addNotEmptyInputVerifier(this, new JTextComponent[] { clientName });

		replaceComponents();

		addComponent(view);
		addComponent(new IconMultilinePanel(GarrevexIcons.getIcon("images/16/information.png"), "Klientnavnet er det beskrivende navnet til din klient og kan bestå av alle tegn."));
		addComponent(new IconMultilinePanel(GarrevexIcons.getIcon("images/16/warning.png"), "OBS! Klientnavnet kan ikke være tomt!"));

		addSpace();
		addText(ResourceManager.getString("license.welcome.continue"));
	}

	private void replaceComponents() {
		GroupUtil.replaceComponent(view, "clientName", clientName);
	}

}
