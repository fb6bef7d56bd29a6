/*
 * Form panel that links one individ to an order's header bean, loaded from the
 * forms/ORDRE_INDIVID.jfrm layout. Two models work together: the header's PresentationModel holds
 * the editable individid, and iModel wraps the looked-up individObject that feeds the read-only
 * display fields. The id can be set in several ways: typing an id, using the search icon or F9, or
 * creating a new individ. Each of these writes the header's individid and calls updateIndividInfo,
 * which rebinds iModel and enables the Open button. The built components then replace the layout's
 * placeholders by name.
 */
package com.garrevex.olfi.modules.individ.ui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.ui.actions.NewIndividAction;
import com.garrevex.olfi.modules.individ.ui.dashboard.IndividDescription;
import com.garrevex.olfi.modules.individ.ui.individsearch.IndividSearchDialog;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public class SubOrdreIndivid extends dataForm {

    private JTextField INDIVIDID;
    private JButton INDIVID_BUTTON;
    private JButton INDIVID_NEW;
    private JTextField INDIVID_LOKASJON;
    private JTextField NAVN;
    private JTextField SERIENR;
    private JTextField REGNR;
    private JTextField INDIVID_KUNDEID;
    private JTextField KUNDENAVN;
    private JComponent individNotat;

    private JLabel labelSerieNr = new JLabel("Serienr.");
    /**
     * Both field initialisers run before the constructor body, so iModel starts with a null bean
     * until updateIndividInfo sets one.
     */
    private individObject individ = null;
    private PresentationModel<individObject> iModel = new PresentationModel<>(individ);

    public SubOrdreIndivid(final OrdreDAO data) {
        super("forms/ORDRE_INDIVID.jfrm", data, "Individordre", "Individordre", false);
        this.setPreferredSize(null);
        final PresentationModel<hodeObject> presentationModel = data.getPresentation();
        // The initial individ is loaded from the header's current individid and may be null, which
        // later decides whether Open starts enabled.
        individ = IndividUtil.getIndivid(presentationModel.getBean().getIndividid());



        AbstractAction individAction = new AbstractAction("Åpne", GarrevexIcons.getIcon("images/16/individ.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Shows the full individ view in a dialog, then reloads the individ by the
                    // header's id into iModel so the display fields reflect any changes made
                    // there.
                    IndividMainComponent individMainComponent = new IndividMainComponent(individ);
                    StandardDialog standardDialog = new StandardDialog("Individ med serienr: " + individ.getSerienr(), null, GarrevexIcons.getIcon("images/32/individ.png"));

                    standardDialog.setView(individMainComponent);
                    standardDialog.showDialogInCenter();

                    System.out.println("Refresher individ på close");

                    iModel.setBean(IndividUtil.getIndivid(presentationModel.getBean().getIndividid()));
                } catch (Exception eee) {
                    MessageBox.createErrorMessageBox("Individ", "Finner ikke individ med id: " + INDIVIDID.getText()).showDialog();
                    INDIVID_BUTTON.setEnabled(false);
                }
            }
        };
        INDIVID_BUTTON = new JButton(individAction);

        System.err.println(data.getHodeModel().getKundeid() + " %%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        AbstractAction individNewAction = new AbstractAction("Ny", GarrevexIcons.getIcon("images/16/individ.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The new individ is prefilled from the order header: kundeid, the header navn
                    // as lokasjon, and the address and postal fields.
                    individObject individObject = new individObject();
                    individObject.setKundeid(data.getHodeModel().getKundeid());
                    individObject.setLokasjon(data.getHodeModel().getNavn());
                    individObject.setAdresse1(data.getHodeModel().getAdresse1());
                    individObject.setAdresse2(data.getHodeModel().getAdresse2());
                    individObject.setPostnrid(data.getHodeModel().getPostnrid());
                    individObject.setPoststed(data.getHodeModel().getPoststed());
                    NewIndividAction newIndividAction = new NewIndividAction(SubOrdreIndivid.this, 0) {
                        @Override
                        protected void saved(individObject individ) {
                            // Saving and opening the created individ both point the header at it
                            // and refresh the display, so the order is linked either way.
                            presentationModel.getBean().setIndividid(individ.getIndividid());
                            updateIndividInfo(individ);
                            INDIVID_BUTTON.setEnabled(true);
                            System.out.println("Save....");
                        }

                        @Override
                        public void openIndivid(individObject individ) {
                            presentationModel.getBean().setIndividid(individ.getIndividid());
                            updateIndividInfo(individ);
                            INDIVID_BUTTON.setEnabled(true);
                        }
                    };
                    newIndividAction.showIndividCreationDialog(individObject);
                } catch (Exception eee) {
                    MessageBox.createErrorMessageBox("Individ feil ", eee.getMessage()).showDialog();
                    INDIVID_BUTTON.setEnabled(false);
                }
            }
        };
        INDIVID_NEW = new JButton(individNewAction);

        // The id field edits the header's individid directly, while the auto-search writes its
        // result into iModel's individid model.
        INDIVIDID = CustomComponentFactory.createTextField(presentationModel.getModel("individid"));
        AutoSearchUtil.installDefaultAutoSearch(INDIVIDID, new individObject(), iModel.getModel("individid"));

        // Open starts enabled only when the header already pointed at an existing individ.
        if (individ != null) {
            updateIndividInfo(individ);
        } else {
            INDIVID_BUTTON.setEnabled(false);
        }

        Action searchAction = new AbstractAction("", GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                searchForIndivid(presentationModel);
            }
        };

        // Every change to the header's individid triggers a lookup of the field text; e.g. old
        // value "100" and a typed unknown "999" makes findIndivid return null, and the field text
        // is set back to "100".
        presentationModel.getModel("individid").addValueChangeListener(new java.beans.PropertyChangeListener() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                individObject individ = findIndivid(presentationModel);
                if (individ == null) {
                    // Unknown id: put the previous value back in the field
                    String beanValue = evt.getOldValue() + "";
                    System.out.println("Setter gammel verdi: " + beanValue);
                    INDIVIDID.setText(beanValue);

                }
            }
        });
        // The search action is attached to the field as an icon and, below, to F9 through the
        // field's input and action maps under the key "search".
        SearchVisualizerUtil.visualizeSearchField(INDIVIDID, searchAction);

        INDIVIDID.getInputMap().put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F9, 0), "search");
        INDIVIDID.getActionMap().put("search", searchAction);

        // The display fields are bound to iModel properties, so rebinding iModel's bean refreshes
        // all of them at once.
        NAVN = CustomComponentFactory.createTextField(iModel.getModel("navn"));
        INDIVID_LOKASJON = CustomComponentFactory.createTextField(iModel.getModel("lokasjon"));
        SERIENR = CustomComponentFactory.createTextField(iModel.getModel("serienr"));
        REGNR = CustomComponentFactory.createTextField(iModel.getModel("regnr"));
        INDIVID_KUNDEID = CustomComponentFactory.createIntegerField(iModel.getModel("kundeid"));
        KUNDENAVN = CustomComponentFactory.createTextField(iModel.getModel("kundenavn"));
        individNotat = new IndividDescription(iModel);

        // These fields only mirror the looked-up individ and are made read-only; only the id field
        // is edited.
        UiUtils.setEditable(false, new JTextComponent[]{
                    INDIVID_LOKASJON,
                    NAVN,
                    SERIENR,
                    REGNR,
                    INDIVID_KUNDEID,
                    KUNDENAVN
                });

        // Each component replaces the layout placeholder of the same name, except the description,
        // which goes into a scroll pane in the "xxx" placeholder.
        replaceComponent("INDIVIDID", INDIVIDID);
        replaceComponent("INDIVID_BUTTON", INDIVID_BUTTON);
        replaceComponent("INDIVID_NEW", INDIVID_NEW);
        replaceComponent("INDIVID_LOKASJON", INDIVID_LOKASJON);
        replaceComponent("NAVN", NAVN);
        replaceComponent("SERIENR", SERIENR);
        replaceComponent("REGNR", REGNR);
        replaceComponent("INDIVID_KUNDEID", INDIVID_KUNDEID);
        replaceComponent("KUNDENAVN", KUNDENAVN);
        replaceComponent("xxx", new ScrollPane(individNotat));

    }

    /**
     * Returns the chosen individ or null; on a choice, the text field, header id, stored individ
     * and display are all updated.
     */
    private individObject searchForIndivid(PresentationModel<hodeObject> presentationModel) {
        IndividSearchDialog individSearchDialog = new IndividSearchDialog(SubOrdreIndivid.this);
        individSearchDialog.showDialogInCenter();
        // Only a chosen individ replaces the stored one; a cancelled dialog leaves it as is.
        individObject chosen = individSearchDialog.getExitValue();
        if (chosen != null) {
            individ = chosen;
            INDIVIDID.setText(individ.getIndividid());
            presentationModel.getBean().setIndividid(individ.getIndividid());
            updateIndividInfo(individ);
        }
        return chosen;
    }

    /**
     * Looks up the individ by the id field's current text; on a hit it updates the stored individ,
     * header id and display, and on a miss it changes nothing and returns null.
     */
    private individObject findIndivid(PresentationModel<hodeObject> presentationModel) {
        individObject found = IndividUtil.getIndivid(INDIVIDID.getText());
        if (found != null) {
            individ = found;
            presentationModel.getBean().setIndividid(individ.getIndividid());
            updateIndividInfo(individ);
        }
        return found;
    }

    /**
     * For a non-null individ, rebinds iModel, enables Open and picks the serienr label text based
     * on IndividUtil.isAlarmIndivid for the individgruppeid; for null it only disables Open and
     * leaves iModel on its previous bean.
     */
    private void updateIndividInfo(individObject individ) {
        if (individ != null) {
            iModel.setBean(individ);
            INDIVID_BUTTON.setEnabled(true);
            if (IndividUtil.isAlarmIndivid(individ.getIndividgruppeid())) {
                labelSerieNr.setText("PromNr");
            } else {
                labelSerieNr.setText("Serienr.");
            }
        } else {
            INDIVID_BUTTON.setEnabled(false);
        }
    }

    /**
     * Starts a creation dialog for an individ with only kundeid set; opening the result writes its
     * id into the given header and refreshes the display, while saving only prints a message.
     */
    private void createIndivid(int kundeid, final hodeObject hode) {
        individObject individObject = new individObject();
        individObject.setKundeid(kundeid);

        NewIndividAction newIndividAction = new NewIndividAction(SubOrdreIndivid.this, 0) {
            @Override
            protected void saved(individObject individ) {
                System.out.println("Save....");
            }

            @Override
            public void openIndivid(individObject individ) {
                hode.setIndividid(individ.getIndividid());
                updateIndividInfo(individ);
                INDIVID_BUTTON.setEnabled(true);
            }
        };
        newIndividAction.showIndividCreationDialog(individObject);
    }

}
