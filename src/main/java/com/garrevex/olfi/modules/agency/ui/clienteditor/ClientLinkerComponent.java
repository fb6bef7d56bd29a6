/*
 * A Swing panel that edits one agency client link, held in a ClientLinkerModel: the SQL connection
 * to the client's database and the client's project data (id, name, group, type, customer,
 * accountant, responsible, template client, no-auto-connect flag). The constructor copies the
 * model into the fields, and validateAndBind copies them back. Between those two calls, the
 * buttons can fill the connection fields from locally known servers, list the databases on a
 * server, test a connection, or create a project group, project type or customer and select it at
 * once. Connection checks go through validateDatabase, which runs the project id rule, the field
 * rules and a live connection attempt in that order.
 */
package com.garrevex.olfi.modules.agency.ui.clienteditor;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektgruppeObject;
import com.garrevex.dataObjects.prosjekttypeObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.Server;
import com.garrevex.db.jData;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.inputverifiers.AbstractInputVerifier;
import com.garrevex.gui.components.remembering.RememberingPasswordComponent;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplateService;
import com.garrevex.olfi.modules.agency.ui.template.TemplateCombo;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ClientLinkerComponent extends JPanel {

	// sql
	private final JTextField sqlAddress = new JTextField();
	/**
	 * Together with the address field above, these connection fields are loaded from the model in
	 * the constructor, can be overwritten from a chosen local server, and are copied back to the
	 * model in validateAndBind.
	 */
	private final JTextField sqlUser = new JTextField();
	private final RememberingPasswordComponent sqlPassword = new RememberingPasswordComponent(null);
	private final JTextField sqlExistingDb = new JTextField();
	/**
	 * The test button reports success only when validateDatabase passes, and that check includes a
	 * real connection attempt with the current field values.
	 */
	private final JButton sqlTest = new JButton(new AbstractAction("Test", GarrevexIcons.getIcon("images/16/data_into.png")) {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (validateDatabase()) {

				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						MessageBox.createMessageBox(ClientLinkerComponent.this, "Test tilkobling", "Tilkobling ok").showDialog();
					}
				});
			}
		}
	});
	/**
	 * Offers every locally known Server in a searchable combo. Confirming with a selection
	 * overwrites all four connection fields at once, so any text typed there before is lost.
	 */
	private final JideButton localSqlList = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/import.png")) {

		{
			putValue(Action.SHORT_DESCRIPTION, "Hent inn data fra serverlisten");
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			// vis input boks
			JComboBox jComboBox = new JComboBox(AgencyClientService.getAllLocallyKnownDatabases().toArray());
			jComboBox.setRenderer(new DefaultListCellRenderer() {

				@Override
				public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
					// The super call sets colours and selection state. The text is then replaced
					// with clientName@serverAddress, while a null entry keeps whatever text the
					// default renderer gave it.
					super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					Server s = (Server) value;
					if (s != null) {
						setText(s.getClientName() + "@" + s.getServerAddress());
					}
					return this;
				}
			});
			SearchableUtils.installSearchable(jComboBox);

			boolean t = InputBox.showComponentInputBox(ClientLinkerComponent.this.sqlAddress, "Velg klient", null, jComboBox);
			// The dialog can be confirmed with no item selected, so the selection is checked as
			// well as the confirm result.
			if (t && jComboBox.getSelectedItem() != null) {
				// hent valgt server
				Server s = (Server) jComboBox.getSelectedItem();

				// fyll inn verdier
				sqlAddress.setText(s.getServerAddress());
				sqlUser.setText(s.getUserName());
				sqlPassword.getField().setText(s.getPassword());
				sqlExistingDb.setText(s.getDatabaseName());
			}

		}
	});
	/**
	 * Lists the databases on the server in the address field, using the current user and password,
	 * and lets the user pick one into the database field.
	 */
	private final JideButton showDatabases = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/folder.png")) {

		@Override
		public void actionPerformed(ActionEvent e) {

			// Without an address no connection is attempted. The alert is queued on the event
			// thread and the action returns at once.
			if (sqlAddress.getText().isEmpty()) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						SimpleAlert.showAlert("Du må velge adresse", sqlAddress);
					}
				});
				return;
			}

			ZProgressDialog dialog = MessageBox.createProgressBar(ClientLinkerComponent.this, "Kobler til " + sqlAddress.getText());
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/data_certificate.png"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/data_certificate.png"));
			dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {

				@Override
				public void run() {
					try {
						setProgressText("Kobler opp til " + sqlAddress.getText());
						// Connection and listing run inside the progress dialog task. If they
						// fail, the SQLException goes to the error box below and no chooser opens.
						final List<String> listAllAvailableDatabases = AgencyRemoteService.listAllAvailableDatabases(sqlAddress.getText(), sqlUser.getText(), sqlPassword.getText());

						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								// vis input boks
								JComboBox jComboBox = new JComboBox(listAllAvailableDatabases.toArray());
								SearchableUtils.installSearchable(jComboBox);

								boolean t = InputBox.showComponentInputBox(ClientLinkerComponent.this.sqlAddress, "Velg database for klient", null, jComboBox);
								if (t) {
									String s = (String) jComboBox.getSelectedItem();

									// fyll inn verdier
									sqlExistingDb.setText(s);
								}
							}
						});

					} catch (SQLException ex) {
						// The driver's exception message is shown together with the exception
						// itself.
						MessageBox.createErrorMessageBox(sqlExistingDb, "Kunne ikke vise databaseliste", ex.getMessage(), ex).showDialog();
					}

				}
			});
			dialog.showDialog();

		}
	});

	// klient info
	private final JTextField projectId = new JTextField();
	private final JTextField projectName = new JTextField();
	/**
	 * Group, type and customer are looked up by numeric id. The constructor selects them with the
	 * model's int turned into text, and getSelectedInt turns them back.
	 */
	private final IdNameJDataComboTable projectGroup = new IdNameJDataComboTable("PROSJEKTGRUPPEID", "PROSJEKTGRUPPENAVN", "prosjektgruppe", "", true, GarrevexIcons.getIcon("images/16/cube_molecule.png"), null, true);
	private final IdNameJDataComboTable projectType = new IdNameJDataComboTable("PROSJEKTTYPEID", "NAVN", "prosjekttype", "", true, GarrevexIcons.getIcon("images/16/pin_green.png"), null, true);
	/**
	 * Accountant and responsible both come from the selger table, limited to rows matching
	 * systembruker=1, and are selected and stored as plain id strings.
	 */
	private final IdNameJDataComboTable accountant = new IdNameJDataComboTable("SELGERID", "NAVN", "selger", "systembruker=1", true, GarrevexIcons.getIcon("images/16/user1.png"), null, false);
	private final IdNameJDataComboTable responsible = new IdNameJDataComboTable("SELGERID", "NAVN", "selger", "systembruker=1", true, GarrevexIcons.getIcon("images/16/user1.png"), null, false);
	private final IdNameJDataComboTable customer = new IdNameJDataComboTable("KUNDEID", "NAVN", "kunde", "", true, GarrevexIcons.getIcon("images/16/businessmen.png"), null, true);

	private final JideButton newGroup = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {

		@Override
		public void actionPerformed(ActionEvent e) {
			createGroup();
		}
	});
	private final JideButton newType = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {

		@Override
		public void actionPerformed(ActionEvent e) {
			createType();
		}
	});
	private final JideButton newCustomer = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {

		@Override
		public void actionPerformed(ActionEvent e) {
			createCustomer();
		}
	});
	/**
	 * Shared with the caller: this panel only reads it in the constructor and writes it in
	 * validateAndBind.
	 */
	private final ClientLinkerModel model;
	private final ClientLinkerLayout layout = new ClientLinkerLayout();
	/**
	 * The project id the model had when the panel opened. The uniqueness check uses it to exclude
	 * the client's own row, and it stays fixed even after validateAndBind writes a new id to the
	 * model.
	 */
	private final String initalProjectId;

	private final TemplateCombo templateClient = new TemplateCombo(AgencyTemplateService.getAllRegisteredClients());

	/**
	 * Every field initializer, including sqlFields and noAutoConnect declared further down, runs
	 * before this body, so all components exist by the time they are filled here.
	 */
	public ClientLinkerComponent(ClientLinkerModel model) {
		super(new BorderLayout());
		add(layout);

		this.model = model;
		this.initalProjectId = model.getProjectId();

		projectId.setEnabled(false);

		// frabundne feltverdier
		sqlAddress.setText(model.getSqlAddress());
		sqlUser.setText(model.getSqlUser());
		sqlPassword.getField().setText(model.getSqlPassword());
		sqlExistingDb.setText(model.getSqlDb());

		projectId.setText(model.getProjectId());
		projectName.setText(model.getProjectName());
		// Model ints become text ids, for example group 7 becomes "7". A model value of 0 is
		// passed as "0".
		projectGroup.selectValue(Integer.toString(model.getProjectGroup()));
		projectType.selectValue(Integer.toString(model.getProjectType()));
		customer.selectValue(Integer.toString(model.getCustomer()));

		accountant.selectValue(model.getAccountant());
		responsible.selectValue(model.getResponsible());
		templateClient.selectById(model.getTemplateClientId());
		// noAutoConnect is declared after the constructor but already initialized, because field
		// initializers run before the constructor body.
		noAutoConnect.setSelected(model.isNoAutoConnect());

		// vis feltfeil
		projectId.setInputVerifier(new AbstractInputVerifier() {

			@Override
			public boolean verifyInput(JComponent input) {
				// sjekk klientid
				String text = projectId.getText();
				// Any id of 15 characters or more is rejected, so "ABCDEFGHIJKLMN" (14) passes and
				// one more character fails. Empty text passes this step and still goes to the
				// uniqueness query.
				if (!text.isEmpty() && text.length() >= 15) {
					SimpleAlert.showAlert("Klientid kan ikke være lengre enn 15 tegn. Blank for autogenerering", input);
					return false;
				}

				// sjekk at alle klientid er unik
				if (initalProjectId != null) {
					// Editing an existing client: its own id is excluded. With initial "K100",
					// keeping "K100" matches no row and passes, while typing another client's
					// "K200" finds a row and fails.
					try (jData sql = new jData()) {
						try {
							ResultSet rs = sql.queryPreparedStatment("select 1 from byraa_klient where PROSJEKTID = ? and PROSJEKTID <> ?", new Object[]{text, initalProjectId});
							if (rs.first()) {
								SimpleAlert.showAlert("Klientid må være unik! Blank for autogenerering", input);
								return false;
							}
							return true;
						} catch (SQLException ex) {
							// A failed query is only logged, and control falls through to the
							// final return true, so database errors never block the field.
							Logger.getLogger("sql").log(Level.SEVERE, null, ex);
						}
					}
				} else {
					try (jData sql = new jData()) {
						try {
							ResultSet rs = sql.queryPreparedStatment("select 1 from byraa_klient where PROSJEKTID = ?", new Object[]{text});
							if (rs.first()) {
								SimpleAlert.showAlert("Klientid må være unik! Blank for autogenerering", input);
								return false;
							}
							return true;
						} catch (SQLException ex) {
							Logger.getLogger("sql").log(Level.SEVERE, null, ex);
						}
					}
				}

				return true;
			}

			@Override
			public boolean shouldYieldFocus(JComponent input) {
				// Focus cannot leave the id field while the check fails, and the alert is shown on
				// each attempt.
				return verifyInput(input);
			}
		});

		// Enter moves focus through this order, ending at the template combo.
		UiUtils.enterNextFocus(new Component[]{sqlAddress, sqlUser, sqlPassword.getField(), sqlExistingDb, projectId, projectName, projectGroup, projectType, customer, templateClient});

		UiUtils.selectAllText(new Component[]{sqlAddress, sqlUser, sqlPassword.getField(), sqlExistingDb, projectId, projectName, projectGroup, projectType, customer});

		formatButton(localSqlList);
		formatButton(showDatabases);
		formatButton(newGroup);
		formatButton(newType);
		formatButton(newCustomer);

		// Runs last, after every field has its value, verifier and button style.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

	}

	/**
	 * Checks run cheapest first: project id rule, non-empty address, non-empty database name, name
	 * pattern, then a live connection. The first failure returns false, with its alert queued on
	 * the event thread.
	 */
	private boolean validateDb() {

		if (!projectId.getInputVerifier().verify(projectId)) {
			return false;
		}

		// validere databasefelter
		if (sqlAddress.getText().isEmpty()) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					SimpleAlert.showAlert("Du må velge adresse", sqlAddress);
				}
			});

			return false;
		}

		final JTextField field = sqlExistingDb;

		if (field.getText().isEmpty()) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					SimpleAlert.showAlert("Du må velge database", field);
				}
			});

			return false;
		}

		// The name must start with an ASCII letter and continue with letters, digits or
		// underscore: "client_01" passes, while "01client" and "client-db" fail.
		if (!field.getText().matches("[A-Za-z][A-Za-z0-9_]*")) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					SimpleAlert.showAlert("Ugyldig databasenavn, databasenavn må begynne på en bokstav mellom a til Z og kan kun innehold bokstaver, tall og _", field);
				}
			});

			return false;
		}

		ZProgressDialog dialog = MessageBox.createProgressBar(this, "Tester tilkobling");
		// 0 marks success. The task changes it to -1 only when listing the tables throws, and
		// showDialog returns the value.
		dialog.setResult(0);
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/data_certificate.png"));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/data_certificate.png"));
		dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {

			@Override
			public void run() {

				setProgressText("Kobler til " + sqlExistingDb.getText() + "@" + sqlAddress.getText());

				try {
					// The table list itself is discarded. The call only proves that the database
					// exists and the user can read it.
					AgencyRemoteService.getAllTables(sqlAddress.getText(), sqlExistingDb.getText(), sqlUser.getText(), sqlPassword.getText());
				} catch (SQLException ex) {

					dialog.setResult(-1);
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							MessageBox.createErrorMessageBox(ClientLinkerComponent.this, "Database eksisterer ikke", "Ugyldig databasenavn eller bruker har ikke tilgang!").showDialog();
						}
					});
				}

			}
		});

		// Any result other than -1 counts as success, so the dialog's result decides the return
		// value.
		return dialog.showDialog() != -1;

	}

	/**
	 * The fields that share one error state in validateDatabase.
	 */
	private final JComponent[] sqlFields = {sqlAddress, sqlExistingDb, sqlPassword.getField(), sqlUser};

	/**
	 * All four connection fields get the error border, or all lose it, even when only one rule
	 * failed, such as a bad project id.
	 */
	private boolean validateDatabase() {
		boolean validateDb = validateDb();
		for (JComponent c : sqlFields) {
			if (validateDb) {
				ErrorBorder.fixBorder(c);
			} else {
				ErrorBorder.setErrorBorder(c);
			}
		}

		return validateDb;
	}

	private final Component[] customerDataFields = new Component[]{projectId, projectName, projectGroup, newGroup, projectType, newType, customer, newCustomer, accountant, responsible, templateClient};

	// bind feltverdiene til modellen
	public boolean validateAndBind() {

		// No checks run here and true is returned in every path. Each field is copied into the
		// model, and unset or invalid choices are replaced by defaults.
		model.setSqlAddress(sqlAddress.getText());
		model.setSqlUser(sqlUser.getText());
		model.setSqlPassword(sqlPassword.getText());
		model.setSqlDb(sqlExistingDb.getText());

		model.setProjectId(projectId.getText());
		model.setProjectName(projectName.getText());
		// An empty or non-numeric selection is stored as 0.
		model.setProjectGroup(getSelectedInt(projectGroup));
		model.setProjectType(getSelectedInt(projectType));
		model.setCustomer(getSelectedInt(customer));

		try {
			model.setAccountant(accountant.getSelectedId());

		} catch (NotFoundException ex) {
			// With no selection the model gets null rather than an empty string.
			model.setAccountant(null);
		}

		try {
			model.setResponsible(responsible.getSelectedId());
		} catch (NotFoundException ex) {
			model.setResponsible(null);
		}

		Object selectedItem = templateClient.getSelectedItem();
		// With no template chosen the id is 0. Otherwise the combo item is cast to
		// AgencyWorkListDisplayModel and the id is read from its nested client.
		if (selectedItem == null) {
			model.setTemplateClientId(0);
		} else {
			AgencyWorkListDisplayModel m = (AgencyWorkListDisplayModel) selectedItem;
			model.setTemplateClientId(m.getModel().getClientModel().getClient().getByraa_klient_id());
		}

		model.setNoAutoConnect(noAutoConnect.isSelected());

		return true;
	}
	/**
	 * Initialized before the constructor body runs, like every other field here.
	 */
	private final JCheckBox noAutoConnect = new JCheckBox("Ingen automatikk");

	/**
	 * Asks for an id and name starting from id 0. Cancel returns null and does nothing.
	 */
	private void createGroup() {
		Pair<Integer, String> showIdNameInputBox = InputBox.showIdNameInputBox(this, "Ny gruppe", "Fyll inn gruppeid og navn", 0, null);
		if (showIdNameInputBox != null) {

			// Id 0 is refused as well as an id already in prosjektgruppe, so accepting the default
			// 0 always ends in this message.
			if (0 == showIdNameInputBox.getFirst() || ExistUtils.doRecordExist(showIdNameInputBox.getFirst(), "prosjektgruppe")) {
				MessageBox.createMessageBox(this, "Duplikat gruppe", "Gruppen " + showIdNameInputBox.getFirst() + " eksistere fra før eller er ugyldig.").showDialog();
				return;
			}

			prosjektgruppeObject prosjektgruppeObject = new prosjektgruppeObject();
			prosjektgruppeObject.setProsjektgruppeid(showIdNameInputBox.getFirst());
			prosjektgruppeObject.setProsjektgruppenavn(showIdNameInputBox.getSecond());

			// The group is saved before it is added to the combo, so the combo never lists a group
			// that is not stored.
			EntityService.save(prosjektgruppeObject);

			// The new row is added to the combo by hand so it can be selected right away
			// without reloading.
			projectGroup.addRow((IdNameRow) new DefaultIdNameRow(prosjektgruppeObject.getProsjektgruppeid(), Integer.toString(prosjektgruppeObject.getProsjektgruppeid()), prosjektgruppeObject.getProsjektgruppenavn()));
			projectGroup.selectValue(Integer.toString(prosjektgruppeObject.getProsjektgruppeid()));
		}
	}

	/**
	 * Same flow as createGroup, against the prosjekttype table: cancel does nothing, 0 or an
	 * existing id is refused, otherwise the type is saved, then added and selected.
	 */
	private void createType() {
		Pair<Integer, String> showIdNameInputBox = InputBox.showIdNameInputBox(this, "Ny Type", "Fyll inn typeid og navn", 0, null);
		if (showIdNameInputBox != null) {

			if (0 == showIdNameInputBox.getFirst() || ExistUtils.doRecordExist(showIdNameInputBox.getFirst(), "prosjekttype")) {
				MessageBox.createMessageBox(this, "Duplikat type", "Typen " + showIdNameInputBox.getFirst() + " eksistere fra før eller er ugyldig.").showDialog();
				return;
			}

			prosjekttypeObject type = new prosjekttypeObject();
			type.setProsjekttypeid(showIdNameInputBox.getFirst());
			type.setNavn(showIdNameInputBox.getSecond());

			EntityService.save(type);

			projectType.addRow((IdNameRow) new DefaultIdNameRow(type.getProsjekttypeid(), Integer.toString(type.getProsjekttypeid()), type.getNavn()));
			projectType.selectValue(Integer.toString(type.getProsjekttypeid()));
		}
	}

	/**
	 * Starts with an empty org number and no preset name.
	 */
	private void createCustomer() {
		createCustomer("", null);
	}

	/**
	 * Builds a customer, saves it so it has a kundeid, then opens the customer form on that one
	 * record. Save-and-close keeps it and selects it in the customer combo; any other exit deletes
	 * the stored row.
	 */
	private void createCustomer(String defaultOrganizationNumber, String customerName) {

		// fyll inn orgnr
		String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(this, "Orgnr", "Fyll inn orgnr", null, defaultOrganizationNumber);
		kundeObject c = null;

		// Cancelling the org number prompt returns null and stops before anything is saved.
		if (showTextInputBoxSingleLine == null) {
			return;
		}

		if (!showTextInputBoxSingleLine.isEmpty()) {
			// A non-blank org number is trimmed and looked up. A failed lookup or a blank entry
			// falls back to a new empty kundeObject below.
			c = EniroUtil.getKundefromOrgnr(showTextInputBoxSingleLine.trim());
		}

		if (c == null) {
			c = EntityService.newObject(kundeObject.class);
		}

		// fyll inn navn
		if (customerName != null && !customerName.trim().isEmpty()) {
			c.setNavn(customerName);
		}

		// sett mal
		MalStore.setMalOnObject(c);

		// The exit value 1337 is the only signal that save-and-close was used; closing the dialog
		// any other way returns something else.
		final IntegerStandardDialog dialog = new IntegerStandardDialog(this, true);
		formKunde view = new formKunde() {
			@Override
			public void menuAction(String action) {
				// The form's own handling runs first. Then, on save-and-close alone, the exit
				// value is set, the dialog is closed and the form's data is saved.
				super.menuAction(action);
				if (action.equals(TopMenu.menuButton_save_and_close)) {
					dialog.setExitValue(1337);
					dialog.dispose();
					data.lagre(data.getModel());
				}
			}
		};
		view.setPreferredSize(new Dimension(850, 650));

		// Saving here gives the customer its kundeid, which the form filter on the next line
		// depends on.
		EntityService.save(c);
		// Limits the form's data to the newly stored row, so neste loads exactly that customer.
		view.data.addPersistentWhere("kunde.kundeid = " + c.getKundeid());
		view.neste();
		dialog.setTitle("Endre kunde");
		view.setEditBar();
		view.activate();
		dialog.setContentPane(view);
		dialog.getButtonPanel().setVisible(false);

		// The kept customer is added to the combo, selected, and its name is copied into the
		// project name field.
		if (dialog.showDialogInCenter() == 1337) {
			customer.addRow((IdNameRow) new DefaultIdNameRow(c.getKundeid(), Integer.toString(c.getKundeid()), c.getNavn()));
			customer.selectValue(Integer.toString(c.getKundeid()));
			projectName.setText(c.getNavn());
		} else {
			// slette kunden som ble lagret før dialogen
			try (jData sql = new jData()) {
				// Any other exit removes the row stored before the dialog, so an abandoned
				// customer does not stay in the kunde table.
				if (c != null) {
					sql.queryUpdateInt("delete from kunde where kundeid = " + c.getKundeid());
				}
			}

		}
	}

	/**
	 * The hyperlink style plus non-focusable means Tab and the Enter chain skip these small icon
	 * buttons.
	 */
	private void formatButton(JideButton button) {
		button.setButtonStyle(JideButton.HYPERLINK_STYLE);
		button.setFocusable(false);
	}

	/**
	 * Any failure gives 0: no selection throws, and a non-numeric id fails parseInt. For example
	 * "12" gives 12 and "abc" gives 0.
	 */
	private int getSelectedInt(IdNameJDataComboTable comboTable) {
		try {
			return Integer.parseInt(comboTable.getSelectedId());
		} catch (Exception ex) {
			return 0;
		}
	}
}
