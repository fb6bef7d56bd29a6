/*
 * Lets an order header pick an individ and shows its location, name and serial number in read-only
 * fields. The individid field is bound to the header's individid model and has auto-search. The
 * search icon and F9 both open a search dialog. The button opens the chosen individ in
 * IndividMainComponent inside a dialog. The individ field caches the last individ found, and the
 * initial lookup, the id listener, the search dialog and the button all share it. All components
 * are finally handed to ServiceOrdreLayout through GroupUtil.
 */
package com.garrevex.olfi.modules.individ.ui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.ui.individsearch.IndividSearchDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class ServiceOrdrePanel extends JPanel {

    private JTextField individid;
    private JButton buttonIndivid = new JButton("Åpne individ", GarrevexIcons.getIcon("images/16/individ.png"));
    private JTextField lokasjon = new JTextField("");
    private JTextField individNavn = new JTextField("");
    private JTextField individSerieNr = new JTextField("");
    /**
     * The text of this label switches between "PromNr" and "SerieNr" depending on the individ's
     * group.
     */
    JLabel labelSerieNr = new JLabel("Serienr.");
    individObject individ = null;
    private ServiceOrdreLayout layout = new ServiceOrdreLayout();

    public ServiceOrdrePanel(final PresentationModel<hodeObject> presentationModel) {
        super(new BorderLayout());
        lokasjon.setEditable(false);
        individNavn.setEditable(false);
        individSerieNr.setEditable(false);

        individid = CustomComponentFactory.createTextField(presentationModel.getModel("individid"));
        AutoSearchUtil.installDefaultAutoSearch(individid, new individObject(), presentationModel.getModel("individid"));
        // The button stays disabled until updateIndividInfo receives a non-null individ.
        buttonIndivid.setEnabled(false);
        // The first lookup uses the id already in the header. When nothing is found, the info
        // fields stay empty and the button stays disabled.
        individ = IndividUtil.getIndivid(presentationModel.getBean().getIndividid());

        if (individ != null) {
            updateIndividInfo(individ);
        }
        final Action searchAction = new AbstractAction("", GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                searchForIndivid(presentationModel);
            }
        };

        // Every change of the model value triggers a lookup by the field text. An unknown id puts
        // the old value back in the field, so typing "X" over "A" shows "A" again. A null old
        // value becomes the text "null" through string concatenation.
        presentationModel.getModel("individid").addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                individObject findIndivid = findIndivid(presentationModel);
                if (findIndivid == null) {
                    String beanValue = evt.getOldValue() + "";
                    /*
                     trick for å bare sette old value igjen
                     */
                    System.out.println("Setter gammel verdi: " + beanValue);
                    individid.setText(beanValue);
                }
            }
        });
        SearchVisualizerUtil.visualizeSearchField(individid, searchAction);
        // F9 goes through the field's focused input map, so it opens the search only while the
        // field has focus.
        individid.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "search");
        individid.getActionMap().put("search", searchAction);

        buttonIndivid.addActionListener(new AbstractAction("Åpne individ", GarrevexIcons.getIcon("images/16/individ.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Any exception while building or showing the dialog ends in an error box naming
                // the field text and disables the button.
                try {
                    IndividMainComponent individMainComponent = new IndividMainComponent(individ);
                    StandardDialog standardDialog = new StandardDialog("Individ med serienr: " + individ.getSerienr(), null, GarrevexIcons.getIcon("images/32/individ.png"));
                    standardDialog.setView(individMainComponent);
                    standardDialog.showDialogInCenter();
                } catch (Exception eee) {
                    MessageBox.createErrorMessageBox("Individ", "Finner ikke individ med id: " + individid.getText()).showDialog();
                    buttonIndivid.setEnabled(false);
                }
            }
        });
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        add(layout);
    }

    /**
     * This writes the chosen id both to the field and straight to the header bean through its
     * setter. It returns the cached individ, which is still the previous one when the dialog is
     * cancelled.
     */
    private individObject searchForIndivid(PresentationModel<hodeObject> presentationModel) {
        IndividSearchDialog individSearchDialog = new IndividSearchDialog(this);
        individSearchDialog.showDialogInCenter();
        // Cancelling the dialog leaves individ, the field and the model as they were.
        individObject valgt = individSearchDialog.getExitValue();
        if (valgt != null) {
            individ = valgt;
            individid.setText(individ.getIndividid());
            presentationModel.getBean().setIndividid(individ.getIndividid());
            updateIndividInfo(individ);
        }

        return individ;
    }

    private individObject findIndivid(PresentationModel<hodeObject> presentationModel) {
        // Looks up the individ by the field text, not by the model value; a failed lookup keeps
        // the cached individ, as the field is reset to the old value.
        individObject funnet = IndividUtil.getIndivid(individid.getText());
        if (funnet != null) {
            individ = funnet;
            presentationModel.getBean().setIndividid(individ.getIndividid());
            updateIndividInfo(individ);
        }
        return funnet;
    }

    /**
     * A null individ changes nothing, so the fields and the button keep their previous state.
     */
    private void updateIndividInfo(individObject individ) {
        if (individ != null) {
            lokasjon.setText(individ.getLokasjon());
            individNavn.setText(individ.getNavn());
            individSerieNr.setText(individ.getSerienr());
            buttonIndivid.setEnabled(true);
            if (IndividUtil.isAlarmIndivid(individ.getIndividgruppeid())) {
                labelSerieNr.setText("PromNr");
            } else {
                labelSerieNr.setText("SerieNr");
            }
        }
    }
}
