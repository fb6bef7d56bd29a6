/*
 * Editor panel for an email task, with a to-address field, a subject field and a word-wrapped body
 * area placed into EmailTaskEditorLayout. The constructor fills the fields from an XML-serialized
 * EmailTaskProperty string. getProperty builds a new EmailTaskProperty from the current texts and
 * serializes it back to a UTF-8 XML string, so the two form a round trip between stored
 * configuration and screen.
 */
package com.garrevex.workflow.flow.tasks.email;

import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;

import java.awt.Component;
import java.io.UnsupportedEncodingException;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class EmailTaskController extends ZPanel {

	private EmailTaskEditorLayout layout = new EmailTaskEditorLayout();
	private final JTextComponent toAddress = AddressBookUtil.createEmailTextField(true);
	private final JTextField subject = new JTextField();
	private final JTextArea bodyText = new JTextArea();
	private final JScrollPane body = new JScrollPane(bodyText);

	public EmailTaskController(String property) {
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

		bodyText.setLineWrap(true);
		bodyText.setWrapStyleWord(true);

		UiUtils.enterNextFocus(new Component[] { toAddress, subject });

		try {
			// A null property throws NullPointerException here. It is caught below like a parse
			// failure, and the fields stay empty.
			EmailTaskProperty propertyHolder = (EmailTaskProperty) XMLSerialization
					.getObjectFromXML(property.getBytes("UTF-8"));
			toAddress.setText(propertyHolder.getToAddress());
			subject.setText(propertyHolder.getSubject());
			bodyText.setText(propertyHolder.getBody());
		} catch (Exception ex) {
			// missing or unreadable property, fields stay empty
		}
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
		add(layout);
	}

	public JTextArea getBodyText() {
		return bodyText;
	}

	public JTextField getTitle() {
		return subject;
	}

	public JTextComponent getToAddress() {
		return toAddress;
	}

	public String getProperty() {
		try {
			EmailTaskProperty emailTaskProperty = new EmailTaskProperty();
			emailTaskProperty.setToAddress(getToAddress().getText());
			emailTaskProperty.setSubject(getTitle().getText());
			emailTaskProperty.setBody(getBodyText().getText());
			// UTF-8 is a charset every Java platform must support, so the catch branch returning
			// an empty string is not expected to run.
			return new String(XMLSerialization.getXMLFromBean(emailTaskProperty), "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
			return "";
		}
	}


}
