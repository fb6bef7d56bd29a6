/*
 * Wizard page that asks for the license username and password, checks them against the license
 * server, and enables NEXT only when a license comes back. The fields are prefilled from the
 * property store, and the password field swaps typed text for its hash when focus leaves. Pressing
 * the apply button saves both values to the property store before updateLicense calls
 * getLicenseForUser, whose result decides whether NEXT is enabled.
 */
package com.garrevex.db.wizard.hosting.pages;

import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.LicenseUtil;
import com.garrevex.license.GarrevexLicense;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.LicenseHTTPClient;
import com.garrevex.olfi.services.ehf.ui.options.UsernameAndPassword;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Wizard page that verifies the license user.
 */
@SuppressWarnings("serial")
public class LicenseUser extends WelcomeWizardPage
{
	public LicenseUser()
	{
		super("Verifiser lisens bruker");
	}

	public void setupWizardButtons()
	{
		super.setupWizardButtons();
		fireButtonEvent(3303, "NEXT", "Neste");
		fireButtonEvent(3303, "BACK", "Tilbake");
		fireButtonEvent(3303, "CANCEL", "Avbryt");
		fireButtonEvent(3303, "FINISH", "Ferdig");
		// NEXT gets the same event that enableNext(false) sends, and it stays that way until a
		// license is found.
		fireButtonEvent(3302, "NEXT", "Neste");
	}

	
	JPanel p = new JPanel();
	List<Userpanel> userpanels =new ArrayList<Userpanel>();
 
	private JTextField user;
	
 
	private JPasswordField password;
	/**
	 * Set by updateLicense; non-null means the server returned a license for the current field
	 * values.
	 */
	private GarrevexLicense hostingLicense = null;
	/**
	 * Prefix and section for the property-store keys NAME+"User", NAME+"Pass" and NAME+"RCode".
	 */
	public static String NAME = "Hosting";
	private JButton validate;
 
	@Override
	protected void initContentPane()
	{
		super.initContentPane();
		
		// Prefilled from the values the static setters below store, so a saved user and password
		// hash show up again.
		user = new JTextField(ConfigManager.getPropertyStore().getValueNotNull(false, false, NAME+"User", NAME, null)); 
		password = new JPasswordField(ConfigManager.getPropertyStore().getValueNotNull(false, false, NAME+"Pass", NAME, null)); 
		password.addFocusListener(new FocusAdapter()
		{
			private String enterValue=null;

			@Override
			public void focusGained(FocusEvent e)
			{
				enterValue = password.getText();
				password.setText("");
				super.focusGained(e);
			}

			@Override
			public void focusLost(FocusEvent e)
			{
				// restore the previous value if nothing was typed, otherwise store the hash
				if (password.getText().isEmpty())
				{
					password.setText(enterValue);
				}
				else
				{
					// From here on the field holds the hash, and that hash is what the apply
					// button saves and sends to the license server.
					password.setText(LicenseUtil.hashString(password.getText()));
				}
				user.getText();
			}
		});
		
		
		validate = new JButton(new AbstractAction("Bruk", GarrevexIcons.getIcon("images/16/check.png"))
		{
			
			@Override
			public void actionPerformed(ActionEvent actionEvent)
			{
				setHostingUser(user.getText());
				setHostingPasswordHash(password.getText());
				updateLicense();			
			}
		});
		UsernameAndPassword usernameAndPassword = new UsernameAndPassword();
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(usernameAndPassword, this);

		
		addText("Verifiser lisens bruker");
		JPanel p = new JPanel(new BorderLayout());
		p.add(usernameAndPassword,BorderLayout.WEST);
		addComponent(p);
 
	}
	
	private void updateLicense()
	{
		hostingLicense = getLicenseForUser(user.getText(), password.getText());
		// Only a failed lookup with both fields filled shows the error and disables NEXT; if
		// either field is empty, the lookup returns null without contacting the server and NEXT
		// keeps its state.
		if (hostingLicense == null && !user.getText().isEmpty() && !password.getText().isEmpty())
		{
			MessageBox.createErrorMessageBox("Feil bruker", "Ikke gyldig bruker / passord").showDialog();
			UiUtils.startFocusIllustrationAnimation(user);
			enableNext(false);
		}
		else if (hostingLicense != null)
		{
			enableNext(true);
		}
	}
	
	private void enableNext(boolean b)
	{
		if (b)
		{
			fireButtonEvent(3301, "NEXT", "Neste");
		}
		else
		{
			fireButtonEvent(3302, "NEXT", "Neste");
		}
		

	}

	public static void setHostingPasswordHash(String passwordHash)
	{
		ConfigManager.getPropertyStore().putValue(false, false, NAME + "Pass", passwordHash, NAME);
	}
	
	public static void setHostingUser(String user)
	{
		ConfigManager.getPropertyStore().putValue(false, false, NAME + "User", user, NAME);
	}
	public static void setHostingCode(String RCode)
	{
		ConfigManager.getPropertyStore().putValue(false, false, NAME + "RCode", RCode, NAME);
	}
	 
	private GarrevexLicense getLicenseForUser(String email, String pass)
	{
		try
		{
			// Empty or null input returns null before any network call.
			if (email == null || email.isEmpty() || pass == null || pass.isEmpty()) return null;
			return LicenseHTTPClient.getLicenseFromServer(LicenseManager.licenseServer, email, pass);

		}
		catch (ExpectedFaultException ex)
		{
			// Error code 1 returns null silently, and updateLicense then shows its own wrong-user
			// message; other codes show the server message first.
			if (ex.getErrorCode() == 1)
				return null;
			MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex, false).showDialog();
			return null;
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			if (QuestionDialogHelper.showQuestionMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil under henting av lisens for bruker.\n\nFeilen var: "
					+ ex.toString() + "\n\nPrøv igjen?"))
			{
				// Retries with the same values for as long as the user answers yes, and returns
				// null once they decline.
				return getLicenseForUser(email, pass);
			}
			return null;
		}
	}

	
}
