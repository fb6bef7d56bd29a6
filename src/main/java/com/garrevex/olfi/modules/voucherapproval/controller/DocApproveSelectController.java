/*
 * Dialog in which the user picks the approvers of vouchers, as Garrevex users or email addresses,
 * and whether all of them must approve. Choices are kept in the first user group of a Task. The
 * constructor makes sure that group and its user list exist, builds the view through init and
 * queues one progress task. With no documents it queues CreateVoucherApprovalGroupTask, which
 * reads the final list through getUlc; otherwise it queues SaveDocApproveTask. refreshUsersList
 * rebuilds the user list component, carrying the current selection over. This dialog listens to
 * that component and enables the start action only while users are listed.
 */
package com.garrevex.olfi.modules.voucherapproval.controller;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.cms.actions.NoteAction;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.inputverifiers.EmailInputVerifier;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.progress.ProgressCustomDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.ComponentUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.voucherapproval.exceptions.CorruptTaskException;
import com.garrevex.olfi.modules.voucherapproval.model.UserListSelectModel;
import com.garrevex.olfi.modules.voucherapproval.model.VoucherUser;
import com.garrevex.olfi.modules.voucherapproval.model.VoucherUtil;
import com.garrevex.olfi.modules.voucherapproval.options.OnlineVoucherSettingsUtil;
import com.garrevex.olfi.modules.voucherapproval.options.VoucherSettings;
import com.garrevex.olfi.modules.voucherapproval.ui.AddEmailDialog;
import com.garrevex.olfi.modules.voucherapproval.ui.view.DocApproveSelectView;
import com.garrevex.olfi.modules.voucherapproval.ui.view.OnlineUsersList;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineAddressBook;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineUser;
import com.garrevex.olfi.tool.intellihints.EmailIntelliHints;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.apache.commons.validator.EmailValidator;

/**
 * A {@link ProgressCustomDialog} with which the user creates a "voucher template"
 * group to be used by the voucher approval process.
 */
public class DocApproveSelectController extends ProgressCustomDialog implements UserListController.UserListListener {

	/**
	 * Null when built through the one-argument constructor (template mode). Otherwise the first
	 * element seeds the user list and the whole array goes to NoteAction.
	 */
	private final rep_nodeObject[] sourceDocuments;

	// Graphical components:
	private DocApproveSelectView view = new DocApproveSelectView();

	/**
	 * Backs the "all must approve" checkbox; init attaches a listener that writes every change
	 * into allRequired of user group 0.
	 */
	private final ValueHolder allUsersMustApprove = new ValueHolder(Boolean.FALSE);
	private final JTextField emailField = new JTextField();
	private UserListController ulc = null;
	private JButton addEmailButton = null;
	private final Task model;
	private VoucherSettings voucherSettings;
	/**
	 * Fetched once when the dialog is built. The saved-emails dialog and every new
	 * UserListController share this list, and addEmail appends to it.
	 */
	private List<OnlineUser> onlineUsers = OnlineAddressBook.getOnlineUsers();

	public DocApproveSelectController(Task model, rep_nodeObject... sourceDocument) throws CorruptTaskException {
		super(Workbench.getMainFrame());
		System.out.println("documents == " + sourceDocument);
		setTitleAndIcons("Velg brukere for attestasjon", "Her kan du velge brukere til attestasjon", "images/16/voucher_preferences.png", "images/32/voucher_preferences.png");
		this.model = model;
		// After these checks, group 0 and its user list always exist, which init, the checkbox
		// listener and CreateVoucherApprovalGroupTask all read without checking.
		if (model.getUserGroup().isEmpty()) {
			model.getUserGroup().add(new TaskUserGroup());
		}
		if (model.getUserGroup().get(0).getUser() == null) {
			model.getUserGroup().get(0).setUser(new ArrayList<>());
		}

		this.sourceDocuments = sourceDocument;
		setView(view);

		// Runs after the model is prepared, since it reads group 0 and builds the user list from
		// the task.
		init();

		addButton(getCancel(), "CANCEL");
		// Opens the editor for saved online emails, enabled only in online approval mode.
		addButton(new AbstractAction("Lagrede eposter") {
			{
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/mail_preferences.png"));
				setEnabled(Workbench.isOnlineApproval());
			}

			public void actionPerformed(ActionEvent e) {
				StandardDialog dialog = new StandardDialog("Lagrede eposter", "Endring av epost brukere", GarrevexIcons.getIcon("images/32/mail_preferences.png"));
				dialog.setView(new OnlineUsersList(onlineUsers, dialog));

				dialog.addAffirmativeButton(new AbstractOkAction() {

					public void actionPerformed(ActionEvent e) {
						dialog.dispose();
					}

				});
				dialog.setPreferredSize(new Dimension(300, 400));
				dialog.showDialogInCenter();
				try {
					// The user list is rebuilt after the dialog call returns, so a new
					// UserListController is made with the current onlineUsers and the current
					// selection.
					refreshUsersList();
				} catch (CorruptTaskException ex) {
					// TODO tell user about this ?
				}
			}
		}, "CANCEL");
		// The array is null only through the one-argument constructor; a call with documents
		// queues the save task for those documents instead.
		if (sourceDocument == null) {
			addTask(new CreateVoucherApprovalGroupTask(this, model, this));
		} else {
			addTask(new SaveDocApproveTask(this, model, sourceDocuments, this));
		}
	}

	public DocApproveSelectController(Task model) throws CorruptTaskException {
        // The cast makes null the varargs array itself rather than an array holding one null
        // element, so the main constructor sees template mode.
        this(model, (rep_nodeObject[]) null);
        System.out.println("kjørte newben");
	}

	/**
	 * Creates a user list component and replaces the old if applicable
	 * 
	 * @throws CorruptTaskException
	 */
	private void refreshUsersList() throws CorruptTaskException {
		// refresh user list after edit

		List<VoucherUser> selected;
		// An existing list keeps its current, possibly edited, selection. Its listener is removed,
		// so the replaced component no longer toggles the start action. On the first call the
		// selection comes from the task.
		if (ulc != null) {
			selected = ulc.getVoucherUsers();
			ulc.removeUserListListener(this);

		} else {
			selected = VoucherUtil.getVoucherUsersFromTask(model);
		}

		// Only the first document is given to the list, or null in template mode.
		ulc = new UserListController(sourceDocuments != null ? sourceDocuments[0] : null, selected, onlineUsers);
		ulc.addUserListListener(this);

		// Example: a template task with no users gives a count of 0, so the start action stays off
		// until a user is added.
		getStartProgressAction().setEnabled(ulc.getAddedUserCount() > 0);

		// The new component takes the place of the one registered under "userList" in the view.
		GroupUtil.replaceComponent(view, "userList", ulc);
	}

	/**
	 * Loads all the information into the {@link DocApproveSelectView}
	 * 
	 * @throws CorruptTaskException
	 */
	@SuppressWarnings("unchecked")
	private void init() throws CorruptTaskException {
		voucherSettings = ConfigUtil.getClientConfig(false, false, "voucherSettings", VoucherSettings.class);
		// The listener is added before the value is set, so the first value can reach the model.
		// The holder starts at FALSE, so only a change away from FALSE fires; a true default from
		// the settings is then copied into allRequired.
		allUsersMustApprove.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				model.getUserGroup().get(0).setAllRequired((Boolean) evt.getNewValue());
			}
		});
		if (sourceDocuments == null) {
			// Template mode shows the group's stored flag, while document mode starts from the
			// configured default.
			allUsersMustApprove.setValue(model.getUserGroup().get(0).isAllRequired());
		} else {
			allUsersMustApprove.setValue(voucherSettings.isAllHasToApproveDefault());
		}
		UiUtils.enterNextFocus(emailField);
		emailField.setInputVerifier(new EmailInputVerifier());
		// Email entry is possible only with online approval or in developer mode.
		emailField.setEnabled(OnlineVoucherSettingsUtil.isOnlineApproval() || Workbench.isDeveloperMode());

		refreshUsersList();
		SelectAllUtils.install(emailField);
		EmailIntelliHints emailIntelliHints = new EmailIntelliHints(emailField);
		emailIntelliHints.setTransferFocus(true);
		emailIntelliHints.removeEnterNextFocus();
		ComponentUtil.addIfNotEmailDisableComponents(emailField, new Action[] { addEmail });

		addEmailButton = new JButton(addEmail);
		UiUtils.enterPressesWhenFocused(addEmailButton);
		// The checkbox is bound to the holder, so ticking it changes allRequired through the
		// listener set above.
		JCheckBox allUsers = CustomComponentFactory.createCheckBox(allUsersMustApprove, "Alle i listen til høyre må godkjenne");
		// The checkbox is set to the holder's value, which was chosen above for the current mode.
		allUsers.setSelected(Boolean.TRUE.equals(allUsersMustApprove.getValue()));
		allUsers
				.setToolTipText("Bruk denne for å sette gjøre at alle i listen må godkjenne i den rekkefølgen de er satt opp i fra topp til bunn.");
		// In template mode the note action gets a null document array.
		GroupUtil.replaceComponent(view, "setNote", new JButton(new NoteAction(null, sourceDocuments)));
		GroupUtil.replaceComponent(view, "allUsersCheckbox", allUsers);
		GroupUtil.replaceComponent(view, "emailTextField", emailField);
		GroupUtil.replaceComponent(view, "emailButton", addEmailButton);

	}

	@Override
	public void userListEvent(UserListController.UserListEvent event) {

		Action okAction = getStartProgressAction();

		// event type 2: a user was removed from the list
		if (event.getEventType() == UserListController.UserListEvent.REMOVED) {
			// The start action is turned off only when no users remain; any other event type turns
			// it on below.
			if (ulc == null || ulc.getAddedUserCount() == 0) {
				okAction.setEnabled(false);
			}
		} else {
			okAction.setEnabled(true);
		}

	}

	public static void main(String[] args) throws CorruptTaskException {
		// Opens the dialog in document mode with an empty task and a blank document node.
		DocApproveSelectController controller = new DocApproveSelectController(new Task(), new rep_nodeObject());
		controller.showDialog();
	}

	/**
	 * Package-private so the progress task can read the final list when it runs.
	 */
	UserListController getUlc() {
		return ulc;
	}

	/**
	 * Field initializers run before the constructor body, so this action already exists when init
	 * hands it to the button.
	 */
	private AbstractAction addEmail = new AbstractAction() {
		{
			putValue(NAME, "Legg til");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/add.png"));
			putValue(SHORT_DESCRIPTION, "Legg til epost adresse for godkjenning av bilag");
		}

		public void actionPerformed(ActionEvent e) {
			// The address is trimmed, and an invalid address is ignored without a message.
			String emailAddress = emailField.getText().trim();
			if (EmailValidator.getInstance().isValid(emailAddress)) {
				try {

					VoucherUser v;
					// The entry has only an email address. It is flagged new, so
					// CreateVoucherApprovalGroupTask adds it to the group as a web user keyed by
					// that address.
					ulc.addVoucherUser(v = new VoucherUser(null, null, emailAddress));
					v.setNewUser(true);
					emailField.setText("");
					AddressBookUtil.addEmail(emailAddress);
					// An address unknown to the online address book triggers a name prompt. On OK
					// it is registered online and added to onlineUsers, so later rebuilt lists
					// include it.
					if (!OnlineAddressBook.emailExists(emailAddress)) {
						AddEmailDialog diag = new AddEmailDialog(emailAddress, true);
						diag.showDialogInCenter();
						if (diag.isOkPressed()) {
							try {
								OnlineAddressBook.addOnlineUser(diag.getEmailField(), diag.getNameField());

								OnlineUser user = new OnlineUser();
								user.setUserName(diag.getNameField());
								user.setEmailAddress(diag.getEmailField());
								onlineUsers.add(user);

							} catch (OnlineAddressBook.UserExistException ex) {
								MessageBox.createErrorMessageBox("Feil", "Eposten finnes fra før").showDialog();
							} catch (OnlineAddressBook.InvalidEmailException ex) {
								MessageBox.createErrorMessageBox("Feil", "Ugyldig epost").showDialog();
							}
						}
					}
				} catch (UserListSelectModel.ElementExists ex) {

					// A duplicate is rejected by addVoucherUser before the field is cleared, so
					// the typed address stays in place.
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved email adresse", "Email adressen eksisterer fra før").showDialog();
				}
			}
		};

	};
}
