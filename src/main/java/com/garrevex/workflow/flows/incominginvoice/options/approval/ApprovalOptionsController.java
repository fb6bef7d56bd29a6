/*
 * Holds the approval settings panel and the static accessors other code uses to read those
 * settings. The e-mail flag is stored per user id under "sendMail" in the "voucherApproval"
 * section, and the panel writes it only when save is called. The two RememberingCheckBox fields
 * are built with the same keys that isSkipApprovalComment and isHidePassiveUsers read through
 * RememberingCheckBox.getValue.
 */
package com.garrevex.workflow.flows.incominginvoice.options.approval;

import com.garrevex.config.PropertyStoreImplementation;
import com.garrevex.core.Workbench;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

public final class ApprovalOptionsController extends ZPanel {

	public static void setSendMeEmail(boolean sendEmail) {
		PropertyStoreImplementation.putValueDB("sendMail", Boolean.toString(sendEmail), Workbench.getUser().getSelgerid(), "voucherApproval");
	}

	private static final String HIDE_PASSIVE_USERS_KEY = "wfApprovalHidePassiveUsers";
	public static boolean isHidePassiveUsers() {
		return RememberingCheckBox.getValue(true, false, false, HIDE_PASSIVE_USERS_KEY, false);
	}

	public static void setHidePassiveUsers(boolean hide) {
		RememberingCheckBox.saveValue(true, false, false, HIDE_PASSIVE_USERS_KEY, hide);
	}

	public static boolean isSendMeEmail() {
		return isSendMeEmailForUser(Workbench.getUser().getSelgerid());
	}

	/**
	 * Boolean.parseBoolean gives false for null and for any text other than "true" in any case. A
	 * user with nothing stored therefore counts as not wanting mail.
	 */
	public static boolean isSendMeEmailForUser(String userId) {
		String value = PropertyStoreImplementation.getValueDB("sendMail", userId, "voucherApproval");
		return Boolean.parseBoolean(value);
	}

	private final JCheckBox sendMeEmail = new JCheckBox("Send meg epost ved nytt internt attestasjonsdokument");
	private final RememberingCheckBox dontAskForApprovalComment = new RememberingCheckBox("approvalCommentNotRequired", false, true, false, false, "Ikke spør om godkjenningskommentar");
	/**
	 * Built through createCheckBox so it carries HIDE_PASSIVE_USERS_KEY, the same key
	 * isHidePassiveUsers and setHidePassiveUsers use.
	 */
	private final RememberingCheckBox hidePassiveUsers = createCheckBox();
	private ApprovalOptionsLayout layout = new ApprovalOptionsLayout();

	public ApprovalOptionsController() {
		this(null);
	}
	
	public ApprovalOptionsController(String organizationNumber) {
		super(new BorderLayout());
		// Field initializers have already run at this point, so layout and the check boxes exist
		// before the layout is added and GroupUtil is handed both objects.
		add(layout);
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
		initComponents();
	}

	/**
	 * Only the e-mail check box is written here, for the user returned by Workbench.getUser().
	 */
	public void save() {
		setSendMeEmail(sendMeEmail.isSelected());
	}

	private void initComponents() {
		sendMeEmail.setOpaque(false);
		UiUtils.enterNextFocus(sendMeEmail);
		// Starts from the current user's stored value, read through isSendMeEmail.
		sendMeEmail.setSelected(isSendMeEmail());
	}

	public static RememberingCheckBox createCheckBox() {
		RememberingCheckBox rememberingCheckBox = new RememberingCheckBox(ApprovalOptionsController.HIDE_PASSIVE_USERS_KEY, false, true, false, false, "Skjul passive brukere");

		rememberingCheckBox.setOpaque(false);
		return rememberingCheckBox;
	}
	
	public static boolean isSkipApprovalComment() {
		return RememberingCheckBox.getValue(true, false, false, "approvalCommentNotRequired", false);
	}
}
