/*
 * Binds an export-editor form to a publisher recipe, a format group or an export job, so its
 * fields edit that object's values. Each constructor sets the data model first and then calls
 * init, which adjusts the loaded form according to the form name. For file forms, init wires up a
 * folder chooser. For email forms, it adds a server-type combo and address checking. For
 * format-group forms, it adds the email body and a subject field with a parameter popup. The save
 * action stores whichever publisher or group the form was built for.
 */
package com.garrevex.olfi.modules.export.forsendelse.helper;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.ui.BeanParamPopupBuilder;
import com.garrevex.olfi.modules.export.forsendelse.ui.EmailBody;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * FormBinder for gjøre et jfrm form i exporter editoren bindbart mot databasen.
 */
public class FormBinder extends dataForm {

    //Lagre knappeaksjonen til formet som kan brukes på knapper for å lagre input
    private Action save = new AbstractAction() {
        {
            putValue(Action.NAME, "Lagre");
            putValue(Action.SHORT_DESCRIPTION, "Lagre verdiene som standard i systemet");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Saves the publisher and the group as stored defaults when they are set; for the
            // ExportJob form both are null, so the action does nothing.
            if (publisher != null) {
                JobUtil.savePublisherRecipe(publisher);
            }
            if (group != null) {
                JobUtil.saveFormatGroup(group);
            }
        }

    };
    // Instansvariabelen for publisher om den er i bruk av denne klassen,
    // Default verdiene er null så den brukes bare om den er i bruk/
    private PublisherRecipe publisher = null;
    // Instansvariabelen for formatgruppe om den er i bruk av denne klassen,
    // Default verdiene er null så den brukes bare om den er i bruk/
    private FormatGroup group = null;

    /**
     * The klient flag picks the client or non-client variant of the form; the form is bound to the
     * given publisher recipe.
     */
    public FormBinder(FormWrapper form, PublisherRecipe p, boolean klient) {
        super(JobHelper.getForm(klient, form.getId(), form.getType()), new DBService(PublisherRecipe.class), "tittel", "id", false);

        // Clearing the preferred size makes Swing compute it from the form's contents again.
        this.setPreferredSize(null);

        // The model and publisher must be in place before init, because init reads presentation
        // models and builds the server-type combo only when publisher is set.
        this.data.setCurrentModel(p);
        this.publisher = p;
        this.init(JobHelper.getForm(klient, form.getId(), form.getType()));
    }

    //overloaded constructor for formatgruppe
    public FormBinder(FormWrapper form, FormatGroup p) {
        // Format-group forms always load the non-client variant (false), unlike the publisher
        // constructor.
        super(JobHelper.getForm(false, form.getId(), form.getType()), new DBService(FormatGroup.class), "tittel", "id", false);
        this.data.setCurrentModel(p);
        group = p;
        this.init(JobHelper.getForm(false, form.getId(), form.getType()));
    }

    /**
     * Binds an export job to the named form; neither publisher nor group is set, so init skips the
     * server-type combo and the address verifier.
     */
    public FormBinder(String form, ExportJob job) {
        super(form, new DBService(ExportJob.class), form, form, false);
        this.data.setCurrentModel(job);
        this.init(form);
    }

    /**
     * Hvis det er en binding til et felt bindes det til og kjøres for å justere titles etc!
     * @param form Form som skal sjekkes.
     */
    private void init(String form) {
        // Sjekker om det er bilnding til protokoll, får da et hovmed com.garrevex.olfi.modules.combo.zCombo
        // komponent!
        if (form == null) {
            // A null form name leaves the form exactly as loaded.
            return;
        }
        // A form named "file", or any name ending in FIL.jfrm, gets a browse button that fills the
        // PATH field with a folder.
        if (form.endsWith("FIL.jfrm") || form.equals("file")) {
            // Tar sikte på å få opp en egen knapp for å still  path på filen som skal lages!
            JButton browse = (JButton) this.getComponent("BROWSE");
            // The casts assume the form has a BROWSE button and a PATH text field.
            JTextField pathField = (JTextField) this.getComponent("PATH");
            browse.setAction(new FileChooserAction(form, pathField.getText()) {
                {
                    putValue(Action.NAME, "Browse");
                    putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/folder.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {

                    // Starter i mappen som allerede står i path-feltet
                    try {
                        // Any failure reading the current path model, such as a missing value, is
                        // swallowed so the dialog can still open.
                        this.getJFileChooser().setCurrentDirectory(new File(data.getPresentation().getModel("path").getValue().toString()));
                    } catch (Exception ex) {

                    }
                    // Hvis det skal skrives til pathen!
                    this.setSaveDialog(true);
                    // velge mapper/
                    this.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    // The superclass action runs only after save mode and folder-only selection
                    // are set, so both settings apply to it.
                    super.actionPerformed(e);
                    // Only a chosen folder is written back to the path model; otherwise the path
                    // keeps its old value.
                    if (this.getSelectedFile() != null) {
                        data.getPresentation().getModel("path").setValue(this.getSelectedFile().toString());
                    }
                }

            });

        } else if (form.endsWith("EPOST.jfrm") || form.equals("email")) {
            System.out.println("Epost formBinder : " + form);

            if (publisher != null) {
                // The combo edits a separate ValueHolder seeded from the publisher, so the
                // listener below must copy every change back into the publisher.
                ValueHolder holder = new ValueHolder(publisher.getEmail_ServerType());

                zCombo serverType = new zCombo(holder);
                serverType.addUnit(new comboUnit("SMTP", "SMTP"));
                serverType.addUnit(new comboUnit("MICROSOFT365", "MICROSOFT365"));
                serverType.setVerdi(holder.getValue());
                // Labels are adjusted once here so they match the stored type before any change; a
                // null type becomes the text "null", which matches neither case in fixEmailLabels.
                fixEmailLabels(holder.getValue() + "");

                holder.addValueChangeListener(new PropertyChangeListener() {

                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        String newValue = evt.getNewValue().toString();
                        publisher.setEmail_ServerType(newValue);
                        fixEmailLabels(newValue);
                    }
                });
                replaceComponent("EMAIL_SERVERTYPE", serverType, false);
            }
            if (group != null) {
                // Only format-group forms get address checking, and only when an EMAIL_ADDRESS
                // field exists.
                JTextField emailField = (JTextField) this.getPanel().getFormAccessor().getComponentByName("EMAIL_ADDRESS");
                if (emailField != null) {
                    AddressBookUtil.addEmailInputVerifier(emailField, true);
                }
            }

            // The checkbox is always created but is added to the panel only in developer mode.
            RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("GarrevexMailSignatur", true, false, false, false, "Bruk Garrevex mailsignatur");
            if (Workbench.isDeveloperMode()) {
                this.getPanel().add(rememberingCheckBox, BorderLayout.SOUTH);
            }

        }

        // This check is separate from the branches above and expects group to be set by the
        // format-group constructor, because the group key drives both the email body and the
        // subject popup.
        if (form.endsWith("FORMATGRUPPE.jfrm")) {
            String groupid = this.group.getKey();
            replaceComponent("EMAILTEXT2", new EmailBody(groupid, this.data.getPresentation().getModel("emailtext")));
            JTextField emailSubject = CustomComponentFactory.createTextField(this.data.getPresentation().getModel("emailsubject"));

            final JPopupMenu jp = new JPopupMenu();

            // Builds the popup from the menus that BeanParamPopupBuilder returns for this subject
            // field and group.
            for (JMenu item : BeanParamPopupBuilder.getPopupItems(emailSubject, groupid)) {
                jp.add(item);
            }
            
            emailSubject.addMouseListener(new MouseListener() {
                public void mouseClicked(MouseEvent event) {
                }

                @Override
                public void mousePressed(MouseEvent event) {
                    // Both press and release are checked, because platforms differ in which of the
                    // two is the popup trigger.
                    if (event.isPopupTrigger()) {
                        event.consume();
                        jp.show(emailSubject, event.getX(), event.getY());
                    }
                }

                @Override
                public void mouseReleased(MouseEvent event) {
                    if (event.isPopupTrigger()) {
                        event.consume();
                        jp.show(emailSubject, event.getX(), event.getY());
                    }
                }

                public void mouseEntered(MouseEvent event) {
                }

                public void mouseExited(MouseEvent event) {
                }
            });
            
            // Swaps the EMAILSUBJECT2 placeholder for the bound subject field that carries the
            // popup.
            this.replaceComponent("EMAILSUBJECT2", emailSubject, false);
        }
    }

    /**
     * For e-post settes lablene for servertypen manuelt!
     * @param newValue Den nye verdien som ble satt.
     */
    private void fixEmailLabels(String newValue) {
        // Nothing changes when the form has no smtpServer_label; when it does, the other labels,
        // PORT and both security checkboxes are expected to exist.
        if (this.getComponent("smtpServer_label") != null) {
            // SMTP gets the ordinary server, user and password labels and shows the port and
            // security options; the comparison ignores case.
            if (newValue.equalsIgnoreCase("SMTP")) {
                ((JLabel) this.getComponent("smtpServer_label")).setText("SMTP server");
                ((JLabel) this.getComponent("username_label")).setText("Brukernavn");
                ((JLabel) this.getComponent("password_label")).setText("Passord");

                this.getComponent("port_label").setVisible(true);
                JTextField portField = (JTextField) this.getPanel().getFormAccessor().getComponentByName("PORT");
                portField.setVisible(true);

                this.getComponent("SECURECONNECTION").setVisible(true);
                this.getComponent("SECURECONNECTIONTLS").setVisible(true);
            }

            // MICROSOFT365 reuses the same three fields for tenant id, client id and client secret
            // and hides port and security options; any other value leaves the form unchanged.
            if (newValue.equalsIgnoreCase("MICROSOFT365")) {
                ((JLabel) this.getComponent("smtpServer_label")).setText("TenantId");
                ((JLabel) this.getComponent("username_label")).setText("ClientId");
                ((JLabel) this.getComponent("password_label")).setText("ClientSecret");

                this.getComponent("port_label").setVisible(false);
                JTextField portField = (JTextField) this.getPanel().getFormAccessor().getComponentByName("PORT");
                portField.setVisible(false);

                this.getComponent("SECURECONNECTION").setVisible(false);
                this.getComponent("SECURECONNECTIONTLS").setVisible(false);
            }
        }
    }

}
