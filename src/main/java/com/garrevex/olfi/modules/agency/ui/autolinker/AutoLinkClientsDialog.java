/*
 * Shows suggested links between client databases and portal member offices in an editable table,
 * and gives the edited rows back through getMapping. Rows come from the server-to-office map given
 * to the second constructor, or from getDatabasesForConnectionInfo when the user scans another
 * server with the "Annen server" button. Each row is an observable bean.
 * DefaultSuggestedMappingRowObserver keeps a row's project number and customer in step and uses a
 * flag so the two setters cannot trigger each other without end. The static block registers
 * combo-box cell editors by wrapper class, so the editor a cell gets depends on the type of its
 * value.
 */
package com.garrevex.olfi.modules.agency.ui.autolinker;

import com.jgoodies.binding.beans.Observable;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.Server;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.services.AgencyHelper;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.agency.ui.databaseaccessor.DatabaseAccessorComponent;
import com.garrevex.olfi.modules.agency.ui.databaseaccessor.DatabaseAccessorDialog;
import com.garrevex.olfi.modules.agency.ui.worklist.AgencyClientWorkListComponent;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.web.client.users.MemberOfficeDTO;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.CellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Modal dialog built on IntegerStandardDialog. Its integer exit value tells how it was closed.
 */
public class AutoLinkClientsDialog extends IntegerStandardDialog {

	/**
	 * The OK action sets this as the exit value only after every enabled row passes the
	 * project-number check, so this value marks a confirmed close.
	 */
	public static final int OK_EXIT_VALUE = 1337;
	private final AgencyClientWorkListComponent workList;

	static {
		// Runs once when the class loads and registers editors globally in CellEditorManager,
		// keyed by the class of a cell's value. Each factory call builds a fresh editor. The table
		// only consults these registrations because setCellEditorManagerEnabled(true) is called in
		// the constructor.
		CellEditorManager.registerEditor(CustomerWrapper.class,
				new CellEditorFactory() {

					@Override
					public CellEditor create() {
						return new CustomerCellEditor();
					}
				});
		CellEditorManager.registerEditor(SalesPersonWrapper.class,
				new CellEditorFactory() {

					@Override
					public CellEditor create() {
						return new SalesPersonCellEditor();
					}
				});
		CellEditorManager.registerEditor(TypeWrapper.class,
				new CellEditorFactory() {

					@Override
					public CellEditor create() {
						return new TypeCellEditor();
					}
				});
		CellEditorManager.registerEditor(GroupWrapper.class,
				new CellEditorFactory() {

					@Override
					public CellEditor create() {
						return new GroupCellEditor();
					}
				});
	}

	private final GarrevexTable<SuggestedMappingRow> table;

	public AutoLinkClientsDialog(AgencyClientWorkListComponent workList,
			List<SuggestedMappingRow> rows) {
		super(workList, "Koble klienter",
				"Kryss av de klientene du vil autokoble",
				GarrevexIcons.getIcon("images/32/transform.png"), true);
		this.workList = workList;

		// The recipe name keys the stored table settings. Visible columns are listed in display
		// order. Only the five columns in the editable list accept edits; database, remote and
		// client names stay read-only.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
				"autoLinkClients");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
				Arrays.asList(
						new String[] { "enabled", "customerId", "projectId",
								"accountant", "responsible", "databaseName",
								"remoteName", "clientName" }));
		garrevexTablePersistableRecipe.getEditableColumns().addAll(
				Arrays.asList(new String[] { "enabled", "customerId",
						"accountant", "responsible", "projectId" }));
		table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe,
				rows, new SuggestedMappingRow(null, null));

		// A single observer instance is attached to every row passed in here, so its reentrancy
		// flag is shared by all of those rows.
		DefaultSuggestedMappingRowObserver defaultSuggestedMappingRowObserver = new DefaultSuggestedMappingRowObserver();
		for (SuggestedMappingRow s : rows) {
			s.addPropertyChangeListener(defaultSuggestedMappingRowObserver);
		}
		table.getMainTable().setCellEditorManagerEnabled(true);
		// Replaces the table's delete action. Each selected row is marked banned in
		// BannedClientsService under its server address and database name, then removed from the
		// table.
		table.getFunctionManager().setDefaultDeleteAction(
				new AbstractDeleteAction("Sett passiv") {

					@Override
					public void actionPerformed(ActionEvent e) {
						List<SuggestedMappingRow> selectedRows = table
								.getRowManager().getSelectedRows();
						for (SuggestedMappingRow m : selectedRows) {
							BannedClientsService.setClientBanned(
									m.getServerAddress(), m.getDatabaseName(),
									true);
							table.getRowManager().removeRow(m);
						}
					}
				});
		setView(table.getView());
		setPreferredSize(new Dimension(800, 600));

		addAffirmativeButton(new AbstractOkAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only enabled rows are checked. A null or blank project number, for example "  ",
				// which trims to empty, stops at the first such row. The message names it as
				// database@server, and the dialog stays open without an exit value being set.
				for(SuggestedMappingRow r : table.getRowManager().getAllRows()) {
					if(r.isEnabled() && (r.getProjectId() == null || r.getProjectId().trim().isEmpty())) {
						MessageBox.createMessageBox(table.getView(), "Feil", "Prosjektnr er ikke flytt ut på klient "+r.getDatabaseName()+"@"+r.getServerAddress()).showDialog();
						return;
					}
				}
				setExitValue(OK_EXIT_VALUE);
				dispose();
			}
		});
		addDefaultAbortButton();
		// An unchecked box in the top-left toolbar that sets the enabled flag of every row to its
		// own state.
		final JCheckBox add = (JCheckBox) table.getToolbar(GarrevexTableToolbars.TopLeft).add(new JCheckBox("", false));
		add.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				List<SuggestedMappingRow> allRows = table.getRowManager().getAllRows();
				for(SuggestedMappingRow r : allRows) {
					r.setEnabled(add.isSelected());
				}
				// The row beans are changed directly, so the view is revalidated and repainted to
				// show the new check states.
				table.getView().revalidate();
				table.getView().repaint();
			}
		});
		// Sits in the help-button slot. A null result from the connection dialog means the user
		// cancelled, and nothing else happens.
		addHelpButton(new AbstractAction("Annen server",
				GarrevexIcons.getIcon("images/16/redo.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				final DatabaseAccessorComponent.ConnectionInfo showDialogInCenter = new DatabaseAccessorDialog(
						rootPane).showDialogInCenter();
				if (showDialogInCenter != null) {
					ZProgressDialog dialog = MessageBox
							.createProgressBar("Henter opp grunndata");
					dialog.setDialogIcon(GarrevexIcons
							.getIcon("images/32/server.png"));
					dialog.setBannerIcon(GarrevexIcons
							.getIcon("images/32/server.png"));
					dialog.addTask(new ProgressRunnable(new ProgressWorker[] { dialog }) {

						@Override
						public void run() {
							try {
								// Passes the work list's rows so databases already linked are
								// skipped, and the unused remote clients as the offices a database
								// may be matched to by id.
								List<SuggestedMappingRow> source = getDatabasesForConnectionInfo(
										showDialogInCenter, workList.getTable()
												.getRowManager().getAllRows(),
										workList.getUnusedRemoteClients(),
										this);
								final List<SuggestedMappingRow> removeBannedClients = BannedClientsService
										.removeBannedClients(source);
								// The table is changed on the Swing event thread through
								// invokeLater rather than from the task's run method.
								SwingUtilities.invokeLater(new Runnable() {

									@Override
									public void run() {
										// The current rows are replaced, not merged. The scan
										// result has its banned clients filtered out first.
										table.getRowManager().removeAllRows();										
										table.getRowManager().addRows(
												removeBannedClients);
									}
								});
							} catch (SQLException ex) {
								// Only errors from connecting or listing databases reach here. The
								// table is then left as it was, and the error is reported through
								// the progress task.
								addErrorMessage(
										"Kunne ikke hente opp databaseliste fra server: "
												+ ex.getMessage(), ex);
							}
						}
					});
					dialog.showDialog();

				}
			}
		});
	}

	public AutoLinkClientsDialog(AgencyClientWorkListComponent workList,
			Map<Server, MemberOfficeDTO> suggestedMapping, boolean hideBanned) {
		// Chains with an empty list so the table exists before filling it. Rows from the map get
		// no suggestions: customer, project and sales persons stay null and enabled stays false.
		this(workList, new ArrayList<AutoLinkClientsDialog.SuggestedMappingRow>());
		List<SuggestedMappingRow> mapping = new ArrayList<AutoLinkClientsDialog.SuggestedMappingRow>();
		for (Map.Entry<Server, MemberOfficeDTO> entrySet : suggestedMapping
				.entrySet()) {
			Server key = entrySet.getKey();
			MemberOfficeDTO value = entrySet.getValue();
			mapping.add(new SuggestedMappingRow(key, value));
		}
		// When hideBanned is true, clients recorded as banned are filtered out through
		// BannedClientsService; otherwise every map entry becomes a row.
		if (hideBanned) {
			List<SuggestedMappingRow> removeBannedClients = BannedClientsService
					.removeBannedClients(mapping);
			table.getRowManager().addRows(removeBannedClients);
		} else
			table.getRowManager().addRows(mapping);
	}

	/**
	 * Opens one raw connection to the given server, which try-with-resources closes, and walks
	 * every database it lists. A database already in the work list is skipped. Every other
	 * database yields exactly one row, matched to a portal office when its id equals an office id,
	 * and without an office otherwise. Per-database SQL errors drop that database silently. Only a
	 * failure to connect or to list databases is thrown to the caller.
	 */
	public static List<SuggestedMappingRow> getDatabasesForConnectionInfo(
			DatabaseAccessorComponent.ConnectionInfo showDialogInCenter,
			List<AgencyWorkListDisplayModel> existingDatabases,
			List<MemberOfficeDTO> availablePortalCompanies,
			ProgressRunnable progress) throws SQLException {
		List<SuggestedMappingRow> rows = new ArrayList<SuggestedMappingRow>();
		try (Connection rawConnection = AgencyRemoteService.getRawConnection(
				showDialogInCenter.getAddress(), null,
				showDialogInCenter.getUsername(),
				showDialogInCenter.getPassword())) {
			List<String> listAllAvailableDatabases = AgencyRemoteService
					.listAllAvailableDatabases(rawConnection);

			// The label lets the inner loop over work-list rows continue the outer loop, skipping
			// this database entirely.
			i: for (String s : listAllAvailableDatabases) {
				// Skip databases that are already linked in the work list
				for (AgencyWorkListDisplayModel w : existingDatabases) {
					// Work-list rows without a model take no part in the comparison. The server
					// address is compared case-insensitively and the database name exactly: DB01
					// on host SRV matches an existing DB01 on srv, but not an existing db01.
					if (w.getModel() != null)
						if (w.getModel().getClientModel().getDatabase()
								.getIp_address().toLowerCase()
								.equals(showDialogInCenter.getAddress().toLowerCase())
								&& w.getModel().getClientModel().getDatabase()
										.getDatabase_name().equals(s))
							continue i;
				}

				progress.setProgressText("Sjekker databasen "+s);
				try {
					// Switches the shared connection's current database, so the id lookup and the
					// firma query that follow read from database s.
					rawConnection.createStatement().executeQuery("use " + s);
					long fwIdForClient = AgencyRemoteService
							.getFwIdForClient(rawConnection);
					String remoteOrgNr = null;
					// Reads the first row of firma in the current database. If the query fails,
					// for example because the table is missing, the SQLException goes to the catch
					// below and this database gets no row.
					try (PreparedStatement prepStatment = AgencyRemoteService
							.getPrepStatment(rawConnection,
									"select firma.orgnr, firma.NAVN from firma")) {
						ResultSet executeQuery = prepStatment.executeQuery();
						if (executeQuery.first()) {
							remoteOrgNr = executeQuery.getString(1);
							executeQuery.getString(2);
						}
					}
					boolean found = false;
					// An id of 0 skips matching, so the database falls through to an unmatched
					// row. Otherwise the first office with an equal id wins, and break stops the
					// search.
					if (fwIdForClient != 0) {
						for (MemberOfficeDTO d : availablePortalCompanies) {
							if (d.getId() == fwIdForClient) {
								// The database name is passed as both the first and the last
								// argument of createServer.
								Server createServer = AgencyRemoteService
										.createServer(s,
												showDialogInCenter.getAddress(),
												showDialogInCenter
														.getUsername(),
												showDialogInCenter
														.getPassword(), s);
								SuggestedMappingRow suggestedMappingRow = new SuggestedMappingRow(
										createServer, d);
								rows.add(suggestedMappingRow);
								found = true;
								break;
							}
						}
					}

					// An unmatched database still gets a row, with a null remote client, so its
					// remote id, name and activation date read as null.
					if (!found) {
						Server createServer = AgencyRemoteService.createServer(
								s, showDialogInCenter.getAddress(),
								showDialogInCenter.getUsername(),
								showDialogInCenter.getPassword(), s);
						SuggestedMappingRow suggestedMappingRow = new SuggestedMappingRow(
								createServer, null);
						rows.add(suggestedMappingRow);
					}
				} catch (SQLException ex) {
					// Databases that cannot be inspected are skipped
				}
			}
		}
		return rows;
	}

	/**
	 * Holds every row in the table, ticked or not. Whether a row is meant to be linked is only
	 * recorded in its enabled flag.
	 */
	public List<AutoLinkClientsDialog.SuggestedMappingRow> getMapping() {
		return table.getRowManager().getAllRows();
	}

	/**
	 * Table cell value for a sales person. Its class selects SalesPersonCellEditor.
	 */
	public static class SalesPersonWrapper {
		final String salesPersonId;
		final String salesPersonName;

		public SalesPersonWrapper(String salesPersonId, String salesPersonName) {
			this.salesPersonId = salesPersonId;
			this.salesPersonName = salesPersonName;
		}

		@Override
		public String toString() {
			// A null, empty or "0" id counts as unset, and toString returns null instead of text.
			// ("7", "Sales") gives "7 - Sales".
			if (salesPersonId == null || salesPersonId.isEmpty()
					|| "0".equals(salesPersonId))
				return null;
			return salesPersonId + " - " + salesPersonName;
		}

	}

	/**
	 * Table cell value for a customer. Its class selects CustomerCellEditor.
	 */
	public static class CustomerWrapper {
		final int customerId;
		final String customerName;

		public CustomerWrapper(int customerId, String customerName) {
			this.customerId = customerId;
			this.customerName = customerName;
		}

		@Override
		public String toString() {
			// Id 0 means no customer and gives null. (42, "North") gives "42 - North".
			if (customerId == 0)
				return null;
			return Integer.toString(customerId) + " - " + customerName;
		}

	}

	/**
	 * Table cell value for a project group. Its class selects GroupCellEditor.
	 */
	public static class GroupWrapper {
		final int prosjektGruppeId;
		final String prosjektGruppeName;

		public GroupWrapper(int prosjektGruppeId, String prosjektGruppeName) {
			this.prosjektGruppeId = prosjektGruppeId;
			this.prosjektGruppeName = prosjektGruppeName;
		}

		@Override
		public String toString() {
			// Id 0 gives null instead of text, the same as in the other wrappers.
			if (prosjektGruppeId == 0)
				return null;
			return Integer.toString(prosjektGruppeId) + " - "
					+ prosjektGruppeName;
		}
	}

	/**
	 * Table cell value for a project type. Its class selects TypeCellEditor.
	 */
	public static class TypeWrapper {
		final int prosjektTypeId;
		final String prosjektTypeName;

		public TypeWrapper(int prosjektTypeId, String prosjektTypeName) {
			this.prosjektTypeId = prosjektTypeId;
			this.prosjektTypeName = prosjektTypeName;
		}

		@Override
		public String toString() {
			// Id 0 gives null instead of text.
			if (prosjektTypeId == 0)
				return null;
			return Integer.toString(prosjektTypeId) + " - " + prosjektTypeName;
		}
	}

	/**
	 * Table row bean. Server and remote client are fixed at construction, and the editable fields
	 * notify listeners through firePropertyChange on every set.
	 */
	public static class SuggestedMappingRow implements Observable {

		/**
		 * Copy-on-write lets a listener add or remove listeners while an event is being delivered
		 * without a ConcurrentModificationException.
		 */
		private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
			PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(
					this, propertyName, oldValue, newValue);
			// No equality check is made, so setting the same value again still notifies every
			// listener.
			for (PropertyChangeListener c : listeners) {
				c.propertyChange(propertyChangeEvent);
			}
		}

		@Override
		public void addPropertyChangeListener(PropertyChangeListener pl) {
			listeners.add(pl);
		}

		@Override
		public void removePropertyChangeListener(PropertyChangeListener pl) {
			listeners.remove(pl);
		}

		private final Server server;
		private final MemberOfficeDTO remoteClient;
		private boolean enabled = false;

		private String projectId;
		private CustomerWrapper customerId;
		private SalesPersonWrapper accountant;
		private SalesPersonWrapper responsible;
		private GroupWrapper group;
		private TypeWrapper type;

		
		/**
		 * The customer is looked up by company and database name only when both server and remote
		 * client are set. Without a customer, 0 is passed when asking for a suggested project. If
		 * a project is suggested but no customer was found, the customer is taken from the row's
		 * own project number, which holds the suggested project at this point. When a customer is known, its
		 * seller becomes both accountant and responsible. A SQL error is logged, and the row is
		 * returned without them.
		 */
		public static SuggestedMappingRow createRowWithSuggestion(Server server, MemberOfficeDTO remoteClient, String remoteOrgNo, String remoteName) {
			SuggestedMappingRow suggestedMappingRow = new SuggestedMappingRow(
					server, remoteClient);
			// With a null server, the row comes back with no suggestions at all.
			if (server != null) {
				if (remoteClient != null) {
					int findClientBasedOnName = AgencyHelper
							.findClientBasedOnCompanyNameAndDatabaseName(remoteClient.getName(),
									server.getDatabaseName());
					if (findClientBasedOnName > 0) {
						suggestedMappingRow
								.setCustomerId(new CustomerWrapper(
										findClientBasedOnName, EntityService
												.getName(kundeObject.class,
														findClientBasedOnName)));
					}
				}
				String projectId = AgencyHelper
						.getSuggestedProjectId(server.getDatabaseName(),
								suggestedMappingRow.getCustomerId() != null ? suggestedMappingRow
										.getCustomerId().customerId
										: 0);
				// The row was just created and has no listeners yet, so this set does not reach
				// the observer. That is why the customer is derived from the project explicitly on
				// the next lines.
				suggestedMappingRow.setProjectId(projectId);
				if(suggestedMappingRow.getCustomerId() == null && projectId != null) {
					suggestCustomerFromProject(suggestedMappingRow);
				}
				if (suggestedMappingRow.getCustomerId() != null) {
					// The jData handle is closed by try-with-resources. The query only matches a
					// customer whose selgerid is non-empty, and only its first result row is used.
					try (jData sql = new jData()) {
						String query = "select selgerid from kunde where kundeid = ? and length(selgerid) > 0";
						Object[] params = new Object[] { suggestedMappingRow
								.getCustomerId().customerId };
						ResultSet rs = sql.queryPreparedStatment(query, params);
						if (rs.first()) {
							suggestedMappingRow
									.setAccountant(new SalesPersonWrapper(rs
											.getString("selgerid"),
											RecordNameUtil.getSelgerNavn(rs
													.getString("selgerid"))));
							suggestedMappingRow
									.setResponsible(new SalesPersonWrapper(rs
											.getString("selgerid"),
											RecordNameUtil.getSelgerNavn(rs
													.getString("selgerid"))));
						}
					} catch (SQLException ex) {
						Logger.getLogger("sql").log(Level.SEVERE,
								null, ex);
					}
				}
			}

			return suggestedMappingRow;
		}
		
		public SuggestedMappingRow(Server server, MemberOfficeDTO remoteClient) {
			this.server = server;
			this.remoteClient = remoteClient;
		}

		public Server getServer() {
			return server;
		}

		public MemberOfficeDTO getRemoteClient() {
			return remoteClient;
		}

		public boolean isEnabled() {
			return enabled;
		}
		
		public GroupWrapper getGroup() {
			return group;
		}

		public void setGroup(GroupWrapper group) {
			Object oldValue = this.group;
			this.group = group;
			firePropertyChange("group", oldValue, group);
		}

		public TypeWrapper getType() {
			return type;
		}

		public void setType(TypeWrapper type) {
			Object oldValue = this.type;
			this.type = type;
			firePropertyChange("type", oldValue, type);
		}

		/**
		 * Old and new values are boxed to Boolean for the event.
		 */
		public void setEnabled(boolean b) {
			Object oldValue = this.enabled;
			this.enabled = b;
			firePropertyChange("enabled", oldValue, b);
		}

		/**
		 * These four getters delegate to server, so they need a row built with a non-null server.
		 */
		public String getClientName() {
			return server.getClientName();
		}

		public String getDatabaseName() {
			return server.getDatabaseName();
		}

		public String getServerAddress() {
			return server.getServerAddress();
		}

		public String getUserName() {
			return server.getUserName();
		}

		

		/**
		 * These three getters return null for a row without a remote client.
		 */
		public XMLGregorianCalendar getActivationDate() {
			if (remoteClient == null)
				return null;
			return remoteClient.getActivationDate();
		}

		public Long getRemoteId() {
			if (remoteClient == null)
				return null;
			return remoteClient.getId();
		}

		public String getRemoteName() {
			if (remoteClient == null)
				return null;
			return remoteClient.getName();
		}

		public CustomerWrapper getCustomerId() {
			return customerId;
		}

		public void setCustomerId(CustomerWrapper customerId) {
			Object oldValue = this.customerId;
			this.customerId = customerId;
			firePropertyChange("customerId", oldValue, customerId);
		}

		public SalesPersonWrapper getAccountant() {
			return accountant;
		}

		public void setAccountant(SalesPersonWrapper accountant) {
			Object oldValue = this.accountant;
			this.accountant = accountant;
			firePropertyChange("accountant", oldValue, accountant);
		}

		public SalesPersonWrapper getResponsible() {
			return responsible;
		}

		public void setResponsible(SalesPersonWrapper responsible) {
			Object oldValue = this.responsible;
			this.responsible = responsible;
			firePropertyChange("responsible", oldValue, responsible);
		}

		public String getProjectId() {
			return projectId;
		}

		public void setProjectId(String projectId) {
			Object oldValue = this.projectId;
			this.projectId = projectId;
			firePropertyChange("projectId", oldValue, projectId);
		}

	}

	/**
	 * Keeps project number and customer in step when either is set on an observed row. All other
	 * properties are ignored.
	 */
	public static class DefaultSuggestedMappingRowObserver implements
			PropertyChangeListener {

		/**
		 * Set while one side is being derived from the other. Without it, setting a project would
		 * set the customer, which would fire and reset the project, and so on. The flag belongs to
		 * the observer, not to a row, so it is shared by every row the observer is attached to.
		 */
		boolean changeProjectOrCustomer = false;

		@Override
		public void propertyChange(PropertyChangeEvent evt) {

			SuggestedMappingRow r = (SuggestedMappingRow) evt.getSource();
			// For example, setting project "42" makes the customer 42 with its name, if customer
			// 42 exists. The nested customerId event arrives while the flag is true, so the
			// project is not rewritten.
			if (!changeProjectOrCustomer
					&& "projectId".equals(evt.getPropertyName())) {
				try {
					changeProjectOrCustomer = true;
					suggestCustomerFromProject(r);
				} finally {
					// The finally block clears the flag even when the derivation throws, so later
					// events are still handled.
					changeProjectOrCustomer = false;
				}
			} else if (!changeProjectOrCustomer
					&& "customerId".equals(evt.getPropertyName())) {
				try {
					changeProjectOrCustomer = true;
					suggestProjectFromCustomer(r);
				} finally {
					changeProjectOrCustomer = false;
				}
			}

		}

	}

	/**
	 * Treats the project number as a customer id. The customer is set only when that id exists as
	 * a customer; otherwise the current customer is kept.
	 */
	public static void suggestCustomerFromProject(SuggestedMappingRow r) {
		if (EntityService.exist(kundeObject.class, r.getProjectId())) {
			r.setCustomerId(new CustomerWrapper(Integer.parseInt(r.getProjectId()), EntityService.getName(kundeObject.class, r.getProjectId())));
		}
	}

	/**
	 * Copies the customer id as text into the project number: customer 42 gives project "42".
	 * Clearing the customer clears the project as well.
	 */
	public static void suggestProjectFromCustomer(SuggestedMappingRow r) {
		if(r.getCustomerId() != null) {
			r.setProjectId(Integer.toString(r.getCustomerId().customerId));
		} else
			r.setProjectId(null);
	}

	/**
	 * Edits a SalesPersonWrapper cell through a combo of sales persons, using the filter given to
	 * the combo.
	 */
	private static class SalesPersonCellEditor extends AbstractCellEditor
			implements TableCellEditor {

		private final IdNameJDataComboTable salesPersonCombo = new IdNameJDataComboTable(
				"selgerid", "navn", "selger", "systembruker=1", true,
				GarrevexIcons.getIcon("images/16/user1.png"), null, false);

		@Override
		public Object getCellEditorValue() {
			// Combo index 0 is treated as "none" and yields null, the same value that selects
			// index 0 when editing starts.
			IdNameRow selectedItem = (IdNameRow) salesPersonCombo
					.getSelectedItem();
			if (selectedItem != null
					&& salesPersonCombo.getSelectedIndex() != 0) {
				return new SalesPersonWrapper(selectedItem.getId(),
						selectedItem.getName());
			}
			return null;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			SalesPersonWrapper v = (SalesPersonWrapper) value;
			if (v != null) {
				// Selection is by id string, so the wrapper's name plays no part in finding the
				// entry.
				salesPersonCombo.selectValue(v.salesPersonId);
			} else {
				salesPersonCombo.setSelectedIndex(0);
			}
			return salesPersonCombo;
		}

	}

	/**
	 * Edits a GroupWrapper cell. The selected row's id string is parsed back into the wrapper's
	 * int id.
	 */
	private static class GroupCellEditor extends AbstractCellEditor implements
			TableCellEditor {

		private final IdNameJDataComboTable combo = new IdNameJDataComboTable(
				"PROSJEKTGRUPPEID", "PROSJEKTGRUPPENAVN", "prosjektgruppe",
				null, true, GarrevexIcons.getIcon("images/16/pin_green.png"),
				null, false);

		@Override
		public Object getCellEditorValue() {
			IdNameRow selectedItem = (IdNameRow) combo.getSelectedItem();
			// Index 0, or no selection, yields null.
			if (selectedItem != null && combo.getSelectedIndex() != 0) {
				return new GroupWrapper(Integer.parseInt(selectedItem.getId()),
						selectedItem.getName());
			}
			return null;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			GroupWrapper v = (GroupWrapper) value;
			if (v != null) {
				// A stored id of 7 selects the combo entry with id "7".
				combo.selectValue(Integer.toString(v.prosjektGruppeId));
			} else {
				combo.setSelectedIndex(0);
			}
			return combo;
		}

	}

	/**
	 * Edits a TypeWrapper cell in the same way as the group editor, against the type table.
	 */
	private static class TypeCellEditor extends AbstractCellEditor implements
			TableCellEditor {

		private final IdNameJDataComboTable combo = new IdNameJDataComboTable(
				"PROSJEKTTYPEID", "NAVN", "prosjekttype", null, true,
				GarrevexIcons.getIcon("images/16/pin_yellow.png"), null, false);

		@Override
		public Object getCellEditorValue() {
			IdNameRow selectedItem = (IdNameRow) combo.getSelectedItem();
			// Index 0, or no selection, yields null.
			if (selectedItem != null && combo.getSelectedIndex() != 0) {
				return new TypeWrapper(Integer.parseInt(selectedItem.getId()),
						selectedItem.getName());
			}
			return null;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			TypeWrapper v = (TypeWrapper) value;
			if (v != null) {
				// The int id is turned back into the string the combo uses to find the entry.
				combo.selectValue(Integer.toString(v.prosjektTypeId));
			} else {
				combo.setSelectedIndex(0);
			}
			return combo;
		}

	}

	/**
	 * Edits a CustomerWrapper cell with a customer combo, using the filter given to the combo.
	 * Selecting a customer fires customerId, which makes the observer reset the project number.
	 */
	private static class CustomerCellEditor extends AbstractCellEditor
			implements TableCellEditor {

		private final IdNameJDataComboTable customerCombo = new IdNameJDataComboTable(
				"kundeid", "navn", "kunde", "passiv=0", true,
				GarrevexIcons.getIcon("images/16/businessmen.png"), null, true);

		@Override
		public Object getCellEditorValue() {
			IdNameRow selectedItem = (IdNameRow) customerCombo
					.getSelectedItem();
			// Index 0, or no selection, yields null, which the observer turns into a cleared
			// project number.
			if (selectedItem != null && customerCombo.getSelectedIndex() != 0) {
				return new CustomerWrapper(
						Integer.parseInt(selectedItem.getId()),
						selectedItem.getName());
			}
			return null;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			CustomerWrapper v = (CustomerWrapper) value;
			if (v != null) {
				// For a cell holding customer 42, editing starts with the entry whose id is "42"
				// selected.
				customerCombo.selectValue(Integer.toString(v.customerId));
			} else {
				customerCombo.setSelectedIndex(0);
			}
			return customerCombo;
		}
	}

}
