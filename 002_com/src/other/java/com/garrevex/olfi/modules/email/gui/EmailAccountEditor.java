/*
 * Builds a form from forms/EPOSTKONTO.jfrm on a data service for MailAccount, then replaces its
 * "type" field with a combo offering IMAP, POP3 and MICROSOFT365. The combo's item listener shows,
 * hides and relabels fields in the "server" sub-form to suit the chosen type. For MICROSOFT365 it
 * also wires a button that fetches the mailbox folders and writes the chosen folder id into the
 * folder field. The constructor adds the listener, selects the type, places the combo and then
 * binds the account bean, in that order. Owners hear field edits through
 * addGeneralValueChangeListener.
 */
package com.garrevex.olfi.modules.email.gui;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.restclient.msmail.MSMailClient;
import com.garrevex.restclient.msmail.MsMailAuthModel;
import com.garrevex.restclient.msmail.models.MailFolder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits one MailAccount through a form, showing or hiding fields and relabelling them for the
 * chosen account type.
 */
public class EmailAccountEditor extends JPanel {
    /**
     * The instance bound to the form in the constructor. setAccount only reassigns this field; the
     * form stays bound to the bean set there.
     */
    private MailAccount account;
    private dataForm form;
    /**
     * The models named here get the general change listener. Port and smtpssl are in the list, but
     * SSL, TLS and smtpport are not.
     */
    private final static String[] propertynames = {
            MailAccount.PROPERTYNAME_address,
            MailAccount.PROPERTYNAME_password,
            MailAccount.PROPERTYNAME_port,
            MailAccount.PROPERTYNAME_senderemail,
            MailAccount.PROPERTYNAME_sendername,
            MailAccount.PROPERTYNAME_smtpaddress,
            MailAccount.PROPERTYNAME_smtpssl,
            MailAccount.PROPERTYNAME_type,
            MailAccount.PROPERTYNAME_username,
            MailAccount.PROPERTYNAME_smtpusername,
            MailAccount.PROPERTYNAME_smtppassword,
            MailAccount.PROPERTYNAME_folder,
            MailAccount.PROPERTYNAME_name
    };
    private final JLabel address_label = new JLabel("Adresse");
    private final JLabel port_label = new JLabel("Port");
    private final JLabel folder_label = new JLabel("Mappe");
    private final JLabel folder_info_label = new JLabel("Brukes mot imap()");
    private final JLabel username_label = new JLabel("Brukernavn");
    private final JLabel password_label = new JLabel("Passord");

    public EmailAccountEditor(MailAccount account) {
        // an account without internal id is edited as a fresh instance
        if (account.getInternalId() == 0) {
            this.account = new MailAccount();
        } else {
            this.account = account;
        }
        setLayout(new BorderLayout());

        form = new dataForm("MailEditor",
                "MailEditor",
                "forms/EPOSTKONTO.jfrm");
        @SuppressWarnings({"unchecked", "rawtypes"})
        DBService c = new DBService(MailAccount.class);
        // form.data is set before initComponents, and the panel is read through getPanel only
        // after that call.
        form.data=(DBService)c;
        form.initComponents();
        add(form, BorderLayout.CENTER);
        FormPanel fp = (FormPanel) form.getPanel();
        // Every field that the listener toggles is looked up by name in this "server" sub-form.
        // The listener and the button callbacks capture the accessor, so it is final.
        final FormAccessor serverAccessor = fp.getFormAccessor("server");

        // The combo is built on the form's "type" value model. The listener's three branches test
        // these same three strings, case-insensitively.
        zCombo b = new zCombo(form.data.getPresentation().getModel("type"));
        b.addUnit(new comboUnit("IMAP", "IMAP"));
        b.addUnit(new comboUnit("POP3", "POP3"));
        b.addUnit(new comboUnit("MICROSOFT365", "MICROSOFT365"));

        // Hidden at the start; only the MICROSOFT365 branch shows them again.
        serverAccessor.getComponentByName("folders_button").setVisible(false);
        serverAccessor.getComponentByName("senderemail_label").setVisible(false);
        serverAccessor.getComponentByName("senderemail").setVisible(false);

        b.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events are handled, so the DESELECTED event for the old item does
                // not lay the form out a second time.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Appending an empty string turns a null item into the text "null" instead of
                    // throwing.
                    String newValue = e.getItem() + "";
                    newValue = newValue.trim();
                    System.out.println("Selected type: " + newValue);
                    // Empty and "0" mean no selection, so the current layout is kept.
                    if (!newValue.isEmpty() && !newValue.equals("0")) {
                        // POP3 hides the folder field and folder button and shows port, SSL and
                        // TLS. It also resets the labels that the MICROSOFT365 branch overwrites.
                        // Switching from MICROSOFT365 to POP3 turns "Epost" back into "Adresse"
                        // and "ClientId" back into "Brukernavn".
                        if (newValue.equalsIgnoreCase("POP3")) {
                            serverAccessor.getLabel( "address_label").setText("Adresse");
                            serverAccessor.getComponentByName("port_label").setVisible(true);
                            serverAccessor.getComponentByName("folder_label").setVisible(false);
                            serverAccessor.getComponentByName("folder").setVisible(false);
                            serverAccessor.getComponentByName("folders_button").setVisible(false);
                            
                            serverAccessor.getLabel("username_label").setText("Brukernavn");
                            serverAccessor.getLabel("password_label").setText("Passord");
                            serverAccessor.getComponentByName("port").setVisible(true);
                        
                            serverAccessor.getComponentByName("SSL").setVisible(true);
                            serverAccessor.getComponentByName("TLS").setVisible(true);

                            serverAccessor.getComponentByName("senderemail_label").setVisible(false);
                            serverAccessor.getComponentByName("senderemail").setVisible(false);

                        }
                        // IMAP matches POP3 but keeps the folder field visible and enabled,
                        // labelled "Imap folder". MailUtil.getIMAPMailContent opens this
                        // configured folder name for IMAP accounts only.
                        if (newValue.equalsIgnoreCase("IMAP")) {
                            
                            serverAccessor.getLabel("address_label").setText("Adresse");
                            serverAccessor.getComponentByName("port_label").setVisible(true);
                            serverAccessor.getLabel("folder_label").setText("Imap folder");
                     
                            serverAccessor.getComponentByName("folder_label").setVisible(true);
                            serverAccessor.getComponentByName("folder").setVisible(true);
                            serverAccessor.getComponentByName("folder").setEnabled(true);
                            serverAccessor.getComponentByName("folders_button").setVisible(false);

                            serverAccessor.getLabel("username_label").setText("Brukernavn");
                            serverAccessor.getLabel("password_label").setText("Passord");
                            serverAccessor.getComponentByName("port").setVisible(true);
                            
                            serverAccessor.getComponentByName("SSL").setVisible(true);
                            serverAccessor.getComponentByName("TLS").setVisible(true);

                            serverAccessor.getComponentByName("senderemail_label").setVisible(false);
                            serverAccessor.getComponentByName("senderemail").setVisible(false);
                        }
                        

                        if (newValue.equalsIgnoreCase("MICROSOFT365")) {
                            // For MICROSOFT365 the existing fields are reused: username holds the
                            // client id, senderemail the tenant and password the client secret.
                            JTextField clientId = (JTextField)serverAccessor.getComponentByName("username");  
                            JTextField tenantId = (JTextField)serverAccessor.getComponentByName("senderemail"); 
                            JTextField email_user = (JTextField)serverAccessor.getComponentByName("address"); 
                            JTextField clientSecret = (JTextField)serverAccessor.getComponentByName("password"); 
                            // These fields are read with getText only when the button is clicked,
                            // so the folder lookup uses whatever the user has typed by then.
                            JTextField folder = (JTextField)serverAccessor.getComponentByName("folder");

                            serverAccessor.getLabel("address_label").setText("Epost");
                            serverAccessor.getLabel("folder_label").setText("Mappe/Folder");
                            
                            serverAccessor.getComponentByName("folder_label").setVisible(true);
  
                            // The folder field itself is made visible further down, together with
                            // the button.
                            serverAccessor.getComponentByName("folder").setEnabled(true);

                            JButton folders_button = (JButton)serverAccessor.getComponentByName("folders_button");
                            // Each time MICROSOFT365 is chosen, earlier listeners are removed
                            // before a new one is added, so one click opens one dialog.
                            for (ActionListener l : folders_button.getActionListeners()) {
                                folders_button.removeActionListener(l);
                            }
                            folders_button.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    final InputDialog dialog = new InputDialog("Velg mappe");
                                    // The auth model gets no folder id here, unlike the fetch in
                                    // MailUtil.getMicrosoft365MailContent, which also sets the
                                    // configured folder.
                                    MsMailAuthModel auth = new MsMailAuthModel();
                                    auth.setClientId(clientId.getText());
                                    auth.setClientSecretId(clientSecret.getText());
                                    auth.setTenantId(tenantId.getText());
                                    auth.setUserEmail(email_user.getText());

                                    try {
                                        // A failure from this call, or from building the combo
                                        // below, is caught below and leaves the dialog without a
                                        // folder field.
                                        List<MailFolder> folders = MSMailClient.getFolders(auth);
                                        // The value model starts as an empty string and holds the
                                        // id of the selected folder.
                                        ValueHolder vh=new ValueHolder("");
                                        zCombo ff=new zCombo(vh);

                                        // If no folder is named inbox, the second folder (index 1)
                                        // is preselected; with fewer than two folders that index
                                        // does not exist.
                                        int indexInbox=1;
                                        int i=0;
                                        for(MailFolder folder:folders){
                                            String displayName = folder.getDisplayName();
                                            // Each unit's key is the folder id and its label is
                                            // the name plus item count. A folder "Inbox" holding
                                            // 12 items shows as "Inbox (12)".
                                            ff.addUnit(new comboUnit(folder.getId(), displayName+" ("+folder.getTotalItemCount()+")"));
                                            // The match is case-insensitive, and the last matching
                                            // folder wins. For [Archive, Inbox, Sent] the index is
                                            // 1; for [Inbox, Drafts] it is 0.
                                            if(displayName.equalsIgnoreCase("inbox")){
                                                indexInbox=i;
                                            }
                                            System.out.println(displayName+" ("+folder.getTotalItemCount()+"): "+" "+folder.getId());
                                            i++;
                                        }
                                        System.out.println("indexInbox : "+indexInbox);
                                        ff.setSelectedIndex(indexInbox);
                                        JLabel feidLabe=new JLabel("Mappe/Folder");
                                        dialog.addInputField(feidLabe, ff);
                                        dialog.addAffirmativeButton(new AbstractOkAction("Velg") {
                                            @Override
                                            public void actionPerformed(ActionEvent e) {
                                                // The folder field gets the folder id, which is the
                                                // combo value, not the display name.
                                                folder.setText(ff.getValueModel().getValue()+"");
                                                // After the id is written, focus moves to the folder
                                                // field with its text selected, and the chooser is
                                                // then disposed.
                                                folder.requestFocus();
                                                folder.selectAll();
                                                dialog.dispose();
                                            }
                                        });
                                        // Cancel closes the chooser without touching the folder
                                        // field.
                                        dialog.addDefaultCancelButton();
                            
                                    } catch (Exception eee) {
                                        eee.printStackTrace();
                                        // The error box is shown before the empty chooser dialog
                                        // opens.
                                        MessageBox.createErrorMessageBox("Feil", "Noe gikk feil ved henting av mapper", eee);
                                    }
                                    // The dialog is shown even when fetching fails, but it then
                                    // has no input field.
                                    dialog.showDialog();
                                    System.out.println("You clicked the button");
                                }

                            });
                            // The button becomes visible only after its single fresh listener is
                            // in place.
                            serverAccessor.getComponentByName("folders_button").setVisible(true);
                            serverAccessor.getComponentByName("folder").setVisible(true);
                            
                            serverAccessor.getLabel("username_label").setText("ClientId");
                            serverAccessor.getLabel("password_label").setText("Client Secret");

                            serverAccessor.getComponentByName("senderemail_label").setVisible(true);
                            // The senderemail field is relabelled "Tenant" because MICROSOFT365
                            // stores the tenant id there.
                            serverAccessor.getLabel("senderemail_label").setText("Tenant");
      
                            serverAccessor.getComponentByName("senderemail").setVisible(true);
                            
                            // getMicrosoft365MailContent reads address, senderemail, folder,
                            // username and password, but not the port, SSL or TLS fields hidden
                            // here.
                            serverAccessor.getComponentByName("port_label").setVisible(false);
                            serverAccessor.getComponentByName("port").setVisible(false);
                        
                            serverAccessor.getComponentByName("SSL").setVisible(false);
                            serverAccessor.getComponentByName("TLS").setVisible(false);
                        }
                    }
                }
            }
        });
        // This reads the passed-in account, which can differ from this.account when the id is 0.
        System.out.println("account.getType() : " + account.getType());
        // Selecting before the listener is added would skip the first layout, so this line must
        // stay after it.
        b.setSelectedItem(account.getType());
        // The combo takes the place of the form's "type" component only after its initial
        // selection.
        serverAccessor.replaceBean("type", b);
        // The bean is bound last, after the combo has replaced the "type" field.
        form.data.getPresentation().setBean(this.account);

    }

    
    /**
     * The listener is attached to every model in the list and fires on any change to those fields.
     */
    public void addGeneralValueChangeListener(PropertyChangeListener listener)
    {
        // Each call attaches the listener to every named model again, and nothing here removes
        // earlier listeners. A second call therefore gives two notifications per edit.
        for(String model:propertynames)
        {
             ValueModel value = form.data.getPresentation().getModel(model);
             value.addValueChangeListener(listener);         
        }
    }
    
    /**
     * @return the form
     */
    public dataForm getForm() {
        return form;
    }

    /**
     * @return the account
     */
    public MailAccount getAccount() {
        // When the account passed in has internal id 0, this returns the fresh MailAccount bound
        // to the form, not the instance that was passed in.
        return account;
    }

    /**
     * @param account the account to set
     */
    public void setAccount(MailAccount account) {
        this.account = account;
    }

}
