/*
 * Order form whose check boxes, text fields and note area are bound to ValueHolder models. The
 * SEND button checks those models in a fixed order before it calls sendOrder. sendOrder builds a
 * plain-text order from the licence holder's details, the entered contact data and the current
 * client and user. It sends that order as one gzip-compressed serialised String to a configured
 * endpoint and reads back one String reply. On success it shows a confirmation and closes the
 * active document in the data panel; any exception shows a connection error instead.
 */
package com.garrevex.olfi.modules.eniro;

import com.garrevex.endpoint.EndpointService;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.document.DocumentPane;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.license.LicenseManagerHelper;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.JButton;
import javax.swing.JScrollPane;

public class EniroBestilling extends dataForm {

	/**
	 * godkjenn and fakt hold Boolean values and the others hold Strings; the SEND listener casts
	 * them to these types, so the components bound to them must keep them.
	 */
	ValueModel godkjenn = new ValueHolder(false);
	ValueModel navn = new ValueHolder("");
	ValueModel tlf = new ValueHolder("");
	ValueModel mail = new ValueHolder("");
	ValueModel notat = new ValueHolder("");
	ValueModel fakt = new ValueHolder(false);

	public EniroBestilling() {
		super(forms_2.form_1880best, forms_2.form_1880best, forms_2
				.getForm(forms_2.form_1880best), false);

		replaceComponent("GODKJENN", CustomComponentFactory.createCheckBox(
				godkjenn, ""));

		replaceComponent("MOTTAEPOST", CustomComponentFactory.createCheckBox(
				fakt, ""));

		replaceComponent("NAVN", CustomComponentFactory.createTextField(navn,
				true));

		replaceComponent("EMAIL", CustomComponentFactory.createTextField(mail,
				true));

		replaceComponent("TELEFON", CustomComponentFactory.createTextField(tlf,
				true));

		// The text area is wrapped in a scroll pane before it replaces NOTAT, so a long note
		// scrolls inside its cell.
		JScrollPane notatPane = new JScrollPane(CustomComponentFactory
				.createTextArea(notat));

		// If the terms link cannot be attached, the error is only printed and the form is still
		// built.
		try {
			EniroGUIUtil.addEniroAvtale(getJLabel("VISVILLKAAR"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		replaceComponent("NOTAT", notatPane);

		JButton send = getJButton("SEND");

		send.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if ((Boolean) godkjenn.getValue()) {

					if (((String) navn.getValue()).length() > 2) {

						// The phone check counts characters only, so spaces count toward the 8 it
						// needs.
						if (((String) tlf.getValue()).length() > 7) {

							if (((String) mail.getValue()).length() > 6
									&& ((String) mail.getValue()).indexOf("@") != -1)

								sendOrder();
							else
								MessageBox
										.createErrorMessageBox(
												Workbench.getMainFrame(),
												ResourceManager
														.getString("tk1880.order.error.title"),
												ResourceManager
														.getString("tk1880.order.error.mail.message"))
										.showDialog();

						} else
							MessageBox
									.createErrorMessageBox(
											Workbench.getMainFrame(),
											ResourceManager
													.getString("tk1880.order.error.title"),
											ResourceManager
													.getString("tk1880.order.error.phone.message"))
									.showDialog();

					} else
						MessageBox
								.createErrorMessageBox(
										Workbench.getMainFrame(),
										ResourceManager
												.getString("tk1880.order.error.title"),
										ResourceManager
												.getString("tk1880.order.error.name.message"))
								.showDialog();

				} else
					MessageBox
							.createErrorMessageBox(
									Workbench.getMainFrame(),
									ResourceManager
											.getString("tk1880.order.error.title"),
									ResourceManager
											.getString("tk1880.order.error.license.message"))
							.showDialog();

			}

		});

	}

	static final String eniroavtaleurl = "http://licence.vendor.example/enirolisens.htm";

	private void sendOrder() {

		// Each line is a label, tab separators and a value, ending in a newline; model values are
		// appended in their string form, so fakt appears as true or false.
		StringBuffer buff = new StringBuffer();

		buff.append("Serienr:\t\t").append(LicenseManagerHelper.getSerial())
				.append("\n");
		buff.append("Firma:\t\t").append(
				LicenseManagerHelper.getLicenseHolderName()).append("\n");
		buff.append("Adresse1:\t\t")
				.append(LicenseManagerHelper.getAddress1()).append("\n");
		buff.append("Adresse2:\t\t")
				.append(LicenseManagerHelper.getAddress2()).append("\n");
		buff.append("Postnr/Sted:\t")
				.append(LicenseManagerHelper.getZipCode()).append(" ").append(
						LicenseManagerHelper.getZipCodeName()).append("\n");

		buff.append("\n");
		buff.append("Bestillers navn:\t").append(navn.getValue())
				.append("\n");
		buff.append("Bestillers tlf:\t").append(tlf.getValue())
				.append("\n");
		buff.append("Bestillers mail:\t").append(mail.getValue())
				.append("\n");
		buff.append("Faktura på epost:\t").append(fakt.getValue())
				.append("\n");
		buff.append("\n");
		buff.append("Bestillers klient:\t").append(
				Workbench.getFirma().getOrgnr()).append(", ").append(
				Workbench.getFirma().getNavn()).append("\n");
		buff.append("Bestillers bruker:\t").append(
				Workbench.getUser().getSelgerid()).append(", ").append(
				Workbench.getUser().getNavn()).append("\n");
		buff.append("Notat:\n").append(notat.getValue()).append("\n");

		try {
			String url = EndpointService.getEndpoint("eniro.bestilling");

			URL servletURL = new URL(url);

			URLConnection servletConnection = servletURL.openConnection();

			// setDoOutput must be set before getOutputStream is called; on an HTTP connection,
			// writing a body turns the request into a POST.
			servletConnection.setDoOutput(true);
			servletConnection.setUseCaches(false);

			ObjectOutputStream out = new ObjectOutputStream(
					new GZIPOutputStream(servletConnection.getOutputStream()));

			out.writeObject(buff.toString());
			// Closing the object stream writes the gzip trailer and finishes the request body
			// before the response stream is opened.
			out.close();

			ObjectInputStream ois = new ObjectInputStream(new GZIPInputStream(
					servletConnection.getInputStream())) {
				// Only a String may come back in the response; any other class in the stream is
				// rejected with InvalidClassException, which ends in the catch below.
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					if (!String.class.getName().equals(desc.getName()))
						throw new InvalidClassException(desc.getName(),
								"Unexpected class in response");
					return super.resolveClass(desc);
				}
			};

			String retur = (String) ois.readObject();

			ois.close();

			retur = new String(retur.getBytes(), "UTF-8");

			MessageBox.createMessageBox(
					ResourceManager.getString("tk1880.order.title"),
					ResourceManager.getString("tk1880.order.message"))
					.showDialog();

			((DocumentPane) UpdateManager.INSTANCE.getDataPanel())
					.closeDocument(((DocumentPane) UpdateManager.INSTANCE
							.getDataPanel()).getActiveDocument().getName());

		} catch (Exception e) {
			// Any failure, from the endpoint lookup to reading the reply, lands here, and the
			// document is not closed, so the order can be sent again.
			e.printStackTrace();

			MessageBox.createErrorMessageBox(
					Workbench.getMainFrame(),
					ResourceManager.getString("tk1880.connection.noConnection.title"),
					ResourceManager.getString("tk1880.connection.noConnection.message"),e)
					.showDialog();
		}

	}

}
