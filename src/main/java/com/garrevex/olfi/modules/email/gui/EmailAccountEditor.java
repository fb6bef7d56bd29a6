/*
 * Builds a Swing panel that edits one mail account through a form loaded from a form file, whose
 * fields are bound to the account's properties by the data service's presentation model. A type
 * combo drives the layout. Each selection first detaches the listeners and undoes the changes a
 * previous selection made. It then relabels, shows and hides the server fields for POP3, IMAP,
 * MICROSOFT365 or GMAIL, so the same bound fields hold different credentials per type. For the two
 * cloud types a folder button fetches the mailbox folders and writes the chosen folder id into the
 * folder field; for GMAIL, sign-in and unlink buttons and two document listeners keep button
 * states in step with the address and client id fields.
 */
package com.garrevex.olfi.modules.email.gui;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.email.EmailServiceApiErrorFormatter;
import com.garrevex.olfi.modules.email.EmailServiceUtil;
import com.garrevex.olfi.modules.email.MSMailClient;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.restclient.msmail.MsMailAuthModel;
import com.garrevex.restclient.msmail.api.EmailServiceApi;
import com.garrevex.restclient.msmail.invoker.ApiException;
import com.garrevex.restclient.msmail.models.MailFolder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.validator.EmailValidator;

/**
 * Panel holding the account editor form; callers read the edited account through getAccount and
 * can listen to every bound property through addGeneralValueChangeListener.
 */
public class EmailAccountEditor extends JPanel
{

	/**
	 * The account being edited; for an argument whose internal id is 0 this is a fresh
	 * MailAccount, not the argument itself.
	 */
	private MailAccount	account;

	private dataForm form;

	/**
	 * Names of the presentation models that addGeneralValueChangeListener subscribes to; a bound
	 * property not listed here raises no event for that listener.
	 */
	private static final String[] propertynames =
			{ "address", "password", "port", "senderemail", "sendername", "smtpaddress", "smtpssl", "type",
					"username", "smtpusername", "smtppassword", "folder", "name" };

	private final JLabel	address_label	= new JLabel( "Adresse" );
	private final JLabel	port_label		= new JLabel( "Port" );
	private final JLabel	folder_label	= new JLabel( "Mappe" );
	private final JLabel	folder_info_label	= new JLabel( "Brukes mot imap()" );
	private final JLabel	username_label	= new JLabel( "Brukernavn" );
	private final JLabel	password_label	= new JLabel( "Passord" );

	/**
	 * The listeners most recently attached by the MICROSOFT365 or GMAIL layout, kept so the next
	 * type selection can detach them; without them each reselection would stack another handler on
	 * the same button or document.
	 */
	private ActionListener		folderAction;
	private ActionListener		activateAction;
	private ActionListener		deActivateAction;
	private DocumentListener	addressListener;
	private DocumentListener	clientIdListener;

	public EmailAccountEditor( final MailAccount account )
	{

		super();
		// An internal id of 0 marks an unsaved account, which is swapped for a new, empty
		// MailAccount; the type shown later is still read from the argument.
		if( account.getInternalId() == 0 )
		{
			this.account = new MailAccount();
		}
		else
		{
			this.account = account;
		}

		setLayout( new BorderLayout() );
		this.setPreferredSize( new Dimension( 600, 600 ) );

		// The data service is set on the form before initComponents is called, and its
		// presentation supplies every value model used below.
		form = new dataForm( "MailEditor", "MailEditor", "forms/EPOSTKONTO.jfrm" );
		final DBService scs = new DBService<MailAccount>( MailAccount.class );
		form.data = scs;
		form.initComponents();

		add( form, BorderLayout.CENTER );

		// All server fields are looked up by name through the accessor of the "server" sub-form,
		// so the names used in this class must match the component names in the form file.
		final FormPanel fp = form.getPanel();
		final FormAccessor serverAccessor = fp.getFormAccessor( "server" );

		// The type combo writes into the "type" model; each unit uses the same string as value and
		// label, and those strings are what the item listener compares against.
		final zCombo typeCombo = new zCombo( form.data.getPresentation().getModel( "type" ) );
		typeCombo.addUnit( new comboUnit( "IMAP", "IMAP" ) );
		typeCombo.addUnit( new comboUnit( "POP3", "POP3" ) );
		typeCombo.addUnit( new comboUnit( "MICROSOFT365", "MICROSOFT365" ) );
		typeCombo.addUnit( new comboUnit( "GMAIL", "GMAIL" ) );
		
		// The folder button, the sender row and both Google buttons start hidden; only a type
		// selection shows them.
		serverAccessor.getComponentByName( "folders_button" ).setVisible( false );
		serverAccessor.getComponentByName( "senderemail_label" ).setVisible( false );
		serverAccessor.getComponentByName( "senderemail" ).setVisible( false );

		
		final JButton activateUser = ( (JButton)serverAccessor.getComponentByName( "activateUser" ) );
		final JButton deActivateUser = ( (JButton)serverAccessor.getComponentByName( "deActivateUser" ) );
		activateUser.setVisible( false );
		deActivateUser.setVisible( false );
		// The client id field's original font, kept so the reset on a later selection can restore
		// it.
		final Font usernameFont = serverAccessor.getComponentByName( "username" ).getFont();
		
		// Runs on each type change, including the one fired by setSelectedItem at the end of the
		// constructor; DESELECTED events are ignored so each change is handled once.
		typeCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // The item is turned into text with + "" and trimmed; an empty text or "0"
                    // skips the reset and the POP3, IMAP and MICROSOFT365 branches.
                    String newValue = e.getItem() + "";
                    newValue = newValue.trim();
                    System.out.println("Selected type: "+newValue);
                    
                    if(!newValue.isEmpty() && !newValue.equals("0")) {
                    	// Listeners from an earlier selection are detached before the chosen layout adds its own.
                    	( (JButton)serverAccessor.getComponentByName( "folders_button" ) ).removeActionListener( folderAction );
                    	activateUser.removeActionListener( activateAction );
                    	deActivateUser.removeActionListener( deActivateAction );
                    	serverAccessor.getTextField( "address" ).getDocument().removeDocumentListener( addressListener );
                    	serverAccessor.getTextField( "username" ).getDocument().removeDocumentListener( clientIdListener );
                    	// What the GMAIL layout hides, disables or obscures is set back; GMAIL sets it again.
                    	serverAccessor.getComponentByName( "folder" ).setEnabled( true);
                    	serverAccessor.getComponentByName( "folders_button" ).setEnabled( true);
                    	serverAccessor.getComponentByName( "password_label" ).setVisible( true);
                    	serverAccessor.getComponentByName( "password" ).setVisible( true);
                    	serverAccessor.getComponentByName( "username" ).setFont( usernameFont );
                    	
	                    // POP3 shows port, SSL, TLS and the sender row labelled Avsender, and
	                    // hides the folder row; the label texts are set again because the cloud
	                    // layouts rename them.
	                    if(newValue.equalsIgnoreCase("POP3")) {
	
	                		serverAccessor.getLabel( "address_label" ).setText( "Adresse");
	                		serverAccessor.getComponentByName( "port_label" ).setVisible( true);
	                		serverAccessor.getComponentByName( "folder_label" ).setVisible( false);
	                		serverAccessor.getComponentByName( "folder" ).setVisible( false);
	                		serverAccessor.getComponentByName( "folders_button" ).setVisible( false );
	                		serverAccessor.getLabel( "username_label" ).setText( "Brukernavn");
	                		serverAccessor.getLabel( "password_label" ).setText( "Passord");
	                		serverAccessor.getComponentByName( "password" ).setVisible( true);
	                		serverAccessor.getComponentByName( "port" ).setVisible( true);
	                		serverAccessor.getComponentByName( "SSL" ).setVisible( true);
	                		serverAccessor.getComponentByName( "TLS" ).setVisible( true);
	                		serverAccessor.getLabel( "senderemail_label" ).setText( "Avsender" );
	                		serverAccessor.getComponentByName( "senderemail_label" ).setVisible( true);
	                		serverAccessor.getComponentByName( "senderemail" ).setVisible( true);
	                		
	                		activateUser.setVisible( false);
	                		deActivateUser.setVisible( false);
	            
	                    }
	                    
	                    // IMAP matches POP3 except that the folder row is shown, labelled Imap
	                    // folder, and the sender row is hidden.
	                    if(newValue.equalsIgnoreCase("IMAP")) {
	                		serverAccessor.getLabel( "address_label" ).setText( "Adresse");
	                		serverAccessor.getComponentByName( "port_label" ).setVisible( true);
	                		serverAccessor.getLabel( "folder_label" ).setText( "Imap folder");
	
	                		serverAccessor.getComponentByName( "folder_label" ).setVisible( true);
	                		serverAccessor.getComponentByName( "folder" ).setVisible( true);
	                		serverAccessor.getComponentByName( "folders_button" ).setVisible( false );
	                		serverAccessor.getLabel( "username_label" ).setText( "Brukernavn");
	                		serverAccessor.getLabel( "password_label" ).setText( "Passord");
	                		serverAccessor.getComponentByName( "password" ).setVisible( true);
	                		serverAccessor.getComponentByName( "port" ).setVisible( true);
	                		serverAccessor.getComponentByName( "SSL" ).setVisible( true);
	                		serverAccessor.getComponentByName( "TLS" ).setVisible( true);
	                		serverAccessor.getLabel( "senderemail_label" ).setText( "Avsender" );
	                		serverAccessor.getComponentByName( "senderemail_label" ).setVisible( false);
	                		serverAccessor.getComponentByName( "senderemail" ).setVisible( false);
	                		activateUser.setVisible( false);
	                		deActivateUser.setVisible( false);
	                  
	                    }
	                    
	                    if(newValue.equalsIgnoreCase("MICROSOFT365")) {
	
	                		
	                		// In this layout the bound fields carry other meanings: username holds
	                		// the client id, senderemail the tenant id, address the user's email
	                		// and password the client secret, and they are saved under those
	                		// property names.
	                		final JTextField clientId = ( (JTextField)serverAccessor.getComponentByName( "username" ) ); 
	                		final JTextField tenantId = ( (JTextField)serverAccessor.getComponentByName( "senderemail" ) ); 
	                		final JTextField email_user = ( (JTextField)serverAccessor.getComponentByName( "address" ) );
	                		final JTextField clientSecret = ( (JTextField)serverAccessor.getComponentByName( "password" ) );
	                		final JTextField folder = ( (JTextField)serverAccessor.getComponentByName( "folder" ) );
	
	                		serverAccessor.getLabel( "address_label" ).setText( "Epost");
	                		serverAccessor.getLabel( "folder_label" ).setText( "Mappe/Folder");
	                		serverAccessor.getComponentByName( "folder_label" ).setVisible( true);
	                		serverAccessor.getComponentByName( "folder" ).setVisible( true);
	                		final JButton folders_button = ( (JButton)serverAccessor.getComponentByName( "folders_button" ) );
	                		folders_button.setHorizontalTextPosition(SwingConstants.RIGHT);
	                		folders_button.setHorizontalAlignment(SwingConstants.LEFT);
	                		folders_button.setIcon( GarrevexIcons.getIcon( "images/32/folder_closed.png" )  );
	                		folders_button.setText( "Velg mappe" );
	                		// Stored in folderAction so the next type change can remove it. The
	                		// credentials are read from the fields when the button is clicked, not
	                		// when the layout is built.
	                		folders_button.addActionListener( folderAction = new ActionListener()
	                		{
	                			@Override
	                			public void actionPerformed( final ActionEvent e )
	                			{							
	                				final InputDialog dialog = new InputDialog("Velg mappe");
	                				final MsMailAuthModel auth = new MsMailAuthModel();
	
	                				auth.setClientId( clientId.getText() );
	                				auth.setClientSecretId( clientSecret.getText() );
	                				auth.setTenantId( tenantId.getText() );
	                				auth.setUserEmail( email_user.getText() );
	                				try
	                				{
	                					// Fetches folders with the credentials typed so far; an
	                					// ApiException skips the dialog and shows an error box
	                					// with the code and the formatted message instead.
	                					List<MailFolder> folders = MSMailClient.getFolders( auth );
	                					final ValueHolder valueHolder = new ValueHolder("");
	                					final zCombo folderCombo =new zCombo(valueHolder);
	                					
	                					// The default selection is index 1, the second folder; a
	                					// folder named inbox in any letter case overrides it, and
	                					// the last match wins. Example: Archive, Inbox, Sent
	                					// selects index 1 through the match; Inbox, Drafts selects
	                					// 0.
	                					int indexInbox = 1; // default pos
	                					int i = 0;
	                					for(final MailFolder folder :folders) {
	                						final String displayName = folder.getDisplayName();
	                						// Each unit stores the folder id as its value and
	                						// shows the display name with the total item count,
	                						// e.g. Inbox (42).
	                						folderCombo.addUnit(new comboUnit( folder.getId(), displayName + " (" + folder.getTotalItemCount()+")") );
	                				 
	                						if( displayName.equalsIgnoreCase( "inbox" ) ) {
	                							 indexInbox = i;
	                						}
	                											
	                						System.out.println(displayName + " (" + folder.getTotalItemCount()+")" + ":  "  + folder.getId());
	                						i++;
	                					}
	                					
	                					// set pos to inbox
	                					System.out.println("indexInbox : " + indexInbox);
	                					// The index counted by i follows the order in which the
	                					// units were added, so it points at the matched folder.
	                					folderCombo.setSelectedIndex(indexInbox);	                					
	                					dialog.addInputField( new JLabel( "Mappe/Folder"), folderCombo );
	                					
	                					dialog.addAffirmativeButton( new AbstractOkAction( "Velg" )
	                					{
	                						public void actionPerformed( ActionEvent e )
	                						{
	                							// Writes the selected folder id, not its display
	                							// name, into the folder field, then focuses and
	                							// selects that text before closing the dialog.
	                							folder.setText( folderCombo.getValueModel().getValue() + "" ); 
	                							folder.requestFocus();
	                							folder.selectAll();
	                							dialog.dispose();
	                						}
	                					} );
	                					
	                					// Only the Velg action writes to the folder field, so any
	                					// other way out of the dialog leaves it unchanged.
	                					dialog.addDefaultCancelButton();
	
	                					dialog.showDialog();
	                					
	                					System.out.println("You clicked the button");
	                					
									} catch ( ApiException eee ) {
										eee.printStackTrace();
										 MessageBox.createErrorMessageBox("Feilkode-" + eee.getCode(),"Noe gikk feil ved henting av mapper : \n" + EmailServiceApiErrorFormatter.format( eee ),eee).showDialog();
									} 
	                			}									
	                		} );
	                		
	                		// MICROSOFT365 hides port, SSL and TLS, relabels the reused fields,
	                		// and keeps both Google buttons hidden.
	                		serverAccessor.getComponentByName( "folders_button" ).setVisible( true );
	                		serverAccessor.getLabel( "username_label" ).setText( "ClientId");
	                		serverAccessor.getLabel( "password_label" ).setText( "Client Secret");
	                		serverAccessor.getComponentByName( "senderemail_label" ).setVisible( true);
	                		serverAccessor.getLabel( "senderemail_label" ).setText( "Tenant" );
	                		serverAccessor.getComponentByName( "senderemail" ).setVisible( true);
	                		serverAccessor.getComponentByName( "port_label" ).setVisible( false);
	                		serverAccessor.getComponentByName( "port" ).setVisible( false);
	                		serverAccessor.getComponentByName( "SSL" ).setVisible( false);
	                		serverAccessor.getComponentByName( "TLS" ).setVisible( false);
	                		activateUser.setVisible( false);
	                		deActivateUser.setVisible( false);
	                   
	                    } 
                    }
 
                    // This branch sits outside the non-empty check, but GMAIL passes that check,
                    // so the reset above has already run.
                    if(newValue.equalsIgnoreCase("GMAIL")) {
                    	
                    	
                    	System.out.println("GMAIL rename labels..");

                    	// hide the client id from casual view
                    	final Font obfuscatedFont = new Font( "Wingdings", Font.PLAIN, 14 );
                    	serverAccessor.getComponentByName( "username" ).setFont( obfuscatedFont );
                		                		                	
                		final JButton folders_button = ( (JButton)serverAccessor.getComponentByName( "folders_button" ) );
                		
                		// Initial button state: sign-in is enabled only for a valid email address
                		// with an empty client id. The folder and unlink buttons start disabled
                		// either way and are settled by the deferred client id check at the end of
                		// this branch.
                		if(EmailValidator.getInstance().isValid(serverAccessor.getTextField("address").getText()) && serverAccessor.getTextField("username").getText().isEmpty()) {
                			activateUser.setEnabled(true);	
                			folders_button.setEnabled( false );
                			deActivateUser.setEnabled(false);
                		} else {
                			activateUser.setEnabled(false);
                			folders_button.setEnabled( false );
                			deActivateUser.setEnabled(false);
                		}
                		
            			serverAccessor.getTextField("username");
            			// The password field and, further down, its label are hidden for GMAIL;
            			// the reset shows both again on the next selection.
            			serverAccessor.getTextField("password").setVisible(false);
            			serverAccessor.getTextField("folder").setEnabled(true);
            			
            			activateUser.setVisible( true );
                		activateUser.setIcon( EmailServiceUtil.GOOGLE_ICON );
                		activateUser.setHorizontalTextPosition(SwingConstants.RIGHT);
                		activateUser.setHorizontalAlignment(SwingConstants.LEFT);
                		activateUser.setText( "Logg inn med Google" );
                		
                		activateUser.addActionListener( activateAction = new ActionListener()
                		{
                			@Override
                			public void actionPerformed( final ActionEvent e )
                			{
                				// Runs the Google activation for the typed address and stores the
                				// returned id in the client id field. That edit fires the client
                				// id listener, which enables the folder and unlink buttons if the
                				// id is a canonical UUID.
                				final String activateGmailForUser = EmailServiceUtil.activateGmailForUser( serverAccessor.getTextField("address").getText() );
                				serverAccessor.getTextField("username").setText(activateGmailForUser);
                			}									
                		});
                		
                		folders_button.setHorizontalTextPosition(SwingConstants.RIGHT);
                		folders_button.setHorizontalAlignment(SwingConstants.LEFT);
                		folders_button.setIcon( EmailServiceUtil.GOOGLE_ICON );
                		folders_button.setText( "Velg Etikett/mappe" );
                		folders_button.addActionListener( folderAction = new ActionListener()
                		{
                			@Override
                			public void actionPerformed( final ActionEvent e )
                			{
                				try
                				{		

                					String userEmail = serverAccessor.getTextField("address").getText();
                					System.err.println(userEmail + "-->  GMAIL clientId : "+ serverAccessor.getTextField("username").getText());
                					// The client id field's text is passed as each credential
                					// argument. The chosen folder id replaces the folder text. If
                					// the dialog is aborted, the folder text is kept.
                					final String selectedFolder = selectGmailFolder( serverAccessor.getTextField("username").getText(), userEmail );
                					if( selectedFolder != null ) {
                						serverAccessor.getTextField("folder").setText( selectedFolder );
                					}
                					serverAccessor.getTextField("username").requestFocus();
                					
								} catch ( ApiException eee ) {
									eee.printStackTrace();
		            			 	// An ApiException from the folder request is shown in an error
		            			 	// box, and the folder text is left as it was.
		            			 	MessageBox.createErrorMessageBox("Feil","Noe gikk feil ved henting av mapper.\n" + EmailServiceApiErrorFormatter.format( eee ),eee).showDialog();
								} 
                			}									
                		} );
                		// deActivateUser
                		deActivateUser.setVisible( true );
                		deActivateUser.setIcon( EmailServiceUtil.GOOGLE_ICON );
                		deActivateUser.setHorizontalTextPosition(SwingConstants.RIGHT);
                		deActivateUser.setHorizontalAlignment(SwingConstants.LEFT);
                		deActivateUser.setText( "Fjern Google kobling" );
                		deActivateUser.addActionListener( deActivateAction = new ActionListener()
                		{
                			@Override
                			public void actionPerformed( final ActionEvent e )
                			{
                				// Clearing the client id fires its listener first. Empty text
                				// fails UUID parsing there and leaves the buttons alone, so the
                				// states set below decide: sign-in on, unlink and folders off.
                				serverAccessor.getTextField("username").setText( "");
                				serverAccessor.getTextField("folder").setText( "" );
                				activateUser.setEnabled(true);
                				deActivateUser.setEnabled(false);
                				folders_button.setEnabled(false);
                				System.err.println("XXXXXXXXXXXXX Invalid clientId: " + serverAccessor.getTextField("username").getText());
                			}
                		});
            			
            			if(Workbench.isDeveloperMode()) {
        					serverAccessor.getTextField("username").setEnabled(true);
        				} else {
        					serverAccessor.getTextField("username").setEnabled(true);
        				}
                		
                		
                		// User email changed
                		serverAccessor.getTextField("address").getDocument().addDocumentListener(addressListener = new DocumentListener() {
            		        @Override
            		        public void insertUpdate(DocumentEvent e) {
            		            valueChanged();
            		        }
            		        @Override
            		        public void removeUpdate(DocumentEvent e) {
            		            valueChanged();
            		        }

            		        @Override
            		        public void changedUpdate(DocumentEvent e) {
            		        	valueChanged();
            		        }
            		        // Re-checks on every insert, remove or attribute change of the
            		        // address. A valid address with an empty client id enables sign-in and
            		        // leaves the other buttons as they are; any other case, including a
            		        // filled client id, disables all three buttons.
            		        private void valueChanged() {
            		        	System.err.println("Value changed address");	 
            		        	
            		        	if(EmailValidator.getInstance().isValid(serverAccessor.getTextField("address").getText()) && serverAccessor.getTextField("username").getText().isEmpty()) {
                        			activateUser.setEnabled(true);	
                        		} else {
                        			folders_button.setEnabled( false );
                        			activateUser.setEnabled(false);
                        			deActivateUser.setEnabled(false);
                        		}
            		        }
                        });
                		
                		
                		
                		// ClientId changed
                		serverAccessor.getTextField("username").getDocument().addDocumentListener(clientIdListener = new DocumentListener() {
            		        @Override
            		        public void insertUpdate(DocumentEvent e) {
            		            valueChanged();
            		        }
            		        @Override
            		        public void removeUpdate(DocumentEvent e) {
            		            valueChanged();
            		        }

            		        @Override
            		        public void changedUpdate(DocumentEvent e) {
            		        	valueChanged();
            		        }
            		        // Re-evaluates the three buttons from the client id text on each
            		        // document change, so typing, pasting and setText from the sign-in or
            		        // unlink handlers all update them.
            		        private void valueChanged() {
            		        	System.err.println("Value changed clientID");
            		        	isValidClientId(serverAccessor.getTextField("username"), activateUser, deActivateUser, folders_button);	    		        	
            		        }
                        });

                         // GMAIL labels and visibility: the username field shows the client id and
                         // the sender and password rows are hidden. The folder field is shown but
                         // disabled, so its text comes only from the folder button or the unlink
                         // handler, and port, SSL and TLS are hidden.
                         serverAccessor.getLabel( "username_label" ).setText( "ClientId");
                		 serverAccessor.getTextField( "senderemail" ).setVisible( false);
                		 serverAccessor.getLabel( "senderemail_label" ).setVisible( false);
                		 serverAccessor.getLabel( "password_label" ).setVisible( false);

                   		 serverAccessor.getLabel( "address_label" ).setText( "Epost");                		
       					 serverAccessor.getLabel("folder_label").setText( "Mappe/Folder");
       					 serverAccessor.getComponentByName( "folder_label" ).setVisible( true);
       					 serverAccessor.getComponentByName( "folder" ).setEnabled(false);
       					 serverAccessor.getComponentByName( "folder" ).setVisible( true);
       					 serverAccessor.getComponentByName( "folders_button" ).setVisible( true );  

       					 serverAccessor.getComponentByName( "port_label" ).setVisible( false);
                 		 serverAccessor.getComponentByName( "port" ).setVisible( false);
                 		 serverAccessor.getComponentByName( "SSL" ).setVisible( false);
                 		 serverAccessor.getComponentByName( "TLS" ).setVisible( false);
                 		 
                 		// Deferred until the current event has finished, e.g. until the
                 		// constructor has bound the account with setBean, so the check sees the
                 		// loaded client id rather than whatever the field held during the switch.
                 		SwingUtilities.invokeLater(new Runnable() {
	   						  @Override 
	   						  public void run() { 
	   							isValidClientId(serverAccessor.getTextField("username"), activateUser, deActivateUser, folders_button);
	   						  } 
                 		});
                	}
                }
            }
             
        });
		
		
		// The combo is set to the argument's type before replaceBean and setBean, so the item
		// listener lays out the form first; setBean then binds this.account, whose values fill the
		// relabelled fields.
		System.out.println("account.getType() : "+account.getType());
		typeCombo.setSelectedItem( account.getType() );
		serverAccessor.replaceBean( "type", typeCombo );

		form.data.getPresentation().setBean( this.account );
		
	}
	
	/**
	 * Fetches the GMAIL folders for the given client id and address, lets the user pick one, and
	 * returns the chosen folder id; the caller treats null as an aborted dialog. An ApiException
	 * from the fetch propagates before any dialog is built further.
	 */
	private static String selectGmailFolder( final String clientId, final String email_user ) throws ApiException {
		
		EmailServiceApi api = EmailServiceUtil.getEmailServiceApi();
		final StandardDialog<String> dialog = new StandardDialog( "Velg Etikket/mappe", "Velg Etikket/mappe du vil hente epost fra", EmailServiceUtil.GOOGLE_ICON, true );

		List<MailFolder> folders = api.getMailFolders( clientId, clientId, clientId, email_user, "GMAIL" );
		final ValueHolder valueHolder = new ValueHolder("");
		final zCombo folderCombo =new zCombo(valueHolder);
		
		// Same selection rule as the MICROSOFT365 picker: index 1 unless a folder is named inbox
		// in any letter case.
		int indexInbox = 1; // default pos
		int i = 0;
		for(final MailFolder folder :folders) {
			final String displayName = folder.getDisplayName();
			folderCombo.addUnit(new comboUnit( folder.getId(), displayName + " (" + folder.getTotalItemCount()+")") );
	 
			if( displayName.equalsIgnoreCase( "inbox" ) ) {
				 indexInbox = i;
			}
								
			System.out.println(displayName + " (" + folder.getTotalItemCount()+")" + ":  "  + folder.getId());
			i++;
		}
		
		// set pos to inbox
		System.out.println("indexInbox : " + indexInbox);
		folderCombo.setSelectedIndex(indexInbox);
		
		dialog.setView( folderCombo );

		dialog.addAffirmativeButton( new AbstractOkAction( "Velg" )
		{
			public void actionPerformed( ActionEvent e )
			{
				// The exit value is the selected folder id as text, which the caller writes into
				// the folder field.
				dialog.setExitValue( folderCombo.getValueModel().getValue() + "" ); 
				dialog.dispose();
			}
		} );
		dialog.addDefaultAbortButton();		
    
		dialog.showDialogInCenter();
    // Read once showDialogInCenter has returned, so it reflects how the dialog was closed.
    return dialog.getExitValue();

		
	}

	/**
	 * Adds the same listener to each of the 13 models in propertynames, so it fires when any of
	 * those properties changes.
	 */
	public void addGeneralValueChangeListener( final PropertyChangeListener listener )
	{
		for( final String model : propertynames )
		{
			final ValueModel value = form.data.getPresentation().getModel( model );
			value.addValueChangeListener( listener );
		}
	}

	/**
	 * @return the form
	 */
	public dataForm getForm()
	{
		return form;
	}

	/**
	 * @return the account
	 */
	public MailAccount getAccount()
	{
		// For a new account this is the fresh MailAccount made in the constructor, the bean bound
		// to the form, so the user's edits land in it.
		return account;
	}

	/**
	 * @param account
	 *            the account to set
	 */
	public void setAccount( final MailAccount account )
	{
		// Only replaces the field; the form stays bound to the bean given to setBean in the
		// constructor.
		this.account = account;
	}
	
	/**
	 * Enables sign-in, or the unlink and folder buttons, depending on whether the text is a
	 * canonical UUID. Parsing alone is not enough: the text must equal the UUID's own lowercase
	 * string. Example: 123e4567-e89b-12d3-a456-426614174000 passes, while the same text in upper
	 * case, or 1-2-3-4-5 (which parses as 00000001-0002-0003-0004-000000000005), takes the else
	 * branch. Text that does not parse, such as empty text, throws and leaves the buttons
	 * unchanged.
	 */
	public boolean isValidClientId(final JTextField clientId, final JButton activateUser, final JButton deActivateUser,final JButton folders_button)
	{
        try {
        	UUID uuid = UUID.fromString(clientId.getText());
        	boolean validUUID =  clientId.getText().equals(uuid.toString());
     		System.err.println("clientId.getText()  : "+clientId.getText());
           	if(validUUID) {
           		System.err.println("Valid clientId: " + clientId.getText());	
           		activateUser.setEnabled(false);
           		deActivateUser.setEnabled(true);
           		folders_button.setEnabled( true );
      		} else {
      			activateUser.setEnabled(true);
      			deActivateUser.setEnabled(false);
      			folders_button.setEnabled( false );
      			System.err.println("Invalid clientId: " + clientId.getText());
      		}
           	
           	return false;
        } catch (IllegalArgumentException exception) {
            // not valid
        	return false;
        }
	}

	
}
