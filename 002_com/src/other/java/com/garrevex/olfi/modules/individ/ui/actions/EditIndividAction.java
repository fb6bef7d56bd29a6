/*
 * Opens an editor dialog on a copy of the IndividModel's individ and properties, so cancelling
 * leaves the shared model untouched. On save, once the component validates, it compares the copy
 * with the original field by field and records a CRM CHANGE event for each field that differs. It
 * then persists the individ and each property through DBService. Finally it swaps the edited
 * values into the shared model and calls refreshIndivid.
 */
package com.garrevex.olfi.modules.individ.ui.actions;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.individegenskapObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.individ.model.IndividModel;
import com.garrevex.olfi.modules.individ.ui.CreateIndividComponent;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Subclasses decide how the screen reacts to an edit by implementing refreshIndivid; the
 * constructor only stores the parent and the shared model.
 */
public abstract class EditIndividAction extends AbstractEditAction {

    private final Component parent;
    private final IndividModel individModel;

    /**
     * Called last in a successful save, after the dialog is disposed and individModel already
     * holds the edited individ.
     */
    public abstract void refreshIndivid(individObject individ);

    public EditIndividAction(Component parent, IndividModel individModel) {
        super("Endre individ");
        this.parent = parent;
        this.individModel = individModel;
    }

    public void actionPerformed(ActionEvent ee) {
        StandardDialog standardDialog = new StandardDialog(parent, "Endre individ " + individModel.getIndivid().getSerienr() + " (" + individModel.getIndivid().getIndividid() + ")", null, GarrevexIcons.getIcon("images/32/individ.png"), true);

        // The edits go to a property copy of the individ, so the comparisons below can still read
        // the stored values from individModel; if copying fails the error is logged and the dialog
        // opens with whatever was copied.
        individObject xo = new individObject();
        try {
            BeanUtils.copyProperties(xo, individModel.getIndivid());
        } catch (IllegalAccessException | InvocationTargetException ex) {
            Logger.getLogger(EditIndividAction.class.getName()).log(Level.SEVERE, null, ex);
        }

        IndividModel xi = new IndividModel(xo);
        // The copy's model is given the original's property entries so the editor starts from the
        // current properties.
        List<individegenskapObject> properties = this.individModel.getProperties().getProperties();
        xi.getProperties().addProperties(properties);
        final CreateIndividComponent createIndividComponent = new CreateIndividComponent(xi);
        standardDialog.setView(createIndividComponent);

        standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction("Lagre") {
            public void actionPerformed(ActionEvent e) {
                // If validation fails nothing happens and the dialog stays open for correction.
                if (createIndividComponent.validateNewIndivid()) {
                    //TEST for endringer på kunde og utrustarion
                    try {
                        // Each block compares one field of the edited copy with the original and,
                        // on a difference, writes an event describing old and new values, linked
                        // to the individ by a ("individ", individid) pair and with an empty
                        // attachment list.
                        if (xi.getIndivid().getKundeid() != individModel.getIndivid().getKundeid()) {
                            System.out.println("XXXgetKundeid:" + xi.getIndivid().getKundeid());
                            // Both the new and the old kundeid are looked up by name through
                            // RecordNameUtil so the event text shows ids together with names.
                            final String kundenavnNew = RecordNameUtil.getKundenavn(xi.getIndivid().getKundeid());
                            final String kundenavnOld = RecordNameUtil.getKundenavn(individModel.getIndivid().getKundeid());
                            String eventDescription = "Gammel kunde:  " + individModel.getIndivid().getKundeid() + " " + kundenavnOld + "\n Ny kunde:  " + xi.getIndivid().getKundeid() + " " + kundenavnNew;
                            CRMService.addEvent(CRMSystemEventTypes.CHANGE.getEventType(), "Eierskifte individ", eventDescription, Collections.EMPTY_LIST, new Pair("individ", individModel.getIndivid().getIndividid()));

                        }

                        if (xi.getIndivid().getAlarm_resp_station_id() != individModel.getIndivid().getAlarm_resp_station_id()) {
                            System.out.println("XXXgetAlarm_resp_station_id:" + xi.getIndivid().getAlarm_resp_station_id());

                            final String newName = RecordNameUtil.getIndividAlarmRespStationNavn(xi.getIndivid().getAlarm_resp_station_id());
                            final String oldName = RecordNameUtil.getIndividAlarmRespStationNavn(individModel.getIndivid().getAlarm_resp_station_id());
                            String eventDescription = "Gammel Utr.station:  " + individModel.getIndivid().getAlarm_resp_station_id() + " " + oldName + "\n Ny Utr.station:  " + xi.getIndivid().getAlarm_resp_station_id() + " " + newName;
                            CRMService.addEvent(CRMSystemEventTypes.CHANGE.getEventType(), "Endret Utr.station", eventDescription, Collections.EMPTY_LIST, new Pair("individ", individModel.getIndivid().getIndividid()));
                        }

                        if (xi.getIndivid().getAlarm_resp_station_nokkel_id() != individModel.getIndivid().getAlarm_resp_station_nokkel_id()) {
                            System.out.println("XXXeditModel.getIndivid().getAlarm_resp_station_nokkel_id() " + xi.getIndivid().getAlarm_resp_station_nokkel_id() + "   " + individModel.getIndivid().getAlarm_resp_station_nokkel_id());
                            String eventDescription = "Endret nøkkel for Utr.station Gammel id:  " + individModel.getIndivid().getAlarm_resp_station_nokkel_id() + "\n Ny id:  " + xi.getIndivid().getAlarm_resp_station_nokkel_id();
                            CRMService.addEvent(CRMSystemEventTypes.CHANGE.getEventType(), "Endret Nøkkel", eventDescription, Collections.EMPTY_LIST, new Pair("individ", individModel.getIndivid().getIndividid()));
                        }

                        if (xi.getIndivid().getAlarm_resp_station_instruks_id() != individModel.getIndivid().getAlarm_resp_station_instruks_id()) {
                            System.out.println("XXXgetAlarm_resp_station_instruks_id:" + xi.getIndivid().getAlarm_resp_station_instruks_id());
                            String eventDescription = "Endret instruks for Utr.station Gammel id:  " + individModel.getIndivid().getAlarm_resp_station_instruks_id() + "\n Ny id:  " + xi.getIndivid().getAlarm_resp_station_instruks_id();
                            CRMService.addEvent(CRMSystemEventTypes.CHANGE.getEventType(), "Endret Instruks", eventDescription, Collections.EMPTY_LIST, new Pair("individ", individModel.getIndivid().getIndividid()));
                        }

                        // Appending "" turns a null serienr into the text "null", so the check
                        // below catches null as well as blank; e.g. serienr null and individid
                        // "A12" gives serienrNew "A12", which is also written into the copy before
                        // saving.
                        String serienrNew = xi.getIndivid().getSerienr() + "";
                        String serienrOld = individModel.getIndivid().getSerienr() + "";
                        if (serienrNew.equals("null") || serienrNew.trim().isEmpty()) {
                            serienrNew = xi.getIndivid().getIndividid();
                            xi.getIndivid().setSerienr(serienrNew);
                        }
                        System.out.println(serienrNew + "-" + serienrOld);
                        // The comparison runs on the string forms, so an old null serienr shows up
                        // as "null" in the event text.
                        if (!serienrNew.equals(serienrOld)) {
                            System.out.println("XXXgetSerienr:" + xi.getIndivid().getSerienr());
                            String eventDescription = "Serienr endret! Gammel verdi: " + serienrOld + "\n Ny verdi: " + serienrNew;
                            CRMService.addEvent(CRMSystemEventTypes.CHANGE.getEventType(), "Endring serienr", eventDescription, Collections.EMPTY_LIST, new Pair("individ", individModel.getIndivid().getIndividid()));

                        }
                    } catch (Exception eee) {
                        // A failure while building or writing events is only printed, and the save
                        // below still runs.
                        eee.printStackTrace();
                    }
                    // The individ is saved before its properties, and each property is stamped
                    // with the individid so it belongs to the saved record.
                    new DBService<>(individObject.class).lagre(xi.getIndivid());

                    DBService propService = new DBService<>(individegenskapObject.class);
                    for (individegenskapObject prop : xi.getProperties().getProperties()) {
                        System.out.println("Looper egenskaper og skal lagre : egenskaptypeid" + prop.getIndividegenskaptypeid() + " typeid" + prop.getVerdi());
                        prop.setIndividid(xi.getIndivid().getIndividid());
                        propService.lagre(prop);
                    }

                    // The shared model is updated only after persisting; its property list is
                    // cleared before the edited ones are added so entries are not duplicated.
                    individModel.setIndivid(xi.getIndivid());
                    individModel.getProperties().clearProperties();
                    individModel.getProperties().addProperties(xi.getProperties().getProperties());

                    // The dialog is closed before refreshIndivid runs, so the refresh sees the
                    // final model state.
                    standardDialog.dispose();

                    refreshIndivid(individModel.getIndivid());
                }
            }
        });
        // The abort button closes without touching individModel, because all edits live on the
        // copy.
        standardDialog.addDefaultAbortButton();
        // The content pane is fixed at 800 by 800 pixels before the dialog is centred.
        standardDialog.getContentPane().setPreferredSize(new Dimension(800, 800));
        standardDialog.showDialogInCenter();
    }
}
