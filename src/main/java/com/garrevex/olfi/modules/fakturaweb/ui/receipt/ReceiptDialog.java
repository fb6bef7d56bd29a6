/*
 * Shows a summary dialog for one synchronisation receipt, with a ReceiptViewer as its body and an
 * OK button that disposes the dialog. If the viewer found any handler with errors, an extra help
 * button is added. That button bundles the serialized receipt, the license, company, user and
 * machine descriptors as XML, and, when available, a zip of the session's log folder. It then
 * sends them in one email through the client mailer. A remembered "always show log" checkbox is
 * placed in the help area.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.receipt;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.emailer.Attachment;
import com.garrevex.emailer.EmailMessage;
import com.garrevex.emailer.SendMailFromGarrevexClient;
import com.garrevex.emailer.SendReply;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.SyncReceiptManager;
import com.garrevex.zip.ZipService;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

public class ReceiptDialog extends StandardDialog {

	private final SyncReceipt receipt;
	private final RememberingCheckBox showLog = new RememberingCheckBox("fwAlwaysShowLog", false, "Alltid vis logg");

	public ReceiptDialog(Component owner, final SyncReceipt receipt) {
		// The session id is appended to the title, or an empty string when it is null, so a
		// missing id never shows up as "null".
		super(owner, "Oppsumering", "Synkroniseringsoversikt " + NotNull.notNull(receipt.getSessionId(), ""), GarrevexIcons.getIcon("images/32/transform.png"), false);
		this.receipt = receipt;
		final ReceiptViewer receiptViewer = new ReceiptViewer(receipt);
		setView(receiptViewer);

		addAffirmativeButton(new AbstractOkAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		// The viewer works out which handlers have errors while it builds its rows, so it must be
		// constructed before this check; with no errors, no send button is offered.
		if (!receiptViewer.getHandlersWithErrors().isEmpty()) {
			addHelpButton(new AbstractAction("Send til Garrevex", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The serialized receipt is kept in a local because the same bytes are written
					// to disk as a fallback if sending fails.
					byte[] serialize = SyncReceiptManager.serialize(receipt);
					String license = new CleanXMLBeanMapper().writeXML(SystemProperties.getLicenseDescriptor());
					String companyData = new CleanXMLBeanMapper().writeXML(SystemProperties.getCompanyInformation());
					String user = new CleanXMLBeanMapper().writeXML(SystemProperties.getUserInformation());
					String machine = new CleanXMLBeanMapper().writeXML(SystemProperties.getMachineInformation());
					// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
					// to allow the optional log zip to be appended below.
					List<Attachment> attachments = new ArrayList<>(Arrays.asList(new Attachment("report.xml", serialize), 
							new Attachment("license.txt",  license.getBytes()),
							new Attachment("companyData.txt", companyData.getBytes()),
							new Attachment("user.txt", user.getBytes()),
							new Attachment("machine.txt", machine.getBytes())
							));
					// The log zip is attached only when logging is on, a log folder is set, the
					// receipt has a session id and a folder named after that id exists; a zipping
					// IOException is logged and the mail goes out without it.
					if (FakturaWebOptions.isLogEnabled() && FakturaWebOptions.getLogFolder() != null && receipt.getSessionId() != null) {
						File file = new File(FakturaWebOptions.getLogFolder(), receipt.getSessionId());
						if (file.exists()) {
							try{
								ByteArrayOutputStream b = new ByteArrayOutputStream();
								ZipService.zipFolder(file,b);
								
								attachments.add(new Attachment("soap.zip", b.toByteArray()));
							}catch(IOException ex){
								Logger.getLogger(ReceiptDialog.class.getName()).log(Level.SEVERE, null, ex);
							}
						}
					}
					// When the current user has no email address, a fixed sender address is used
					// instead.
					String userMail = SystemProperties.getUser().getEmail();
					EmailMessage emailMessage = new EmailMessage(userMail != null ? userMail : "post@company.example", "Garrevex Portal synkroniseringsrapport", "", "Feilrapport om fw sync", "Feilrapport om fw sync", null);
					emailMessage.setAttachments(attachments.toArray(new Attachment[attachments.size()]));
					emailMessage.setToAddress(new String[] { "dev.one@company.example", "dev.two@company.example", "dev.three@company.example" });
					try {
						// An IOException from sending skips the button-disabling below, so the
						// user can try again after the error box.
						SendReply sendMail = SendMailFromGarrevexClient.sendMail(emailMessage);
						// Once sending returns, successful or not, the clicked button is disabled
						// so the same report is not sent twice; a failed cast of the event source
						// is only printed.
						try {
							((JComponent)e.getSource()).setEnabled(false);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						if (!sendMail.isSuccess()) {
							// A random UUID in the name gives each failed attempt its own file in
							// the home folder; only the receipt bytes are saved, not the other
							// attachments.
							File file = new File(System.getProperty("user.home"), "fw_sync_" + UUID.randomUUID().toString() + ".xml");
							FileUtil.writeBytes(file ,serialize);
							MessageBox.createErrorMessageBox(ReceiptDialog.this, "Feil oppstod", "Fikk ikke epost til garrevex, kopi av vedlegget er lagt på\n\n:" + file.getAbsolutePath()).showDialog();
						} else {
							MessageBox.createMessageBox("Mail", "Logg er sent til Garrevex").showDialog();
						}
					} catch (IOException ex) {
						MessageBox.createErrorMessageBox(ReceiptDialog.this, "Feil oppstod", "Fikk ikke sent bestilling på XLrapporten. Dersom problemet vedvarer kontakt forhandler for å bestille manuelt", ex).showDialog();
					}
				}
			});
		}
		// Non-opaque, so the checkbox takes the background of the help area it is added to.
		showLog.setOpaque(false);
		addHelpComponent(showLog);

		setPreferredSize(new Dimension(980, 700));
	}
}
