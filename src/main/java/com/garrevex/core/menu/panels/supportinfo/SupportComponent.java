/*
 * Builds a vertically stacked Swing panel listing a license dealer's contact details under a bold
 * header. The no-argument constructor reads the current license's dealer company and passes four
 * values, in order, into the main constructor: name, phone, second address line and third address
 * line. The main constructor treats these as name, phone, e-mail and web address. Each present
 * value becomes a hyperlink-styled button: the web link opens the system browser, the phone opens
 * a callto URI and the e-mail opens the e-mail composer.
 */
package com.garrevex.core.menu.panels.supportinfo;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * Panel showing the license dealer's name, phone and e-mail, as links where
 * available.
 *
 */
public class SupportComponent extends JPanel {

    public SupportComponent() {
	// Arguments are positional: getAdresse2 fills the e-mail slot and getAdresse3 the web slot, so
	// the dealer record must keep those lines in that order.
	this(LicenseManager.getInstance().
		getCurrentLicense().
		getLicenseDealer().
		getCompany().
		getName(),
		LicenseManager.getInstance().
		getCurrentLicense().
		getLicenseDealer().
		getCompany().
		getTelefon(),
		LicenseManager.getInstance().
		getCurrentLicense().
		getLicenseDealer().
		getCompany().
		getAdresse2(),
		LicenseManager.getInstance().
		getCurrentLicense().
		getLicenseDealer().
		getCompany().
		getAdresse3());
    }

    public SupportComponent(String dealershipName,
	    String dealershipPhone,
	    String dealershipEmail,
	    String dealershipWeb) {
	super(new VerticalLayout(0, VerticalLayout.LEFT, VerticalLayout.TOP));
	
	System.out.println(new String(XMLSerialization.getXMLFromBean(LicenseManager.
		getInstance().
		getCurrentLicense().
		getLicenseDealer())));

	JLabel header = new JLabel(" Forhandler:");
	UiUtils.deriveAndSetFontStyle(Font.BOLD, header);
	add(header);

	// A missing name shows a placeholder and drops the web link too; a name without a web address
	// shows as plain text; only a name plus a web address gives a clickable link.
	if (dealershipName == null
		|| dealershipName.isEmpty()) {
	    add(new JLabel(" Ukjent"));
	} else if (dealershipWeb == null
		|| dealershipWeb.isEmpty()) {
	    add(new JLabel(" " + dealershipName));
	} else {
	    JideButton button = new JideButton(new AbstractAction(dealershipName) {

		@Override
		public void actionPerformed(ActionEvent e) {
		    try {
			// An address that is not a valid URI throws URISyntaxException, which is only logged,
			// so the click does nothing visible.
			Desktop.getDesktop().browse(new URI(dealershipWeb));
		    } catch (URISyntaxException ex) {
			Logger.getLogger(SupportComponent.class.
				getName()).
				log(Level.SEVERE, null, ex);
		    } catch (IOException ex) {
			Logger.getLogger(SupportComponent.class.
				getName()).
				log(Level.SEVERE, null, ex);
		    }
		}
	    });
	    button.setButtonStyle(JideButton.HYPERLINK_STYLE);
	    add(button);
	}

	if (dealershipPhone != null
		&& !dealershipPhone.isEmpty()) {
	    JideButton button = new JideButton(new AbstractAction(dealershipPhone) {

		@Override
		public void actionPerformed(ActionEvent e) {
		    try {
			// All non-digits are stripped and "+47" is prefixed, so "22 33-44 55" becomes
			// "callto:+4722334455".
			Desktop.getDesktop().browse(new URI("callto:+47" + dealershipPhone.replaceAll("[^0-9]", "")));
		    } catch (URISyntaxException ex) {
			Logger.getLogger(SupportComponent.class.
				getName()).
				log(Level.SEVERE, null, ex);
		    } catch (IOException ex) {
			Logger.getLogger(SupportComponent.class.
				getName()).
				log(Level.SEVERE, null, ex);
		    }
		}
	    });
	    button.setButtonStyle(JideButton.HYPERLINK_STYLE);
	    add(button);
	}

	if (dealershipEmail != null
		&& !dealershipEmail.isEmpty()) {
	    JideButton button = new JideButton(new AbstractAction(dealershipEmail) {

		@Override
		public void actionPerformed(ActionEvent e) {
		    // A new controller is built on each click with the "support" argument, and the
		    // dealer's address is added as recipient before the composer is shown.
		    EmailComposerController controller = new EmailComposerController("support");
		    controller.getEmailMessageController().addToAddress(dealershipEmail);
		    controller.showComposer(true);
		}
	    });
	    button.setButtonStyle(JideButton.HYPERLINK_STYLE);
	    add(button);
	}
    }
}
