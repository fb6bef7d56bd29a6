/*
 * Acts only when a message is sent. It stores each attachment, plus a message model saved as
 * message.xml, under a fresh UUID folder in the CMS, then records one CRM event per recipient that
 * points at the message node. The other composer callbacks are empty.
 */
package com.garrevex.olfi.modules.emailcomposer.crm;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.emailcomposer.ComposerListener;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Saves sent emails and their attachments to the CMS and registers a CRM event for each recipient.
 */
public class CRMComposerListener implements ComposerListener {

	final List<CRMEventTarget> targetsAutoAdded = new ArrayList<CRMEventTarget>();

	@Override
	public void toAddressChanged(EmailComposerController composer, String[] address) {

	}

	@Override
	public void subjectChanged(EmailComposerController composer, String subject) {

	}

	@Override
	public void messageChanged(EmailComposerController composer, String body) {

	}

	@Override
	public void attachmentAdded(EmailComposerController composer, EmailAttachment attachment) {

	}

	@Override
	public void attachmentDisabled(EmailComposerController composer, EmailAttachment attachment) {

	}

	@Override
	public void attachmentEnabled(EmailComposerController composer, EmailAttachment attachment) {

	}

	@Override
	public void messageSent(EmailComposerController composer, String[] toAddress, String subject, String body, List<EmailAttachment> attachments) {

		//Save email content to CMS.
		String messageId = UUID.randomUUID().toString();
		List<String> attachmentUUIDS = new ArrayList<>();
		for (final EmailAttachment attachment : attachments) {
			rep_nodeObject attachmentNode = new rep_nodeObject();
			// Every send gets its own folder, for example
			// /CRM/EMAILS/<uuid>/ATTACHMENTS/report.pdf, so separate sends do not share paths.
			attachmentNode.setParentpath("/CRM/EMAILS/" + messageId + "/ATTACHMENTS/");
			attachmentNode.setName(attachment.getName());
			attachmentNode.setPath(attachmentNode.getParentpath() + attachmentNode.getName());
			CmsDbTools.saveCmsNode(attachmentNode, attachment.getAttachment());
			// The node id is read after saving. These ids, not the bytes, are what the message
			// model stores as its attachment list.
			attachmentUUIDS.add(attachmentNode.getNode_id());
		}

		//Create the model and save it to the cms.
		CRMEmailModel crmEmailModel = new CRMEmailModel();
		StringBuilder stringBuilder = new StringBuilder();

		for (String email : toAddress) {
			stringBuilder.append(email).append(";");
		}
		// Drops the trailing separator left by the loop. For example, recipients a and b become
		// "a;b;" and then "a;b".
		String toAddressCSV = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
		crmEmailModel.setToAddress(toAddressCSV);
		crmEmailModel.setSubject(subject);
		crmEmailModel.setBody(body);
		crmEmailModel.setAttachments(attachmentUUIDS);

		rep_nodeObject messageNode = new rep_nodeObject();
		messageNode.setParentpath("/CRM/EMAILS/" + messageId + "/");
		messageNode.setName("message.xml");
		messageNode.setPath(messageNode.getParentpath() + messageNode.getName());
		// Saved after the attachment loop, so the model already holds their node ids.
		CmsUtil.saveCmsNode(messageNode, crmEmailModel);

		//Saves one event for each recipient.
		for (final String email : toAddress) {
			// Each event links to the message node only. Attachments are reached through the ids
			// stored in the model.
			composer.getCRMTargetComponent().saveCRMEvent(email, subject, Arrays.asList(messageNode));
		}
	}
}
