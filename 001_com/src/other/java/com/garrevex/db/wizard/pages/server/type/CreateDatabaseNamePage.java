/*
 * Wizard page that asks for a new client's database name, checks it against the database server in
 * a background progress task, and moves on to the CREATE_DATABASE page only when the checker
 * reports UNKNOWN_DATABASE. The page listener fills the field from Constants.currentserver. On
 * NEXT it validates the text, writes it back to the current server and starts the DatabaseCheck
 * task, and progressBarFinished reads the result. The verified flag ties these steps together:
 * only a successful check sets it, and both setupWizardButtons and every edit of the field clear
 * it, so any change forces a new check.
 */
package com.garrevex.db.wizard.pages.server.type;

import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.swing.SelectAllUtils;
import com.jidesoft.wizard.IconMultilinePanel;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.DatabaseCheck;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.db.wizard.pages.WizardType;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.components.inputverifiers.DatabaseInputVerifier;
import com.garrevex.gui.dialog.progress.ProgressWizardPage;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;

import java.awt.Component;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class CreateDatabaseNamePage extends ProgressWizardPage {

	private DatabaseNameView view;

	private JTextField databaseName;

	/**
	 * Registered as this page's progress task in the constructor, so startProgress runs it; its
	 * result is read back in progressBarFinished.
	 */
	private DatabaseCheck databaseChecker;

	/**
	 * True only between a successful check and the next edit or setupWizardButtons call; while
	 * true, a NEXT press neither blocks closing nor starts the check again.
	 */
	private boolean verified = false;


	public CreateDatabaseNamePage() {
		super(ServerSetupDialog.CREATE_DATABASE_NAME, ResourceManager.getString("serverSetup.createdbName.text"), null);

		databaseChecker = new DatabaseCheck(getThis());
		addTask(databaseChecker);

		databaseName = new JTextField();
	}

	public List getSteps() {
		return ServerSetupDialog.getStepsList(WizardType.NEW_CLIENT);
	}

	public void setupWizardButtons() {
		verified = false;
	}

	public JComponent createContent() {

		view = new DatabaseNameView();

		addPageListener(new PageListener() {

			@Override
			public void pageEventFired(PageEvent event) {
				// Event 3199 refills the field from the current server's database name,
				// lowercased, with each character outside 0-9, a-z, underscore and hyphen replaced
				// by an underscore; for example "My Client.AS" becomes "my_client_as".
				if (event.getID() == 3199) {

					String clientName = Constants.currentserver.getDatabaseName().toLowerCase();
					clientName = clientName.replaceAll("[^0-9a-z_-]", "_");

					databaseName.setText(clientName);
				} else if (event.getID() == 3200) {
					// Only a press of the NEXT button is handled; event 3200 from any other source
					// leaves closing allowed.
					if (event.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT")) {
						if (DatabaseInputVerifier.isValid(false, databaseName.getText())) {
							Constants.currentserver.setDatabaseName(databaseName.getText());
							databaseChecker.setDbServer(Constants.currentserver);

							// When not yet verified, closing is vetoed and the check runs in the
							// background; when already verified, nothing blocks closing, so the
							// wizard proceeds.
							if (!verified) {
								setAllowClosing(false);
								fireButtonEvent(3302, "NEXT");
								fireButtonEvent(3302, "BACK");
								startProgress();

							}
						} else {
							// An invalid name keeps the page open with a fixed error text, and no
							// check is started.
							setProgressText("Databasenavnet er ikke støttet av Databaseserver");
							setAllowClosing(false);
						}
					}
				}
			}
		});

		UiUtils.addIfNotDatabaseNameDisableComponents(this, false, new JTextComponent[] { databaseName });

		databaseName.getDocument().addDocumentListener(new DocumentListener() {
			private void update(DocumentEvent e) {
				// Any insert, removal or attribute change invalidates an earlier check, so the
				// next NEXT press checks the name again.
				verified = false;
				setProgressText(ResourceManager.getString("serverSetup.createdbName.verified"));
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				update(e);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				update(e);
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				update(e);
			}
		});

		SelectAllUtils.install(databaseName);
		EnterNextFocus.applyFocusAdapter(new Component[] { databaseName });

		GroupUtil.replaceComponent(view, "databaseName", databaseName);

		ZPanel wrapper = new ZPanel();

		wrapper.add(view, "North");

		ZPanel panel = new ZPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(Box.createVerticalStrut(10));

		panel.add(new IconMultilinePanel(GarrevexIcons.getIcon("images/16/information.png"), "Databasenavn må starte på bokstaver og kun inneholde a-Z 0-9 og _ samt være mellom 2 og 64 tegn."));
		panel.add(new IconMultilinePanel(GarrevexIcons.getIcon("images/16/warning.png"), "OBS! Databasenavnet kan ikke være tomt!"));

		panel.add(Box.createVerticalGlue());

		wrapper.add(panel);

		return wrapper;
	}

	@Override
	public void progressBarFinished(boolean wasStoppedByUser) {
		super.progressBarFinished(wasStoppedByUser);

		// Only UNKNOWN_DATABASE counts as success: the flag is set first, and the switch to
		// CREATE_DATABASE is queued with invokeLater so it runs after the current event handling
		// has finished.
		if (databaseChecker.getResult() == DBReplyEnum.UNKNOWN_DATABASE) {

			setProgressText(ResourceManager.getString("serverSetup.createdbName.verified"));
			fireButtonEvent(3307, "NEXT");
			fireButtonEvent(3306, "NEXT");

			verified = true;
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					getOwner().setCurrentPage(ServerSetupDialog.CREATE_DATABASE);
				}
			});
		} else if (databaseChecker.getResult() == DBReplyEnum.VERIFIED) {
			setProgressText(ResourceManager.getString("serverSetup.createdbName.dbNameTaken"));
			databaseName.requestFocusInWindow();
			ErrorBorder.setErrorBorder(databaseName);
		} else {
			setProgressText(databaseChecker.getResult().getExplanation());
			databaseName.requestFocusInWindow();
			ErrorBorder.setErrorBorder(databaseName);

		}
	}
}
