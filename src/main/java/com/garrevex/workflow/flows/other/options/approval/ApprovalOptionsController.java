/*
 * Builds the approval settings panel and offers static accessors for three flags. The email flag
 * is stored per user in the database under the current user's id. The hide-passive-users and
 * skip-approval-comment flags go through RememberingCheckBox's stored values. On construction, the
 * layout's components are swapped by field name for this class's fields, and the email box is then
 * loaded from the store. save writes back only the email flag.
 */
package com.garrevex.workflow.flows.other.options.approval;

import com.garrevex.config.PropertyStoreImplementation;
import com.garrevex.core.Workbench;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

public final class ApprovalOptionsController extends ZPanel
{

	/**
	 * Stores "true" or "false" under key sendMail in group voucherApproval, tied to the current
	 * user's id, which isSendMeEmail reads back.
	 */
	public static void setSendMeEmail(boolean sendEmail)
	{
		PropertyStoreImplementation.putValueDB("sendMail", Boolean.toString(sendEmail), Workbench.getUser().getSelgerid(), "voucherApproval");
	}
	private static final String HIDE_PASSIVE_USERS_KEY = "wfApprovalHidePassiveUsers";

	public static boolean isHidePassiveUsers()
	{
		// Uses the same key as the box from createCheckBox, which is what ties this accessor to
		// that checkbox's stored value.
		return RememberingCheckBox.getValue(true, false, false, HIDE_PASSIVE_USERS_KEY, false);
	}

	public static void setHidePassiveUsers(boolean hide)
	{
		RememberingCheckBox.saveValue(true, false, false, HIDE_PASSIVE_USERS_KEY, hide);
	}

	public static boolean isSendMeEmail()
	{
		return isSendMeEmailForUser(Workbench.getUser().getSelgerid());
	}

	public static boolean isSendMeEmailForUser(String userId)
	{
		// Boolean.parseBoolean returns true only for "true", ignoring case; a missing value gives
		// false, so a user with nothing stored gets no email.
		return Boolean.parseBoolean(PropertyStoreImplementation.getValueDB("sendMail", userId, "voucherApproval"));
	}

	private final JCheckBox sendMeEmail = new JCheckBox("Send meg epost ved nytt internt attestasjonsdokument");

	private final RememberingCheckBox dontAskForApprovalComment = new RememberingCheckBox("approvalCommentNotRequired", false, true, false, false, "Ikke spør om godkjenningskommentar");

	private final RememberingCheckBox hidePassiveUsers = createCheckBox();

	private ApprovalOptionsLayout layout = new ApprovalOptionsLayout();

	public ApprovalOptionsController()
	{
		this(null);
	}

	public ApprovalOptionsController(String organizationNumber)
	{
		super(new BorderLayout());
		add(layout);
		// Fields are matched to layout components by their names, so renaming a field here or in
		// ApprovalOptionsLayout breaks the swap.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
		initComponents();
	}

	public void save()
	{
		setSendMeEmail(sendMeEmail.isSelected());
	}

	private void initComponents()
	{
		sendMeEmail.setOpaque(false);
		UiUtils.enterNextFocus(sendMeEmail);
		// Shows the value stored at the time the page is built; later changes are written only
		// when save runs.
		sendMeEmail.setSelected(isSendMeEmail());
	}

	public static RememberingCheckBox createCheckBox()
	{
		RememberingCheckBox checkBox = new RememberingCheckBox(HIDE_PASSIVE_USERS_KEY,
				  false, true, false, false, "Skjul passive brukere");
		checkBox.setOpaque(false);
		return checkBox;
	}

	public static boolean isSkipApprovalComment()
	{
		// Reads the same approvalCommentNotRequired key that the dontAskForApprovalComment box is
		// built with.
		return RememberingCheckBox.getValue(true, false, false, "approvalCommentNotRequired", false);
	}

}
