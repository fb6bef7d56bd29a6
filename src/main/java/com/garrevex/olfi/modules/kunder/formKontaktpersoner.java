/*
 * Contact-person form backed by a DBService over kontaktpersObject. Its empty SwingWorker only
 * delays customBinding() to done() on the event thread. That step wires the email field, the mail
 * button, a focus listener on every form bean, and licence-based hiding of the web login fields.
 * Both save paths first call the base save, then add the typed email address to the address book.
 * The focus listener saves the parent form before the user edits a contact whose main model value
 * is 0.
 */
package com.garrevex.olfi.modules.kunder;

import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.stillingObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.inputverifiers.EmailInputVerifier;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.tool.LicenseServer;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.intellihints.EmailIntelliHints;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public final  class formKontaktpersoner extends dataForm{

	private JTextField emailField = null;
	
	public formKontaktpersoner() {
		super(forms_2.getForm(forms_2.form_kontaktpersoner),new DBService(kontaktpersObject.class),forms_2.form_kontaktpersoner ,forms_2.form_kontaktpersoner);
		
		Gridformat = "kundeid,kontaktpersid,navn,email";
		
		try{
			putIntCombo(zCombo.stilling,"STILLINGID","stillingid",stillingObject.class);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		// Email field setup is deferred and runs on the event thread; until it finishes, emailField
		// stays null and the save methods skip the address book step.
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>(){
			
			protected Void doInBackground() throws Exception {
				return null;
			}
			
			protected void done() {
				customBinding();
			}
			
		};
		sw.execute();
		
	}
	
	public void lagre() {
		super.lagre();
		
		if(this.emailField != null && this.emailField.getText() != null && this.emailField.getText().length() > 3 ) {
			
			//Add the Email to the address book
			AddressBookUtil.addEmail(this.emailField.getText());
			
		}
		
	}
	
	public void lagreEndring() {
		super.lagreEndring();
		
		// Same address book step as lagre(), after an update of an existing record.
		if(this.emailField != null && this.emailField.getText() != null && this.emailField.getText().length() > 3 ) {
			
			//Add the Email to the address book
			AddressBookUtil.addEmail(this.emailField.getText());
			
		}
	}
	
	private void customBinding() {
		
		// Assumes the EMAIL component in the form layout is a JTextField. Any other type fails
		// this cast inside done().
		this.emailField = (JTextField) getComponent("EMAIL");
		this.emailField.setInputVerifier(new EmailInputVerifier());
		SelectAllUtils.install(this.emailField);
		EmailIntelliHints emailIntelliHints = new EmailIntelliHints(this.emailField);
		emailIntelliHints.setTransferFocus(true);
		emailIntelliHints.removeEnterNextFocus();
		
		
		// The WEB button becomes an icon-only 16x16 mail button. It takes no focus and opens the
		// composer for the address in EMAIL.
		JButton email = getJButton("WEB");
		email.setFocusable(false);
		
		email.setBorder(null);
		email.setOpaque(false);
		email.setText("");
		email.setIcon(GarrevexIcons.getIcon("images/16/mail.png"));
		email.setSize(16, 16);
		email.doLayout();
		
		email.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				openMail();
			}
		});
		
		Component compo;
		// The update clause runs after each body, so every bean from the iterator gets its own
		// FormFocusListener. With an empty iterator, compo is never read.
		for (Iterator iter = panel.beanIterator(false); iter.hasNext(); compo.addFocusListener( new FormFocusListener(formKontaktpersoner.this) ) ) {
			compo = (Component)iter.next();
		}
		
		try {

			// The password and web-user fields stay visible only on a licence server or when the
			// company's getMeltara() is true. If either check throws, the fields are left visible.
			if(!LicenseServer.isServer()
					&& !Workbench.getFirma().getMeltara()	) {

				getComponent("PASSORD").setVisible(false);
				getComponent("LPASSORD").setVisible(false);
				getComponent("WEBBRUKER").setVisible(false);
			}
			
		}catch (Exception ex){
			
		}
		
	}
	

	private void openMail() {
		final EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
		// The address is read from EMAIL at click time, so unsaved edits are used.
		emailComposerController.getEmailMessageController().addToAddress(getJTextField("EMAIL").getText());
		emailComposerController.showComposer(this);
	}
	
	class FormFocusListener implements FocusListener{
		
		private dataForm df = null;
		
		public FormFocusListener(dataForm df) {
			
			this.df = df;
			
		}
		
		public void focusGained(FocusEvent evt) {
			// When the main model value equals Integer 0, the parent form is saved first with
			// lagre(false). Focus is then handed back to the clicked component through
			// invokeLater, after the events already queued. Any other value leaves focus handling
			// untouched.
			if (df.getMainModel().getValue().equals(new Integer(0)))
	        	{
				
	            	df.getParentDataForm().lagre(false);
	            	final Component cc = evt.getComponent();
	            	SwingUtilities.invokeLater(new Runnable() {
	                public void run() {
	                	cc.requestFocusInWindow();
	                }
	            	});
	        	}
		}

		public void focusLost(FocusEvent evt) {
			
		}
		
	}
	
}
