/*
 * Login screen that lets the user pick a database server, enter credentials and log in. The
 * constructor gathers default credentials from command-line flags and system properties, builds
 * the form, and may start an automatic login from the "autoLoginData" property. Building the form
 * ends with activate, which on a first start with no servers runs a migration or a setup guide,
 * then reloads the server list. Logging in goes from login() to login(Server), then to
 * login(Server, user, password), which tests the database connection before handing over to
 * loginUtil. The panel also listens for licence changes to refresh the licence-holder labels.
 */
package com.garrevex.olfi.modules.login;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.garrevex.core.Backup;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.framework.FrameworkFeatureManager;
import com.garrevex.core.license.LicenseListener;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.license.LicenseManagerHelper;
import com.garrevex.core.license.ui.info.LicenseInformationDialog;
import com.garrevex.core.system.loginoutlisteners.LicenseDescriptorBuilder;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.Server;
import com.garrevex.db.components.ServerComboBox;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.DbUtil;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.GarrevexLicense;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Standard login panel.
 */
public final class LoginPanel extends MainForm implements LicenseListener {

	/**
	 * Set to the most recently constructed instance.
	 */
	public static LoginPanel fml = null;
	/**
	 * Kept in a field so the window-opened handler can remove itself after the first event.
	 */
	WindowListener listener = null;
	private ServerComboBox serverliste;
	private FormPanel panel;
	private JTextField bruker;
	private JTextField passord;
	private JButton login;
	//Default credentials from command line arguments or system properties
	private String defUsername = null;
	/**
	 * Filled into the form by buildForeground. Non-empty system properties override the -u/-p
	 * arguments.
	 */
	private String defPassword = null;
	/**
	 * Makes the first-start migration or setup guide run at most once per panel, even if activate
	 * is called again.
	 */
	boolean serverGuideRun = false;

	public ServerComboBox getServerliste() {
		return serverliste;
	}

	public void activate() {

		//Auto login data from system properties:
		final String autoLoginInfo = System.getProperties().getProperty( "autoLoginData" );
		final String[] autoLoginSplitted;
		if ( autoLoginInfo != null ) {
			autoLoginSplitted = autoLoginInfo.split( ";" );
		} else {
			autoLoginSplitted = null;
		}
		//Checking whether this is the first start without any servers:
		if ( ( autoLoginSplitted == null || autoLoginSplitted.length != 7 ) && !serverGuideRun && ServerUtil.isServerListEmpty() ) {
			String temp = Workbench.userPreferences().get( "server.lokal", null );
			if ( temp != null ) {
				//Servers stored by the old server system:
				List<Server> result = ServerUtil.importServersFromRegistry( temp );
				// An empty result from importing the old stored servers leads to a migration
				// notice and the backup view. If servers were imported, the flag stays false.
				if ( result.isEmpty() ) {
					MessageBox.createErrorMessageBox( Workbench.getMainFrame(),
					                                  "Migrering til nytt server system",
					                                  "Eksporterer nå gamle servere til fil.\r\n\r\nLast inn denne filen i " +
							                                  "server administrasjon (Registrer " +
							                                  "" +
							                                  "servere)" ).showDialog();
					//Export dialog:
					Backup.showBackupView();
					serverGuideRun = true;
				}
			} else {
				//Showing the first time guide
				serverGuideRun = true;
				// Sleeps 666 ms on a separate thread so the main window can finish building, then
				// opens the setup dialog on the event thread.
				new Thread( new Runnable() {

					public void run() {
						try {
							//First wait for window to build
							Thread.sleep( 666 );

						} catch ( InterruptedException ex ) {
							Logger.getLogger( LoginPanel.class.getName() ).log( Level.SEVERE, null, ex );
						}
						SwingUtilities.invokeLater( new Runnable() {

							public void run() {
								ServerSetupDialog.showDialog();
							}
						} );
					}
				} ).start();
			}
		}

		// Runs on every activate, so servers added by the guide or an import appear, with the
		// last-used one preselected.
		serverliste.refreshItems( ServerUtil.getServers(), ServerUtil.getLastUsed() );

		serverliste.updateUI();
		serverliste.requestFocusInWindow();
	}

	public String getParentId() {
		return "";
	}

	public LoginPanel() {
		super( forms_2.form_login, forms_2.form_login );
		// The weak listener registration makes licenseChanged keep the licence labels current.
		fml = this;
		LicenseManager.getInstance().addWeakLicenseListener( this );

		if ( Workbench.getArguments().isSet( "-u" ) ) {
			defUsername = Workbench.getArguments().getValue( "-u" );
		}
		if ( Workbench.getArguments().isSet( "-p" ) ) {
			defPassword = Workbench.getArguments().getValue( "-p" );
		}

		final String userFromProps = System.getProperties().getProperty( "garrevexUser" );
		final String passFromProps = System.getProperties().getProperty( "garrevexPassword" );
		if ( userFromProps != null && !userFromProps.isEmpty() ) {
			defUsername = userFromProps;
		}
		if ( passFromProps != null && !passFromProps.isEmpty() ) {
			defPassword = passFromProps;
		}
		// Defaults must be set before this call because buildForeground writes them into the
		// fields. buildForeground also ends by calling activate.
		add( buildForeground() );

		UpdateManager.registerTestView( registerId(), this );

		// The nested invokeLater defers the focus request until after the events already queued by
		// construction have run.
		SwingUtilities.invokeLater( new Runnable() {

			public void run() {
				SwingUtilities.invokeLater( new Runnable() {

					public void run() {
						serverliste.requestFocusInWindow();
					}
				} );
			}
		} );

		if ( UpdateManager.mainFrame() != null ) {
			// Requests focus once when the main window first opens, then unregisters.
			listener = new WindowAdapter() {

				public void windowOpened( WindowEvent w ) {
					serverliste.requestFocusInWindow();
					UpdateManager.mainFrame().removeWindowListener( listener );
				}
			};
			UpdateManager.mainFrame().addWindowListener( listener );
		}

		serverliste.requestFocusInWindow();
		//Autologin data from system properties !:
		final String autoLoginInfo = System.getProperties().getProperty( "autoLoginData" );
		final String[] autoLoginSplitted;
		if ( autoLoginInfo != null ) {
			autoLoginSplitted = autoLoginInfo.split( ";" );
		} else {
			autoLoginSplitted = null;
		}
		// Fields by index: 0 server address, 1 database, 2 client name, 3 and 4 database user and
		// password, 5 and 6 program user and password. Any other count is ignored.
		if ( autoLoginSplitted != null && autoLoginSplitted.length == 7 ) {
			// "URL;DB;Klient;Bruker;Passord;Ziriusbruker;Passord"
			final Server server = new Server();
			server.setServerAddress( autoLoginSplitted[0] );
			server.setDatabaseName( autoLoginSplitted[1] );
			server.setClientName( autoLoginSplitted[2] );
			server.setDatabaseType( DatabaseType.MYSQL );
			server.setUserName( autoLoginSplitted[3] );
			server.setPassword( autoLoginSplitted[4] );
			// The uuid is address plus database name: "dbhost" and "sales" give "dbhosssales"
			// without a separator, that is "dbhost" + "sales".
			server.setUuid( autoLoginSplitted[0] + autoLoginSplitted[1] );

			new Thread( new Runnable() {

				public void run() {
					try {
						// Waits 333 ms, then logs in on the event thread.
						Thread.sleep( 333 );
						SwingUtilities.invokeLater( new Runnable() {

							public void run() {
								// Removed before logging in, so a later activate or LoginPanel no
								// longer treats startup as an auto-login. The three-argument login
								// skips both the developer-mode prompt and recording the last-used
								// server.
								System.getProperties().remove( "autoLoginData" );
								login( server, autoLoginSplitted[5], autoLoginSplitted[6] );
							}
						} );
					} catch ( InterruptedException ex ) {
						Logger.getLogger( LoginPanel.class.getName() ).log( Level.SEVERE, null, ex );
					}
				}
			} ).start();
		}
	}

	private JComponent buildForeground() {
		JLabel logoLbl = new JLabel( GarrevexIcons.getIcon( "images/logos/garrevex.png" ) );
		JLabel build = null;

		try {
			//Load the form
			panel = new FormPanel( forms_2.getForm( forms_2.form_login ) );
		} catch ( Exception e ) {
			e.printStackTrace();
			// If the form cannot be loaded, none of the fields or listeners below are set up and
			// activate is not called.
			return null;
		}
		serverliste = new ServerComboBox( ServerUtil.getServers(), ServerUtil.getLastUsed() );
		FormAccessor f = panel.getFormAccessor();
		// Swaps the placeholder bean named "serverliste" in the form for the live server combo
		// box.
		f.replaceBean( "serverliste", serverliste );

		final JLabel versjon = panel.getLabel( "VERSJON" );
		build = panel.getLabel( "BUILD" );
		panel.getFormAccessor().replaceBean( "LOGO", logoLbl );
		build.setText( "Databaseversjon: " + dbMeta.version() );
		// The version label is filled later on the event thread. On any exception it falls back to
		// the program version plus the database version.
		SwingUtilities.invokeLater( new Runnable() {

			public void run() {

				try {
					if ( FrameworkFeatureManager.getFrameworkFeatures().isOverrideVersion() ) {
						versjon.setText(
								FrameworkFeatureManager.getFrameworkFeatures().getFrameworkFeatureVerison() );
					} else {
						versjon.setText( Workbench.version + dbMeta.version() );
					}

					LicenseDescriptorBuilder.setLicense();
				} catch ( Exception e ) {
					if ( versjon != null ) {
						versjon.setText( Workbench.version + dbMeta.version() );
					}
				}
			}
		} );

		// Clicking the login header opens the dialog with the current licence details.
		panel.getLabel( "loginHeader" ).addMouseListener( new MouseAdapter() {

			public void mouseClicked( MouseEvent e ) {
				new LicenseInformationDialog( LicenseManager.getInstance().getCurrentLicense(), false )
						.showDialogInCenter();
			}
		} );

		// A failure reading licence data only prints a trace, so the rest of the form is still
		// wired.
		try {
			panel.getLabel( "LICNAVN" ).setText( LicenseManagerHelper.getLicenseHolderName() );
			panel.getLabel( "LICA1" ).setText( LicenseManagerHelper.getAddress1() );
			panel.getLabel( "LICA2" ).setText( LicenseManagerHelper.getAddress2() );
			panel.getLabel( "LICAPS" )
			        .setText( LicenseManagerHelper.getZipCode() + " " + LicenseManagerHelper.getZipCodeName() );
		} catch ( Exception e ) {
			e.printStackTrace();
		}

		login = ( JButton ) panel.getButton( "login" );
		login.setActionCommand( "Login..." );
		login.setName( "Login_button" );

		bruker = ( JTextField ) panel.getComponentByName( "bruker" );
		bruker.setName( "bruker" );

		passord = panel.getTextField( "passord" );
		passord.setName( "passord" );

		panel.setOpaque( false );

		if ( defUsername != null ) {
			bruker.setText( defUsername );
		}
		if ( defPassword != null ) {
			passord.setText( defPassword );
		}

		// Keyboard flow: Enter in the server list moves to the user field, Enter or leaving a
		// non-empty user field moves to the password, and Enter in a non-empty password clicks
		// login.
		serverliste.addKeyListener( new KeyAdapter() {

			public void keyReleased( KeyEvent e ) {
				if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
					bruker.requestFocus();
					bruker.selectAll();
				}
			}
		} );

		UiUtils.enterPressesWhenFocused( login );
		// Exceptions from a login attempt are printed here instead of propagating into the event
		// thread.
		login.addActionListener( new ActionListener() {

			public void actionPerformed( ActionEvent e ) {
				try {
					login();
				} catch ( Exception ex ) {
					ex.printStackTrace();
				}
			}
		} );

		bruker.addFocusListener( new FocusListener() {

			public void focusGained( FocusEvent e ) {
			}

			public void focusLost( FocusEvent e ) {
				if ( bruker.getText().equals( "" ) ) {
					return;
				}
				passord.requestFocus();
				passord.selectAll();
			}
		} );
		bruker.addKeyListener( new KeyListener() {

			public void keyTyped( KeyEvent e ) {
			}

			public void keyPressed( KeyEvent e ) {
			}

			public void keyReleased( KeyEvent e ) {
				if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
					if ( bruker.getText().equals( "" ) ) {
						return;
					}
					passord.requestFocus();
					passord.selectAll();
				}
			}
		} );
		passord.addKeyListener( new KeyListener() {

			public void keyTyped( KeyEvent e ) {
			}

			public void keyPressed( KeyEvent e ) {
			}

			public void keyReleased( KeyEvent e ) {
				if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
					if ( passord.getText().equals( "" ) ) {
						return;
					}
					login.requestFocus();
					login.doClick();
				}
			}
		} );
		activate();
		return panel;
	}

	public void login( Server server, String garrevexUser, String garrevexUserPassword ) {

		// Only a VERIFIED database connection goes on to the user login. Any other reply shows its
		// own explanation.
		DBReplyEnum reply = DbUtil.testConnection( server );

		if ( reply == DBReplyEnum.VERIFIED ) {
			int r = loginUtil.login( server, garrevexUser, garrevexUserPassword );
			// Return codes from loginUtil: 0 means done, 1 sends focus back to the server list, 2
			// clears both fields and focuses the user field. Any other value does nothing here.
			if ( r == 0 ) {
				return;
			}
			if ( r == 1 ) {
				if ( serverliste != null ) {
					serverliste.requestFocus();
				}
			}
			if ( r == 2 ) {
				bruker.setText( "" );
				passord.setText( "" );
				bruker.requestFocus();
			}
		} else {
			MessageBox.createErrorMessageBox(
					Workbench.getMainFrame(),
					"Kan ikke logge inn!",
					"Det har oppstått en feil under innlogging.\n\n" + reply.getExplanation()
			).showDialog();
		}

	}

	public void login( Server server ) {
		if ( Workbench.isDeveloperMode()
		     && !server.getServerAddress().equalsIgnoreCase( "localhost" ) ) {
			boolean yes = QuestionDialogHelper
					.showQuestionMessageBox(
							"Developer mode",
							"Du logger inn på en ekstern server, ønsker du å fortsette?" );
			if ( !yes ) {
				return;
			}
		}

		// Recorded before the attempt, so even a failed login changes the preselected server.
		ServerUtil.setLastUsed( server );
		login( server, bruker.getText(), passord.getText() );
	}

	public void login() {
		if ( serverliste != null ) {
			serverliste.requestFocus();
		}
		// With nothing selected, for example an empty list, an error box tells the user to pick or
		// create a server.
		Server server = serverliste.getSelectedItem();
		if ( server != null ) {
			login( server );
		} else {
			MessageBox.createErrorMessageBox(
					Workbench.getMainFrame(),
					"Kan ikke logge inn!",
					"Du må velge en server i lista.\n\nOm listen er tom må du opprette en ny."
			).showDialog();
		}

	}

	public void licenseChanged( GarrevexLicense newLicense, boolean valid ) {
		// panel is null when the form failed to load, and then there are no labels to update.
		if ( panel != null ) {
			panel.getLabel( "LICNAVN" ).setText( LicenseManagerHelper.getLicenseHolderName() );
			panel.getLabel( "LICA1" ).setText( LicenseManagerHelper.getAddress1() );
			panel.getLabel( "LICA2" ).setText( LicenseManagerHelper.getAddress2() );
			panel.getLabel( "LICAPS" )
			        .setText( LicenseManagerHelper.getZipCode() + " " + LicenseManagerHelper.getZipCodeName() );
		}
	}

}
