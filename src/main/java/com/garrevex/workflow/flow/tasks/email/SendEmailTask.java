/*
 * Workflow task that turns its XML recipe into mail settings and sends one mail per document. It
 * returns true even when the recipe cannot be read or a send fails.
 */
package com.garrevex.workflow.flow.tasks.email;

import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.olfi.modules.export.MailUtil;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.task.Task;
import com.garrevex.workflow.core.task.TaskConfigurator;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class SendEmailTask implements Task {

	/**
	 * The same ID is returned by getId for every instance.
	 */
	public static final String emailTaskID = "emailTask";

	@Override
	public String getId() {
		return emailTaskID;
	}

	@Override
	public String getName() {
		return "Send epost";
	}

	@Override
	public String getDescription() {
		return "Send epost";
	}

	@Override
	public boolean isAvailable(List<wf_documentObject> documents) {
		// Offered for any document list, including an empty one, where execution sends nothing.
		return true;
	}

	@Override
	public boolean executeTask(List<wf_documentObject> documents, Workflow handler, wf_taskObject task, String recipe) {
		try {
			// Like the editor, this encodes the recipe as UTF-8.
			EmailTaskProperty propertyHolder = (EmailTaskProperty) XMLSerialization.getObjectFromXML(recipe.getBytes(StandardCharsets.UTF_8));
			// One mail with the same address, subject and body is sent for each document; the
			// document itself is not used.
			for (wf_documentObject d : documents) {
				MailUtil.sendMail(propertyHolder.getToAddress(), propertyHolder.getSubject(), propertyHolder.getBody());
			}
		} catch (Exception ex) {
			// A bad recipe, failed cast or send error lands here, and mails for the remaining
			// documents are skipped.
			ex.printStackTrace();
		}

		// Callers cannot detect failure from this result.
		return true;
	}

	@Override
	public TaskConfigurator getConfigurator() {
		// Each call builds a fresh editor.
		return new EmailTaskEditor();
	}


}
