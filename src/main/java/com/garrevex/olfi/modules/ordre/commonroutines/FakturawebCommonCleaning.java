/*
 * Adds a maintenance routine to the "System" group with four actions for the invoice web
 * integration: refreshing invoice copies for stored stathodeObject rows, fixing dimensions on
 * imported hours within a chosen date range, moving archived inbound documents to history, and a
 * client conversion. Each action works through static services. The longer ones are queued as
 * tasks on a progress dialog before that dialog is shown. The conversion remaps seller ids in
 * approval templates using id relations from IdConverter and deletes templates it cannot fully
 * remap. It then deactivates and reactivates every activated module.
 */
package com.garrevex.olfi.modules.ordre.commonroutines;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.db.DBService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.ModuleActivationException;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.services.fakturaweb.IdConverter;
import com.garrevex.olfi.services.fakturaweb.SyncInboundInvoice;
import com.garrevex.olfi.services.fakturaweb.SyncTimerUtils;
import com.garrevex.web.client.invoice.EntityMap;
import com.garrevex.web.client.invoice.EntityRelation;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.FWApprovalTemplateManager;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.template.ApprovalTemplateModel;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;

public class FakturawebCommonCleaning extends DefaultActionRoutine {

    /**
     * The constructor only sets titles, icons and action groups; no work runs until a user
     * triggers one of the actions.
     */
    public FakturawebCommonCleaning() {
        this.setGroupId("System");
        this.setTitle("Fakturaweb");
        this.setSubtitle("Samling av rutiner knyttet mot Fakturaweb");
        this.setLargeIconPath("images/32/money_envelope.png");
        this.setSmallIconPath("images/16/money_envelope.png");

        this.addActionGroup(new ActionGroup("Ordre/Faktura", new AbstractAction("Hent fakturarapport på fakturaer uten bilag") {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The scan runs as a task of the progress dialog rather than directly in the
                // action handler, and the task is added before showDialog is called.
                ZProgressDialog dialog = MessageBox.createProgressBar("Setter salgspris");
                dialog.addTask(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setProgressText("Scanner fakturaer...");
                        DBService<stathodeObject> s = new DBService<>(stathodeObject.class);
                        // At most 10000 rows are loaded. A NotFoundException for one row is
                        // printed and the loop goes on, so one missing copy does not stop the
                        // others.
                        List<stathodeObject> result = s.getResult(10000, false);
                        for (stathodeObject object : result) {
                            try {
                                FakturaKopi.fixFakturakopiFromFakturaweb(object);
                            } catch (NotFoundException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                dialog.showDialog();
            }
        }));


        // The conversion action is the named nested class ConvertClientTo35 defined further down,
        // not an inline action like the others.
        this.addActionGroup(new ActionGroup("Konvertering", new ConvertClientTo35()));
    

        this.addActionGroup(new ActionGroup("Timer", new AbstractAction("Dimensjonsfiks på importerte Timer") {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The start selector defaults to the epoch and the end selector to the current
                // time, so an unchanged range covers all hours up to when the dialog opened.
                RememberingDateSelector start = new RememberingDateSelector(new Date(0));
                RememberingDateSelector end = new RememberingDateSelector(new Date());

                StandardDialog<List<Pair<String, Component>>> createInputDialog = StandardDialog.createInputDialog(
                        null,
                        "Fra / Til",
                        "Fyll inn fra og til dato intervall",
                        Arrays.asList(
                                new Pair<>("Fra", start),
                                new Pair<>("Til", end)
                        ));

                List<Pair<String, Component>> showDialogInCenter = createInputDialog.showDialogInCenter();

                // Work starts only on a non-null dialog result. The returned list is not read; the
                // dates come straight from the two selectors.
                if (showDialogInCenter != null) {

                    ZProgressDialog dialog = MessageBox.createProgressBar("Henter nye ID'er");
                    dialog.addTask(new ProgressRunnable(dialog) {

                        @Override
                        public void run() {
                            try {
                                // Any exception from the fix goes to the task's addErrorMessage
                                // instead of propagating out of run.
                                SyncTimerUtils.fixDimensionsOnImportetHours(start.getSelectedDate(), end.getSelectedDate());
                            } catch (Exception ex) {
                                addErrorMessage("Det oppstod en feil", ex);
                            }
                        }
                    });

                    dialog.showDialog();
                }
            }
        }));
    

        this.addActionGroup(new ActionGroup("Dokumenter", new AbstractAction("Flytt alle arkiverte til historikk") {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The same count query runs before and after the transfer, and the difference
                    // is reported as the number moved. For example, 12 matching documents before
                    // and 3 after shows 9. If any step throws, only the error box is shown.
                    int intFromFirstColumn = SqlUtil.getIntFromFirstColumn("select count(*) from wf_document where wf_document.fakturaweb_id is not null and fakturaweb_archived=0 and arkivert=1");
                    SyncInboundInvoice.transferInboundInvoiceToHistory();
                    int intFromFirstColumn2 = SqlUtil.getIntFromFirstColumn("select count(*) from wf_document where wf_document.fakturaweb_id is not null and fakturaweb_archived=0 and arkivert=1");
                    MessageBox.showMessageBox("Flyttet", "Flyttet " + (intFromFirstColumn - intFromFirstColumn2) + " dokumenter");
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex).showDialog();
                }
            }
        }));


    }

    /**
     * Standalone action class, so it can be built and registered without the enclosing routine's
     * instance.
     */
    public static class ConvertClientTo35 extends AbstractAction {

        public ConvertClientTo35() {
            super("Konverter fra EXT til Angular");

        }

        @Override
        public void actionPerformed(ActionEvent e) {
        
            ZProgressDialog dialog = MessageBox.createProgressBar("Konverterer");
            dialog.addTask(new Runnable() {
                @Override
                public void run() {
                
                    try {
                        // Any exception thrown between here and the done dialog reaches the outer
                        // catch. That catch shows an error box and skips everything after the
                        // failing step, including module reactivation.
                        List<EntityRelation> convertId = IdConverter.ConvertId();
                    
                        List<rep_nodeObject> allTemplateHolders = FWApprovalTemplateManager.getInstance().getAllTemplateHolders();
                        // Template remapping is skipped when there are no template holders, but
                        // module deactivation and reactivation below still run.
                        if (allTemplateHolders != null && !allTemplateHolders.isEmpty()) {

                            // Only relations with this exact entity type are used as the source of
                            // old-to-new seller id mappings.
                            List<EntityRelation> userIds = convertId.parallelStream().filter(p -> p.getEntityType().equals("ziriuspropswebsync_idselger")).collect(Collectors.toList());
                            for (rep_nodeObject n : allTemplateHolders) {
                                ApprovalTemplateModel template = FWApprovalTemplateManager.getInstance().getTemplate(n);
                                boolean ok = true;
                                for (wf_att_userObject u : template.getUsers()) {
                                    // Only users whose external id starts with "fw:" are remapped.
                                    // Other users are left unchanged and never mark the template
                                    // as failed.
                                    if (u.getExternal_id() != null && u.getExternal_id().startsWith("fw:")) {
                        
                                        boolean converted = false;
                                        try {
                                            String selgerid = u.getSelgerid();
                                            // A null or non-numeric selgerid throws here. The
                                            // catch below marks the template as failed and shows
                                            // an error dialog, then checking goes on with the next
                                            // user.
                                            long remoteId = Long.parseLong(selgerid);
                                            for (EntityRelation e : userIds) {
                                    
                                                for (EntityMap m : e.getEntityMap()) {
                                                    // The comparison always uses the original parsed id,
                                                    // so if several map entries match, the last one
                                                    // wins. For example, old id 17 mapped to new id 4021
                                                    // turns selgerid "17" into "4021".
                                                    if (remoteId == m.getOldId()) {
                                                        u.setSelgerid(Long.toString(m.getNewId()));
                                                        converted = true;
                                                    }
                                                }
                                            }
                                            // A user with no matching mapping marks the template
                                            // as failed, and break stops checking the rest of that
                                            // template's users.
                                            if (!converted) {
                                                ok = false;
                                                break;
                                            }
                                        } catch (Exception e) {
                                            ok = false;
                                            MessageBox.createErrorMessageBox("Feil ", "Feil ved konvertering av att mal: " + n.getNode_id() + " bruker: " + u.getExternal_id(), e).showDialog();
                                        }
                                    }

                                }
                                // A template with any failed user is deleted. Otherwise it is
                                // saved with the remapped seller ids, and users already remapped
                                // in a deleted template are discarded with it.
                                if (!ok) {
                                    FWApprovalTemplateManager.getInstance().deleteTemplate(n);
                                } else {
                                    FWApprovalTemplateManager.getInstance().saveTemplate(n, template);
                                }
                            }
                        }
                        // Each activated module is deactivated and then activated again, both with
                        // true. A failure in either step is only logged, so the other step and the
                        // remaining modules still run.
                        for (FakturawebModule m : FakturawebModuleManager.getModulesActivated()) {                         
                            try {
                                FakturawebModuleManager.deactivateModule(m, true);
                            } catch (ModuleActivationException ex) {
                                Logger.getLogger(FakturawebCommonCleaning.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            try {
                                FakturawebModuleManager.activateModule(m, true);
                            } catch (ModuleActivationException ex) {
                                Logger.getLogger(FakturawebCommonCleaning.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        ZDialog doneDialog = MessageBox.createMessageBox("Konvertering fullført", "Selskapet er nå klar til å ta i bruk Kundeportalen. Fakturaweb skal ikke lengre brukes, den nye adressen er: \n\nhttp://portal.example");
                        // The extra button opens the system browser on the address shown in the
                        // message. Browser and URI errors are only logged, and the dialog stays as
                        // it is.
                        doneDialog.addOtherButton(new AbstractAction("gå til portal.example") {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                try {
                                    Desktop.getDesktop().browse(new URL("HTTP://portal.example").toURI());
                                } catch (IOException ex) {
                                    Logger.getLogger(FakturawebCommonCleaning.class.getName()).log(Level.SEVERE, null, ex);
                                } catch (URISyntaxException ex) {
                                    Logger.getLogger(FakturawebCommonCleaning.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        });
                        doneDialog.showDialog();
                    
                    } catch (Exception ex) {
                        MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex).showDialog();
                    }
                }
            });
            dialog.showDialog();
        
        
        }
    }
}
