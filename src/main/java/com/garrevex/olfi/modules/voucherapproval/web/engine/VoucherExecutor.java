/*
 * Polls an online approval server for the status of voucher approval tasks and writes the answers
 * back into the local tasks, documents and voucher data. run collects the pending tasks, uses each
 * task's type as its online voucher id, builds one ApprovalStatusRequest and hands it to work.
 * work sends the request, moves vouchers the server reports as missing back to the inbox, records
 * each answered user on the matching task, then saves every remaining task and merges selected
 * voucher fields from the reply per VoucherSettings. The shutdown flag and a database connection
 * check are tested between these steps, so a stop request ends the pass early; running is true
 * only while run executes.
 */
package com.garrevex.olfi.modules.voucherapproval.web.engine;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.ConnectionUtil;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.engine.interfaces.EngineExecutor;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.module.TaskUtil;
import com.garrevex.olfi.modules.tasks.storage.TaskRepositoryUtil;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.tasks.storage.exceptions.UserRelationException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.VoucherTaskModule;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;
import com.garrevex.olfi.modules.voucherapproval.options.VoucherSettings;
import com.garrevex.olfi.modules.voucherapproval.web.exception.VoucherUpdateException;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.ApprovalUser;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.ApprovalUsers;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.reply.ApprovalStatusReply;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.reply.ServerMessage;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.requests.ApprovalStatusRequest;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Driven through EngineExecutor: the engine calls run for each pass, shutdownNow to stop and
 * isRunning to see whether a pass is in progress.
 */
public class VoucherExecutor implements EngineExecutor {

	private Engine engine;

    /**
     * Set by shutdownNow and never reset in the shown code, so once it is set every later run
     * returns at its first check.
     */
    private boolean shutdown = false;

    private static boolean versionWarning = false;

    /**
     * Static, so the Java version check in work happens at most once per JVM across all instances.
     */
    private static boolean versionChecked = false;

    private boolean running = false;

    public VoucherExecutor() {
    }

    @Override
    public void shutdownNow() {
        // Only raises the flag; a pass in progress stops at its next shutdown check rather than at
        // once.
        shutdown = true;
    }

    @Override
    public synchronized void run() {
    	running = true;
    	try {
			// Returns before contacting the server when there is no database connection or a
			// shutdown was requested; the finally block still clears running.
			if (!ConnectionUtil.checkDbConnection() || shutdown) return;

			AlertHandler.showDebug("Bilagshenting", "Henter online bilagsdata");

			// 1. Hent inn alle dokumenter i onlineattestasjon.
			List<Task> tasks = VoucherOnlineUtil.getOnlineNodes();
			AlertHandler.showDebug("Bilagshenting", "hentet inn ventende oppgaver: " + tasks.size());
			// Each task's type is the online voucher id, so tasks with types "A" and "B" give the
			// id list ["A", "B"], in task order.
			List<String> approvalIds = new ArrayList(tasks.size());
			for (Task task : tasks) {
			    System.out.println("adder task: " + task.getType());
			    AlertHandler.showDebug("Bilagshenting", "Henter online bilagsdata for " + task.getName());
			    approvalIds.add(task.getType());
			}
			System.out.println("dokumenter: " + approvalIds.size());
			AlertHandler.showDebug("Bilagshenting", "ferdig med å klargjøre innhenting");

			ApprovalStatusRequest asr = new ApprovalStatusRequest();
			// setVoucherIds comes after fill, so the ids sent are always the ones collected here,
			// whatever fill sets.
			ApprovalStatusRequest.fill(asr);
			asr.setVoucherIds(approvalIds);

			if (!shutdown) {
				work(asr, tasks, 0);
			}
    	} finally {
    		// In finally so running is cleared on the early return and when an exception escapes.
    		running = false;
    	}
    }

    /**
     * Reports a failure to the user: an IOException gets the network message, anything else gets a
     * message naming the exception class, e.g. VoucherUpdateException.
     */
    public void error(Exception e) {
		e.printStackTrace();
		if (e instanceof IOException) {
			AlertHandler.showError("Feil i online attestasjon", "Nettverksfeil i online godkjenning, Sjekk netttilkobling", e);
		}
		else {
			AlertHandler.showError("Feil i online attestasjon", "Det oppstod en " + e.getClass().getSimpleName() + " feil i online godkjenning", e);
		}
    }

    /**
     * Applies every user of one voucher and collects the failures, so one unknown user does not
     * stop the others; a null task yields an empty list.
     */
    private List<VoucherUpdateException> setAnswers(Task voucherTask, ApprovalUsers serverReply) {
    	List<VoucherUpdateException> exceptions = new ArrayList<VoucherUpdateException>();
    	if (voucherTask != null) {
	    	for (ApprovalUser user : serverReply.getUsers()) {
	    		try {
					setAnswer(voucherTask, user);
				} catch (VoucherUpdateException ex) {
					ex.printStackTrace();
					exceptions.add(ex);
				}
	    	}
    	}
    	return exceptions;
    }

    /**
     * Only users who have answered change the task; they are matched by email against user ids in
     * the task's first user group only.
     */
    private void setAnswer(Task voucherTask, ApprovalUser user) throws VoucherUpdateException {
        System.out.println("setter svar for bruker: " + user.getEmail() + " - " + user.isAnswer());
//    	1. Finn rett bruker
        boolean found = false;
    	if (user.isAnswerGiven()) {
    		for (TaskUser taskUser : voucherTask.getUserGroup().get(0).getUser()) {
			    if (taskUser.getUserId() != null && taskUser.getUserId().equals(user.getEmail())) {
			        //2. Hvis bruker har svart, oppdater tilsvarende i server task!
			        taskUser.setCompletionComment(user.getComment());
			        taskUser.setCompleted(true);
			        taskUser.setResult(user.isAnswer());
			        taskUser.setCompletedDate(user.getAnswerDate());
			        found = true;
			        // Stops at the first match, so only one task user is updated per answering
			        // user.
			        break;
			    }
			}

    		// An answer from a user not in the group is reported as a failure instead of being
    		// dropped.
    		if (!found) {
    			throw new VoucherUpdateException("Bruker '" + user.getEmail() + "' har gitt svar, men ble ikke funnet i listen over bilagsgodkjennere!");
    		}
    	}
    }

	private void work(ApprovalStatusRequest asr, List<Task> tasks, int currentTry) {
	    System.err.println("Ola: Bør ikke dette bare returnere om task lista er tom??");

        // Runs only on clients, once per JVM, and only prints a warning when the runtime version
        // starts with 1.7.
        if (!versionChecked && !Workbench.isServer()) {
            versionChecked = true;
            if (System.getProperty("java.runtime.version").startsWith("1.7")) {
                System.err.println("Java 1.7 kan skape problemer for online attestasjon i arkivet");
            }
        }

	    try {
	    	System.out.println("sender statusrequest");
            // 2. Send en forespørsel om alle godkjenninger som må tas høyde for.
	    	System.out.println("");
	        System.out.println("asr.getVoucherIds(): " + Arrays.toString(asr.getVoucherIds().toArray()));
	        // A failed send throws IOException, which is caught at the end of this method and
	        // shown as a warning.
	        ServerMessage message = VoucherOnlineUtil.sendRequest(asr, "Status");
	        System.out.println("replyText: " + (message != null ? message.getReplyText() : null));
	        // Any other reply, including null, is reported as an IOException, so the user sees the
	        // network error message.
	        if (message != null && message instanceof ApprovalStatusReply) {
	            System.out.println("er ApprovalStatusReply");
	            ApprovalStatusReply reply = (ApprovalStatusReply) message;

	            System.out.println("reply.getMissingVouchers(): " + (reply.getMissingVouchers() != null ? Arrays.toString(reply.getMissingVouchers().toArray()) : null));
	            System.out.println("reply.getUsers.getKeySet(): " + Arrays.toString(reply.getUsers().keySet().toArray()));
	            System.out.println("reply.getVoucherData.getKeySet(): " + Arrays.toString(reply.getVoucherData().keySet().toArray()));

//	            3. Start å gå gjennom alle bilag tilbake per bruker.
	            if (ConnectionUtil.checkDbConnection() && !shutdown) {

	                // I. Sletter alle bilag som ikke lengre finnes hos bruker
	                if (reply.getMissingVouchers() != null && !reply.getMissingVouchers().isEmpty()) {
	                    System.out.println("har missing vouchers");
	                    // An id with no matching task makes getTaskFromOnlineId throw; the error
	                    // is shown and the loop goes on with the next id.
	                    for (String voucher : reply.getMissingVouchers()) {
	                        System.out.println("Sjekker missing dokument: " + voucher);
	                        try {
	                            Task taskToRemove = getTaskFromOnlineId(tasks, voucher);
	                            com.garrevex.dataObjects.rep_nodeObject node = removeVoucherTaskFromDocument(taskToRemove);
	                            // Removed from the shared list so step III below does not save or
	                            // merge a voucher that was just moved to the inbox.
	                            tasks.remove(taskToRemove);
	//	                        Informerer brukeren om at bilaget ikke lengre er til attestasjon
	                            if (node != null) {
	                                // Only notified when a document was found, since
	                                // voucherExpired reads the node's name without a null check.
	                                voucherExpired(node);
	                            }
	                        } catch (VoucherUpdateException ex) {
	                            ex.printStackTrace();
	                            AlertHandler.showError("Feil i online godkjenning", "Det oppstod en feil ved online bilagsoppdatering", ex);
	                        }
	                    }
	                }

	                System.out.println("users: " + Arrays.toString(reply.getUsers().keySet().toArray()));
	                // The map keys are online voucher ids, matched against task types; each value
	                // holds the users for that voucher.
	                for (String user : reply.getUsers().keySet()) {
	                    System.out.println("user: " + user);
	                    ApprovalUsers get = reply.getUsers().get(user);

	//                    II. Setter verdier for alle brukere som har gitt svar
	                    try {
	                        // A missing task throws here and is reported once; the per-user
	                        // failures returned by setAnswers are reported one by one.
	                        List<VoucherUpdateException> errors = setAnswers(getTaskFromOnlineId(tasks, user), reply.getUsers().get(user));
	                        for (VoucherUpdateException error : errors) {
	                            error(error);
	                        }
	                    } catch (VoucherUpdateException ex) {
	                        ex.printStackTrace();
	                        error(ex);
	                    }
	                }

	//                III. Leser ut alle tasker og lagrer resultatet
	                for (Task task : tasks) {
	                    try {
	                        // Returning here abandons the remaining tasks; tasks already saved in
	                        // this loop stay saved.
	                        if (shutdown || !ConnectionUtil.checkDbConnection()) {
	                            System.out.println("SHUTDOWN!");
	                            return;
	                        }

	                        rep_nodeObject document;

	                        // true marks the task as finished: the module is told and the result
	                        // picks the approved or rejected notice; otherwise the task only
	                        // counts as updated.
	                        if (TaskUtil.updateTask(task)) {
	                            VoucherTaskModule.instance.taskFinished(task, null);
	                            document = VoucherRepositoryUtil.getDocumentForTask(task);
	                            if (task.isResult()) {
	                                voucherApproved(document);
	                            }
	                            else {
	                                voucherRejected(document);
	                            }
	                        }
	                        else {
	                            VoucherTaskModule.instance.taskUpdated(task, null);
	                            document = VoucherRepositoryUtil.getDocumentForTask(task);
	                            voucherUpdated(document);
	                        }

	                        // A UserRelationException shows an error box but does not skip the
	                        // voucher data merge below for this task.
	                        try {
	                            TaskUtil.updateTask(task);

	                            VoucherRepositoryUtil.setDocumentPath(task, null);
	                            TaskRepositoryUtil.saveTask(task);
	                        } catch (UserRelationException ex) {
	                            ex.printStackTrace();
	                            MessageBox.createErrorMessageBox("Feil under lagring", "Kunne ikke relatere attestasjonsoppgaven '"+task.getName()+"' opp mot neste bruker, kontakt din systemadminstrator", ex).showDialog();
	                        }

	                        if (shutdown || !ConnectionUtil.checkDbConnection()) {
	                            return;
	                        }
	                        // A task without a document has no voucher data to merge.
	                        if (document == null) {
	                            continue;
	                        }

	                        // Starts from an empty VoucherData when the document has none, so the
	                        // write below always has an object.
	                        VoucherData garrevexData = VoucherDataStorage.getVoucherData(document);
	                        if (garrevexData == null) {
	                            garrevexData = new VoucherData();
	                        }

	                        // Server data is keyed by the task's online id; null means no server
	                        // fields, and the local data is still written back unchanged.
	                        VoucherData d = reply.getVoucherData().get(task.getType());

	                        if (shutdown || !ConnectionUtil.checkDbConnection()) {
	                            System.out.println("SHUTDOWN2!");
	                            return;
	                        }
	                        // Each flag picks one field: with only isOnlineAccount true, just the
	                        // account is copied from the server and the other fields keep their
	                        // local values.
	                        VoucherSettings settings = ConfigUtil.getClientConfig(false, false, "voucherSettings", VoucherSettings.class);
	                        if (d != null) {
	                            if (settings.isOnlineArt()) garrevexData.setArtid(d.getArtid());
	                            if (settings.isOnlineAccount()) garrevexData.setAccount(d.getAccount());
	                            if (settings.isOnlineDepartment()) garrevexData.setDepartment(d.getDepartment());
	                            if (settings.isOnlineProject()) garrevexData.setProject(d.getProject());
	                        }

	                        if (shutdown || !ConnectionUtil.checkDbConnection()) {
	                            System.out.println("SHUTDOWN3!");
	                            return;
	                        }

	                        VoucherDataStorage.putVoucherData(garrevexData, document);
	                    } catch (MissingResourceException e) {
	                        e.printStackTrace();
	                        removeVoucherTaskFromDocument(task);
	                        error(new VoucherUpdateException("Dette er pinlig, men under oppdatering av en godkjenning fant ikke systemet bilaget! Godkjenninging er slettet. : " + e.getMessage()));
	                    } catch (RepositoryNodeNotFoundException e) {
	                        e.printStackTrace();
	                        removeVoucherTaskFromDocument(task);
	                        error(new VoucherUpdateException("Dette er pinlig, men under oppdatering av en godkjenning fant ikke systemet bilaget! Godkjenninging er slettet. : " + e.getMessage()));
	                    }
	                }
	            }
	            else {
	                System.out.println("SHUTDOWN4!");
	            }
	        }
	        else {
	        	System.out.println("ukjent svar");
	            error(new IOException("Unexpected server reply: " + message));
	        }
	    } catch (IOException ex) {
	        // Network failures end the whole pass with a warning instead of an error dialog.
	        AlertHandler.showWarning("Online attestasjon", "Tilkobling til server avbrutt", ex);
	        ex.printStackTrace();
	    }
	}

    /**
     * Deletes the task's relation to its document and moves the document to the inbox; returns the
     * moved document, or null when there is none or it could not be loaded.
     */
    private rep_nodeObject removeVoucherTaskFromDocument(Task task) {
        System.out.println("removeVoucherTaskFromDocument: " + task.getName());
        // 1. Hent dokument
        if (task != null) {
            try {
                com.garrevex.dataObjects.rep_nodeObject document = VoucherRepositoryUtil.getDocumentForTask(task);

                // 2. Er bilag, slett relasjonen til oppgaven og flytt bilaget til innboksen.
                if (document != null) {
                    CmsDbTools.deleteRelationBetweenNodes(task.getRepositoryNodeId(), document.getNode_id());
                    // Parent path and full path are set together before moveNode so they agree: a
                    // document named "inv.pdf" ends at the inbox path plus "/inv.pdf".
                    document.setParentpath("/garrevexRoot/garrevexClient/garrevexInbox");
                    document.setPath( "/garrevexRoot/garrevexClient/garrevexInbox/" + document.getName());
                    CmsUtil.moveNode(document);
                }
                return document;
            } catch (MissingResourceException ex) {
                ex.printStackTrace();
                // When the document resource is missing, the task's own repository node is deleted
                // and null is returned.
                CmsDbTools.deleteFile(task.getRepositoryNodeId()); //sletter i cms
            }
        }
        return null;
    }

    /**
     * Linear search returning the first task whose type equals the online id; tasks with a null
     * type are skipped, and no match throws.
     */
    private Task getTaskFromOnlineId(List<Task> tasks, String onlineId) throws VoucherUpdateException {
        System.out.println("getTaskFromOnlineId: " + onlineId);
        for (Task task : tasks) {
            if (task.getType() != null && task.getType().equals(onlineId)) {
                return task;
            }
        }
        throw new VoucherUpdateException("Det ble ikke funnet noen task for id: '" + onlineId + "'");
    }

    /**
     * The notice helpers ignore a null node because getDocumentForTask can return null in work.
     */
    private void voucherApproved(com.garrevex.dataObjects.rep_nodeObject node) {
        if (node == null) return;
        System.out.println("node: " + node.getName() + " godkjent");
        AlertHandler.showMessage("Online attestasjon", node.getName() + " ble godkjent i onlineattestasjon", GarrevexIcons.getIcon("images/32/voucher_ok.png"));

    }

    private void voucherRejected(com.garrevex.dataObjects.rep_nodeObject node) {
        if (node == null) return;
        System.out.println("node: " + node.getName() + " avvist");
        AlertHandler.showMessage("Online attestasjon", node.getName() + " ble ikke godkjent i onlineattestasjon", GarrevexIcons.getIcon("images/32/voucher_error.png"));
    }

    private void voucherUpdated(com.garrevex.dataObjects.rep_nodeObject node) {
        if (node == null) return;
        System.out.println("node: " + node.getName() + " oppdatert");
        AlertHandler.showDebug("Online attestasjon", node.getName() + " ble oppdatert i  onlineattestasjon");
    }

    /**
     * Unlike the other helpers it has no null check; its only caller checks the node first.
     */
    private void voucherExpired(com.garrevex.dataObjects.rep_nodeObject node) {
        System.out.println("node: " + node.getName() + " fjernet pga utløpt");
        AlertHandler.showMessage("Online attestasjon", node.getName() + " er ikke lengre til attestasjon!", GarrevexIcons.getIcon("images/32/warning.png"));

    }

	@Override
	public void setEngine(Engine engine) {
		this.engine = engine;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

}
