/*
 * Builds the editing form for sellers (selgerObject rows): a dataForm bound to one DBService, with
 * a tabbed pane put in place of the layout's "tab" placeholder. Several id combos are bound to the
 * record, a postal-code listener resolves the place name, and buttons open payment-art, password
 * and rights dialogs. Every sub-form added as a tab is given the same data service, so each edits
 * the bean of the seller currently shown in the main form. The pane must be created and swapped in
 * before any tab is added, which is why that happens first in the constructor.
 */
package com.garrevex.olfi.modules.user;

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

public class formSelger extends dataForm {

    /**
     * Created in the constructor and filled with one sub-form per tab; the web-hours tab is added
     * only when that module is enabled.
     */
    private JideTabbedPane tab = null;

    public formSelger() {
        // The same form constant gives the layout and both names, and the DBService created here
        // is the data source that every tab later shares.
        super(forms_2.getForm(forms_2.form_selger), new DBService(selgerObject.class), forms_2.form_selger, forms_2.form_selger);
        // Columns shown in the record grid, selgerid and then navn.
        Gridformat = "selgerid,navn";

        tab = new JideTabbedPane();
        // Swaps the placeholder component named "tab" in the loaded layout; the new pane is given
        // that same name on the next line.
        this.replaceComponent("tab", tab);
        tab.setName("tab");
        forste();
        setFocus();

        final ValueModel postnr = ((DBService) super.data).getPresentation().getModel("postnrid");
        final ValueModel poststed = ((DBService) super.data).getPresentation().getModel("poststed");
        // The listener gets the form's service, the poststed model, a postnrObject service and the
        // field name "poststed", so a changed postal code can be turned into the place name stored
        // on the seller.
        postnr.addValueChangeListener(new subFieldEvent((DBService) super.data, poststed, new DBService<postnrObject>(postnrObject.class), "poststed"));

        // Avdeling
        super.putIntCombo(zCombo.avdeling, "AVDELINGID", "avdelingid", true, "Ingen", avdelingObject.class);

        //Prosjekt
        super.putIntCombo(zCombo.prosjekt, "PROSJEKTID", "prosjektid", true, "Ingen", prosjektObject.class);

        //Dimensjon 1
        super.putIntCombo(zCombo.dimensjon1, "DIMENSJON1ID", "dimensjon1id", true, "Ingen", dimensjon1Object.class);

        //Dimensjon 2
        super.putIntCombo(zCombo.dimensjon2, "DIMENSJON2ID", "dimensjon2id", true, "Ingen", dimensjon2Object.class);

        //Varekatalog
        super.putIntCombo(zCombo.varekatalog, "VAREKATALOGID", "varekatalogid", true, "Ingen", varekatalogObject.class);

        // Unlike the five combos above, this call passes no true flag and no "Ingen" label.
        super.putIntCombo(zCombo.lager, "LAGERID", "lagerid", lagerObject.class);

        //paymentTypes
        ((JButton) this.getComponent("paymentTypes")).setAction(new SetPaymentArtForUserAction(null)
        {

            @Override
            public selgerObject getUser()
            {
                // Reads the bean that is showing when the action runs, not a fixed user, so the
                // null passed to the constructor above is never the user in use.
                return ((selgerObject) ((DBService<selgerObject>) data).getPresentation().getBean());
            }
        });

        //Rettigheter
        tab.add("Rettigheter", new dataForm("forms/SELGER_RETTIGHETER.jfrm", data, "Rettigheter", "Rettigheter", false) {

            @Override
            public void customBuild() {
                // RIGHTS is only hidden when security is off; its listener is still attached
                // below.
                final JButton rights = this.getJButton("RIGHTS");
                final JButton passord = this.getJButton("SETTPASSORD");
                passord.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The model is read at click time, so the password dialog always works on
                        // the seller that is currently selected.
                        passordDialog passwordDialog = new passordDialog((selgerObject) data.getModel());
                        passwordDialog.setMinimumSize(new Dimension(300, 100));
                        passwordDialog.pack();
                        JideSwingUtilities.globalCenterWindow(passwordDialog);
                        passwordDialog.setVisible(true);
                    }
                });

                if (!Workbench.IsSecurityEnabled()) {
                    rights.setVisible(false);
                }

                rights.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // With an administrator password active, the admin dialog opens only after
                        // SecurityInputDialog reports a successful login; otherwise the click ends
                        // here.
                        if (SecurityUtil.isAdministratorPasswordActive()) {
                            SecurityInputDialog dialog = new SecurityInputDialog();
                            dialog.showDialogInCenter();

                            if (!dialog.isUserAuthenticated()) {
                                return;
                            }
                        }
                        // The security admin dialog is given the seller bean that is current at
                        // click time.
                        StandardDialog example = new SecurityAdminDialog((selgerObject) data.getModel());
                        example.setVisible(true);
                    }
                });
            }
        });

        // Bilde
        tab.add("Bilde", new UserImageForm(data));


        // Ziriusweb timer
        if (FakturawebModuleManager.isModuleEnabled(HoursModule.getInstance())) {
            tab.add("Garrevex Web Timer", new dataForm("forms/SELGER_GARREVEX_WEB_TIMER.jfrm", data, "SELGER_GARREVEX_WEB_TIMER", "SELGER_GARREVEX_WEB_TIMER", false) {

                @Override
                public void customBuild() {

                    // Runs on each change of selgerid, which is when another seller is loaded, so
                    // the button and status below are rebuilt for each record.
                    final ValueModel selgerid = ((DBService) super.data).getPresentation().getModel("selgerid");
                    selgerid.addValueChangeListener(
                            new PropertyChangeListener() {

                                @Override
                                public void propertyChange(PropertyChangeEvent evt) {

                                    final JLabel status = (JLabel) getComponent("STATUS");
                                    final JButton invitationButton = (JButton) getComponent("SEND_INVITATION");
                                    invitationButton.setAction(new AbstractAction("Send invitasjon") {

                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            try {

                                                // The commons-validator check also rejects a null
                                                // address, so a seller with no e-mail gets the same
                                                // message as one with a malformed address.
                                                if (!EmailValidator.getInstance().isValid(((selgerObject) data.getModel()).getEmail())) {
                                                    MessageBox.createMessageBox("Invitasjon", "Brukeren har ingen godkjent E-Post adresse.").showDialog();
                                                    return;
                                                }

                                            } catch (Exception ex) {
                                                // Any exception is both shown to the user and logged
                                                // at SEVERE.
                                                MessageBox.createMessageBox("Invitasjon", ex.getMessage()).showDialog();
                                                Logger.getLogger(formSelger.class.getName()).log(Level.SEVERE, null, ex);
                                            }
                                        }
                                    });

                                    // A created web user takes precedence over a pending
                                    // invitation; when neither flag is set, the status text is
                                    // cleared.
                                    if (((selgerObject) data.getModel()).getGarrevex_web_bruker()) {
                                        invitationButton.setEnabled(false);
                                        status.setText("Brukeren er opprettet på web med id: " + ((selgerObject) data.getModel()).getGarrevex_web_brukerid());

                                    } else if (((selgerObject) data.getModel()).getGarrevex_web_invitation()) {
                                        invitationButton.setEnabled(false);
                                        status.setText("Brukeren har fått en invitasjon");
                                    } else {
                                        status.setText("");
                                    }
                                }
                            });
                }
            });

        }
        // This tab and the ones after it are given the same data service as the main form.
        tab.add("PDA logistikk", new LogisticsUserForm(data));

        // Handyman
        tab.add("Mobilt ordresystem", new dataForm("forms/SELGER_HANDYMAN.jfrm", data, "handyman", "handyman", false));

        // Kasse
        tab.add("Kasse", new dataForm("forms/SELGER_KASSE.jfrm", data, "Kasse", "Kasse", false) {

            @Override
            public void customBuild() {
                final ValueModel kasseprofil = ((DBService) super.data).getPresentation().getModel("kasseprofil");
                // Bound to the kasseprofil model, so picking an entry writes its id: -1 for
                // Administrator, 1 for Selger, 2 for Vikar.
                final zCombo kks = new zCombo(kasseprofil);
                kks.addUnit(new comboUnit("-1", "Administrator"));
                kks.addUnit(new comboUnit("1", "Selger"));
                kks.addUnit(new comboUnit("2", "Vikar"));
                this.replaceComponent("KASSEPROFIL", kks);
            }
        });

        // Regnskap
        tab.add("Regnskap", new dataForm("forms/SELGER_REGNSKAP.jfrm", data, "Regnskap", "Regnskap", false) {

            @Override
            public void customBuild() {
                // The counter is read-only in the form; it changes here only through the
                // DAGBOKNULL button.
                this.getComponent("ANTDAGBOKFORINGER").setEnabled(false);

                JButton nullstille = this.getJButton("DAGBOKNULL");
                nullstille.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        selgerObject bean = (selgerObject) ((DBService) data).getModel();
                        // Sets the counter on the bean itself rather than through a presentation
                        // model.
                        bean.setAntdagbokforinger(0);
                    }
                });
            }
        });
    }
}
