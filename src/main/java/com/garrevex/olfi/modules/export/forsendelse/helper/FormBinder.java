/*
 * Builds an editing form for a PublisherRecipe, a FormatGroup or an ExportJob. Each constructor
 * passes a form name and a DBService for the model's class to dataForm, sets the model as the
 * form's current data, records it, and then calls init. From the form name, init chooses the extra
 * wiring: a directory chooser for file forms, a server type combo for email forms, and an email
 * body editor plus a parameter popup on the subject for format-group forms. fixEmailLabels
 * relabels and shows or hides the connection fields for the chosen server type, and for GMAIL it
 * adds sign-in and unlink buttons. The save action stores whichever recipe or group the binder was
 * built with.
 */
package com.garrevex.olfi.modules.export.forsendelse.helper;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.email.EmailServiceUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.ui.BeanParamPopupBuilder;
import com.garrevex.olfi.modules.export.forsendelse.ui.EmailBody;
import com.garrevex.olfi.view.login.LoginForm;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.validator.EmailValidator;

public class FormBinder extends dataForm{

	/**
	 * Scaled to 152 by 32 pixels once, when the class loads, and shared by every instance.
	 */
	public static ImageIcon microsoft_icon = LoginForm.scaleImage(GarrevexIcons.getIcon("resources/images/external/Microsoft.png"),152,32);


	/**
	 * Saves the publisher and the group when each is set. A binder built for an ExportJob has
	 * neither, so for it this action does nothing.
	 */
	private Action save = new AbstractAction() {

		{
			putValue(Action.NAME, "Lagre");
			putValue(Action.SHORT_DESCRIPTION, "Lagre verdiene som standard i systemet");
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			if(publisher!=null){
				JobUtil.savePublisherRecipe(publisher);
			}
			
			if(group!=null){
				JobUtil.saveFormatGroup(group);
			}
		}
	};

	private PublisherRecipe publisher = null;
	private FormatGroup group = null;

	/**
	 * klient together with the wrapper's id and type picks the form through JobHelper.getForm. The
	 * lookup runs twice, once for dataForm and once for init.
	 */
	public FormBinder(FormWrapper f, PublisherRecipe p, boolean klient) {
		super(
				JobHelper.getForm(klient, f.getId(), f.getType()),
				new DBService(PublisherRecipe.class),
				"tittel",
				"id",
				false
				);

		// Clearing the preferred size lets the layout compute it from the form's contents.
		setPreferredSize(null);

		data.setCurrentModel(p);

		// Must be set before init, which only adds the server type combo when publisher is not
		// null.
		publisher = p;
		
		init(JobHelper.getForm(klient, f.getId(), f.getType()));

	}
	
	public FormBinder(FormWrapper form, FormatGroup p) {
		super(
				JobHelper.getForm(false, form.getId(), form.getType()),
				new DBService(FormatGroup.class),
				"tittel",
				"id",
				false
				);

		data.setCurrentModel(p);

		// init reads group.getKey() for format-group forms and checks group for the address
		// verifier, so group has to be in place first.
		group = p;

		init(JobHelper.getForm(false, form.getId(), form.getType()));
	}

	/**
	 * The one string serves as the form name and as both the title and key arguments to dataForm.
	 * publisher and group stay null, so init adds no server type combo and no address verifier
	 * here.
	 */
	public FormBinder(String form, ExportJob p) {
		super(
				form,
				new DBService(ExportJob.class),
				form,
				form,
				false
				);
		data.setCurrentModel(p);
		init(form);
	}

	private void init(String form){

		// A null form name leaves the form with only what dataForm built.
		if(form==null)return;

		// File forms are recognised by a name ending in FIL.jfrm or by the exact name file, and
		// they must contain components named BROWSE and PATH.
		if(form.endsWith("FIL.jfrm") || form.equals("file")){
			JButton browse = (JButton)getComponent("BROWSE");
			JTextField pathField = (JTextField)getComponent("PATH");

			// The chooser is built with the path text as it stands when init runs. Each time the
			// chooser opens, the handler below resets the directory from the current path model.
			browse.setAction(new FileChooserAction(form,pathField.getText()){
				{
					putValue(Action.NAME, "Browse");
					putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/folder.png"));

				}

				@Override
				public void actionPerformed(ActionEvent e) {

					// Any failure here, such as a null path value, is ignored, and the chooser
					// then opens in its default directory.
					try {
						getJFileChooser().setCurrentDirectory(new File(data.getPresentation().getModel("path").getValue().toString()));
					} catch (Exception e2) {	}

					setSaveDialog(true);
					setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					super.actionPerformed(e);

					// Writing to the path value model updates the bound model and the field
					// together. When no file is selected the path is left unchanged.
					if(getSelectedFile()!=null){
						data.getPresentation().getModel("path").setValue(getSelectedFile().toString());	
					}
				};});	
		}else if(form.endsWith("EPOST.jfrm") || form.equals("email")){

			System.out.println("Epost formBinder : "+form);
			
			//email
			if(publisher!=null && form.endsWith("EPOST.jfrm")){
				// The combo works on its own ValueHolder seeded from the recipe, so changes reach
				// the recipe only through the listener below. This branch runs for EPOST.jfrm
				// forms, not for the plain name email.
				ValueHolder h = new ValueHolder(publisher.getEmail_ServerType());	
				zCombo serverType = new zCombo(h);
				serverType.addUnit(new comboUnit("SMTP","SMTP"));
				serverType.addUnit(new comboUnit("MICROSOFT365","MICROSOFT365"));
				serverType.addUnit(new comboUnit("GMAIL","GMAIL"));
				serverType.setVerdi(h.getValue());
				// Appending to an empty string turns a null server type into the text null. That
				// matches none of the three types, so the only effect is that the sign-in buttons
				// are hidden.
				fixEmailLabels(h.getValue()+"");


				h.addValueChangeListener(new PropertyChangeListener() {
					
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						// The recipe is updated first, and then the labels and field visibility
						// switch to the new type.
						String  newValue = evt.getNewValue().toString();
						publisher.setEmail_ServerType(newValue);
						fixEmailLabels(newValue);
					}
				});	
				
				
				replaceComponent("EMAIL_SERVERTYPE", serverType,false);
				
			}
			
			// Only the FormatGroup constructor sets group, so the address verifier is added just
			// for those binders.
			if(group!=null){
				JTextField emailField = (JTextField)getPanel().getFormAccessor().getComponentByName("EMAIL_ADDRESS"); 
				if(emailField!=null){
					AddressBookUtil.addEmailInputVerifier(emailField,true);
				}
			}
			

			// Added to the panel's South region on every email form, whichever model the form
			// edits.
			RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("GarrevexMailSignatur", true, false, false, false, "Bruk Examplesoft mailsignatur");
			getPanel().add(rememberingCheckBox,"South");
			
		}

		if(form.endsWith("FORMATGRUPPE.jfrm")){

			// group must be non-null here, so FORMATGRUPPE forms have to be built through the
			// FormatGroup constructor.
			String groupid = group.getKey();


			// The body editor is bound to the emailtext model and gets the group id. The subject
			// field below is bound to emailsubject in the same way and replaces the placeholder
			// EMAILSUBJECT2.
			replaceComponent("EMAILTEXT2", new EmailBody(groupid, data.getPresentation().getModel("emailtext")));

			JTextField p = CustomComponentFactory.createTextField(data.getPresentation().getModel("emailsubject"));		

			JPopupMenu jp = new JPopupMenu();
			// The popup items come from BeanParamPopupBuilder for this group and this field.
			for(JMenu j:BeanParamPopupBuilder.getPopupItems(p, groupid)){
				jp.add(j);	
			}

			p.addMouseListener(new MouseListener() {

				@Override
				public void mouseReleased(MouseEvent e) {
					// The trigger is checked on both press and release because platforms differ in
					// which of the two Swing marks as the popup trigger.
					if (e.isPopupTrigger()) {
						e.consume();
						jp.show(p, e.getX(), e.getY());
					}				
				}

				@Override
				public void mousePressed(MouseEvent e) {
					if (e.isPopupTrigger()) {
						e.consume();
						jp.show(p, e.getX(), e.getY());
					}				
				}

				@Override
				public void mouseExited(MouseEvent e) {}

				@Override
				public void mouseEntered(MouseEvent e) {}

				@Override
				public void mouseClicked(MouseEvent e) {}

			});

			replaceComponent("EMAILSUBJECT2", p,false);

		}

	};

	
	
	
	private void fixEmailLabels(String newValue){
		
		
		// Both sign-in buttons are hidden first, and only the GMAIL case below shows them again.
		if(getComponent("activateUser")!=null){
			getComponent("activateUser").setVisible(false);
		}
		
		if(getComponent("deActivateUser")!=null){
			getComponent("deActivateUser").setVisible(false);
		}
		// Forms without smtpServer_label get no relabelling. The three cases compare without
		// regard to case, so gmail also selects the GMAIL layout.
		if(getComponent("smtpServer_label")!=null){	
			if(newValue.equalsIgnoreCase("SMTP")){
				getJLabel("smtpServer_label").setText("SMTP server");
				getJLabel("username_label").setText("SMTP Brukernavn");
				getJLabel("password_label").setText("SMTP Passord");
				getJLabel("port_label").setText("SMTP Port");
				getJLabel("smtpServer_label").setVisible(true);
				getJLabel("username_label").setVisible(true);
				getJLabel("password_label").setVisible(true);
				getJLabel("port_label").setVisible(true);
				((JTextField)getPanel().getFormAccessor().getComponentByName("ADDRESS")).setVisible(true);
				((JTextField)getPanel().getFormAccessor().getComponentByName("USER")).setVisible(true);
				((JTextField)getPanel().getFormAccessor().getComponentByName("PASSWORD")).setVisible(true);
				((JTextField)getPanel().getFormAccessor().getComponentByName("PORT")).setVisible(true);
				getComponent("SECURECONNECTION").setVisible(true);
				getComponent("SECURECONNECTIONTLS").setVisible(true);
				// The repeated hide below and the font copy after it undo a previous GMAIL
				// selection: the buttons disappear and USER gets ADDRESS's font back.
				if(getComponent("activateUser")!=null){
					getComponent("activateUser").setVisible(false);
				}
				if(getComponent("deActivateUser")!=null){
					getComponent("deActivateUser").setVisible(false);
				}
				((JTextField)getPanel().getFormAccessor().getComponentByName("USER")).setFont( ((JTextField)getPanel().getFormAccessor().getComponentByName("ADDRESS")).getFont() );

			}
			// Under MICROSOFT365 the address, user and password fields hold TenantId, ClientId and
			// ClientSecret, while the port and secure-connection boxes are hidden.
			if(newValue.equalsIgnoreCase("MICROSOFT365")){
				getJLabel("smtpServer_label").setVisible(true);
				getJLabel("smtpServer_label").setText("TenantId");
				getJLabel("username_label").setText("ClientId");
				getJLabel("password_label").setText("ClientSecret");
				getJLabel("password_label").setVisible(true);
				getJLabel("port_label").setVisible(false);
				((JTextField)getPanel().getFormAccessor().getComponentByName("ADDRESS")).setVisible(true);
				((JTextField)getPanel().getFormAccessor().getComponentByName("USER")).setVisible(true);
				((JTextField)getPanel().getFormAccessor().getComponentByName("PASSWORD")).setVisible(true);
				((JTextField)getPanel().getFormAccessor().getComponentByName("PORT")).setVisible(false);
				getComponent("SECURECONNECTION").setVisible(false);
				getComponent("SECURECONNECTIONTLS").setVisible(false);
				if(getComponent("activateUser")!=null){
					getComponent("activateUser").setVisible(false);
				}
				if(getComponent("deActivateUser")!=null){
					getComponent("deActivateUser").setVisible(false);
				}
				((JTextField)getPanel().getFormAccessor().getComponentByName("USER")).setFont( ((JTextField)getPanel().getFormAccessor().getComponentByName("ADDRESS")).getFont() );

			}	
			// Only USER stays visible, relabelled ClientId. The address, password, port and
			// secure-connection boxes are hidden.
			if(newValue.equalsIgnoreCase("GMAIL")){
				getJLabel("smtpServer_label").setVisible(false);
				getJLabel("username_label").setText("ClientId");
				getJLabel("password_label").setVisible(false);
				getJLabel("password_label").setVisible(false);
				getJLabel("port_label").setVisible(false);
				// symbol font keeps the client id unreadable on screen
				((JTextField)getPanel().getFormAccessor().getComponentByName("USER")).setFont(new Font("Wingdings",Font.PLAIN,14));
				((JTextField)getPanel().getFormAccessor().getComponentByName("ADDRESS")).setVisible(false);
				((JTextField)getPanel().getFormAccessor().getComponentByName("USER")).setVisible(true);
				((JTextField)getPanel().getFormAccessor().getComponentByName("PASSWORD")).setVisible(false);
				((JTextField)getPanel().getFormAccessor().getComponentByName("PORT")).setVisible(false);
				getComponent("SECURECONNECTION").setVisible(false);
				getComponent("SECURECONNECTIONTLS").setVisible(false);
				
				
				// New buttons are built on each GMAIL call and swapped in further down for the
				// activateUser and deActivateUser placeholders.
				JButton activateUser =  new JButton();
				activateUser.setVisible(true);
				activateUser.setIcon(EmailServiceUtil.GOOGLE_ICON);
				activateUser.setHorizontalTextPosition(SwingConstants.RIGHT);
				activateUser.setHorizontalAlignment(SwingConstants.LEFT);
				activateUser.setText("Logg inn med Google");	
				
				activateUser.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
			
						// Sign-in uses the sender address text and writes the returned client id
						// into USER. That edit fires the USER listener below, which sets the
						// buttons from whether the id is valid.
						String clientID = EmailServiceUtil.activateGmailForUser(((JTextField)getPanel().getFormAccessor().getComponentByName("EMAIL_SENDERADDRESS")).getText());
						((JTextField)getPanel().getFormAccessor().getComponentByName("USER")).setText(clientID);
					}
				});
				
				
				
	
				JButton deActivateUser =  new JButton();
				deActivateUser.setVisible(true);
				deActivateUser.setIcon(EmailServiceUtil.GOOGLE_ICON);
				deActivateUser.setHorizontalTextPosition(SwingConstants.RIGHT);
				deActivateUser.setHorizontalAlignment(SwingConstants.LEFT);
				deActivateUser.setText("Fjern Google kobling");		
				
				deActivateUser.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						
						((JTextField)getPanel().getFormAccessor().getComponentByName("USER")).setText("");		
						// The button states are set here directly, in addition to the USER
						// listener that clearing the field triggers.
						activateUser.setEnabled(true);
						deActivateUser.setEnabled(false);
						System.err.println("XXXXXXXXXXXXX reset  clientId: "+	((JTextField)getPanel().getFormAccessor().getComponentByName("USER")).getText());
					}
				});
				
				
				
				((JTextField)getPanel().getFormAccessor().getComponentByName("EMAIL_SENDERADDRESS")).getDocument().addDocumentListener(new DocumentListener() {
					
					@Override
					public void removeUpdate(DocumentEvent e) { 	
						valueChanged();
					}
					
					@Override
					public void insertUpdate(DocumentEvent e) { 
						valueChanged();
					}
					
					@Override
					public void changedUpdate(DocumentEvent e) { 	
						valueChanged();
					}
					
					private void valueChanged(){
						System.err.println("Value changed email");
						// A valid sender address enables sign-in and leaves unlink as it is. An
						// invalid one, such as abc, disables both until the text forms an address.
						if(EmailValidator.getInstance().isValid(((JTextField)getPanel().getFormAccessor().getComponentByName("EMAIL_SENDERADDRESS")).getText())){
							activateUser.setEnabled(true);
							
						}else{
							activateUser.setEnabled(false);
							deActivateUser.setEnabled(false);
						}
						
					}
				});
				
				
				
				((JTextField)getPanel().getFormAccessor().getComponentByName("USER")).getDocument().addDocumentListener(new DocumentListener() {
					
					@Override
					public void removeUpdate(DocumentEvent e) { 	
						valueChanged();
					}
					
					@Override
					public void insertUpdate(DocumentEvent e) { 
						valueChanged();
					}
					
					@Override
					public void changedUpdate(DocumentEvent e) { 	
						valueChanged();
					}
					
					private void valueChanged(){
						System.err.println("Value changed clientID");
						// A valid client id in USER means the account is linked, so sign-in is
						// turned off and unlink on; otherwise the reverse.
						if(EmailServiceUtil.isValidClientId(((JTextField)getPanel().getFormAccessor().getComponentByName("USER")).getText())){
							activateUser.setEnabled(false);
							deActivateUser.setEnabled(true);
						}else{
							activateUser.setEnabled(true);
							deActivateUser.setEnabled(false);
						}
						
					}
				});
				
				// replaceComponent swaps the new buttons in by name. The visibility calls then act
				// on the swapped-in buttons and reverse the hiding at the top of this method.
				replaceComponent("activateUser", activateUser);	
				replaceComponent("deActivateUser", deActivateUser);	
				getComponent("activateUser").setVisible(true);
				getComponent("deActivateUser").setVisible(true);
				
				
				// The document listeners fire only on later edits, so the starting button states
				// are set here from USER's current text.
				if(EmailServiceUtil.isValidClientId(((JTextField)getPanel().getFormAccessor().getComponentByName("USER")).getText())){
					activateUser.setEnabled(false);
					deActivateUser.setEnabled(true);
				}else{
					activateUser.setEnabled(true);
					deActivateUser.setEnabled(false);
				}
				
				
				
			}	
		}

		
		
		
	}
	

}
