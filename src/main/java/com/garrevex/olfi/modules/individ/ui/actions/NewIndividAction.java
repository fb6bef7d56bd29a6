/*
 * Creates a new individ in a given individ group through a modal dialog and stores it along with
 * its properties. On Opprett, alarm individs first get a fresh prom number from the broker picked
 * in the serial number field; after validation the individ id is set by broker rules, missing name
 * and address come from the customer, an empty serial number falls back to the individ id, and the
 * rows are saved. CRM events are then logged, the dialog closes, and the user is asked whether to
 * open the new individ through the subclass's openIndivid.
 */
package com.garrevex.olfi.modules.individ.ui.actions;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.individegenskapObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.model.IndividModel;
import com.garrevex.olfi.modules.individ.ui.CreateIndividComponent;
import com.garrevex.olfi.modules.individ.utils.PromRow;
import com.garrevex.olfi.modules.individ.utils.PromService;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.JComboBox;

public abstract class NewIndividAction extends AbstractEditAction {

    private final Component parent;
    /**
     * Group id stamped on every individ this action creates; it also decides whether the alarm
     * prom-number path runs.
     */
    private final int individGruppe;

    public NewIndividAction(Component parent, int individGruppe) {
        super("Nytt individ");
        this.parent = parent;
        this.individGruppe = individGruppe;
    }

    public NewIndividAction(Component parent, int individGruppe, String text) {
        super(text);
        this.parent = parent;
        this.individGruppe = individGruppe;

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (individGruppe < 0) {
        }
        // Each press starts from an empty individ object.
        showIndividCreationDialog(new individObject());
    }

    /**
     * Runs after the individ and its properties are saved; openIndivid is called only if the user
     * answers yes.
     */
    protected void saved(individObject individ) {

        if (QuestionDialogHelper.showQuestionMessageBox(parent, "Åpne?", "Ønsker du å åpne individet?")) {
            openIndivid(individ);
        }

    }

    public abstract void openIndivid(individObject individ);

    public void showIndividCreationDialog(individObject individ) {

        final StandardDialog standardDialog = new StandardDialog(parent, "Nytt individ", "Fyll inn informasjon om individet", GarrevexIcons.getIcon("images/32/individ.png"), true);
        final IndividModel individModel = new IndividModel(individ);
        // The group id is set before the component is built, so the component already sees the
        // chosen group.
        individModel.getIndivid().setIndividgruppeid(individGruppe);
        final CreateIndividComponent createIndividComponent = new CreateIndividComponent(individModel);
        standardDialog.setView(createIndividComponent);
        standardDialog.addAffirmativeButton(
                new AbstractOkAction("Opprett") {
            @Override
            public void actionPerformed(ActionEvent e) {
                //alarm individs get a new prom number from the selected broker as serienr
                String promInfo = "";
                // This block runs before validation, on every press of Opprett, and replaces any
                // typed serial number with the newly issued prom number.
                if (IndividUtil.isAlarmIndivid(individModel.getIndivid().getIndividgruppeid())) {
                    // The serial number field is cast to a JComboBox here, so for alarm groups the
                    // component must supply a combo box.
                    PromRow row = IndividUtil.getPromNrForBroker((JComboBox) createIndividComponent.getSerienr());
                    String name = row.getFeltnavn();
                    String newPromNrForBroker = PromService.newPromNrForBroker(name);
                    promInfo = "Nytt Overføringsnr.: " + row.getName() + " Nytt promnr: " + newPromNrForBroker;
                    individModel.getIndivid().setSerienr(newPromNrForBroker);

                }

                if (createIndividComponent.validateNewIndivid()) {
                    //different rules exists - depends on broker
                    IndividUtil.setIndividIdFrombroker(individModel.getIndivid());

                    System.out.println("individModel: " + individModel.getIndivid().getAlarm_resp_station_nokkel_id());
                    try {
                        //KUNDE INFO: without a name, take name and address from the customer
                        if (individModel.getIndivid().getNavn() == null || individModel.getIndivid().getNavn().length() == 0) {
                            kundeObject kunde = KundeUtils.getKunde(individModel.getIndivid().getKundeid());
                            individModel.getIndivid().setNavn(kunde.getNavn());
                            individModel.getIndivid().setAdresse1(kunde.getAdresse1());
                            individModel.getIndivid().setAdresse2(kunde.getAdresse2());
                            individModel.getIndivid().setAdresse3(kunde.getAdresse3());
                            individModel.getIndivid().setPostnrid(kunde.getPostnrid());
                            individModel.getIndivid().setPoststed(kunde.getPoststed());
                        }
                    } catch (final Exception eee) {

                    }
                    // For example, a non-alarm individ left with no serial number and given id
                    // 1002 is saved with serial number "1002".
                    if (individModel.getIndivid().getSerienr() == null || individModel.getIndivid().getSerienr().length() < 1) {
                        individModel.getIndivid().setSerienr(individModel.getIndivid().getIndividid());
                    }
                    new DBService<individObject>(individObject.class).lagre(individModel.getIndivid());
                    DBService propService = new DBService<individegenskapObject>(individegenskapObject.class);
                    for (individegenskapObject prop : individModel.getProperties().getProperties()) {
                        // Each property gets the new individ id before saving; without it the rows
                        // would not belong to this individ.
                        prop.setIndividid(individModel.getIndivid().getIndividid());

                        System.out.println("saver: " + prop.getVerdi());
                        propService.lagre(prop);
                    }

                    String eventDescription = "";
                    // The creation event always has an empty description; the prom details go into
                    // a second event.
                    CRMService.addEvent((CRMSystemEventTypes.AGREEMENT.getEventType()), "Individ opprettet", eventDescription, Collections.EMPTY_LIST, new Pair<String, String>("individ", individModel.getIndivid().getIndividid()));
                    //new line if Alarm Individ
                    if (IndividUtil.isAlarmIndivid(individModel.getIndivid().getIndividgruppeid())) {

                        // promInfo is still empty unless the alarm branch above ran for this
                        // press.
                        eventDescription = promInfo;
                        CRMService.addEvent((CRMSystemEventTypes.AGREEMENT.getEventType()), "Overføringsnr. serie", eventDescription, Collections.EMPTY_LIST, new Pair<String, String>("individ", individModel.getIndivid().getIndividid()));
                    }

                    standardDialog.dispose();
                    // saved is called after the dialog closes, so the open question appears on its
                    // own.
                    saved(individModel.getIndivid());
                }
            }
        }
        );
        // Aborting closes the dialog without saving; a prom number already drawn on an earlier
        // press is not given back here.
        standardDialog.addDefaultAbortButton();
        standardDialog.showDialogInCenter();
    }
}
