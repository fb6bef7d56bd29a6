/*
 * Drives the login window through a series of form panels: email and password sign-in against Sso,
 * a company chooser, linking an ERP user to a company, a two-step forgotten-password flow, a
 * two-step registration flow and a re-login form shown inside a dialog. Each builder method
 * creates a fresh LoginFormPanel from a list of (label, ValueModel) fields and a list of (key,
 * action) buttons, stores it in the shared loginPanel field and returns it for loginForm.setPanel.
 * Button actions move the user on by building the next panel, so control flows panel to panel
 * through these methods rather than through a central state machine. Workbench and Sso hold the
 * state shared across panels: the cloud and ERP tokens, the cloud and beta flags and the current
 * company id. setTopRightComponent rebuilds the header menu, which only has entries while a cloud
 * token is present.
 */
package com.garrevex.olfi.view.login;

import com.amazonaws.services.cognitoidp.model.NotAuthorizedException;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.license.ui.info.LicenseInformationDialog;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.Server;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.cloud.TokenModel;
import com.garrevex.db.cloud.cognito.CognitoUserService;
import com.garrevex.db.cloud.jDataServer;
import com.garrevex.db.jData;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.login.serveradmin.ServerAdmin;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.MainGlobalListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.validator.EmailValidator;

/**
 * Holds no flow state of its own beyond the host form, the optional parent dialog and the most
 * recently built panel; everything else lives in Workbench, Sso and the ValueModels captured by
 * each panel's listeners.
 */
public class InitLoginProcess {
	/**
	 * Host window whose content panel is swapped by every step and whose top-right user menu is
	 * set by setTopRightComponent.
	 */
	LoginForm loginForm = null;
	/**
	 * Small warning icon put next to field error texts, scaled to 12x12 pixels.
	 */
	ImageIcon WARNING_RED = LoginForm.scaleImage(GarrevexIcons.getIcon("resources/images/login/WARNING_RED_32x32.png"), 12, 12);
	/**
	 * Only the re-login constructor sets this; after the normal constructor it stays null.
	 */
	StandardDialog parentDialog = null;

	/**
	 * Construction has a side effect: it immediately replaces the form's panel with the login
	 * panel, or with the company chooser when a cloud token already exists.
	 */
	public InitLoginProcess(LoginForm loginForm) {
		this.loginForm = loginForm;
		showLogin();
	}

	/**
	 * The boolean argument is not read; the panel built here closes parentDialog on success or
	 * cancel instead of moving on to the company chooser.
	 */
	public InitLoginProcess(LoginForm loginForm, boolean reLogin, StandardDialog parentDialog) {
		this.loginForm = loginForm;
		this.parentDialog = parentDialog;
		showReLogin(parentDialog);
	}

	/**
	 * Form for entering the ERP username and password for server s; showCompanyChooser opens it
	 * when LoginDbTools has no stored credentials for that server and the current SSO user.
	 */
	private JPanel getUserConnectPanel(Server s) {
		ValueModel username = new ValueHolder("");
		ValueModel password = new ValueHolder("");
		List<Pair<String, ValueModel>> fields = new ArrayList<>();

		Pair<String, ValueModel> usernameField = new Pair<String, ValueModel>("Brukernavn", username);
		Pair<String, ValueModel> passwordField = new Pair<String, ValueModel>("Passord", password);
		fields.add(usernameField);
		fields.add(passwordField);
		List<Pair<String, AbstractAction>> actions = new ArrayList<>();

		Pair<String, AbstractAction> login = new Pair<String, AbstractAction>("Login",
				new AbstractAction("Logg inn") {
					@Override
					public void actionPerformed(ActionEvent e) {
						try {
							// Stays -1 only if loginUtil.login throws; after a call, only the
							// values 0 and 3 get special handling below.
							int login = -1;
							// For a cloud server the typed password is not used: the SSO user id
							// is passed to loginUtil.login in its place, after beta mode, cloud
							// mode and the company id (taken from the server address) are set on
							// the shared state.
							if (s.getUuid() != null && (s.getUuid().equalsIgnoreCase("cloud"))) {

								if (s.getPassword() != null && s.getPassword().equalsIgnoreCase("beta")) {
									Workbench.setBeta(true);
								} else {
									Workbench.setBeta(false);
								}
								Workbench.setCloud(true);

								Sso.setCompanyid(s.getServerAddress());
								try {

									// The server must answer the ping with exactly 1; any other
									// value is turned into an exception so both cases end in the
									// same communication-error box and the login is not attempted.
									int ping = jDataServer.ping();
									if (ping != 1) {
										throw new Exception("Ukjent feil");
									}
								} catch (Exception es) {

									ErrorDialogHelper.showErrorMessageBox("Kommunikasjonsfeil",
											"Har ikke kontakt med server", es, false);

									return;
								}

								login = loginUtil.login(s, (String) username.getValue(), Sso.getUserId());
							} else {
								login = loginUtil.login(s, (String) username.getValue(), (String) password.getValue());
							}
							// Result 3 reloads the server list into the combo box, preselects the
							// last used server and moves focus there; loginPanel is read at click
							// time, so this acts on the most recently built panel.
							if (login == 3) {
								List<Server> servers = ServerUtil.getServers();
								loginPanel.getServerComboBox().refreshItems(servers, ServerUtil.getLastUsed(servers));
								loginPanel.getServerComboBox().updateUI();
								loginPanel.getServerComboBox().requestFocusInWindow();
								if (loginPanel.getServerComboBox() != null) {
									loginPanel.getServerComboBox().requestFocus();
								}
							}

							// On success the server, typed username and SSO user id are recorded
							// through LoginDbTools; showCompanyChooser later asks
							// LoginDbTools.getUserPass for the same server and SSO user id. Any
							// other result puts focus back on the username field.
							if (login == 0) {

								LoginDbTools.setuserConnection(s, (String) username.getValue(), Sso.getUserId());
							} else {
								loginPanel.setFocusOnField("Brukernavn");
							}
						} catch (Exception es) {
							es.printStackTrace();
							loginPanel.setFocusOnField("Brukernavn");

						}
					}
				});

		// Leaves this form without saving anything and returns to a freshly built company chooser.
		Pair<String, AbstractAction> cancel = new Pair<String, AbstractAction>("Avbryt",
				new AbstractAction("Avbryt") {
					@Override
					public void actionPerformed(ActionEvent e) {
						loginForm.setPanel(showCompanyChooser());

					}
				});
		actions.add(login);
		actions.add(cancel);
		// The shared field is assigned before the deferred focus call below runs, so that call
		// reaches this panel.
		loginPanel = new LoginFormPanel("ERP bruker", "Koble bruker - ERP", fields, actions);

		// Focus is requested later on the event thread, after the panel has been handed to the
		// form and laid out.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {

				loginPanel.setFocusOnField("Brukernavn");
			}
		});
		// Ctrl+Alt+0 or Ctrl+Alt+F10 sends "logDB", Ctrl+Alt+6 or F6 sends "createUser" and
		// Ctrl+Alt+3 or F3 sends "toggleDevMode" to the global listener; WHEN_IN_FOCUSED_WINDOW
		// makes them fire wherever focus is in the window.
		MainGlobalListener globalListener = new MainGlobalListener();
		loginPanel.registerKeyboardAction(globalListener, "logDB",
				KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		loginPanel.registerKeyboardAction(globalListener, "logDB",
				KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		loginPanel.registerKeyboardAction(globalListener, "createUser",
				KeyStroke.getKeyStroke(KeyEvent.VK_F6, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		loginPanel.registerKeyboardAction(globalListener, "createUser",
				KeyStroke.getKeyStroke(KeyEvent.VK_6, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		loginPanel.registerKeyboardAction(globalListener, "toggleDevMode",
				KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		loginPanel.registerKeyboardAction(globalListener, "toggleDevMode",
				KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		return loginPanel;
	}

	/**
	 * Builds the company selection step and refreshes the header menu first. The action below
	 * expects the field keyed "companychooser" to be rendered by LoginFormPanel as a JComboBox
	 * whose items are Server objects.
	 */
	public JPanel showCompanyChooser() {
		setTopRightComponent();

		ValueModel company = new ValueHolder("");

		List<Pair<String, ValueModel>> fields = new ArrayList<>();
		Pair<String, ValueModel> companychooser = new Pair<String, ValueModel>("companychooser", company);

		fields.add(companychooser);

		List<Pair<String, AbstractAction>> actions = new ArrayList<>();
		Pair<String, AbstractAction> login = new Pair<String, AbstractAction>("Logg på", new AbstractAction("Logg på") {
			@Override
			public void actionPerformed(ActionEvent e) {

				// Finds the combo box by its key among the panel's field components; the key must
				// match the field label used at 202, ignoring case.
				List<Pair<String, JComponent>> textFields = loginPanel.getTextFields();
				for (Pair<String, JComponent> t : textFields) {

					if (t.getFirst().equalsIgnoreCase("companychooser")) {
						JComboBox v = (JComboBox) t.getSecond();
						Server s = (Server) v.getSelectedItem();
						try {
							// Stored ERP credentials for this server and SSO user; null means none
							// are linked yet, which sends the user to the link form instead of
							// logging in.
							Pair<String, String> userPass = LoginDbTools.getUserPass(s, Sso.getUserId());
							if (userPass != null) {
								// Three kinds of server by uuid: "hosted" turns cloud and beta off
								// and sets the company id; "cloud" sets beta from the server's
								// password marker, pings and then logs in; anything else turns
								// cloud and beta off. For the first two the login result is not
								// inspected here.
								if (s.getUuid() != null && (s.getUuid().equalsIgnoreCase("hosted"))) {
									Workbench.setCloud(false);
									Workbench.setBeta(false);
									Sso.setCompanyid(s.getServerAddress());
									loginUtil.login(s, userPass.getFirst(), userPass.getSecond());
								} else if (s.getUuid() != null && (s.getUuid().equalsIgnoreCase("cloud"))) {
									if (s.getPassword() != null && s.getPassword().equalsIgnoreCase("beta")) {
										Workbench.setBeta(true);
									} else {
										Workbench.setBeta(false);
									}
									Workbench.setCloud(true);
									Sso.setCompanyid(s.getServerAddress());

									try {

										// Same reachability rule as the link form: a ping result
										// other than 1, or an exception, shows the communication
										// error and returns before the server is saved as last
										// used.
										int ping = jDataServer.ping();
										if (ping != 1) {
											throw new Exception("Ukjent feil");
										}
									} catch (Exception es) {

										ErrorDialogHelper.showErrorMessageBox("Kommunikasjonsfeil",
												"Har ikke kontakt med server", es, false);

										return;
									}

									loginUtil.login(s, userPass.getFirst(), userPass.getSecond());
								} else {
									Workbench.setCloud(false);
									Workbench.setBeta(false);

									int loginResult = loginUtil.login(s, userPass.getFirst(),
											userPass.getSecond());
									// Only the non-hosted, non-cloud branch reacts to result 3,
									// reloading the server combo box and focusing it as in the
									// link form.
									if (loginResult == 3) {
										List<Server> servers = ServerUtil.getServers();
										loginPanel.getServerComboBox().refreshItems(servers,
												ServerUtil.getLastUsed(servers));
										loginPanel.getServerComboBox().updateUI();
										loginPanel.getServerComboBox().requestFocusInWindow();
										if (loginPanel.getServerComboBox() != null) {
											loginPanel.getServerComboBox().requestFocus();

										}

									}

								}
							} else {

								loginForm.setPanel(getUserConnectPanel(s));

							}

							// Reached after every branch that does not throw or return early,
							// including the one that opens the link form, so the chosen server is
							// remembered even before credentials exist.
							ServerUtil.setLastUsed(s);
						} catch (Exception es) {
							// The exception message is shown as-is to the user; the stack trace is
							// also printed.
							MessageBox.createMessageBox("Feilmelding", es.getMessage()).showDialog();

							es.printStackTrace();

						}

					}
				}
			}
		});

		// Clearing both tokens before showLogin matters: getLoginPanel checks the cloud token, so
		// with it cleared the email and password form is built instead of this chooser again.
		AbstractAction avbrytAction = new AbstractAction("Logg ut") {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.err.println("Invalidate SSO model");
				Workbench.setCloudToken(null);
				Workbench.setZerpToken(null);
				showLogin();

			}
		};

		Pair<String, AbstractAction> logout = new Pair<String, AbstractAction>("Brukernavn", avbrytAction);

		actions.add(login);
		actions.add(logout);

		// Subtitle is HTML so the two lines are centered inside the label.
		loginPanel = new LoginFormPanel("Velg selskap",
				"<html><center>Velg hvilket selskap du<br>ønsker å logge inn på.</center</html>", fields, actions);

		return loginPanel;
	}

	/**
	 * First forgotten-password step; a non-empty email argument prefills the field.
	 */
	public JPanel showForgottenPassword(String email) {
		ValueModel username = new ValueHolder("");
		if (email != null && !email.isEmpty()) {
			username.setValue(email);
		}
		List<Pair<String, ValueModel>> fields = new ArrayList<>();
		Pair<String, ValueModel> usernameField = new Pair<String, ValueModel>("Brukernavn", username);

		// Registered after the prefill, so a prefilled address is not validated until the user
		// edits it. Each change is checked with the commons EmailValidator and the label under the
		// field is set to an error or cleared.
		username.addValueChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String oldValue = evt.getOldValue() + "";

				String newValue = evt.getNewValue() + "";
				boolean valid = EmailValidator.getInstance().isValid(newValue);

				if (!valid) {

					// loginPanel is read when the event fires, by which time it refers to the
					// panel built at the end of this method.
					JLabel error = loginPanel.getFieldErrorPanel("Brukernavn");
					error.setText("Tast inn gyldig e-post");
					error.setIcon(WARNING_RED);

				} else {
					JLabel error = loginPanel.getFieldErrorPanel("Brukernavn");
					error.setText("");
					error.setIcon(null);

				}

			}
		});

		fields.add(usernameField);

		List<Pair<String, AbstractAction>> actions = new ArrayList<>();
		Pair<String, AbstractAction> sendEmail = new Pair<String, AbstractAction>("Brukernavn",
				new AbstractAction("Send e-post") {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Send email
						String resetPassword = CognitoUserService.ResetPassword(username.getValue().toString());
						System.out.println("resetPassword : " + resetPassword);
						if (resetPassword.contains("CodeDeliveryDetails")) {
							loginForm.setPanel(showForgottenPassword2(username.getValue().toString()));
						} else {
							System.err.println("Går feil - bruker ekisterer ikke. Vise feilmelding?");
						}

					}
				});

		AbstractAction avbrytAction = new AbstractAction("Avbryt") {
			@Override
			public void actionPerformed(ActionEvent e) {

				showLogin();
			}
		};

		Pair<String, AbstractAction> abort = new Pair<String, AbstractAction>("Brukernavn", avbrytAction);

		// The list order is the order handed to LoginFormPanel, so cancel comes before send.
		actions.add(abort);
		actions.add(sendEmail);

		loginPanel = new LoginFormPanel("Glemt passord",
				"<html><center>Legg inn din e-post adresse<br> så starter vi prosessen med å lage nytt.</center</html>",
				fields, actions);

		return loginPanel;
	}

	/**
	 * Second forgotten-password step: the emailed code plus the new password entered twice; the
	 * email is captured from the first step.
	 */
	public JPanel showForgottenPassword2(String email) {
		ValueModel password = new ValueHolder("");
		ValueModel confirmPassword = new ValueHolder("");
		ValueModel code = new ValueHolder("");

		List<Pair<String, ValueModel>> fields = new ArrayList<>();
		Pair<String, ValueModel> codeField = new Pair<String, ValueModel>("Kode", code);
		fields.add(codeField);
		Pair<String, ValueModel> passwordField = new Pair<String, ValueModel>("Nytt passord", password);
		fields.add(passwordField);
		Pair<String, ValueModel> confirmPasswordField = new Pair<String, ValueModel>("Bekreft nytt passord",
				confirmPassword);
		fields.add(confirmPasswordField);

		List<Pair<String, AbstractAction>> actions = new ArrayList<>();
		Pair<String, AbstractAction> sendEmail = new Pair<String, AbstractAction>("Lagre",
				new AbstractAction("Lagre") {
					@Override
					public void actionPerformed(ActionEvent e) {
						try {

							// isValid returns every rule the new password breaks; an empty list
							// means it passes and the confirmation value, equal to the password by
							// then, is sent with the code.
							List<String> valid = isValid((String) password.getValue(), (String) confirmPassword.getValue());
							if (valid.isEmpty()) {
								System.out.println("Skal oppdatere passord email : " + email);
								String UpdatePassword = CognitoUserService.UpdatePassword(email,
										(String) confirmPassword.getValue(), (String) code.getValue());
								System.out.println("UpdatePassword : " + UpdatePassword);

								// The update's answer is only printed; the flow returns to the
								// login form without inspecting it.
								showLogin();
							} else {
								// Joins the rule messages one per line for the dialog; for example
								// "abcdefg1" breaks the special-character and uppercase rules and
								// gives a two-line message.
								String txt = "";
								for (String t : valid) {
									txt += t + "\n";

								}
								MessageBox.createErrorMessageBox("Ugyldig passord", txt).showDialog();

								System.out.println(valid.toString());
							}
						} catch (Exception es) {

							if (es.getMessage().contains("Invalid verification code")) {
							}

						}

					}
				});

		AbstractAction avbrytAction = new AbstractAction("Avbryt") {
			@Override
			public void actionPerformed(ActionEvent e) {
				showLogin();

			}
		};

		Pair<String, AbstractAction> abort = new Pair<String, AbstractAction>("Brukernavn", avbrytAction);

		actions.add(abort);
		actions.add(sendEmail);

		loginPanel = new LoginFormPanel("Endre passord",
				"<html><center>Legg inn koden du har fått på e-post</center</html>", fields, actions);

		return loginPanel;
	}

	/**
	 * Registration form with email, password and confirmation; on success it moves to the code
	 * confirmation step.
	 */
	public JPanel showRegistration() {
		ValueModel password = new ValueHolder("");
		ValueModel confirmPassword = new ValueHolder("");
		ValueModel username = new ValueHolder("");
		String error = null;
		List<Pair<String, ValueModel>> fields = new ArrayList<>();
		Pair<String, ValueModel> usernameField = new Pair<String, ValueModel>("E-post", username);
		fields.add(usernameField);

		Pair<String, ValueModel> passwordField = new Pair<String, ValueModel>("Passord", password);
		fields.add(passwordField);
		Pair<String, ValueModel> confirmPasswordField = new Pair<String, ValueModel>("Bekreft passord",
				confirmPassword);
		fields.add(confirmPasswordField);

		List<Pair<String, AbstractAction>> actions = new ArrayList<>();
		Pair<String, AbstractAction> sendEmail = new Pair<String, AbstractAction>("Registrer",
				new AbstractAction("Registrer") {
					@Override
					public void actionPerformed(ActionEvent e) {
						List<String> valid = new ArrayList<>();

						try {
							// Password rules are evaluated first, then the email; sign-up is sent
							// only when both pass, with the email used both as username and as the
							// email value and an empty fourth argument.
							valid = isValid(password.getValue().toString(), confirmPassword.getValue().toString());
							if (EmailValidator.getInstance().isValid(username.getValue().toString())) {
								if (valid.isEmpty()) {

									CognitoUserService.SignUpUser(username.getValue().toString(),
											confirmPassword.getValue().toString(), username.getValue().toString(), "");
									System.out.println("Signup works... ");
									// repaint and revalidate after swapping make the form lay out
									// and draw the new confirmation panel.
									JPanel showRegistration2 = showRegistration2(username.getValue().toString());
									loginForm.setPanel(showRegistration2);
									loginForm.repaint();
									loginForm.revalidate();
								} else {

									// Rule messages from isValid stay in the list, so the final
									// error shows them together with this summary line.
									valid.add("Ikke gyldig passord.\n");
								}
							} else {

								valid.add("Ikke gyldig epost.\n");
								System.out.println("ikke gyldig  e-post");
							}
						} catch (Exception es) {
							// An existing account is recognised only by the exception text
							// containing "UsernameExistsException"; other exceptions are logged
							// without adding a message.
							if (es.getMessage().contains("UsernameExistsException")) {
								valid.add("Bruker eksisterer allerede");
							}
							System.err.println(es.getMessage());
							es.printStackTrace();
						}

						// All collected messages go into a single error box, formatted by the
						// list's toString as a bracketed, comma-separated list.
						if (valid != null && !valid.isEmpty()) {
							ErrorDialogHelper.showErrorMessageBox("Feil", valid + "");
						}

					}
				});

		AbstractAction avbrytAction = new AbstractAction("Avbryt") {
			@Override
			public void actionPerformed(ActionEvent e) {

				showLogin();
			}
		};

		Pair<String, AbstractAction> abort = new Pair<String, AbstractAction>("Avbryt", avbrytAction);
		actions.add(abort);
		actions.add(sendEmail);

		loginPanel = new LoginFormPanel("Registrer", "", fields, actions);
		// Attached after the panel exists and keyed to the "E-post" label, so its error label
		// lookup matches this form's email field.
		username.addValueChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String oldValue = evt.getOldValue() + "";

				String newValue = evt.getNewValue() + "";
				boolean valid = EmailValidator.getInstance().isValid(newValue);

				if (!valid) {

					JLabel error = loginPanel.getFieldErrorPanel("E-post");
					error.setText("Tast inn gyldig e-post");
					error.setIcon(WARNING_RED);

				} else {
					JLabel error = loginPanel.getFieldErrorPanel("E-post");
					error.setText("");
					error.setIcon(null);

				}

			}
		});

		return loginPanel;
	}

	/**
	 * Registration confirmation: the single field, labelled "Passord", holds the code that is sent
	 * to VerifyAccessCode together with the email from the previous step.
	 */
	public JPanel showRegistration2(String email) {
		ValueModel code = new ValueHolder("");
		List<Pair<String, ValueModel>> fields = new ArrayList<>();
		Pair<String, ValueModel> passwordField = new Pair<String, ValueModel>("Passord", code);
		fields.add(passwordField);

		List<Pair<String, AbstractAction>> actions = new ArrayList<>();
		Pair<String, AbstractAction> sendEmail = new Pair<String, AbstractAction>("Bekreft",
				new AbstractAction("Bekreft") {
					@Override
					public void actionPerformed(ActionEvent e) {

						try {
							// On success the flow returns to login; on failure the stack trace is
							// printed and this panel stays open so the code can be entered again.
							CognitoUserService.VerifyAccessCode(email, code.getValue().toString());
							showLogin();
						} catch (Exception ess) {
							ess.printStackTrace();
						}

					}
				});

		AbstractAction avbrytAction = new AbstractAction("Avbryt") {
			@Override
			public void actionPerformed(ActionEvent e) {

				showLogin();
			}
		};

		Pair<String, AbstractAction> abort = new Pair<String, AbstractAction>("Avbryt", avbrytAction);
		actions.add(abort);
		actions.add(sendEmail);

		loginPanel = new LoginFormPanel("Bekreft registrering",
				"<html><center>Legg in koden du har fått på e-post</center</html>", fields, actions);

		return loginPanel;
	}

	public void showCompanies() {
	}

	/**
	 * Header refresh runs after the panel swap; when a cloud token exists, getLoginPanel goes
	 * through showCompanyChooser, which has already refreshed the header once.
	 */
	public void showLogin() {
		loginForm.setPanel(getLoginPanel());
		setTopRightComponent();
	}

	/**
	 * Unlike showLogin this does not touch the header menu.
	 */
	public void showReLogin(StandardDialog parentDialog) {
		loginForm.setPanel(getReLoginPanel(parentDialog));
	}

	/**
	 * Picks the first step: an existing cloud token skips sign-in and goes straight to the company
	 * chooser; otherwise it builds the email and password form.
	 */
	private JPanel getLoginPanel() {
		if (Workbench.getCloudToken() != null) {
			return showCompanyChooser();
		} else {
			ValueModel username = new ValueHolder("");
			ValueModel password = new ValueHolder("");
			// Prefill order: system properties first, then the -u and -p arguments override them.
			String userFromProps = System.getProperties().getProperty("garrevexUser");
			String passFromProps = System.getProperties().getProperty("garrevexPassword");

			if (userFromProps != null && !userFromProps.isEmpty()) {
				username.setValue(userFromProps);
			}

			if (passFromProps != null && !passFromProps.isEmpty()) {
				password.setValue(passFromProps);
			}

			if (Workbench.getArguments().isSet("-u")) {
				username.setValue(Workbench.getArguments().getValue("-u"));
			}
			if (Workbench.getArguments().isSet("-p")) {
				password.setValue(Workbench.getArguments().getValue("-p"));
			}

			System.err.println("get cashed username" + Workbench.userPreferences().get("defUsername", username.getValue().toString()));
			// The stored "defUsername" preference then replaces the username from properties or
			// arguments, becoming an empty string when no preference is stored; the password
			// prefill is kept.
			username.setValue(Workbench.userPreferences().get("defUsername", ""));
			
			List<Pair<String, ValueModel>> fields = new ArrayList<>();
			Pair<String, ValueModel> usernameField = new Pair<String, ValueModel>("Brukernavn", username);

			// Same email check as the other forms, run on each edit of the username.
			username.addValueChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					String newValue = evt.getNewValue() + "";
					boolean valid = EmailValidator.getInstance().isValid(newValue);
					if (!valid) {

						JLabel error = loginPanel.getFieldErrorPanel("Brukernavn");
						error.setText("Tast inn gyldig e-post");
						error.setIcon(WARNING_RED);

					} else {
						JLabel error = loginPanel.getFieldErrorPanel("Brukernavn");
						error.setText("");
						error.setIcon(null);

					}

				}
			});

			Pair<String, ValueModel> passwordField = new Pair<String, ValueModel>("Passord", password);
			fields.add(usernameField);
			fields.add(passwordField);

			List<Pair<String, AbstractAction>> actions = new ArrayList<>();
			Pair<String, AbstractAction> login = new Pair<String, AbstractAction>("Brukernavn",
					new AbstractAction("Logg inn") {
						@Override
						public void actionPerformed(ActionEvent e) {
							System.err.println("set cashed username" + username.getValue());
							// The username is saved to preferences on every click, before the
							// password check, so it is remembered even when nothing is sent.
							Workbench.userPreferences().put("defUsername", username.getValue().toString());
							// An empty password, or one equal to the text "Passord", stops the
							// click silently.
							if (password.getValue().toString() != null && (password.getValue().toString().length() == 0
									|| password.getValue().toString().equals("Passord"))) {

								return;
							}
							// Authentication runs as a task of the progress dialog; the task marks
							// success by setting result 99 when the returned access token is
							// non-empty, and the result is read after showDialog returns.
							ZProgressDialog dialog = MessageBox.createProgressBar("Logger på...");
							dialog.setProgressText("Logger på som " + username.getValue());

							dialog.addTask(new Runnable() {

								@Override
								public void run() {
									try {

										TokenModel auth = Sso.auth(username.getValue().toString(), password.getValue().toString());

										if (auth.getAccess_token().length() != 0) {
											dialog.setResult(99);
										}
									} catch (Exception ex) {

										// Failures only get logged by handleLoginException, which
										// leaves the dialog result unset to 99 and so leads to the
										// error label below.
										handleLoginException(ex);
									}

								}
							});
							dialog.showDialog();
							int result = dialog.getResult();

							// 99 opens the company chooser; any other result puts focus on the
							// username and shows the wrong-credentials text under it.
							if (result == 99) {

								loginForm.setPanel(showCompanyChooser());
							} else {

								loginPanel.setFocusOnField("Brukernavn");
								JLabel error = loginPanel.getFieldErrorPanel("Brukernavn");
								error.setText("Feil brukernavn eller passord");
								error.setIcon(WARNING_RED);

								// Vis feilmelding. Nå.
							}

						}
					});

			// Registration button swaps to a fresh registration form.
			Pair<String, AbstractAction> register = new Pair<String, AbstractAction>("Registrer",
					new AbstractAction("Registrer") {
						@Override
						public void actionPerformed(ActionEvent e) {
							loginForm.setPanel(showRegistration());

						}
					});
			actions.add(login);
			actions.add(register);

			String header = "Logg inn";
			if (Workbench.isBeta()) {
			}

			// Built before the label lookup below, because getFieldSubActionPanel is asked of this
			// new panel.
			loginPanel = new LoginFormPanel(header, "", fields, actions);
			// Opens the forgotten-password step with whatever is currently in the username field
			// as the prefilled email.
			AbstractAction glemtPassordAction = new AbstractAction("Glemt passord") {

				@Override
				public void actionPerformed(ActionEvent e) {

					System.out.println("xxxxx");
					JPanel showForgottenPassword = showForgottenPassword((String) username.getValue());
					loginForm.setPanel(showForgottenPassword);

				}
			};
			// The small label under the password field acts as a link; mouse release on it runs
			// the action with a synthetic ActionEvent.
			JLabel glemtPassordLabel = loginPanel.getFieldSubActionPanel("Passord");
			glemtPassordLabel.setText("Glemt Passord");
			glemtPassordLabel.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {
					glemtPassordAction
							.actionPerformed(new ActionEvent(e.getSource(), e.getID(), "mouseClicked"));
				}
			});

			return loginPanel;
		}
	}

	/**
	 * Re-login form shown inside parentDialog. It prefills like getLoginPanel, but the stored
	 * preference does not override the username, and success closes the dialog instead of
	 * continuing to the company chooser.
	 */
	public JPanel getReLoginPanel(StandardDialog parentDialog) {
		ValueModel username = new ValueHolder("");
		ValueModel password = new ValueHolder("");
		String userFromProps = System.getProperties().getProperty("garrevexUser");
		String passFromProps = System.getProperties().getProperty("garrevexPassword");

		if (userFromProps != null && !userFromProps.isEmpty())
			username.setValue(userFromProps);

		if (passFromProps != null && !passFromProps.isEmpty())
			password.setValue(passFromProps);

		if (Workbench.getArguments().isSet("-u"))
			username.setValue(Workbench.getArguments().getValue("-u"));
		if (Workbench.getArguments().isSet("-p"))
			password.setValue(Workbench.getArguments().getValue("-p"));
		List<Pair<String, ValueModel>> fields = new ArrayList<>();
		Pair<String, ValueModel> usernameField = new Pair<String, ValueModel>("Brukernavn", username);

		username.addValueChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String newValue = evt.getNewValue() + "";
				boolean valid = EmailValidator.getInstance().isValid(newValue);
				if (!valid) {

					JLabel error = loginPanel.getFieldErrorPanel("Brukernavn");
					error.setText("Tast inn gyldig e-post");
					error.setIcon(WARNING_RED);

				} else {
					JLabel error = loginPanel.getFieldErrorPanel("Brukernavn");
					error.setText("");
					error.setIcon(null);

				}

			}
		});

		Pair<String, ValueModel> passwordField = new Pair<String, ValueModel>("Passord", password);
		fields.add(usernameField);
		fields.add(passwordField);

		List<Pair<String, AbstractAction>> actions = new ArrayList<>();
		Pair<String, AbstractAction> login = new Pair<String, AbstractAction>("Brukernavn",
				new AbstractAction("Logg inn") {
					@Override
					public void actionPerformed(ActionEvent e) {

						// Same progress-dialog authentication as the main login, but success is
						// marked with 88.
						ZProgressDialog dialog = MessageBox.createProgressBar("Logger på...");
						dialog.setProgressText(("Logger på som " + username.getValue()));

						dialog.addTask(new Runnable() {

							@Override
							public void run() {
								try {

									TokenModel auth = Sso.auth(username.getValue().toString(), password.getValue().toString());

									if (auth.getAccess_token().length() != 0) {
										dialog.setResult(88);
									}
								} catch (Exception ex) {

									handleLoginException(ex);
								}

							}
						});
						dialog.showDialog();
						int result = dialog.getResult();

						// On 88 the parent dialog's exit value is set to 88 before dispose, so
						// whoever opened the dialog can tell a successful re-login from a cancel.
						if (result == 88) {

							parentDialog.setExitValue(88);
							System.err.println("Her skal vi vel lukke dialog/overlay...");
							parentDialog.dispose();
						} else {

							loginPanel.setFocusOnField("Brukernavn");
							JLabel error = loginPanel.getFieldErrorPanel("Brukernavn");
							error.setText("Feil brukernavn eller passord");
							error.setIcon(WARNING_RED);

							// Vis feilmelding. Nå.
						}

					}
				});

		// Cancel disposes the dialog without setting the exit value.
		Pair<String, AbstractAction> cancel = new Pair<String, AbstractAction>("Avbryt",
				new AbstractAction("Avbryt") {
					@Override
					public void actionPerformed(ActionEvent e) {
						System.err.println("Her skal vi vel lukke dialog/overlay...");
						parentDialog.dispose();

					}
				});
		actions.add(login);
		actions.add(cancel);
		String header = "Logg inn";
		// The header carries a BETA suffix when beta mode is active.
		if (Workbench.isBeta()) {
			header = "Logg inn(BETA)";
		}
		loginPanel = new LoginFormPanel(header, "", fields, actions);
		AbstractAction glemtPassordAction = new AbstractAction("Glemt passord") {

			@Override
			public void actionPerformed(ActionEvent e) {

				System.out.println("xxxxx");
				// Switches the host form's panel to the forgotten-password step; the re-login
				// dialog itself is not closed here.
				JPanel showForgottenPassword = showForgottenPassword((String) username.getValue());
				loginForm.setPanel(showForgottenPassword);

			}
		};
		JLabel glemtPassordLabel = loginPanel.getFieldSubActionPanel("Passord");
		glemtPassordLabel.setText("Glemt Passord");
		glemtPassordLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				glemtPassordAction.actionPerformed(new ActionEvent(e.getSource(), e.getID(), "mouseClicked"));
			}
		});

		return loginPanel;
	}

	/**
	 * Most recently built panel. Every builder overwrites it and all listeners and actions read it
	 * when they fire, so an action from an older panel acts on whichever panel was built last.
	 */
	LoginFormPanel loginPanel = null;

	/**
	 * Checks every rule independently and returns all messages in a fixed order (mismatch, length
	 * under 8, special character, uppercase, lowercase, digit); an empty list means valid. Each
	 * pattern only needs one matching character anywhere in the password, and each class also
	 * contains a space.
	 */
	private static List<String> isValid(String passwordhere, String confirmhere) {
		List<String> errorList = new ArrayList();

		// With CASE_INSENSITIVE, letters of either case and digits are excluded, so any other
		// character, for example "!", counts as special; the space is excluded too.
		Pattern specailCharPatten = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
		Pattern UpperCasePatten = Pattern.compile("[A-Z ]");
		Pattern lowerCasePatten = Pattern.compile("[a-z ]");
		Pattern digitCasePatten = Pattern.compile("[0-9 ]");
		if (!passwordhere.equals(confirmhere)) {
			errorList.add("Passordene er ikke like");
		}
		if (passwordhere.length() < 8) {
			errorList.add("Du trenger minst 8 tegn");
		}
		if (!specailCharPatten.matcher(passwordhere).find()) {
			errorList.add("Du må ha minst ett spesialtegn");
		}
		if (!UpperCasePatten.matcher(passwordhere).find()) {
			errorList.add("Du må ha minst en stor bokstav");
		}
		if (!lowerCasePatten.matcher(passwordhere).find()) {
			errorList.add("Du må ha minst liten bokstav");
		}
		if (!digitCasePatten.matcher(passwordhere).find()) {
			errorList.add("Du må ha minst ett tall");
		}
		return errorList;
	}

	/**
	 * Rebuilds the header menu from scratch each time it is called. With a cloud token it holds an
	 * optional theme selector in developer mode, the user info icon and the server admin icon;
	 * without a token it stays empty.
	 */
	private void setTopRightComponent() {
		JPanel userMenuPanel = new JPanel(new SpringLayout());
		userMenuPanel.setOpaque(false);
		if (Workbench.getCloudToken() != null) {
			if (Workbench.isDeveloperMode()) {
				final JLabel themeSelector = new JLabel(LoginForm.icon_theme, SwingConstants.CENTER);
				themeSelector.setToolTipText("Bytt forhåndsvisningstema");
				themeSelector.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						showThemePreviewMenu(themeSelector, e.getX(), e.getY());
					}
				});
				userMenuPanel.add(themeSelector);
			}
			final ImageIcon userIcon = LoginForm.getUserMenuIcon();
			JLabel username = new JLabel(userIcon, SwingConstants.CENTER);
			username.setForeground(Color.WHITE);
			userMenuPanel.add(username);
			username.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Opens a dialog listing the user's companies from the "klientliste" named
					// query, license information above them and a license help button.
					final StandardDialog dialog = new StandardDialog("Bruker/lisens informasjon", Sso.getUserId(), userIcon);
					dialog.setPreferredSize(new Dimension(800, 600));
					List<Server> serverList = new ArrayList<>();
					if (Sso.getUserId() != null) {
						jData d = new jData(true);
						try {
							d.queryUserNamedQuery("klientliste", null);
							if (d.gotoFirst()) {
								do {
									// Rows with erpcloud equal to 1 become "cloud" servers and all
									// others "ZERP" servers; both use COMPANY_ID as database name
									// and server address. The uuid set here is what
									// showCompanyChooser branches on.
									if (d.getPropertyint("erpcloud") == 1) {

										Server s = new Server();
										s.setClientName(d.getPropertyString("NAME"));
										s.setDatabaseName(d.getPropertyString("COMPANY_ID"));
										s.setDatabaseType(DatabaseType.MARIADB);
										s.setPassword("Cloud");
										s.setServerAddress(d.getPropertyString("COMPANY_ID"));
										s.setUserName("Cloud");
										s.setUuid("cloud");
										serverList.add(s);
									} else {
										Server s = new Server();
										s.setClientName(d.getPropertyString("NAME"));
										s.setDatabaseName(d.getPropertyString("COMPANY_ID"));
										s.setDatabaseType(DatabaseType.MARIADB);
										s.setPassword("ZERP");
										s.setServerAddress(d.getPropertyString("COMPANY_ID"));
										s.setUserName("ZERP");
										s.setUuid("ZERP");
										serverList.add(s);
									}
								} while (d.gotoNext());
							}
						} catch (Exception eee) {
							eee.printStackTrace();
						} finally {
							// The query object is closed in finally, even when the loop throws.
							d.close();
						}
					}

					// Table settings are persisted under the "cloudUserInfo" key.
					GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
							"cloudUserInfo");
					final GarrevexTable<Server> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe,
							serverList, new Server());
					// Row selection only prints the chosen client name once the selection has
					// settled.
					createTable.getMainTable().getSelectionModel()
							.addListSelectionListener(new ListSelectionListener() {
								@Override
								public void valueChanged(ListSelectionEvent e) {
									if (!e.getValueIsAdjusting()) {
										final Server focusedRow = createTable.getRowManager().getFocusedRow();
										if (focusedRow != null) {
											SwingUtilities.invokeLater(new Runnable() {
												@Override
												public void run() {
													System.out.println("Clicking row : " + focusedRow.getClientName());
												}
											});

										}
									}
								}
							});
					// The company block and the help button both open the same license dialog for
					// the current license.
					final JComponent licenseInfo = LicenseInformationDialog
							.buildCompanyInfo(LicenseManager.getInstance().getCurrentLicense().getLicenseHolder().getCompany());
					dialog.addHelpButton(new AbstractAction("Lisensinformasjon",
							GarrevexIcons.getIcon("images/16/preferences.png")) {

						@Override
						public void actionPerformed(ActionEvent e) {

							LicenseInformationDialog licensInformationDialog = new LicenseInformationDialog(
									LicenseManager.getInstance().getCurrentLicense(), false);
							licensInformationDialog.showDialogInCenter();

						}
					});
					licenseInfo.addMouseListener(new MouseAdapter() {
						@Override
						public void mouseClicked(MouseEvent e) {
							LicenseInformationDialog licensInformationDialog = new LicenseInformationDialog(
									LicenseManager.getInstance().getCurrentLicense(), false);
							licensInformationDialog.showDialogInCenter();
						}

					});

					JPanel wrapper = new JPanel(new BorderLayout(20, 20));
					wrapper.add(licenseInfo, BorderLayout.NORTH);
					wrapper.add(createTable.getView());
					dialog.setView(wrapper);
					dialog.addDefaultAbortButton();
					dialog.showDialogInCenter();

				}
			});

			JLabel servers = new JLabel(LoginForm.getServerAdminMenuIcon(), SwingConstants.CENTER);
			servers.setForeground(Color.WHITE);
			servers.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// The server admin page is built inside a progress task and then set as the
					// main page's panel; its exit button restores the login panel and refreshes
					// the page UI later on the event thread.
					final JPanel p = new JPanel(new BorderLayout());
					ZProgressDialog loadProgress = MessageBox.createProgressBar("Laster server admin");
					loadProgress.addTask(new ProgressRunnable(new ProgressWorker[] { loadProgress }) {
						@Override
						public void run() {

							p.setOpaque(false);
							p.setBorder(new EmptyBorder(0, 0, 0, 0));
							p.add(new ServerAdmin(new OverlayPanel()), BorderLayout.CENTER);
							JPanel bottom = new JPanel(new BorderLayout());
							JButton j = new JButton("Avslutt");
							j.setAction(new AbstractAction() {

								@Override
								public void actionPerformed(ActionEvent e) {
									UpdateManager.INSTANCE.getMainPage().setLoginPanel();
									SwingUtilities.invokeLater(new Runnable() {

										@Override
										public void run() {
											UpdateManager.INSTANCE.getMainPage().updateUI();
										}
									});
								}

							});
							j.setText("Avslutt");

							bottom.add(j, BorderLayout.EAST);
							bottom.setBorder(new EmptyBorder(10, 10, 10, 10));
							bottom.setOpaque(false);
							p.add(bottom, BorderLayout.SOUTH);

							UpdateManager.INSTANCE.getMainPage().setPanel(p, null);

						}
					});
					loadProgress.showDialog();
				}
			});
			userMenuPanel.add(servers);
		}
		// Lays the icons out in one row with one column per added component, 10 pixels apart
		// horizontally.
		SpringUtilities.makeCompactGrid(userMenuPanel, 1, userMenuPanel.getComponentCount(), 0, 0, 10, 20);
		// Places the menu next to the form's logo.
		loginForm.setUserMenu(userMenuPanel, loginForm.logo);
	}

	/**
	 * Popup listing the three preview themes at the click position.
	 */
	private void showThemePreviewMenu(JComponent source, int x, int y) {
		JPopupMenu menu = new JPopupMenu();
		addThemePreviewMenuItem(menu, "default", "Standard");
		addThemePreviewMenuItem(menu, "trelast", "Trelast");
		addThemePreviewMenuItem(menu, "developer", "Developer");
		menu.show(source, x, y);
	}

	/**
	 * The active theme is marked " (aktiv)" and disabled so it cannot be reselected. Choosing
	 * another one rebuilds the login panel through the main page, but only when one exists.
	 */
	private void addThemePreviewMenuItem(JPopupMenu menu, final String themeId, String label) {
		boolean selected = themeId.equals(LoginForm.LoginTheme.getDeveloperPreviewThemeId());
		JMenuItem item = new JMenuItem(selected ? label + " (aktiv)" : label);
		item.setEnabled(!selected);
		item.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				LoginForm.LoginTheme.selectDeveloperPreviewTheme(themeId);
				if (UpdateManager.INSTANCE.getMainPage() != null) {
					UpdateManager.INSTANCE.getMainPage().setLoginPanel();
				}
			}
		});
		menu.add(item);
	}

	/**
	 * Only logs: a NotAuthorizedException gets a one-line message and any other exception a stack
	 * trace. Nothing is rethrown, so callers learn of the failure only through the unset dialog
	 * result.
	 */
	private void handleLoginException(Exception ex) {
		if (ex instanceof NotAuthorizedException) {

			System.err.println("Feil brukernavn eller passord");
		} else {

			ex.printStackTrace();
		}

	}

}
