/*
 * Swing form for editing an individObject as an eiendom record, built on dataForm with the
 * forms_2.form_eiendom definition and a DBService over individObject. The constructor wires search
 * lookups and value-change listeners that keep read-only name fields in step with the ids they
 * show. It also keeps the MATRIKKELNR field rebuilt from four number fields and swaps ADRESSEKODE
 * for the eiendom-type combo. Saving always forces the eiendom flag on. After save-and-close,
 * control goes back to the parent passed in: an EiendomGridView is rebuilt and its overlay closed,
 * or an OverlayPanel is closed.
 */
package com.garrevex.olfi.modules.eiendom.ui;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.swing.ExtMenu;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.individgruppeObject;
import com.garrevex.dataObjects.individtypeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.eiendom.EiendomUtil;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UrlLauncher;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class formEiendom extends dataForm implements PropertyChangeListener {
    private dataForm notes = null;
    /**
     * Held only to decide in saveAndClose where to return; its type is checked there at run time.
     */
    private Object parent = null;
    private JPanel toolbarWrapper = new JPanel(new BorderLayout());

    /**
     * Runs the base save first, then closes whatever opened the form; a parent of any other type
     * is only reported on stderr.
     */
    public void saveAndClose() {
        super.saveAndClose();
        if (parent instanceof EiendomGridView) {
            // The grid rebuild and overlay close are queued on the Swing event thread, so they run
            // after the event being handled now has finished.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    System.err.println("new Edit eiendom saveandclose overlay skal til bake til grid");
                    ((EiendomGridView) parent).buildTables();
                    ((EiendomGridView) parent).getPanel().closeOverlay();
                    System.err.println("After close overlay ");
                }
            });

        } else if (parent instanceof OverlayPanel) {
            System.err.println(" skal lukke OverlayPanel......");
            ((OverlayPanel) parent).closeOverlay();
        } else {
            System.err.println("Ukjent parent ::..");
        }
    }

    public formEiendom(Object parent) {

        // The same form constant is passed as the form definition and as both identifiers to
        // dataForm.
        super(forms_2.getForm(forms_2.form_eiendom), new DBService(individObject.class), forms_2.form_eiendom, forms_2.form_eiendom);
        this.parent = parent;
        removeAllButClose();
        addSaveAndCose();

        focusNext = "INDIVIDID";
        setDefaultFocus("INDIVIDID");
        // The focus request is queued so it runs after the constructor has returned and pending
        // events have been handled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getComponent("INDIVIDID").requestFocus();
            }
        });
        // This form also listens to the presentation model itself; see propertyChange, which
        // reacts only to "delete".
        data.getPresentation().addPropertyChangeListener(this);

        super.data.getPresentation().getModel("individid");
        forste();
        setFocus();
        addSearch("INDIVIDID", individObject.class.getName(), data.getPresentation().getModel("individid"),
                "individid", null, null, false);
        // Sett riktig eiendomstype
        ((individObject) this.data.getModel()).setEiendom(true);
        // The flag set above is locked by disabling its field, and lagre sets it again before
        // every save.
        this.getComponent("EIENDOM").setEnabled(false);

        final JTextField kunde_navn = (JTextField) getComponent("KUNDENAVN");
        kunde_navn.setEditable(false);

        ValueModel kundeidModel = super.data.getPresentation().getModel("kundeid");
		/* Registrer Listeners */
        kundeidModel.addValueChangeListener(new PropertyChangeListener() {

            // A null new value leaves the name as it was; a missing or empty name is shown as
            // "UKJENT". The value is cast to Integer, so the model must hold one.
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                if (evt.getNewValue() != null) {
                    String kundenavn = RecordNameUtil.getKundenavn(((Integer) evt.getNewValue()).intValue());

                    if (kundenavn == null || "".equalsIgnoreCase(kundenavn)) {
                        kundenavn = "UKJENT";
                    }
                    kunde_navn.setText(kundenavn + "");
                }
            }
        });

        // Individ Gruppe Navn
        final JTextField gruppe = (JTextField) getComponent("INDIVIDGRUPPE_NAVN");
        gruppe.setEditable(false);

        addSearch("INDIVIDGRUPPEID", individgruppeObject.class.getName(),
                data.getPresentation().getModel("individgruppeid"), "individgruppeid");
        ValueModel gruppeModel = super.data.getPresentation().getModel("individgruppeid");
        gruppeModel.addValueChangeListener(new PropertyChangeListener() {

            // Looks up the group for the new id and shows its name.
            public void propertyChange(PropertyChangeEvent evt) {
                System.out.println("gruppe new : " + evt.getNewValue());
                individgruppeObject g = IndividUtil.getIndividGruppe((Integer) evt.getNewValue());
                gruppe.setText(g.getNavn());
            }
        });
        // Listeners fire only on changes, so a group id already in the loaded model is shown once
        // here; ids of zero or less are skipped.
        if (((individObject) this.data.getModel()).getIndividgruppeid() > 0) {
            gruppe.setText(IndividUtil.getIndividGruppe(((individObject) this.data.getModel()).getIndividgruppeid())
                    .getNavn());
        }
        // Individ Type Navn
        final JTextField type = (JTextField) getComponent("INDIVIDTYPE_NAVN");
        type.setEditable(false);

        addSearch("INDIVIDTYPEID", individtypeObject.class.getName(),
                data.getPresentation().getModel("individtypeid"), "individtypeid");
        ValueModel typeModel = super.data.getPresentation().getModel("individtypeid");
        typeModel.addValueChangeListener(new PropertyChangeListener() {

            // Looks up the type for the new id and shows its name, as the group listener does.
            public void propertyChange(PropertyChangeEvent evt) {
                individtypeObject t = IndividUtil.getIndividType((Integer) evt.getNewValue());
                type.setText(t.getNavn());
            }
        });
        // Fills the type name once for a loaded type id above zero, for the same reason as the
        // group name.
        if (((individObject) this.data.getModel()).getIndividtypeid() > 0) {
            type.setText(IndividUtil.getIndividType(((individObject) this.data.getModel()).getIndividtypeid()).getNavn());
        }

        // bruksberettiget 1 navn
        final JTextField br1 = (JTextField) getComponent("BRUKSBERETTIGET1_NAVN");
        br1.setEditable(false);

        addSearch("BRUKSBERETTIGET1_KUNDEID", kundeObject.class.getName(),
                data.getPresentation().getModel("bruksberettiget1_kundeid"), "bruksberettiget1_kundeid");
        ValueModel br1Model = super.data.getPresentation().getModel("bruksberettiget1_kundeid");
        br1Model.addValueChangeListener(new PropertyChangeListener() {

            // Same lookup as the customer name: a null id is ignored and an empty name becomes
            // "UKJENT".
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() != null) {
                    String k = RecordNameUtil.getKundenavn(((Integer) evt.getNewValue()).intValue());

                    if (k == null || "".equalsIgnoreCase(k)) {
                        k = "UKJENT";
                    }
                    br1.setText(k + "");
                }
            }
        });


        // bruksberettiget 2 navn
        final JTextField br2 = (JTextField) getComponent("BRUKSBERETTIGET2_NAVN");
        br2.setEditable(false);

        addSearch("BRUKSBERETTIGET2_KUNDEID", kundeObject.class.getName(),
                data.getPresentation().getModel("bruksberettiget2_kundeid"), "bruksberettiget2_kundeid");
        ValueModel br2Model = super.data.getPresentation().getModel("bruksberettiget2_kundeid");
        br2Model.addValueChangeListener(new PropertyChangeListener() {

            // Same rule for the second holder: null ids are ignored and empty names show "UKJENT".
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() != null) {
                    String kundenavn = RecordNameUtil.getKundenavn(((Integer) evt.getNewValue()).intValue());

                    if (kundenavn == null || "".equalsIgnoreCase(kundenavn)) {
                        kundenavn = "UKJENT";
                    }
                    br2.setText(kundenavn + "");
                }
            }
        });


        // Matrikkelnr
        ValueModel kommunenrModel = super.data.getPresentation().getModel("kommunenr");
        ValueModel gnrModel = super.data.getPresentation().getModel("gardsnummer");
        ValueModel bnrModel = super.data.getPresentation().getModel("bruksnummer");
        ValueModel fnrModel = super.data.getPresentation().getModel("festenummer");
        final JTextField matrikkelnr = (JTextField) getComponent("MATRIKKELNR");
        // One listener is shared by all four fields and reads the whole model through
        // getMatrikkelnr, not the event value, so the text is built from all four parts. With
        // kommunenr 301, gardsnummer 12 and festenummer 0, setting bruksnummer to 7 gives
        // "301-12/7".
        PropertyChangeListener matrikkelListener = new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() != null) {
                    matrikkelnr.setText(EiendomUtil.getMatrikkelnr((individObject) data.getModel()));
                }
            }
        };
        kommunenrModel.addValueChangeListener(matrikkelListener);

        gnrModel.addValueChangeListener(matrikkelListener);
        bnrModel.addValueChangeListener(matrikkelListener);
        fnrModel.addValueChangeListener(matrikkelListener);

        // The eiendom type is stored in the adressekode property as a code from 1 to 6. The combo
        // bound to that model takes the place of the ADRESSEKODE component.
        ValueModel akode = super.data.getPresentation().getModel("adressekode");
        zCombo d = EiendomUtil.getEiendomstypeCombo(akode);
        this.replaceComponent("ADRESSEKODE", d);
    }

    public JPanel getToolbarWrapper() {
        return toolbarWrapper;
    }

    /**
     * Sets the eiendom flag before the base save, so every record saved through this form is
     * stored with it on.
     */
    public void lagre() {
        ((individObject) data.getModel()).setEiendom(true);
        super.lagre();
    }

    public void lagreEndring() {
        super.lagreEndring();
    }

    private String getIndividId() {
        return ((individObject) data.getModel()).getIndividid();
    }

    /**
     * Opens a "generalEmail" composer with file drop and the default attachment adders, addressed
     * to the text of the EMAIL field, shown with this form as owner.
     */
    private void openMail() {
        EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
        emailComposerController.addDNDFileDrop();
        emailComposerController.addDefaultAttachmentAdders();
        emailComposerController.getEmailMessageController().addToAddress(getJTextField("EMAIL").getText());
        emailComposerController.showComposer(this);
    }

    /**
     * An empty WEBADRESSE field opens nothing.
     */
    private void openWebPage() {
        if (getJTextField("WEBADRESSE").getText().length() != 0) {
            UrlLauncher.openURL(getJTextField("WEBADRESSE").getText());
        }
    }

    /**
     * Static, so it can be called without a form; the title comes from the resource key
     * "ui.text.save.title".
     */
    public static void lagreMessage() {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                ResourceManager.getString("ui.text.save.title"),
                "Lagre Eiendom?????").showDialog();
    }

    /**
     * For "delete", when isMal() is false, the method returns without passing the action on, so
     * the base delete runs only when isMal() is true. Every other action goes to dataForm.
     */
    public void menuAction(String action) {
        if (action.equals("delete")) {
            if (!this.isMal()) {
                data.getPresentation().getModel("individid").intValue();
                return;
            }
        }

        super.menuAction(action);
    }

    public void impNy(String string) {
    }

    /**
     * Id 0 returns true without querying. Otherwise, any hode row with this individid gives false
     * and an error box saying orders are tied to the eiendom. A query exception is printed and
     * also gives false. The jData connection is closed in finally on every path.
     */
    private boolean checkIndividRefs(int individid) {
        if (individid == 0)
            return true;

        boolean ret = true;

        jData jdata = new jData();
        try {

            jdata.query("SELECT individid FROM hode WHERE individid=" + individid);
            if (jdata.gotoFirst()) {
                ret = false;
            }
            if (!ret) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                        "Kan ikke slette Eiendom",
                        "Det er knyttet ordrer til denne eiendommen.").showDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            jdata.close();
        }
        return ret;
    }

    /**
     * Reacts only to a "delete" property change, where it prints a message and closes the jData it
     * opened.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("delete")) {
            jData jdata = new jData();
            String kundeid = (String) evt.getNewValue();
            try {
                System.err.println("SKal de slettes sideregister for eiendom/individ");
            } finally {
                jdata.close();
            }
        }
    }

    /**
     * Builds the "Rutiner" menu with mnemonic R and a leading separator. Its single action is
     * added only in developer mode, and it only prints to stderr.
     */
    private JMenu buildRutinerMenu() {
        JMenu menu = new ExtMenu("Rutiner", 'R');
        menu.addSeparator();
        if (Workbench.isDeveloperMode()) {
            menu.add(new AbstractAction("Noe developer funksjoner") {
                public void actionPerformed(ActionEvent e) {
                    System.err.println("XXXXX ikke noe her enda..");
                }
            });

        }
        return menu;
    }

}
