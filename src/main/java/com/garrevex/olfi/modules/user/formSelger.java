/*
 * Editing form for a seller/user record, backed by a DBService over selgerObject. The constructor
 * builds the main form, ties the postal-code field to its place name, and binds five combos to
 * lookup tables plus a lager combo. It then fills a tabbed pane with sub-forms that share the same
 * data service, so every tab edits the current record. Several tabs hang listeners or button
 * actions that read the current model when they fire, not when they are built. afterCopyDataobject
 * clears identity and web-login fields when a record is copied.
 */
package com.garrevex.olfi.modules.user;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.varekatalogObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.dataForms.subFieldEvent;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.hour.HoursModule;
import com.garrevex.olfi.modules.passord.passordDialog;
import com.garrevex.olfi.modules.user.linkedpaymentarts.actions.SetPaymentArtForUserAction;
import com.garrevex.olfi.modules.user.pda.LogisticsUserForm;
import com.garrevex.olfi.modules.user.userimage.UserImageForm;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.options.pages.security.SecurityInputDialog;
import com.garrevex.options.pages.security.SecurityUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.apache.commons.validator.EmailValidator;

public class formSelger extends dataForm 
{
    private JideTabbedPane tab = null;
    /**
     * Runs on a copied record. It blanks selgerid, the web user id, the login name and both web
     * flags, so the copy does not carry the source user's identity or web account into the new
     * row.
     */
    public void afterCopyDataobject(Model m)
    {
        System.err.println("afterCopyDataobject  Selger");
        selgerObject s = (selgerObject)m;
        s.setSelgerid("");
        s.setGarrevex_web_brukerid("");
        s.setGarrevex_web_bruker(false);
        s.setGarrevex_web_invitation(false);
        s.setBrukernavn("");
    }
    
    public formSelger()
    {
        // The form definition and the two names all come from forms_2.form_selger; the DBService
        // given here becomes the shared data for every tab added below.
        super(forms_2.getForm(forms_2.form_selger),new DBService(selgerObject.class),forms_2.form_selger,forms_2.form_selger);
        // Grid columns for the record list: selgerid and navn.
        Gridformat = "selgerid,navn";
        
        tab = new JideTabbedPane();
        // The placeholder component named "tab" in the loaded form is swapped for this
        // JideTabbedPane, and the pane keeps the same name so later lookups by "tab" still find
        // it.
        replaceComponent("tab",tab);
        tab.setName("tab");
        forste();
        setFocus();
        
        // The data service is cast to DBService to reach its presentation model. A subFieldEvent
        // listens on postnrid and gets the poststed model and a postnrObject service, linking the
        // postal code field to the place-name field.
        ValueModel postnr = ((DBService)data).getPresentation().getModel("postnrid");
        ValueModel poststed = ((DBService)data).getPresentation().getModel("poststed");
        postnr.addValueChangeListener(
                new subFieldEvent((DBService<selgerObject>)data, poststed, new DBService(postnrObject.class), "poststed"));

        // The first five combos pass true with "Ingen" as extra arguments; the lager combo below
        // is built without them.
        putIntCombo(zCombo.avdeling, "AVDELINGID", "avdelingid",true,"Ingen", avdelingObject.class);
        putIntCombo(zCombo.prosjekt, "PROSJEKTID", "prosjektid",true,"Ingen",prosjektObject.class);
        putIntCombo(zCombo.dimensjon1, "DIMENSJON1ID", "dimensjon1id",true,"Ingen",dimensjon1Object.class);
        putIntCombo(zCombo.dimensjon2, "DIMENSJON2ID", "dimensjon2id",true,"Ingen",dimensjon2Object.class);
        putIntCombo(zCombo.varekatalog, "VAREKATALOGID", "varekatalogid",true,"Ingen",varekatalogObject.class);
        putIntCombo(zCombo.lager, "LAGERID", "lagerid",lagerObject.class);
        
        ((JButton)getComponent("paymentTypes")).setAction(new SetPaymentArtForUserAction(null) {
            @Override
            public selgerObject getUser() {
                return (selgerObject)data.getPresentation().getBean();
            }
            
        });
        
        // Rettigheter
        tab.add("Rettigheter", new dataForm("forms/SELGER_RETTIGHETER.jfrm",data,"Rettigheter","Rettigheter",false)
        {
            // Builds the rights tab: a password button that works on the current model, and a
            // rights button that is hidden when workbench security is off.
            public void customBuild()
            {
                JButton rights = getJButton("RIGHTS");
                JButton passord = getJButton("SETTPASSORD");
                passord.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Sett passord
                        passordDialog b = new passordDialog((selgerObject)data.getModel());
                        b.setMinimumSize(new Dimension(300,100));
                        b.pack();
                        JideSwingUtilities.globalCenterWindow(b);
                        b.setVisible(true);
                    }
                });                
                if (! Workbench.IsSecurityEnabled()) {
                    rights.setVisible(false);
                }
                rights.addActionListener(new ActionListener()
                {            
                    public void actionPerformed(ActionEvent ee)
                    {
                        // Check password
                        if (SecurityUtil.isAdministratorPasswordActive())
                        {
                            SecurityInputDialog dialog = new SecurityInputDialog();
                            dialog.showDialogInCenter();
                            if (! dialog.isUserAuthenticated())
                                return;                    
                        }
                        // Opens the security admin dialog for the current record, with a preferred
                        // size of 600 by 800.
                        StandardDialog example = new SecurityAdminDialog((selgerObject)data.getModel());
                        example.setPreferredSize(new Dimension(600, 800));
                        example.setVisible(true);
                    }
                });  
             }     
        });

        // User image
        tab.add("Bilde",new UserImageForm(data));
        
        // Garrevex Web
        if (FakturawebModuleManager.isModuleEnabled(HoursModule.getInstance())) 
        {
            tab.add("Garrevex Web Timer", new dataForm("forms/SELGER_GARREVEX_WEB_TIMER.jfrm",data,"SELGER_GARREVEX_WEB_TIMER","SELGER_GARREVEX_WEB_TIMER",false) 
            {
                public void customBuild() 
                {
                    // The tab is refreshed from a change listener on selgerid, so its button and
                    // status label are set again each time another record is loaded.
                    ValueModel selgerid = ((DBService)super.data).getPresentation().getModel("selgerid");
                    selgerid.addValueChangeListener(new PropertyChangeListener() 
                    {
                        public void propertyChange(PropertyChangeEvent evt) 
                        {
                            JLabel f = (JLabel)getComponent("STATUS");                        
                            JButton b  = (JButton)getComponent("SEND_INVITATION");
                            // A fresh action replaces the button's action on every record change.
                            // When clicked, it checks the current user's email with EmailValidator
                            // and shows a message if the address is not valid. Any exception is
                            // shown in a message box and logged at SEVERE.
                            b.setAction(new AbstractAction("Send invitasjon") 
                            {
                                public void actionPerformed(ActionEvent e) 
                                {
                                    try 
                                    {
                                        if (!EmailValidator.getInstance().isValid(((selgerObject)data.getModel()).getEmail()))
                                        {
                                            MessageBox.createMessageBox("Invitasjon", "Brukeren har ingen godkjent E-Post adresse.").showDialog();
                                        }
                                    } 
                                    catch (Exception ex) 
                                    {
                                        MessageBox.createMessageBox("Invitasjon", ex.getMessage()).showDialog();
                                        Logger.getLogger(formSelger.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            });
                            // Status order: an existing web user wins over a pending invitation.
                            // Both cases disable the invite button; for a web user the label shows
                            // the web user id.
                            if (((selgerObject)data.getModel()).getGarrevex_web_bruker()) 
                            {
                                b.setEnabled(false);
                                f.setText("Brukeren er opprettet på web med id: " + ((selgerObject)data.getModel()).getGarrevex_web_brukerid());
                            } 
                            else if (((selgerObject)data.getModel()).getGarrevex_web_invitation()) 
                            {
                                b.setEnabled(false);
                                f.setText("Brukeren har fått en invitasjon");
                            } 
                            else 
                            {
                                f.setText("");
                            }
                        }
                    });
                }
            });
        }

        // PDA logistics
        tab.add("PDA logistikk", new LogisticsUserForm(data));
        
        // Handyman
        tab.add("Mobilt ordresystem", new dataForm("forms/SELGER_HANDYMAN.jfrm",data,"handyman","handyman",false));
                
        // Kasse
        tab.add("Kasse",new dataForm("forms/SELGER_KASSE.jfrm",data,"Kasse","Kasse",false)
        {
            public void customBuild()
            {
                ValueModel kasseprofil = ((DBService)super.data).getPresentation().getModel("kasseprofil");
                // The kasseprofil value is bound to a zCombo with three fixed codes: -1
                // Administrator, 1 Selger, 2 Vikar. It replaces the KASSEPROFIL component from the
                // form file.
                zCombo kks = new zCombo(kasseprofil);
                kks.addUnit(new comboUnit("-1", "Administrator"));
                kks.addUnit(new comboUnit("1", "Selger"));
                kks.addUnit(new comboUnit("2", "Vikar"));
                replaceComponent("KASSEPROFIL", kks);
            }
        });
        
        
        // Regnskap
        tab.add("Regnskap",new dataForm("forms/SELGER_REGNSKAP.jfrm",data,"Regnskap","Regnskap",false)
        {
            public void customBuild()
            {
                // The journal-entry counter is read-only in this form.
                getComponent("ANTDAGBOKFORINGER").setEnabled(false);
                JButton nullstille = getJButton("DAGBOKNULL");
                // The DAGBOKNULL button sets the current model's antdagbokforinger to 0.
                nullstille.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                       ((selgerObject)((DBService)data).getModel()).setAntdagbokforinger(0);
                    }
                });
            }
         });
    }
    
}
