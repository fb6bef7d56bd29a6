/*
 * Shows a modal dialog that first asks for a user name and password, then replaces that form with
 * a JavaFxBrowser where the given rows are approved. The Validate button runs isValidUser under a
 * progress dialog. It builds the browser, asks it to check the credentials and, on success, locks
 * the form, swaps in the browser and shows the dialog again. The browser's callbacks finish the
 * flow: success passes 1337 to setExitValue, while failure or a not-activated BankID passes -1,
 * and each of them disposes.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.bankid;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

public abstract class AbstractBankIdDialog extends IntegerStandardDialog {

	/**
	 * Row keys handed to the browser in addJavaFxView; they are not read anywhere else here.
	 */
	List<Long> rowsToApprove = null;
	private final JPanel root 	= new JPanel(new BorderLayout());
	/**
	 * The default is always overwritten by the constructor; the value is passed unchanged to the
	 * JavaFxBrowser constructor.
	 */
	private int type = 1;

	public AbstractBankIdDialog(Component owner, 
				String title,
				List<Long> rowsToApprove,
				int type) 
	{
		super(owner, title, null ,GarrevexIcons.getIcon("images/16/check.png"), true);

		this.type = type;
		this.rowsToApprove = rowsToApprove;
		setView(root);
		addPasswordView();
		// With the standard buttons hidden, the dialog only closes through the browser callbacks,
		// the error path in isValidUser or the window itself.
		setButtonPanelVisible(false);

	}

	private void addPasswordView() {

		PasswordInputView passwordView = new PasswordInputView();
		root.add(passwordView, BorderLayout.NORTH);

		PasswordInputController passwordInputController = new PasswordInputController(passwordView);
		passwordInputController.getPassword().requestFocus();
	}

	@SuppressWarnings("unused")
	private boolean validateUser(String user, String password) throws Exception {

		boolean isValid = false;
		try {

			//Her får du inn username og password fra gui
			//Her kan du validere brukeren opp mot server
			System.out.println("Her skal vi validere bruker    user :" + user);
			//TODO Skal vi validere brukere?
			isValid = true;
		} catch(Exception e) {
			MessageBox.createErrorMessageBox("??????", "Det oppstod en kritisk feil vi ikke kan fortsette fra: " + e.getMessage(), e).showDialog();
			
			if(e.getMessage().toLowerCase().contains("invalid credentials")) {
				return false;
			}
			
			throw e;
		}
		
		return isValid;
	}

	/**
	 * initComponents receives the rows before the form is removed. pack lets the dialog grow to
	 * the browser's preferred size, bounded below by the minimum set in isValidUser, and
	 * revalidate and repaint refresh the swapped content.
	 */
	private void addJavaFxView(JavaFxBrowser javaFxBrowser) {				
		javaFxBrowser.initComponents(this.rowsToApprove);
		root.removeAll();		
		root.add(javaFxBrowser);
		pack();
		revalidate();
		repaint();
	}

	/**
	 * Owns the live input components and puts them in place of the view's named placeholders, so
	 * the view supplies layout only.
	 */
	private class PasswordInputController {

		public JPasswordField getPassword() {
			return password;
		}

		public JButton getSendSms() {
			return sendSms;
		}


		/**
		 * The key "remitSmsUser" identifies the remembered value; the constructor checks whether
		 * this field starts non-empty.
		 */
		private final RememberingTextField emailAddress = new RememberingTextField("remitSmsUser", "", false, false, true);
		private final JPasswordField	password = new JPasswordField();
		/**
		 * Any exception that reaches the runnable sets the progress exit value to -1 and is
		 * printed, not shown.
		 */
		private final JButton sendSms = new JButton(new AbstractSimpleProgressAction("Valider", GarrevexIcons.getIcon("images/16/check.png")) {
			{ putValue(MNEMONIC_KEY, KeyEvent.VK_O); }
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
				return new ProgressRunnable(dialog) {
					public void run() {
						try {
							setProgressText("Kontrollerer passord");
							isValidUser();
						} catch (Exception ex) {							
							setExitValue(-1);
							ex.printStackTrace();
						}
					}
				};
			}	
		});

		PasswordInputController(PasswordInputView passwordView) {

			// The names must match the placeholder names inside PasswordInputView, or the real
			// components are not placed.
			GroupUtil.replaceComponent(passwordView, "emailAddress", emailAddress);
			GroupUtil.replaceComponent(passwordView, "password", password);		
			GroupUtil.replaceComponent(passwordView, "sendSms", sendSms);
			UiUtils.enterPressesWhenFocused(sendSms);

			UiUtils.enterNextFocus(new Component[]{emailAddress, password});
			// Enter in the password field clicks Validate, while Enter in the user field moves
			// focus on through enterNextFocus.
			password.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if(e.getKeyCode()==KeyEvent.VK_ENTER) {
						sendSms.doClick();
					}
				}
			});

			UiUtils.selectAllText(new Component[]{ emailAddress, password });			
			// When a user name is already filled in, focus goes to the password. invokeLater
			// defers the request until after the events queued so far, when the request is more
			// likely to take effect.
			if(!emailAddress.getText().isEmpty()) {
				System.out.println("Kjører her!!!");
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						password.requestFocusInWindow();
					}
				});
			}
		}

		/**
		 * The inner catch covers validation errors: it shows the message as a login error and
		 * keeps the form open for another try. The outer catch covers failures in isBetaClient or
		 * in building the browser. It maps the two mobile-number messages to an SMS registration
		 * hint, reports anything else as critical, and closes the dialog with -1.
		 */
		private void isValidUser() throws Exception {
			try {
				
				boolean beta = FakturaWebOptions.isBetaClient();
				JavaFxBrowser javaFxBrowser = new JavaFxBrowser(beta, type) {

					@Override
					public void fail(String error) {						
						MessageBox.createMessageBox("Feil ved godkjenning", "Det oppstod en feil ved godkjenning av betalinger").showDialog();
						setExitValue(-1);
						dispose();
					}

					@Override
					public void bankIDNotActivated(String b) {
						MessageBox.createMessageBox("Feil ved aktivering", b).showDialog();
						setExitValue(-1);
						dispose();				
					}

					@Override
					public void success() {
						setExitValue(1337);
						dispose();									
					};					
				};				

				try {

					if(javaFxBrowser.validateUser(emailAddress.getText(), password.getText())) {
						emailAddress.setEnabled(false);
						password.setEnabled(false);
						sendSms.setEnabled(false);
						// The minimum size is set before addJavaFxView so that pack sizes the
						// dialog to at least 660 by 450 for the browser.
						setMinimumSize(new Dimension(660, 450));

						addJavaFxView(javaFxBrowser);
						showDialogInCenter();

					} else {
						MessageBox.createMessageBox(emailAddress, "Innloggingsfeil", "Feil passord eller brukernavn").showDialog();
						password.requestFocusInWindow();
					}
				} catch (Exception s) {					
					MessageBox.createMessageBox(emailAddress, "Innloggingsfeil", s.getMessage()).showDialog();
					password.requestFocusInWindow();
				}
			} catch(Exception e) {


				String message = e.getMessage();
				System.out.println(message);
				if(message!=null && (message.contains("Mobile no is mandatory") || message.contains("Mobile No not yet registered"))) {
					MessageBox.createMessageBox(sendSms, "SMS feilet", "Du mangler registrering av mobiltelefon for SMS pin kode. Logg inn på portal.example og registrer").showDialog();
				} else {
					MessageBox.createErrorMessageBox(sendSms, "Kritisk feil", "Det oppstod en kritisk feil vi ikke kan fortsette fra: " + e.getMessage(), e).showDialog();					
				}
				
				setExitValue(-1);
				dispose();
				
			}
			
		}
	}	
}
