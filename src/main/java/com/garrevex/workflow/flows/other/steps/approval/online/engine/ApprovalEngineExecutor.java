/*
 * Synchronizes invoice approval jobs with an external approval service on each engine run. run
 * takes a shared named resource lock so that only one claimant syncs at a time. It then picks one
 * of two paths. fwSync is used when a company id is configured and VoucherApprovalModule is
 * enabled: it runs FWSyncer2, pulls inbound updates and starts any job not yet exported. Otherwise
 * simpleOnlineApprovalSync polls each user's answer per online job and records it in the workflow.
 * A global "startFWSync" event triggers a manual run of the registered engine. shutdownNow sets a
 * flag that only fwSync checks.
 */
package com.garrevex.workflow.flows.other.steps.approval.online.engine;

import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.eventqueue.GlobalEventListener;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.ResourceLockedException;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.engine.EngineManager;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.engine.interfaces.EngineExecutor;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.services.fakturaweb.SyncInboundInvoice;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncer2;
import com.garrevex.olfi.services.fakturaweb.sync.SyncException;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.simplevoucherapproval.httpclient.SimpleVoucherRequestException;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.getjobanswerforuser.GetJobAnswerForUserReply;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.getjobanswerforuser.UserJobAnswer;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.other.steps.approval.ApprovalJobCreationException;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.fw.FakturawebApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.other.steps.approval.online.OnlineApprovalHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One instance is created per getNewEngineExecutor call, and setEngine must be called before a run
 * can hit the error limit, because the limit path calls engine.stop().
 */
public class ApprovalEngineExecutor implements EngineExecutor, GlobalEventListener {

    /**
     * Name of the database-level resource claimed for the length of a run.
     */
    public static final String APPROVAL_ENGINE_EXECUTOR_RESOURCE_ID = "ApprovalEngineExecutor";
    public static final String START_FW_SYNC_GLOBAL_EVENT_ID = "startFWSync";
    private ApprovalEngine engine;
    /**
     * Set by shutdownNow and read only by fwSync, between its steps.
     */
    private boolean instantShutdown = false;
    /**
     * The limit is exceeded on the sixth counted error, because the test is count > 5.
     */
    private static int maxExceptionsInSingleRun = 5;
    /**
     * Volatile so isRunning, called from other threads, sees the flag that run2 sets and clears.
     */
    private volatile boolean running = false;

    public ApprovalEngineExecutor() {
        GlobalEventHandler.getInstance().addGlobalEventListener(this);
    }

    @Override
    public void setEngine(Engine engine) {
        this.engine = (ApprovalEngine) engine;
    }

    @Override
    public void shutdownNow() {
        GlobalEventHandler.getInstance().removeGlobalEventListener(this);
        instantShutdown = true;
    }

    @Override
    public synchronized void run() {
        run2();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Handles every job in the online approval map. For each one it claims the document lock, asks
     * the service for each assigned user's answer and passes any given answer to
     * InvoiceApprovalUtil.giveApprovalAnswer. Service errors are either repaired (by re-uploading
     * the job or re-adding the user) or counted.
     */
    private void simpleOnlineApprovalSync() {

        int ioExceptionCount = 0;

        final SetMap<wf_att_jobObject, wf_att_userObject> onlineApprovalJobs = InvoiceApprovalUtil.getOnlineApprovalJobs(); //Alle jobber her er online jobber.

        // Created lazily on the first answer and then shared by all jobs and users in this run.
        Workflow workflow = null;

        for (wf_att_jobObject o : onlineApprovalJobs.keySet()) {
            try {
                // Given to claimDocument. Losing the lock only prints a message; the loop carries
                // on with the document.
                final ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                    @Override
                    public void lockLostUnexpectedly() {
                        //FIXME - avbryt alt arbeid med dokumentet som om det er distribuert
                        System.err.println("mista lock!");
                    }

                    @Override
                    public void lockLostGracefully() {

                    }
                };

                wf_documentObject objectbyId = new DBService<>(wf_documentObject.class).getObjectbyId(o.getWf_document_id());

                //Sjekk stepID, så wf_type_id
                boolean stepCorrect = false;
                final jData sql = new jData();
                try {
                    // The step type must equal 50. A mismatch only prints a stack trace, and the
                    // job is still processed.
                    sql.query("select wf_type_id from wf_step where wf_step_id =" + objectbyId.getWf_step_id());
                    if (sql.gotoFirst()) {
                        stepCorrect = (50 == sql.getPropertyint("wf_type_id"));
                    }
                } finally {
                    sql.close();
                }

                if (!stepCorrect) {
                    new Exception("Her må vi på en eller annen måte håndtere at steget har endret seg fra hva vi forventet!").printStackTrace();
                }

                String lockId = null;
                // A null lockId means the claim failed. The user loop is then skipped, but the
                // finally block still calls releaseDocument with null.
                lockId = InvoiceDocumentLockerUtil.claimDocument(objectbyId, null, lockMaintainer);
                try {
                    if (lockId != null) {//Lykkes med låsingen

                        wf_documentObject document = null;

                        // Users whose handling raises an exception other than
                        // SimpleVoucherRequestException or IOException end the whole method.
                        for (wf_att_userObject u : onlineApprovalJobs.get(o)) {
                            try {

                                //Hent jobbens status.
                                GetJobAnswerForUserReply getJobAnswerForUserReply = OnlineApprovalHelper.getApprovalResultForUser(o, u);
                                UserJobAnswer reply = getJobAnswerForUserReply.getAnswer();
                                // Leaves the job untouched so that a later run polls this user
                                // again.
                                if (reply == UserJobAnswer.NO_ANSWER_GIVEN) {
                                    //Ikke gjør noe, brukeren kan svare senere.
                                } else {//Gikk helt fint
                                    UserApprovalModel approvalModel = InvoiceApprovalUtil.getApprovalJobInputModelForUser(o.getWf_document_id(), u.getWf_att_user_id());
                                    // Only REJECTED counts as a refusal; APPROVED and
                                    // DOES_NOT_CONCERN_ME both set the response to true, and the
                                    // latter also marks the user passive.
                                    if (reply == UserJobAnswer.REJECTED) {
                                        approvalModel.getUser_result().setResponse(false);
                                    } else {
                                        approvalModel.getUser_result().setResponse(true);
                                    }

                                    if (reply == UserJobAnswer.DOES_NOT_CONCERN_ME) {
                                        //Vi merker han som passiv
                                        approvalModel.getUser().setPassiv(true);
                                    }

                                    // Loaded once per job, on the first user who has answered, and
                                    // reused for the remaining users of that job.
                                    if (document == null) {
                                        document = WorkflowDatabaseUtil.getDocumentById(o.getWf_document_id());
                                    }
                                    if (workflow == null) {
                                        workflow = InvoiceApprovalUtil.createWorkflow("incomingInvoice");
                                    }
                                    approvalModel.getUser_result().setComment(getJobAnswerForUserReply.getComment());
                                    InvoiceApprovalUtil.giveApprovalAnswer(workflow, approvalModel, document);
                                }

                            } catch (SimpleVoucherRequestException ex) {
                                ex.printStackTrace();

                                // Every branch except DUPLICATE_JOB, DUPLICATE_USER and default
                                // raises ioExceptionCount. The limit itself is tested only in the
                                // IOException handler, so these counts can cause a stop only when
                                // an IOException follows. Example: five GENERAL_ERROR replies and
                                // then one IOException give 6 > 5, and the run stops.
                                switch (ex.getErrorCode()) {
                                    case GENERAL_ERROR: //Mulig det marker et IOException
                                        ioExceptionCount++;
                                        break;
                                    case DUPLICATE_JOB:
                                        //Dette burde ikke kunne skje.
                                        new Exception("Fikk DUPLICATE_JOB ssom ikke skal kunne skje!").printStackTrace();

                                        break;
                                    case DUPLICATE_USER:
                                        //Dette burde ikke kunne skje.
                                        new Exception("Fikk DUPLICATE_USER ssom ikke skal kunne skje!").printStackTrace();
                                        break;
                                    // Re-uploads the job; this user's answer is not read again
                                    // until a later run.
                                    case NO_SUCH_JOB:
                                        //Jobben finnes ikke i tjenesten, last den opp på nytt
                                        try {
                                            OnlineApprovalHelper.uploadJob(o);
                                        } catch (IOException ex1) {
                                            ioExceptionCount++;
                                            ex1.printStackTrace();
                                        } catch (SimpleVoucherRequestException ex1) {
                                            ioExceptionCount++;
                                            ex1.printStackTrace();
                                        }
                                        break;
                                    // Adds the missing user to the job so that the next run can
                                    // read that user's answer.
                                    case NO_SUCH_USER:
                                        //Fikk gyldig jobb uten nødvendige brukere.
                                        try {
                                            OnlineApprovalHelper.addUserToJob(o, u);
                                        } catch (IOException ex1) {
                                            ioExceptionCount++;
                                            ex1.printStackTrace();
                                        } catch (SimpleVoucherRequestException ex1) {
                                            ioExceptionCount++;
                                            ex1.printStackTrace();
                                        }
                                        break;

                                    default:
                                        break;
                                }

                            } catch (IOException ex) {
                                ex.printStackTrace();
                                ioExceptionCount++;
                                // Stops the engine, shows an error alert and returns. The return
                                // passes through the finally block below, so the current document
                                // lock is still released, and the remaining jobs are left for a
                                // later run.
                                if (ioExceptionCount > maxExceptionsInSingleRun) {
                                    engine.stop();
                                    AlertHandler.showError("Nettverksfeil", engine.getName() + " - Kan ikke utføre jobben grunnet feil");
                                    return;//returnerer i denne metoden, da vi umulig får til noe logisk
                                }
                            }
                        }//Avslutter indre loop
                    }
                } finally {
                    // Deactivates the maintainer before the release, on every exit path, including
                    // the early return and thrown exceptions.
                    lockMaintainer.setDocumentActive(false);
                    InvoiceDocumentLockerUtil.releaseDocument(lockId, o.getWf_document_id());
                }

            } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                // Only prints a trace; the outer loop continues with the next job.
                new Exception("Her må vi på en eller annen måte håndtere at steget har endret seg fra hva vi forventet!").printStackTrace();
            }

        }//avslutter ytre loop
    }

    /**
     * Does nothing unless either side reports changes. Otherwise it runs the full sync, imports
     * inbound updates and starts jobs not yet exported. instantShutdown is checked before the
     * change check, after it and after FWSyncer2.sync, so a shutdown takes effect only at those
     * points.
     */
    private void fwSync() {

        if (instantShutdown) {
            return;
        }
        final boolean anyChangesLocally = FakturawebApprovalUtil.isAnyChangesLocally();
        final boolean anyChangesOnFw = FakturawebApprovalUtil.isAnyChangesOnFw();
        if (anyChangesLocally || anyChangesOnFw) {

            if (instantShutdown) {
                return;
            }

            // Read before FWSyncer2.sync, so the getExported flags tested below reflect the state
            // from before this sync.
            final SetMap<wf_att_jobObject, wf_att_userObject> approvalJobByApprovalType = FakturawebApprovalUtil.getFakturawebApprovalJobs();
            Workflow workflow = null;

            if (workflow == null) {
                workflow = InvoiceApprovalUtil.createWorkflow("incomingInvoice");
            }

            try {
                final List<SyncHandlerProvider> syncHandlers = VoucherApprovalModule.getInstance().getSyncHandlers();

                SyncReceipt receipt = new SyncReceipt();
                receipt.setSyncDate(new Date());
                // The receipt records when the sync ran and which workbench user's seller id ran
                // it.
                final String currentWsUserId = Workbench.getUser().getSelgerid();
                receipt.setSyncUser(currentWsUserId);

                // ResourceLockedException or SyncException from here skips both the inbound update
                // and the job export; both are logged at SEVERE by the catch below.
                FWSyncer2.sync(receipt, false, null, syncHandlers.toArray(new SyncHandlerProvider[syncHandlers.size()]));

                if (!instantShutdown) {

                    //Hent eventuelle endringer fra FW
                    try {
                        // Failures here are only logged, so the export loop still runs.
                        SyncInboundInvoice.getUpdatesFromFakturaweb(workflow, true, true);
                    } catch (Exception ex) {
                        Logger.getLogger(ApprovalEngineExecutor.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    for (wf_att_jobObject j : approvalJobByApprovalType.keySet()) {
                        if (!j.getExported()) {//Skal eksporteres
                            final Set<wf_att_userObject> users = approvalJobByApprovalType.get(j);
                            wf_documentObject get = EntityService.get(wf_documentObject.class, j.getWf_document_id());
                            try {
                                // The user set is copied into a new list. A failure to create one
                                // job is logged at WARNING and the loop continues with the next
                                // job.
                                FakturawebApprovalUtil.startFakturawebJob(workflow, get, j, new ArrayList<>(users));
                            } catch (ApprovalJobCreationException ex) {
                                Logger.getLogger(ApprovalEngineExecutor.class.getName()).log(Level.WARNING, null, ex);
                            }
                        }
                    }//end for-loop on all jobs not exported to fw

                }

            } catch (ResourceLockedException | SyncException ex) {
                Logger.getLogger(ApprovalEngineExecutor.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    @Override
    public void globalEvent(GlobalEvent event) {
        // Other event commands are ignored.
        if (START_FW_SYNC_GLOBAL_EVENT_ID.equals(event.getEventCommand())) {
            // The lookup and manualRun run on a new thread, so globalEvent returns without waiting
            // for them.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Engine engine = EngineManager.instance.getEngine(ApprovalEngine.id);
                    // If no engine is registered under ApprovalEngine.id, nothing happens.
                    if (engine != null) {
                        engine.manualRun();
                    }
                }

            }).start();
        }
    }

    /**
     * Returns true when the resource was claimed and the sync branch finished, and false when the
     * claim failed; run ignores this value. The running flag is cleared in the outer finally, even
     * when the sync throws.
     */
    private boolean run2() {
        running = true;
        try {
            // A fresh UUID per call identifies this run as the claimant, so freeResource releases
            // only the claim this run made.
            String claimedBy = UUID.randomUUID().toString();//unik verdi som identifiserer denne kjøringen

            boolean claimResource = ResourceLockerUtil.claimResource(APPROVAL_ENGINE_EXECUTOR_RESOURCE_ID, claimedBy, 10);
            if (claimResource) {
                try {

                    /* 
                    - Er fakturaweb satt opp og attestasjonsmodulen aktivert, gjør vanlig fw-sync.
                    - Hvis ikke, gjør enkel onlinesynkronisering.
                     */
                    final long garrevexWsCompanyId = FakturaWebOptions.getGarrevexWsCompanyId();
                    // A company id of 0 or a disabled module sends the run down the simple online
                    // path instead of fwSync.
                    if (0 != garrevexWsCompanyId && FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
                        fwSync();
                    } else {
                        simpleOnlineApprovalSync();
                    }

                    return true;
                } finally {
                    // Frees the claim even when the selected sync throws.
                    ResourceLockerUtil.freeResource(APPROVAL_ENGINE_EXECUTOR_RESOURCE_ID, claimedBy);
                }
            }
            return false;
        } finally {
            running = false;
        }
    }

}
