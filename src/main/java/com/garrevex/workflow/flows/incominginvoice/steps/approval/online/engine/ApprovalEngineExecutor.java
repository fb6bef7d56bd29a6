/*
 * Performs one approval synchronisation pass per engine run, guarded by a named database resource
 * claim. run delegates to run2, which claims the resource with a random claim id. If the company
 * id from FakturaWebOptions is nonzero and VoucherApprovalModule is enabled, it runs fwSync;
 * otherwise simpleOnlineApprovalSync polls each user's answer for every online job and records it
 * in the workflow. The class also listens for the startFWSync global event and answers it with a
 * manual engine run on a new thread. shutdownNow sets instantShutdown, which lets fwSync stop
 * between its stages.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.online.engine;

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
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalJobCreationException;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.FakturawebApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.online.OnlineApprovalHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ApprovalEngineExecutor implements EngineExecutor, GlobalEventListener {
    /**
     * Name passed to claimResource and freeResource around each pass in run2.
     */
    public static final String APPROVAL_ENGINE_EXECUTOR_RESOURCE_ID = "ApprovalEngineExecutor";
    /**
     * Event command that globalEvent answers by starting a manual run of the engine.
     */
    public static final String START_FW_SYNC_GLOBAL_EVENT_ID = "startFWSync";
    private ApprovalEngine engine;
    /**
     * Set only by shutdownNow and never reset here; fwSync checks it before each stage, while
     * simpleOnlineApprovalSync never reads it.
     */
    private boolean instantShutdown = false;
    /**
     * The abort check uses greater-than, so a simpleOnlineApprovalSync pass stops on the sixth
     * counted failure, not the fifth.
     */
    private static int maxExceptionsInSingleRun = 5;
    /**
     * volatile so that a read from another thread sees the latest value written by run2.
     */
    private volatile boolean running = false;

    /**
     * Registration happens on construction; shutdownNow is the only place here that removes it.
     */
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
     * A single Workflow is created lazily and shared by all jobs in the pass. For each job, the
     * method claims the document and asks the online service for each user's answer. A given
     * answer is written into the user's UserApprovalModel and handed to giveApprovalAnswer.
     */
    private void simpleOnlineApprovalSync() {
        // Counts network and service failures across all jobs in this pass, not per job.
        int ioExceptionCount = 0;
        SetMap<wf_att_jobObject,wf_att_userObject> map = InvoiceApprovalUtil.getOnlineApprovalJobs();
        Workflow workflow = null;
        for( wf_att_jobObject job: map.keySet() ) {
            try {
                // An unexpected lock loss only prints to stderr and does not interrupt the loop.
                ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {

                    @Override
                    public void lockLostUnexpectedly() {
                        System.err.println("mista lock!");
                    }

                    @Override
                    public void lockLostGracefully() {
                    }
                };
                wf_documentObject document = new DBService<>(wf_documentObject.class).getObjectbyId(job.getWf_document_id());
                boolean isManual = false;
                jData jData = new jData();
                try {
                    // isManual is true only when wf_type_id equals 50. Any other value, or no row,
                    // prints a stack trace, and the document is still processed.
                    jData.query("select wf_type_id from wf_step where wf_step_id ="+document.getWf_step_id());
                    if( jData.gotoFirst() ) {
                        isManual = 50 == jData.getPropertyint("wf_type_id");
                    }
                    
                } finally {
                    // Closed in finally so the query handle is released even when the query
                    // throws.
                    jData.close();
                }
                if( !isManual ) {
                    //TODO Her må vi på en eller annen måte håndtere at steget har endret seg fra hva vi forventet!
                    new Exception("Her må vi på en eller annen måte håndtere at steget har endret seg fra hva vi forventet!").printStackTrace();
                }
                // A null documentId skips the user loop, but the finally below still calls
                // releaseDocument with it.
                String documentId = InvoiceDocumentLockerUtil.claimDocument(document, null, lockMaintainer);
                try {
                    if( documentId != null ) {
                        // Loaded lazily and reused for every user of this job, so jobs where
                        // nobody has answered never fetch the document.
                        wf_documentObject d = null;
                        for( wf_att_userObject attUser: map.get(job) ) {
                            try {
                                GetJobAnswerForUserReply job_answer_for_user = OnlineApprovalHelper.getApprovalResultForUser(job, attUser);
                                UserJobAnswer userAnswer = job_answer_for_user.getAnswer();
                                // NO_ANSWER_GIVEN leaves the user untouched, so the user is asked
                                // again on the next pass.
                                if( userAnswer != UserJobAnswer.NO_ANSWER_GIVEN ) {
                                    UserApprovalModel uam = InvoiceApprovalUtil.getApprovalJobInputModelForUser(job.getWf_document_id(), attUser.getWf_att_user_id());
                                    // Only REJECTED records a negative response; every other
                                    // answer records true. DOES_NOT_CONCERN_ME also marks the user
                                    // passive, so it counts as a positive response from a passive
                                    // user.
                                    if( userAnswer == UserJobAnswer.REJECTED ) {
                                        uam.getUser_result().setResponse(false);
                                    } else {
                                        uam.getUser_result().setResponse(true);
                                    }
                                    if( userAnswer == UserJobAnswer.DOES_NOT_CONCERN_ME ) {
                                        uam.getUser().setPassiv(true);
                                    }

                                    if( d == null ) {
                                        d = WorkflowDatabaseUtil.getDocumentById(job.getWf_document_id());
                                    }
                                    if( workflow == null ) {
                                        workflow = InvoiceApprovalUtil.createWorkflow();
                                    }
                                    // The comment from the reply is copied in before the answer is
                                    // given, so it is stored together with the response.
                                    uam.getUser_result().setComment( job_answer_for_user.getComment() );

                                    InvoiceApprovalUtil.giveApprovalAnswer(workflow, uam, d);
                                }


                            } catch (SimpleVoucherRequestException ex) {
                                ex.printStackTrace();
                                // GENERAL_ERROR and failed repairs add to ioExceptionCount but
                                // skip the abort check, which only runs in the IOException branch.
                                // Example: five GENERAL_ERROR replies followed by one IOException
                                // make six, which is greater than 5 and stops the engine.
                                // NO_SUCH_JOB uploads the job again and NO_SUCH_USER adds the user
                                // to it; the answer for that user is then read on a later pass.
                                switch( ex.getErrorCode() ) {
                                    case GENERAL_ERROR:
                                        ioExceptionCount++;
                                        break;
                                    case DUPLICATE_JOB:
                                        //TODO burde kanskje sjekke at det er den samme jobben, og ikke en ny
                                        new Exception("Fikk DUPLICATE_JOB ssom ikke skal kunne skje!").printStackTrace();
                                        break;
                                    case DUPLICATE_USER:
                                        new Exception("Fikk DUPLICATE_USER ssom ikke skal kunne skje!").printStackTrace();
                                        break;
                                    case NO_SUCH_JOB:
                                        try {
                                            OnlineApprovalHelper.uploadJob(job);
                                        } catch (IOException ex1) {
                                            ioExceptionCount++;
                                            ex1.printStackTrace();
                                        } catch (SimpleVoucherRequestException ex1) {
                                            ioExceptionCount++;
                                            ex1.printStackTrace();
                                        }
                                        break;
                                    case NO_SUCH_USER:
                                        try {
                                            OnlineApprovalHelper.addUserToJob(job, attUser);
                                        } catch (IOException ex1) {
                                            ioExceptionCount++;
                                            ex1.printStackTrace();
                                        } catch (SimpleVoucherRequestException ex1) {
                                            ioExceptionCount++;
                                            ex1.printStackTrace();
                                        }
                                        break;
                                }
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                ioExceptionCount ++;
                                // On abort, the engine is stopped, an error alert is shown and the
                                // method returns. The remaining users and jobs are skipped, but
                                // the finally below still releases the current document.
                                if( ioExceptionCount > maxExceptionsInSingleRun ) {
                                    engine.stop();
                                    AlertHandler.showError("Nettverksfeil", engine.getName()+" - Kan ikke utføre jobben grunnet feil");
                                    return;
                                }
                            }
                        }
                    }
                } finally {
                    // Runs on every exit from the try, including the early return on abort, so the
                    // document claim is always handed back.
                    lockMaintainer.setDocumentActive(false);
                    InvoiceDocumentLockerUtil.releaseDocument(documentId, job.getWf_document_id());
                }
            } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                //TODO Her må vi på en eller annen måte håndtere at steget har endret seg fra hva vi forventet!
                new Exception("Her må vi på en eller annen måte håndtere at steget har endret seg fra hva vi forventet!").printStackTrace();
            }
        }
    }

    /**
     * The method does nothing unless FakturawebApprovalUtil reports changes locally or remotely.
     * Otherwise it syncs through FWSyncer2 using the module's handlers, pulls inbound invoice
     * updates, and starts every pending job not yet exported. instantShutdown is checked at entry,
     * after the change checks and after the sync, so a shutdown skips only the stages that follow
     * it.
     */
    private void fwSync() {
        if( instantShutdown ) {
            return;
        }
        boolean anyChangesLocally = FakturawebApprovalUtil.isAnyChangesLocally();
        boolean anyChangesOnFw = FakturawebApprovalUtil.isAnyChangesOnFw();
        if( anyChangesLocally || anyChangesOnFw ) {
            if( instantShutdown ) {
                return;
            }
            // Pending jobs are read before FWSyncer2.sync runs, so the start loop works from that
            // earlier snapshot.
            SetMap<wf_att_jobObject,wf_att_userObject> pendingJobs = FakturawebApprovalUtil.getFakturawebApprovalJobs();
            Workflow workflow = null;
            
            if( workflow == null ) {
                workflow = InvoiceApprovalUtil.createWorkflow();
            }
            
            try {
                List<SyncHandlerProvider> handlers = VoucherApprovalModule.getInstance().getSyncHandlers();
                SyncReceipt receipt = new SyncReceipt();
                // The receipt records when and by which user, identified by selgerid, this sync
                // was made.
                receipt.setSyncDate(new Date());
                receipt.setSyncUser(Workbench.getUser().getSelgerid());
                // The handler list is turned into an array to match the varargs parameter of sync.
                FWSyncer2.sync(receipt, false, null, handlers.toArray(new SyncHandlerProvider[handlers.size()]));
                if( !instantShutdown ) {
                    try {
                        // A failure here is logged at SEVERE and does not prevent the job starts
                        // below.
                        SyncInboundInvoice.getUpdatesFromFakturaweb(workflow, true, true);
                    } catch (Exception ex) {
                        Logger.getLogger(ApprovalEngineExecutor.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    
                    for( wf_att_jobObject j: pendingJobs.keySet() ){
                        // only jobs not yet exported are started
                        if( !j.getExported() ) {
                            Set<wf_att_userObject> users = pendingJobs.get(j);
                            wf_documentObject document = EntityService.get(wf_documentObject.class, j.getWf_document_id());
                            try {
                                // The users are copied into a new list per job. An
                                // ApprovalJobCreationException is logged as a warning, and the
                                // loop moves on to the next job.
                                FakturawebApprovalUtil.startFakturawebJob(workflow, document, j, new ArrayList<>(users));
                            } catch (ApprovalJobCreationException ex) {
                                Logger.getLogger(ApprovalEngineExecutor.class.getName()).log(Level.WARNING, null, ex);
                            }
                        }
                    }
                }
            } catch (ResourceLockedException | SyncException ex) {
                // A lock or sync failure ends the pass; because the inbound update and the job
                // starts sit in the same try, both are skipped.
                Logger.getLogger(ApprovalEngineExecutor.class.getName()).log(Level.SEVERE, null, ex);
            }
            
        }
    }

    @Override
    public void globalEvent(GlobalEvent event) {
        // The run is started on a new thread so the event handler returns without waiting.
        // manualRun is called only if EngineManager has an engine registered under
        // ApprovalEngine.id.
        if( START_FW_SYNC_GLOBAL_EVENT_ID.equals(event.getEventCommand()) ) {
            new Thread( new Runnable() {
                @Override
                public void run() {
                    Engine engine = EngineManager.instance.getEngine(ApprovalEngine.id);
                    if( engine != null ) {
                        engine.manualRun();
                    }
                }
            } ).start();
        }
    }
    
    /**
     * Returns true when the resource was claimed and a pass completed, and false when the claim
     * failed. running stays true for the whole call, including the claim attempt.
     */
    private boolean run2() {
        running = true;
        try {
            // A fresh UUID per run ties the later freeResource call to this exact claim.
            String claimId = UUID.randomUUID().toString();
            boolean claimResource = ResourceLockerUtil.claimResource(APPROVAL_ENGINE_EXECUTOR_RESOURCE_ID, claimId, 10);
            if( claimResource ) {
                try {
                    // A company id of 0 or a disabled VoucherApprovalModule selects the simple
                    // online path instead.
                    if( FakturaWebOptions.getGarrevexWsCompanyId() != 0 && FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance() ) ) {
                        fwSync();
                    } else {
                        simpleOnlineApprovalSync();
                    }
                    return true;
                } finally {
                    // Frees the claim with the same claimId, even if the pass threw or returned
                    // early.
                    ResourceLockerUtil.freeResource(APPROVAL_ENGINE_EXECUTOR_RESOURCE_ID, claimId);
                }
            }
            return false;
        } finally {
            // Cleared in finally so isRunning reports false after a failed claim or an exception.
            running = false;
        }
    }
    
    
}
