/*
 * Creates a new individ through a modal dialog and saves it with its properties. The action opens
 * the dialog with a blank individ tied to the group given at construction. Pressing Opprett fills
 * in missing values, stores the individ and then each of its properties, logs CRM events, closes
 * the dialog and calls saved. saved asks the user whether to open the result and, if so, hands it
 * to openIndivid, which subclasses supply.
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
     * Group id written onto every individ shown in the dialog, replacing any group the passed
     * individ already had.
     */
    private final int individGruppe;

    public NewIndividAction(Component parent, int individGruppe) {
        super("Nytt individ");
        this.parent = parent;
        this.individGruppe = individGruppe;        
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (individGruppe < 0) {
        }
        
        // Each run of the action starts from a fresh, empty individ.
        showIndividCreationDialog(new individObject());
    }
    
    /**
     * Called only after the individ and its properties are stored and the dialog is disposed; the
     * question box is parented on the component given at construction.
     */
    protected void saved(individObject individ) {
        if (QuestionDialogHelper.showQuestionMessageBox(parent, "Åpne?", "Ønsker du å åpne individet?")) {
            openIndivid(individ);
        }
    }
    
    public abstract void openIndivid(individObject individ);
    
    /**
     * Any prefilled fields of the passed individ are kept except the group id, which is always set
     * from the field.
     */
    public void showIndividCreationDialog(individObject individ) {
        final StandardDialog standardDialog = new StandardDialog(parent, "Nytt individ", "Fyll inn informasjon om individet", GarrevexIcons.getIcon("images/32/individ.png"), true);

        final IndividModel individModel = new IndividModel(individ);
        individModel.getIndivid().setIndividgruppeid(individGruppe);
        final CreateIndividComponent createIndividComponent = new CreateIndividComponent(individModel);

        standardDialog.setView(createIndividComponent);
        standardDialog.addAffirmativeButton(new AbstractOkAction("Opprett") {
            @Override
            public void actionPerformed(ActionEvent e) {
                String promInfo="";
                // For alarm groups the serial number is replaced by a new number from PromService,
                // based on the broker row chosen in the serial-number combo box. This runs before
                // validation, so each press of Opprett requests a fresh number. For other groups
                // promInfo stays empty.
                if (IndividUtil.isAlarmIndivid(individModel.getIndivid().getIndividgruppeid())) {
                    PromRow row = IndividUtil.getPromNrForBroker((JComboBox) createIndividComponent.getSerienr());
                    String name = row.getFeltnavn();
                    final String newPromNrForBroker = PromService.newPromNrForBroker(name);
                    promInfo = "Nytt Overføringsnr.: "+row.getName()+" Nytt promnr: "+ newPromNrForBroker;
                    individModel.getIndivid().setSerienr(newPromNrForBroker);
                }    
                
                if (createIndividComponent.validateNewIndivid()) {
                    IndividUtil.setIndividIdFrombroker(individModel.getIndivid());
                    System.out.println("individModel: " + individModel.getIndivid().getAlarm_resp_station_nokkel_id() );
                    try {
                        // When no name was entered, name and address are copied from the individ's
                        // customer. Any exception there is swallowed, so the save goes ahead with
                        // the fields as they stand.
                        if (individModel.getIndivid().getNavn() == null || individModel.getIndivid().getNavn().length()==0 ) {
                            kundeObject kunde = KundeUtils.getKunde(individModel.getIndivid().getKundeid());
                            individModel.getIndivid().setNavn(kunde.getNavn());
                            individModel.getIndivid().setAdresse1(kunde.getAdresse1());
                            individModel.getIndivid().setAdresse2(kunde.getAdresse2());
                            individModel.getIndivid().setAdresse3(kunde.getAdresse3());
                            individModel.getIndivid().setPostnrid(kunde.getPostnrid());
                            individModel.getIndivid().setPoststed(kunde.getPoststed());
                        }
                    } catch (Exception ex) {
                    }
                    
                    // An empty serial number falls back to the individ id as it stands after
                    // setIndividIdFrombroker.
                    if (individModel.getIndivid().getSerienr() == null ||individModel.getIndivid().getSerienr().length()<1){
                        individModel.getIndivid().setSerienr(individModel.getIndivid().getIndividid());
                    }
                    DBService<individObject> db = new DBService<>(individObject.class);
                    db.lagre(individModel.getIndivid());
                    DBService<individegenskapObject> propService = new DBService<>(individegenskapObject.class);
                    // Properties are stored after the individ, so each one is stamped with the
                    // individ's id as it stands after the save.
                    for (individegenskapObject prop : individModel.getProperties().getProperties()) {
                        prop.setIndividid(individModel.getIndivid().getIndividid());
                        System.out.println("saver: " + prop.getVerdi());
                        propService.lagre(prop);
                    }
                    // Legg inn logghendelse på kunden
                    CRMService.addEvent(CRMSystemEventTypes.AGREEMENT.getEventType(), "Individ opprettet", "", Collections.EMPTY_LIST,  new Pair<>("individ", individModel.getIndivid().getIndividid()));
                    
                    // A second event carrying the broker and prom number text is logged only for
                    // alarm groups, where promInfo was filled in above.
                    if (IndividUtil.isAlarmIndivid(individModel.getIndivid().getIndividgruppeid())) {
                        CRMService.addEvent(CRMSystemEventTypes.AGREEMENT.getEventType(), "Overføringsnr. serie", promInfo, Collections.EMPTY_LIST,  new Pair<>("individ", individModel.getIndivid().getIndividid()));
                    }
                    
                  // The dialog is disposed before saved runs, so the open question appears after
                  // the creation dialog has closed.
                  standardDialog.dispose();  
                  NewIndividAction.this.saved(individModel.getIndivid());
                }
            }
            
        });
        standardDialog.addDefaultAbortButton();
        standardDialog.showDialogInCenter();
    }
}
