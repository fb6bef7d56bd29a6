/*
 * Shows portal users and local selgerObject users side by side in a filterable, sortable table,
 * and offers a context menu for linking, inviting, deleting, unlinking, creating and importing
 * users. PortalUserTableModel holds the paired rows, a QuickTableFilterField wraps it, and the
 * SortableTable shows the filter's view, so view indices are mapped back to model indices before
 * rows are read. The popup is rebuilt from the current selection each time it opens. Linking
 * writes an external key through FakturawebSyncIdCacher, rebuilds the model and reselects the
 * changed row. Rows of local-only users with a pending invitation are painted yellow.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.user;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableStyleProvider;
import com.jidesoft.grid.TableUtils;
import com.garrevex.client.UsersClient;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.ui.user.PortalUserTableModel.UserRow;
import com.garrevex.olfi.modules.fakturaweb.ui.user.invitation.InvitationComponent;
import com.garrevex.olfi.modules.user.formSelger;
import com.garrevex.olfi.services.excelimport.ui.ExcelImportComponent;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.web.client.users.InvitationDTO;
import com.garrevex.web.client.users.Role;
import com.garrevex.web.client.users.UserDTO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;


@SuppressWarnings("serial")
public class PortalUserBindingComponent extends JPanel {

	/**
	 * Rebuilds its items from the selected row just before opening; returning before
	 * super.setVisible keeps a menu with no items from appearing.
	 */
	private final JPopupMenu								menu				= new JPopupMenu() {
																					@Override
																					public void setVisible(boolean b) {
																						if (b) {
																							customizePopup();
																							if (getComponentCount() == 0) {
																								return;
																							}
																						}

																						super.setVisible(b);
																					}
																				};

	private final PortalUserTableModel						model;

	private final SortableTable								table;

	/**
	 * Invitations checked by the style provider to highlight local users who were already invited.
	 */
	private final List<InvitationDTO>						pendingInvitations;

	/**
	 * Progress panel that hosts this component; several actions call setProgressStarted(false) on
	 * it after changing users.
	 */
	private final ProgressPanel								parent;

	/**
	 * Maps an invitation id to its stored invitedUser value, or to the string "null" when none is
	 * stored, so each id hits the property store once; entries are never removed while the panel
	 * lives.
	 */
	private final Hashtable<Long, String>					cache				= new Hashtable<>();

	/**
	 * @wbp.parser.constructor
	 */
	public PortalUserBindingComponent(List<UserDTO> remoteUsers, List<selgerObject> localUsers, List<FakturawebModule> enabledModules, List<InvitationDTO> pendingInvitations, ProgressPanel parent) {
		super(new BorderLayout());

		this.pendingInvitations = pendingInvitations;
		this.parent = parent;

		model = new PortalUserTableModel(remoteUsers, localUsers, enabledModules);

		QuickTableFilterField quickTableFilterField = new QuickTableFilterField(model);

		// The table shows the filter's display model, so its row indices differ from the model's
		// once sorting or filtering applies.
		table = new SortableTable(quickTableFilterField.getDisplayTableModel());

		table.setCellRendererManagerEnabled(false);
		table.setTableStyleProvider(new TableStyleProvider() {

			@Override
			public CellStyle getCellStyleAt(JTable jTable, int row, int col) {
				CellStyle cellStyle = new CellStyle();

				// Converts the painted view row to a model index before comparing it with the row
				// list.
				int actualRowAt = table.getActualRowAt(row);
				// An index equal to the row count is the extra editable row after the last user;
				// only its first column gets the editable border.
				if (actualRowAt == model.getRows().size()) {
					if (col == 0) {
						cellStyle.setBorder(GarrevexTableCellStyler.EDITABLE_LINE_BORDER);
					}
				} else {
					UserRow userRow = model.getRows().get(actualRowAt);
					// Only local users without a linked portal user are compared with pending
					// invitations.
					if (userRow != null && userRow.getLocalUser() != null && userRow.getRemoteUser() == null) {
						for (InvitationDTO invitation : pendingInvitations) {
							String key = null;

							// the string "null" caches invitations that have no invited user stored
							if (cache.containsKey(invitation.getInvitationId())) {
								key = cache.get(invitation.getInvitationId());
								if (key.equalsIgnoreCase("null")) {
									key = null;
								}
							} else {
								key = ConfigManager.getPropertyStore().getKey(false, Long.toString(invitation.getInvitationId()), "invitedUser");
								if (key != null) {
									cache.put(invitation.getInvitationId(), key);
								} else {
									cache.put(invitation.getInvitationId(), "null");
								}
							}

							// For example, an invitation whose stored invitedUser is "17" paints
							// the row of the local user with selgerid "17" yellow, and the loop
							// stops at the first match.
							if (key != null && key.equals(userRow.getLocalUser().getSelgerid())) {
								cellStyle.setBackground(Color.yellow);
								break;
							}
						}
					}
				}
				return cellStyle;
			}
		});
		// Binding the filter field to the table is done only after the table exists, because the
		// table itself is built from the filter's display model.
		quickTableFilterField.setTable(table);

		table.setAutoResizeMode(256);

		TableUtils.autoResizeAllColumns(table);

		table.setComponentPopupMenu(menu);

		add(quickTableFilterField, BorderLayout.NORTH);

		add(new JScrollPane(table));

		// Swaps the Enter and Tab key actions on the table.
		GarrevexTableHelper.swapEnterAndTabKeys(table);
		table.getTableHeader().setReorderingAllowed(false);

	}

	public SortableTable getTable() {
		return table;
	}

	public PortalUserTableModel getModel() {
		return model;
	}

	/**
	 * Returns the model rows behind the selected view rows; indices outside the model's list, such
	 * as the editable row past the end, are dropped, so the list can be shorter than the
	 * selection.
	 */
	public List<UserRow> getSelectedRows() {

		int[] selRows = table.getSelectedRows();
		int[] actualSelRows = new int[selRows.length];
		for (int i = 0; i < actualSelRows.length; i++) {
			// Unwraps each view index through the sort and filter wrappers down to an index into
			// the model.
			actualSelRows[i] = TableModelWrapperUtils.getActualRowAt(table.getModel(), selRows[i], getModel());
		}

		List<UserRow> rows = model.getRows();

		List<UserRow> out = new ArrayList<>();
		for (int i : actualSelRows) {
			if (i >= 0 && i < rows.size()) {
				UserRow row = rows.get(i);
				out.add(row);
			}
		}

		return out;

	}

	/**
	 * Clears the menu and adds actions that depend on the focused row, then a separator if any
	 * were added, then the two general actions.
	 */
	private void customizePopup() {

		menu.removeAll();

		int selected = table.getSelectedRow();
		int selectedRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), selected, getModel());

		List<UserRow> rows = model.getRows();
		// With no selection or the editable row past the end selected there is no focused row, and
		// only the general actions are added.
		final UserRow focusedRow = selectedRow >= 0 && selectedRow < rows.size() ? rows.get(selectedRow) : null;

		System.out.println("focused: " + (focusedRow == null ? null : focusedRow.getLocalUser()));
		// A portal user with no local user gets an action to pick a local user to link to it.
		if (focusedRow != null && focusedRow.getLocalUser() == null && focusedRow.getRemoteUser() != null) {
			menu.add(new AbstractAction("Velg Ziriusbruker", GarrevexIcons.getIcon("images/16/transform.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					List<IdNameRow> rows = new ArrayList<IdNameRow>();
					// Only local users not yet linked are offered.
					for (selgerObject p : model.getUnmappedLocalUsers()) {
						rows.add(new DefaultIdNameRow(p, p.getSelgerid(), p.getNavn(), GarrevexIcons.getIcon("images/16/user1.png")));
					}

					IdNameComboTable showInputBoxForComponent = InputBox.showInputBoxForComponent(table, "Velg bruker", "Brukere i Garrevex", new IdNameComboTable(rows, false));
					try {
						if (showInputBoxForComponent != null) {
							IdNameRow selectedIdNameRow = showInputBoxForComponent.getSelectedIdNameRow();
							selgerObject s = (selgerObject) selectedIdNameRow.getSource();
							// Stores the portal user id as the chosen local user's external key;
							// updateUserMap(true) then regroups the rows, so indices change and
							// the row is found again by its portal user.
							FakturawebSyncIdCacher.getInstance().setExternalKey(s, focusedRow.getRemoteUser().getUserId());

							model.updateUserMap(true);

							List<UserRow> updatedRows = model.getRows();
							for (int i = 0; i < updatedRows.size(); i++) {
								UserRow p = updatedRows.get(i);
								// The loop does not stop, so the last row holding this portal user
								// ends up selected.
								if (focusedRow.getRemoteUser().equals(p.getRemoteUser())) {
									table.getSelectionModel().setSelectionInterval(i, i);
								}
							}
						}
					} catch (Exception ee) {

					}
				}
			});
		} else if (focusedRow != null && focusedRow.getRemoteUser() == null && focusedRow.getLocalUser() != null) {
			menu.add(new AbstractAction("Inviter/Opprett brukere", GarrevexIcons.getIcon("images/16/document_new.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {

					List<selgerObject> usersToInvite = new ArrayList<selgerObject>();

					// Acts on every selected row, not just the focused one; removing from this
					// list leaves the model untouched.
					List<UserRow> selectedRows = getSelectedRows();
					for (Iterator<UserRow> iterator = selectedRows.iterator(); iterator.hasNext();) {
						UserRow row = iterator.next();
						if (row.getLocalUser() == null) {
							iterator.remove();
							continue;
						}
						String email = row.getLocalUser().getEmail();
						// A user without an email is asked for one; a given address is saved to
						// the database before inviting, while a blank or cancelled answer skips
						// that user.
						if (email == null || email.isEmpty()) {
							String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(table, "Epost", "Bruker " + row.getLocalUser().getNavn() + " mangler epost, vennligst fyll inn", "");
							if (showTextInputBoxSingleLine != null && !showTextInputBoxSingleLine.isEmpty()) {
								row.getLocalUser().setEmail(showTextInputBoxSingleLine);
								EntityService.save(row.getLocalUser());
								usersToInvite.add(row.getLocalUser());
							} else {
								iterator.remove();
							}
						} else {
							usersToInvite.add(row.getLocalUser());
						}
					}
					// The invitation dialog is built only when at least one user remains; loading
					// the portal roles or building the dialog can fail, which shows an error box.
					if (!usersToInvite.isEmpty()) {

						try {
							final StandardDialog standardDialog = new StandardDialog("Inviter/Opprett bruker", null, GarrevexIcons.getIcon("images/32/document_new.png"));
							UsersClient usersClient = new UsersClient(SyncConUtils.getConnection());
							List<Role> allApplicationRoles = usersClient.getAllApplicationRoles();

							final InvitationComponent invitationComponent = new InvitationComponent(usersToInvite, InvitationComponent.getPossibleFeatures(), allApplicationRoles);
							invitationComponent.setBorder(new EmptyBorder(20, 20, 20, 20));
							standardDialog.setView(invitationComponent);

							standardDialog.addAffirmativeButton(new AbstractOkAction("Opprett brukere") {

								@Override
								public void actionPerformed(ActionEvent e) {
									// The dialog closes and the parent's progress state is reset
									// only when createUsers reports success; otherwise it stays
									// open.
									if (invitationComponent.createUsers()) {
										standardDialog.dispose();
										parent.setProgressStarted(false);
									}
								}
							});

							standardDialog.addDefaultAbortButton();

							standardDialog.showDialogInCenter();
						} catch (Exception ex) {
							MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex).showDialog();
						}

					}
				}
			});
			menu.add(new AbstractAction("Slett bruker", GarrevexIcons.getIcon("images/16/document_new.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Nothing is deleted unless the user confirms.
					if (!QuestionDialogHelper.showQuestionMessageBox(table, "Slett?", "Ønsker du å slette brukerne?")) {
						return;
					}

					List<UserRow> selectedRows = getSelectedRows();
					for (Iterator<UserRow> iterator = selectedRows.iterator(); iterator.hasNext();) {
						UserRow row = iterator.next();
						if (row.getLocalUser() == null) {
							continue;
						}
						// Only local users without a portal link are deleted from the database and
						// from the model; each linked user gets its own message instead.
						if (row.getRemoteUser() == null) {
							EntityService.del(row.getLocalUser());
							model.removeRow(row);
						} else {
							MessageBox.createMessageBox("Bruker koblet", "Brukeren: " + row.getLocalUser().getSelgerid() + " er koblet mot portal. Du kan ikke slette koblede brukere").showDialog();
						}
					}
				}
			});
		}

		// Any row with a local user can be relinked to a portal user chosen from the full remote
		// list, linked or not.
		if (focusedRow != null && focusedRow.getLocalUser() != null) {
			menu.add(new AbstractAction("Velg ekstern bruker", GarrevexIcons.getIcon("images/16/transform.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					List<IdNameRow> rows = new ArrayList<IdNameRow>();
					for (UserDTO p : model.getRemoteUsers()) {
						rows.add(new DefaultIdNameRow(p, p.getUserId() + "", p.getName(), GarrevexIcons.getIcon("images/16/user1.png")));
					}

					IdNameComboTable showInputBoxForComponent = InputBox.showInputBoxForComponent(table, "Velg bruker", "Brukere i portal", new IdNameComboTable(rows, false));
					try {
						if (showInputBoxForComponent != null) {
							IdNameRow selectedIdNameRow = showInputBoxForComponent.getSelectedIdNameRow();
							UserDTO s = (UserDTO) selectedIdNameRow.getSource();
							// Overwrites the local user's external key with the chosen portal user
							// id; the loop below reselects the first row now holding that local
							// user.
							FakturawebSyncIdCacher.getInstance().setExternalKey(focusedRow.getLocalUser(), s.getUserId());

							model.updateUserMap(true);

							List<UserRow> updatedRows = model.getRows();
							for (int i = 0; i < updatedRows.size(); i++) {
								UserRow p = updatedRows.get(i);
								if (focusedRow.getLocalUser().equals(p.getLocalUser())) {
									table.getSelectionModel().setSelectionInterval(i, i);
									return;
								}
							}
						}
					} catch (Exception ee) {

					}
				}
			});

			// Clearing the external key with null removes the link; the parent's progress state is
			// reset afterwards.
			if (focusedRow.getRemoteUser() != null) {
				menu.add(new AbstractAction("Opphev kobling", GarrevexIcons.getIcon("images/16/garbage.png")) {

					@Override
					public void actionPerformed(ActionEvent e) {
						FakturawebSyncIdCacher.getInstance().setExternalKey(focusedRow.getLocalUser(), null);
						parent.setProgressStarted(false);
					}
				});
			}
		}

		// Separates the row-specific actions from the general ones only when any were added.
		if (menu.getComponents().length > 0) {
			menu.addSeparator();
		}

		menu.add(new AbstractAction("Ny Ziriusbruker", GarrevexIcons.getIcon("images/16/document_new.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				createUserHint();
			}
		});

		menu.add(new AbstractAction("Importer brukere", GarrevexIcons.getExternalFileTypeIcon("xls", false)) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The import dialog is limited to selgerObject rows; the parent's progress state
				// is reset after the dialog call returns.
				ExcelImportComponent.createAsDialog(table, Arrays.asList(selgerObject.class)).showDialogInCenter();
				parent.setProgressStarted(false);
			}
		});

	}

	/**
	 * Opens a form for a new local user in a dialog and returns the saved object, or null when it
	 * was never given a database key, for example after an abort.
	 */
	public selgerObject createUser(final UserDTO remoteUser) {

		final StandardDialog standardDialog = new StandardDialog(this, "Opprett bruker", null, GarrevexIcons.getIcon("images/32/user1.png"), true);
		final formSelger form = new formSelger() {

			@Override
			public void saveAndClose() {
				// Closing the form by its own save-and-close also closes the surrounding dialog.
				super.saveAndClose();

				standardDialog.dispose();
			}

		};

		// ny() prepares a new record, and the object read from the form's service is the one that
		// later receives the database key.
		form.ny();

		final selgerObject newUser = (selgerObject) form.getDBService().getModel();

		// JDK 17 has no Nashorn: NativeDebug.map(newUser, remoteUser) only read a script object's property map and did nothing for these Java objects.

		form.setPreferredSize(new Dimension(900, 700));
		standardDialog.setView(form);

		standardDialog.addAffirmativeButton(new AbstractSaveAction("Lagre og lukk", null) {

			@Override
			public void actionPerformed(ActionEvent e) {

				// The key check is deferred to a later event so it sees the result of lagre(); the
				// dialog stays open when the save left no key.
				form.lagre();

				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {

						if (newUser.getDbkey() != null) {
							standardDialog.dispose();
						}
					}
				});

			}
		});
		standardDialog.addDefaultAbortButton();

		standardDialog.showDialogInCenter();

		// Runs after showDialogInCenter returns; a save that assigned a key makes the new user the
		// result.
		if (newUser.getDbkey() != null) {
			return newUser;
		}

		return null;
	}

	/**
	 * Points the user at the editable row after the last user: selects and scrolls to its first
	 * cell, shows a hint at that cell, then starts editing it.
	 */
	public void createUserHint() {
		SortableTable table = getTable();
		int rowCount = table.getRowCount();
		table.setRowSelectionInterval(rowCount - 1, rowCount - 1);
		table.setColumnSelectionInterval(0, 0);

		table.scrollRowToVisible(rowCount - 1);

		Rectangle cellRect = table.getCellRect(rowCount - 1, 0, true);

		// The alert is placed at the cell's top-left corner in table coordinates, taken from
		// getCellRect after scrolling.
		SimpleAlert.showAlert("Skriv selgernr her", table, 4000, cellRect.x, cellRect.y);

		table.requestFocusInWindow();
		table.editCellAt(rowCount - 1, 0);
	}

}
