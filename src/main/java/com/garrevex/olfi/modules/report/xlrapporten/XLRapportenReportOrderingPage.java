/*
 * Builds a page telling the user that XLrapporten needs a separate licence: a banner, a scrollable
 * feature panel with that notice and a help link, and a split button whose menu can place an order
 * or open a training page. Ordering mails licence, company, user and machine details as XML
 * attachments to an order address. Only if that succeeds, and the user has an e-mail address, is a
 * receipt sent to the user, after which a thank-you box appears. Each failure is reported in an
 * error box or logged.
 */
package com.garrevex.olfi.modules.report.xlrapporten;

import com.jidesoft.swing.JideSplitButton;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.emailer.Attachment;
import com.garrevex.emailer.EmailMessage;
import com.garrevex.emailer.SendMailFromGarrevexClient;
import com.garrevex.emailer.SendReply;
import com.garrevex.gui.components.FeaturePanel;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class XLRapportenReportOrderingPage extends JPanel {

    private final JPanel root = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));

    public XLRapportenReportOrderingPage() {
	super(new BorderLayout());
	JideSplitButton jideSplitButton = new JideSplitButton("Bestill", GarrevexIcons.getIcon("images/32/shoppingcart_full_ok.png"));
	// With the dropdown always on, clicking the button face shows the menu instead of running an
	// action directly.
	jideSplitButton.setAlwaysDropdown(true);
	jideSplitButton.add(new AbstractAction("Bestill", GarrevexIcons.getIcon("images/32/shoppingcart_full_ok.png")) {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		// Each descriptor is written to XML by its own mapper and attached as a separate text
		// file, so the receiver gets the four kinds of details apart.
		String license = new CleanXMLBeanMapper().writeXML(SystemProperties.getLicenseDescriptor());
		String companyData = new CleanXMLBeanMapper().writeXML(SystemProperties.getCompanyInformation());
		String user = new CleanXMLBeanMapper().writeXML(SystemProperties.getUserInformation());
		String machine = new CleanXMLBeanMapper().writeXML(SystemProperties.getMachineInformation());
		final Attachment[] attachments = new Attachment[]{
		    new Attachment("license.txt", license.getBytes()),
		    new Attachment("companyData.txt", companyData.getBytes()),
		    new Attachment("user.txt", user.getBytes()),
		    new Attachment("machine.txt", machine.getBytes())
		};
		// Without a user e-mail the order is sent from a fixed sender address instead.
		String userMail = SystemProperties.getUser().getEmail();
		EmailMessage emailMessage = new EmailMessage(userMail != null ? userMail : "post@vendor.example", "Acme ERP", "orders@vendor.example", "Bestilling av XLrapporten", "Hei Ola, noen har bestilt XLrapporten! "
			+ "Oppretter du lisens og sender tilbakemelding til kunden på: " + userMail, null);
		emailMessage.setAttachments(attachments);
		try {
		    SendReply sendMail = SendMailFromGarrevexClient.sendMail(emailMessage);
		    // A failed reply and an IOException show the same error and both return, so a failed
		    // order is followed by neither a receipt nor a thank-you message.
		    if (!sendMail.isSuccess()) {
			MessageBox.createErrorMessageBox(XLRapportenReportOrderingPage.this, "Feil oppstod", "Fikk ikke sent bestilling på XLrapporten. Dersom problemet vedvarer kontakt forhandler for å bestille manuelt").showDialog();
			return;
		    }
		} catch (IOException ex) {
		    MessageBox.createErrorMessageBox(XLRapportenReportOrderingPage.this, "Feil oppstod", "Fikk ikke sent bestilling på XLrapporten. Dersom problemet vedvarer kontakt forhandler for å bestille manuelt", ex).showDialog();
		    return;
		}
		// The receipt needs a non-empty address. If it fails, the error is shown but the thank-you
		// message still follows, since the order has already been sent.
		if (userMail != null && !userMail.isEmpty()) {
		    EmailMessage receipt = new EmailMessage("post@vendor.example", "Acme ERP", userMail, "Bestilling av XLrapporten", "Takk for din bestilling av XLRapporten, du vil motta en epostbekreftelse når kjøpet er godkjent og registerert. Dette tar typisk en arbeidsdag.", null);
		    try {
			SendReply sendMail = SendMailFromGarrevexClient.sendMail(receipt);
			if (!sendMail.isSuccess()) {
			    MessageBox.createErrorMessageBox(XLRapportenReportOrderingPage.this, "Feil oppstod", "Fikk ikke sent kvittering til " + userMail).showDialog();
			}
		    } catch (IOException ex) {
			MessageBox.createErrorMessageBox(XLRapportenReportOrderingPage.this, "Feil oppstod", "Fikk ikke sent kvittering til " + userMail, ex).showDialog();
		    }
		}
		MessageBox.createMessageBox(XLRapportenReportOrderingPage.this, "XLrapporten", "Takk for bestillingen!\n\nDu vil motta en epost når kjøpet er godkjent, dette tar typisk en arbeidsdag.").showDialog();
	    }
	});
	jideSplitButton.addSeparator();
	// Opens the training page in the system browser; failures are only logged, with nothing shown
	// to the user.
	jideSplitButton.add(new AbstractAction("Opplæring og demo") {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		try {
		    Desktop.getDesktop().browse(new URL("http://www.lederkilden.no/tema/okonomi_og_rapportering/rapportering-og-maalstyring/xlrapporten#46034078").toURI());
		} catch (IOException | URISyntaxException ex) {
		    Logger.getLogger(XLRapportenReportOrderingPage.class.getName()).log(Level.SEVERE, null, ex);
		}
	    }
	});

	add(new ZBanner("XLrapporten", "System for regnskapspresentasjon og analyse"), BorderLayout.NORTH);
	FeaturePanel featurePanel = new FeaturePanel();
	featurePanel.setBorder(new EmptyBorder(5, 5, 2, 2));
	add(new JScrollPane(featurePanel));
	featurePanel.addTextBlock("Manglende lisens", "Tilgang til XLrapporten krever egen lisens, ta kontakt med din forhandler for mer informasjon.");
	featurePanel.addSpacing();
	// The help link runs through the progress-action mechanism: the returned runnable gets the
	// progress dialog as its worker, opens the page in the system browser and logs any failure.
	featurePanel.addFunction("Linker", "", new Action[]{new AbstractSimpleProgressAction("Les mer om XL-Rapporten", GarrevexIcons.getIcon("images/16/media_play_green.png")) {

	    public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
		return new ProgressRunnable(new ProgressWorker[]{dialog}) {

		    @Override
		    public void run() {
			try {
			    Desktop.getDesktop().browse(new URL("https://support.vendor.example/hjelp/erp/rapport/xlrapporten/").toURI());
			} catch (IOException | URISyntaxException ex) {
			    Logger.getLogger(XLRapportenReportOrderingPage.class.getName()).log(Level.SEVERE, null, ex);
			}
		    }
		};
	    }
	}});
	featurePanel.addSpacing();
    }
}
