/*
 * Opens an editor for the individ held in a shared IndividModel and, on save, writes the changes
 * to the database and back into that model. Individs flagged as eiendom go to a property form
 * shown in the overlay; all others get a modal dialog that works on a bean copy of the individ and
 * of each of its properties. On Lagre the copy is validated, CRM change events are logged for the
 * customer, alarm station, key, instruction and serial number fields that differ, the individ and
 * its properties are saved, and only then is the shared model replaced and refreshIndivid called.
 */
package com.garrevex.olfi.modules.individ.ui.actions;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.individegenskapObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.eiendom.ui.formEiendom;
import com.garrevex.olfi.modules.individ.model.IndividModel;
import com.garrevex.olfi.modules.individ.ui.CreateIndividComponent;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Subclasses supply refreshIndivid, which runs only after a successful save and receives the
 * individ now held by the shared model.
 */
public abstract class EditIndividAction extends AbstractEditAction {

    /**
     * Owner of the modal edit dialog; the overlay below is used only for the eiendom form.
     */
    private final Component parent;
    /**
     * Shared model whose individ and property list are replaced after a save; an aborted dialog
     * leaves it untouched.
     */
    private final IndividModel individModel;
    private final OverlayPanel overlay;

    public EditIndividAction(Component parent, IndividModel individModel, OverlayPanel overlay) {
        super("Endre");
        this.parent = parent;
        this.individModel = individModel;
        this.overlay = overlay;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        //could be an eiendomsobject
        if (individModel.getIndivid().getEiendom()) {

            formEiendom eiendomForm = new formEiendom(overlay);
            String individid = individModel.getIndivid().getIndividid();
            // A known individ id is handed to the form's model; otherwise its dbkey is cleared,
            // which the form presumably treats as a new record.
            if (individid != null && !individid.isEmpty()) {
                ((individObject) eiendomForm.data.getModel()).setIndividid(individid);
            } else {
                ((individObject) eiendomForm.data.getModel()).setDbkey(null);
                System.out.println("Ny eiendom");
            }

            overlay.showOverlay(eiendomForm.getComponent(), "Eiendom");
        } else {

            // Modal dialog owned by parent; the title joins "Endre" with the serial number and
            // individ id.
            final StandardDialog standardDialog = new StandardDialog(parent, "Endre" + individModel.getIndivid().getSerienr() + " (" + individModel.getIndivid().getIndividid() + ")", null, GarrevexIcons.getIcon("images/32/individ.png"), true);
            individObject obj = new individObject();
            try {
                // The dialog edits this shallow bean copy, so the old field values stay in
                // individModel for the change comparisons made on save.
                BeanUtils.copyProperties(obj, this.individModel.getIndivid());
            } catch (IllegalAccessException | InvocationTargetException ex) {
                // A failed copy is only logged, and the dialog still opens on whatever fields were
                // copied.
                Logger.getLogger(EditIndividAction.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Working model that the dialog component edits instead of the shared individModel.
            final IndividModel editModel = new IndividModel(obj);
            // Each property object is copied, so edits in the dialog stay out of individModel
            // if the dialog is aborted.
            final List<individegenskapObject> properties = new ArrayList<>();
            for (individegenskapObject prop : this.individModel.getProperties().getProperties()) {
                individegenskapObject propCopy = new individegenskapObject();
                try {
                    BeanUtils.copyProperties(propCopy, prop);
                } catch (IllegalAccessException | InvocationTargetException ex) {
                    Logger.getLogger(EditIndividAction.class.getName()).log(Level.SEVERE, null, ex);
                }
                properties.add(propCopy);
            }
            editModel.getProperties().addProperties(properties);
            final CreateIndividComponent createIndividComponent = new CreateIndividComponent(editModel);
            standardDialog.setView(createIndividComponent);

            standardDialog.addAffirmativeButton(
                    new AbstractSaveAndCloseAction("Lagre") {
                @Override
                public void actionPerformed(ActionEvent e) {

                    // Nothing is logged or saved unless the dialog's fields validate; on failure
                    // the dialog stays open for another try.
                    if (createIndividComponent.validateNewIndivid()) {
                        //EVENT
                        try {
                            //if change must not throw the error
                            //EVENT BASED ON FIELD CHANGES
                            //KUNDEID
                            if (editModel.getIndivid().getKundeid() != individModel.getIndivid().getKundeid()) {
                                // Customer change: both old and new customer names are looked up
                                // so the event text shows id and name for each side.
                                System.out.println("XXXgetKundeid:" + editModel.getIndivid().getKundeid());
                                //get the name
                                String kundenavnNew = RecordNameUtil.getKundenavn(editModel.getIndivid().getKundeid());
                                String kundenavnOld = RecordNameUtil.getKundenavn(individModel.getIndivid().getKundeid());
                                String eventDescription = "Gammel kunde:  " + individModel.getIndivid().getKundeid() + " " + kundenavnOld + "\n Ny kunde:  " + editModel.getIndivid().getKundeid() + " " + kundenavnNew;
                                // Every event here is tied to the individ through the ("individ",
                                // id) pair taken from the unedited model.
                                CRMService.addEvent((CRMSystemEventTypes.CHANGE.getEventType()), "Eierskifte individ", eventDescription, Collections.EMPTY_LIST, new Pair<String, String>("individ", individModel.getIndivid().getIndividid()));
                            }
                            //ALARMSTATIONID
                            if (editModel.getIndivid().getAlarm_resp_station_id() != individModel.getIndivid().getAlarm_resp_station_id()) {
                                System.out.println("XXXgetAlarm_resp_station_id:" + editModel.getIndivid().getAlarm_resp_station_id());
                                //get the name
                                String newName = RecordNameUtil.getIndividAlarmRespStationNavn(editModel.getIndivid().getAlarm_resp_station_id());
                                // The old station's name is looked up with the customer-name
                                // helper, while the new one uses the alarm station helper.
                                String oldName = RecordNameUtil.getKundenavn(individModel.getIndivid().getAlarm_resp_station_id());

                                String eventDescription = "Gammel Utr.station:  " + individModel.getIndivid().getAlarm_resp_station_id() + " " + oldName + "\n Ny Utr.station:  " + editModel.getIndivid().getAlarm_resp_station_id() + " " + newName;
                                CRMService.addEvent((CRMSystemEventTypes.CHANGE.getEventType()), "Endret Utr.station", eventDescription, Collections.EMPTY_LIST, new Pair<String, String>("individ", individModel.getIndivid().getIndividid()));
                            }
                            //NOKKELID
                            if (editModel.getIndivid().getAlarm_resp_station_nokkel_id() != individModel.getIndivid().getAlarm_resp_station_nokkel_id()) {
                                System.out.println("XXXeditModel.getIndivid().getAlarm_resp_station_nokkel_id() " + editModel.getIndivid().getAlarm_resp_station_nokkel_id() + "   " + individModel.getIndivid().getAlarm_resp_station_nokkel_id());
                                // Key and instruction changes are logged by id only, with no name
                                // lookup.
                                String eventDescription = "Endret nøkkel for Utr.station Gammel id:  " + individModel.getIndivid().getAlarm_resp_station_nokkel_id() + "\n Ny id:  " + editModel.getIndivid().getAlarm_resp_station_nokkel_id();
                                CRMService.addEvent((CRMSystemEventTypes.CHANGE.getEventType()), "Endret Nøkkel", eventDescription, Collections.EMPTY_LIST, new Pair<String, String>("individ", individModel.getIndivid().getIndividid()));
                            }
                            //INSTRUKSID
                            if (editModel.getIndivid().getAlarm_resp_station_instruks_id() != individModel.getIndivid().getAlarm_resp_station_instruks_id()) {
                                System.out.println("XXXgetAlarm_resp_station_instruks_id:" + editModel.getIndivid().getAlarm_resp_station_instruks_id());
                                String eventDescription = "Endret instruks for Utr.station Gammel id:  " + individModel.getIndivid().getAlarm_resp_station_instruks_id() + "\n Ny id:  " + editModel.getIndivid().getAlarm_resp_station_instruks_id();
                                CRMService.addEvent((CRMSystemEventTypes.CHANGE.getEventType()), "Endret Instruks", eventDescription, Collections.EMPTY_LIST, new Pair<String, String>("individ", individModel.getIndivid().getIndividid()));
                            }
                            //SERIENR
                            String serienrNew = editModel.getIndivid().getSerienr() + "";
                            // Concatenating with "" turns a null serial number into the text
                            // "null", which is why that literal is tested next.
                            String serienrOld = individModel.getIndivid().getSerienr() + "";
                            // For example, a cleared serial number ("null" or "   ") on an individ
                            // with id 4711 becomes "4711" and is also written into the edit model,
                            // so it is saved that way.
                            if (serienrNew.equals("null") || serienrNew.trim().isEmpty()) {

                                serienrNew = editModel.getIndivid().getIndividid();
                                editModel.getIndivid().setSerienr(serienrNew);
                            }
                            System.out.println(serienrNew + "-" + serienrOld);
                            // The test runs after the fallback above, so blanking a serial number
                            // that used to be 123 logs a change from 123 to the individ id.
                            if (!serienrNew.equals(serienrOld)) {
                                System.out.println("XXXgetSerienr:" + editModel.getIndivid().getSerienr());
                                String eventDescription = "Serienr endret! Gammel verdi: " + serienrOld + "\n Ny verdi: " + serienrNew;
                                CRMService.addEvent((CRMSystemEventTypes.CHANGE.getEventType()), "Endring serienr", eventDescription, Collections.EMPTY_LIST, new Pair<String, String>("individ", individModel.getIndivid().getIndividid()));
                            }
                        } catch (Exception eee) {
                            // Any failure while logging events is only printed, so the save below
                            // still happens even if some events were not recorded.
                            eee.printStackTrace();
                        }

                        //SAVE DATA IN TABLE INDIVID
                        new DBService<>(individObject.class).lagre(editModel.getIndivid());

                        // Raw DBService reused for every property row of the individ.
                        DBService propService = new DBService<individegenskapObject>(individegenskapObject.class);
                        //SAVE DATA IN TABLE INDIVIDEGENSKAPER                        
                        for (individegenskapObject prop : editModel.getProperties().getProperties()) {
                            System.out.println("Looper egenskaper og skal lagre : egenskaptypeid" + prop.getIndividegenskaptypeid() + " typeid" + prop.getVerdi());
                            // Each property is stamped with the individ id before saving, linking
                            // it to the saved individ row.
                            prop.setIndividid(editModel.getIndivid().getIndividid());
                            propService.lagre(prop);
                        }

                        //KEEP INFO
                        individModel.setIndivid(editModel.getIndivid());
                        // The list is cleared before adding the edited copies so the shared model
                        // holds no mix of old and new property objects.
                        individModel.getProperties().clearProperties();
                        individModel.getProperties().addProperties(editModel.getProperties().getProperties());
                        // The dialog closes before the refresh, so refreshIndivid sees the model
                        // after all writes are done.
                        standardDialog.dispose();
                        refreshIndivid(individModel.getIndivid());
                    }
                }
            });
            // Aborting just closes the dialog; the copies are dropped and neither database nor
            // individModel is changed.
            standardDialog.addDefaultAbortButton();
            // Fixed 800 by 800 content size set before the dialog is shown centred.
            standardDialog.getContentPane().setPreferredSize(new Dimension(800, 800));
            standardDialog.showDialogInCenter();
        }

    }

    /**
     * Called with the saved individ so the subclass can update whatever shows it.
     */
    public abstract void refreshIndivid(individObject individ);
}
