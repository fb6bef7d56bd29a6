/*
 * Keeps inbound invoices in step between local workflow documents and a remote invoice portal
 * reached through InvoiceClient. Pulling starts in getUpdatesFromFakturaweb, which holds a named
 * resource lock and pages through portal invoices in the APPROVED and REJECTED stages one at a
 * time. For each one, updateDocumentFromFw either imports a new local document or copies invoice
 * data and approval history onto the existing one, then moves the portal invoice to
 * AT_ACCOUNTING_OFFICE so it leaves the search. Pushing goes the other way: uploadInboundInvoice
 * and both sendInvoiceForTelepay overloads build an InboundInvoiceDTO from local records and
 * create or update it on the portal. The map overloads translate fields, and
 * FakturawebSyncIdCacher converts local primary keys to portal keys and back.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.InvoiceClient;
import com.garrevex.client.UsersClient;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.ziriusdocument.DefaultGarrevexDocumentPage;
import com.garrevex.cms.ziriusdocument.GarrevexDocument;
import com.garrevex.cms.ziriusdocument.GarrevexDocumentService;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_invoice_typeObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.leverandor.BankkontoUtil;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.services.ehf.EhfImporter;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.SyncException;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.ProjectActivitySync;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.dimension.DimensionOneSyncHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.dimension.DimensionTwoSyncHandler;
import com.garrevex.web.client.invoice.BankAccountDTO;
import com.garrevex.web.client.invoice.BatchResponseDTO;
import com.garrevex.web.client.invoice.ComplaintDTO;
import com.garrevex.web.client.invoice.Dimension;
import com.garrevex.web.client.invoice.DimensionDTO;
import com.garrevex.web.client.invoice.GetInboundInvoiceHierarchyHistoryResponse;
import com.garrevex.web.client.invoice.InboundInvoiceAttestationLineItemDTO;
import com.garrevex.web.client.invoice.InboundInvoiceAttestationLineItemLog;
import com.garrevex.web.client.invoice.InboundInvoiceDTO;
import com.garrevex.web.client.invoice.InboundInvoiceHierarchyDTO;
import com.garrevex.web.client.invoice.InboundInvoiceLog;
import com.garrevex.web.client.invoice.InboundInvoiceSearchCriteriaDTO;
import com.garrevex.web.client.invoice.InboundInvoiceSearchResultDTO;
import com.garrevex.web.client.invoice.RemarksDTO;
import com.garrevex.web.client.invoice.ResponseStatusDTO;
import com.garrevex.web.client.users.UserDTO;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.assignapproval.ApprovalUserSelector;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalResult;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;

import meltara.no.dto.InvoiceDTO;
import meltara.no.util.CreditNoteUtils;
import meltara.no.util.InvoiceUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.soap.SOAPException;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * All members are static and hold no per-call state. Methods that talk to the portal open a new
 * InvoiceClient from SyncConUtils.getConnection() on each call. The only shared value is the lock
 * key.
 */
@SuppressWarnings("unused")
public class SyncInboundInvoice {

    /**
     * Name of the resource lock that getUpdatesFromFakturaweb claims, so only one user pulls at a
     * time. When the claim fails, the current owner is looked up under the same key for the error
     * message.
     */
    private static final String resourceKey = "FWDocumentSync";

    public static void main(String[] args) {
        System.out.println(removeSOAPHTMLCrap("merknad 3& lt;br/& gt;& lt;br/& gt;& lt;br/& gt;line 5"));
    }

    /**
     * Remarks arrive with a space after each ampersand. The space is joined first, because
     * unescapeXml would not recognise "& lt;" as an entity. Unescaping then yields "<br/>", which
     * becomes CRLF. Example: "3& lt;br/& gt;" becomes "3&lt;br/&gt;", then "3<br/>", then "3\r\n".
     */
    private static String removeSOAPHTMLCrap(String description) {
        description = description.replaceAll("& ", "&");
        String escapeXml = StringEscapeUtils.unescapeXml(description);
        return escapeXml.replaceAll("<br/>", "\r\n");
    }

    /**
     * Portal stage ids, sent both in search criteria and in stage updates. The pull searches only
     * APPROVED and REJECTED. A pulled invoice is moved to AT_ACCOUNTING_OFFICE, and invoices
     * archived locally are moved to HISTORY.
     */
    public static enum FAKTURAWEB_STAGES {
        APPROVED(2), AT_ACCOUNTING_OFFICE(3), HISTORY(4), WAITING_APPROVAL(5), REJECTED(6);

        private final int stageId;

        FAKTURAWEB_STAGES(int stageId) {
            this.stageId = stageId;
        }

        public int getStageId() {
            return stageId;
        }
    }

    /**
     * Archives on the portal every invoice whose local document is archived but not yet flagged as
     * archived there. An invoice already in HISTORY is only flagged. Any other invoice is moved to
     * HISTORY first. The flag is set before the transfer and again in the catch, so each selected
     * document is saved as flagged whether or not the portal call succeeded. Later runs do not
     * pick it up again.
     */
    public static void transferInboundInvoiceToHistory() throws Exception {
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
        DBService<wf_documentObject> s = new DBService<wf_documentObject>(wf_documentObject.class);
        s.addPersistentWhere("wf_document.fakturaweb_id is not null and fakturaweb_archived=0 and arkivert=1");
        List<wf_documentObject> result = s.getResult();
        for (wf_documentObject object : result) {
            try {
                String fakturaweb_id = object.getFakturaweb_id();
                // A portal id that is not numeric throws here. It lands in the catch below, and
                // the document is still flagged and saved.
                long parseLong = Long.parseLong(fakturaweb_id);
                InboundInvoiceDTO inboundInvoice = inv.getInboundInvoice(parseLong);
                if (inboundInvoice.getInvoiceStageId() == FAKTURAWEB_STAGES.HISTORY.getStageId()) {
                    object.setFakturaweb_archived(true);
                } else {
                    object.setFakturaweb_archived(true);
                    transferInboundInvoiceToHistory(inboundInvoice);
                }
                s.lagre(object);
            } catch (Exception e) {
                object.setFakturaweb_archived(true);
                s.lagre(object);
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches one portal invoice through a fresh client. Used by the pull loop to re-read a
     * repeating invoice before moving it to HISTORY.
     */
    public static InboundInvoiceDTO getInboundInvoice(Long inboundInvoiceId) throws Exception {
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
        return inv.getInboundInvoice(inboundInvoiceId);
    }

    /**
     * Shorthand for a stage move to HISTORY. The passed DTO gets the new stage id once the portal
     * accepts the move.
     */
    public static void transferInboundInvoiceToHistory(InboundInvoiceDTO dto) throws Exception {
        transferInboundInvoice(dto, FAKTURAWEB_STAGES.HISTORY.getStageId());
    }

    public static void transferInboundInvoiceToAtAccountingOffice(InboundInvoiceDTO dto) throws Exception {
        transferInboundInvoice(dto, FAKTURAWEB_STAGES.AT_ACCOUNTING_OFFICE.getStageId());
    }

    /**
     * Sends a one-element batch stage update to the stage id in too. The DTO's stage is changed
     * only after the portal reports no failures, so callers that read the DTO afterwards see the
     * stage the portal actually holds.
     */
    public static void transferInboundInvoice(InboundInvoiceDTO dto, int too) throws Exception {
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
        List<Long> invoices = new ArrayList<Long>();
        invoices.add(dto.getInboundInvoiceId());
        BatchResponseDTO response = inv.UpdateInboundInvoicesStage(too, invoices);
        List<ResponseStatusDTO> failureList = response.getFailureList();
        // The body throws, so at most one failure message is reported and the local stage
        // assignment below is skipped.
        for (ResponseStatusDTO r : failureList) {
            throw new Exception(r.getFailureMessage());
        }
        dto.setInvoiceStageId(too);
    }

    /**
     * Returns how many times the stage loops called updateDocumentFromFw; the stuck-inbox pass is
     * not counted. When neither flag is set, no stage is searched and only fixInboundStuckInInbox
     * runs. It throws when another user holds the lock, and also when some invoices could not be
     * cleared from the search, after all other work is done.
     */
    public static int getUpdatesFromFakturaweb(Workflow workflow, boolean approvedStatus, boolean rejectedStatus) throws Exception {
        // A fresh random id ties this claim to the matching freeResource call in the finally
        // block.
        final String lockId = UUID.randomUUID().toString();
        ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
            @Override
            public void lockLostUnexpectedly() {
                System.err.println("Mista lock?");
            }

            @Override
            public void lockLostGracefully() {
            }
        };
        // The claim fails while another holder owns the key, which leads to the else branch
        // further down.
        boolean claimResource = ResourceLockerUtil.claimResource(resourceKey, lockId, 1L, Workbench.getUser().getSelgerid(), lockMaintainer);
        if (claimResource) {
            try {
                int updated = 0;
                List<FAKTURAWEB_STAGES> stagesToLoad = new ArrayList<FAKTURAWEB_STAGES>();
                if (approvedStatus) {
                    stagesToLoad.add(FAKTURAWEB_STAGES.APPROVED);
                }
                if (rejectedStatus) {
                    stagesToLoad.add(FAKTURAWEB_STAGES.REJECTED);
                }
                List<Pair<Long, String>> errorDocuments = new ArrayList<Pair<Long, String>>();
                // Each search asks for the single invoice at position errorDocuments.size() in the
                // stage. Processing an invoice normally moves it out of the stage, so the same
                // position then yields the next invoice. Invoices that keep coming back are added
                // to errorDocuments, which pushes the position past them. Example: with no errors
                // the search reads index 0; after invoice A is recorded as an error, later
                // searches read index 1, leaving A in place at index 0.
                for (FAKTURAWEB_STAGES f : stagesToLoad) {
                    InboundInvoiceSearchResultDTO w = null;
                    InboundInvoiceSearchResultDTO old = null;
                    int oldCount = 0;
                    // A null result means the window is empty, which ends the loop for this stage.
                    while ((w = findFirstAvailableDocument(f.getStageId(), false, errorDocuments.size())) != null) {
                        System.out.println("fikk svar på dok: " + w.getInvoiceNo() + " - " + w.getSupplierName());
                        // The same invoice coming back right after it was processed means the
                        // previous update did not move it out of the stage.
                        if (old != null && Objects.equals(old.getInboundInvoiceId(), w.getInboundInvoiceId())) {
                            // On the first repeat, if the local document with this portal id is
                            // archived, the invoice is moved to HISTORY and the update is skipped.
                            // The -1 default means no archived local row exists. A second repeat,
                            // or a repeat with no archived local document, is recorded as an error
                            // below.
                            if (++oldCount < 2 && SqlUtil.getIntFromFirstColumnWithDefault("select 1 from wf_document where FAKTURAWEB_ID = ? and ARKIVERT = 1", -1, w.getInboundInvoiceId()) != -1) {
                                InboundInvoiceDTO inboundInvoice = getInboundInvoice(w.getInboundInvoiceId());
                                transferInboundInvoice(inboundInvoice, FAKTURAWEB_STAGES.HISTORY.getStageId());
                                continue;
                            } else {
                                // After recording the error, execution still falls through to one
                                // more update of the same invoice. The grown error list then
                                // shifts the next search past it.
                                errorDocuments.add(new Pair<Long, String>(w.getInboundInvoiceId(), w.getInvoiceNo()));
                            }
                        } else {
                            oldCount = 0;
                        }
                        // An exception from the update leaves both loops and ends the whole pull.
                        // Invoices processed earlier stay updated, and the finally block still
                        // frees the lock.
                        updateDocumentFromFw(w, workflow);
                        updated++;
                        old = w;
                    }
                }
                // Runs after the stage loops, even when both flags are false.
                fixInboundStuckInInbox(workflow);
                // Errors are reported only after every stage has been walked. All successful
                // updates are already saved when the exception is thrown.
                if (!errorDocuments.isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder(errorDocuments.size() + " dokumenter kunne ikke oppdaterres fra Garrevex Portal:\n\n");
                    stringBuilder.append("ID - Fakturanr\r\n");
                    for (Pair<Long, String> p : errorDocuments) {
                        stringBuilder.append(p.getFirst() + " - " + p.getSecond() + "\r\n");
                    }
                    throw new Exception(stringBuilder.toString());
                }
                return updated;
            } finally {
                lockMaintainer.setDocumentActive(false);
                ResourceLockerUtil.freeResource(resourceKey, lockId);
            }
        } else {
            // The message names the current lock owner by id and by seller name.
            String resourceOwner = ResourceLockerUtil.getResourceOwner(resourceKey, false);
            throw new Exception("Bruker " + resourceOwner + " - " + EntityService.getName(selgerObject.class, resourceOwner) + " henter inn dokumenter akkurat nå!");
        }
    }

    /**
     * Same search, starting at the first matching invoice.
     */
    public static InboundInvoiceSearchResultDTO findFirstAvailableDocument(int stage, boolean changesOnly) throws DatatypeConfigurationException, Exception {
        return findFirstAvailableDocument(stage, changesOnly, 0);
    }

    /**
     * Returns the single portal invoice at position indexOffset in the given stage, or null when
     * there is none. changesOnly has no effect on the search built here.
     */
    public static InboundInvoiceSearchResultDTO findFirstAvailableDocument(int stage, boolean changesOnly, int indexOffset) throws DatatypeConfigurationException, Exception {
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
        InboundInvoiceSearchCriteriaDTO dto = new InboundInvoiceSearchCriteriaDTO();
        // Date(1) is one millisecond after the epoch, so the date filter in practice admits every
        // invoice. Paid and unpaid invoices are both included below.
        dto.setFromDate(XmlUtils.getXMLGregorianCalendarFromDate(new Date(1)));
        dto.setIncludePaid(Boolean.TRUE);
        dto.setIncludeUnpaid(Boolean.TRUE);
        dto.setInvoiceStageId(stage);
        // The window from indexOffset to indexOffset + 1 returns at most one row. Example: offset
        // 2 asks for the third invoice in the stage.
        dto.setStartIndex(indexOffset);
        dto.setEndIndex(indexOffset + 1);
        List<InboundInvoiceSearchResultDTO> searchInboundInvoice = inv.searchInboundInvoice(dto);
        return searchInboundInvoice.isEmpty() ? null : searchInboundInvoice.get(0);
    }

    /**
     * Finds local portal documents that are unarchived and still at step id 1, and runs them
     * through updateDocumentFromFw with fix set. Fix mode skips the branches that only move the
     * portal stage, so the invoice data and approval history are applied.
     */
    private static void fixInboundStuckInInbox(Workflow workflow) {
        jData d = new jData();
        try {
            // Step id and archive flag are compared as quoted literals.
            d.query("select fakturaweb_id from wf_document WHERE ARKIVERT = '0' AND SOURCE = 'Garrevex Portal' AND WF_STEP_ID = '1' ");
            if (d.gotoFirst()) {
                do {
                    try {
                        // The portal id is read as an int and boxed into a Long for the update
                        // call. An exception from one document is swallowed, so the remaining
                        // documents are still tried.
                        int id = d.getPropertyint("fakturaweb_id");
                        updateDocumentFromFw(new Long(id), workflow, true);
                    } catch (Exception e) {
                    }
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }
    }

    /**
     * Pull-loop entry point: always runs without fix mode.
     */
    private static void updateDocumentFromFw(InboundInvoiceSearchResultDTO invoiceSearchResult, Workflow workflow) throws Exception {
        updateDocumentFromFw(invoiceSearchResult.getInboundInvoiceId(), workflow, false);
    }

    /**
     * Decides per portal invoice what to change locally and which portal stage to set. With an
     * existing local document and no fix: if its step type id is not 50, or the portal stage is
     * neither APPROVED nor REJECTED, only the portal stage moves to AT_ACCOUNTING_OFFICE.
     * Otherwise, or in fix mode, invoice fields are copied and the approval history is replayed,
     * and the stage moves only when updateApproval reports a change. A missing local document is
     * imported and then moved. Example: fix mode with a document at step type 50 and portal stage
     * AT_ACCOUNTING_OFFICE skips both move-only branches and goes straight to the copy.
     */
    private static void updateDocumentFromFw(Long invoiceID, Workflow workflow, boolean fix) throws Exception {
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
        InboundInvoiceDTO fwInvoice = inv.getInboundInvoice(invoiceID);
        // The local document is matched by the portal id stored as a string.
        wf_documentObject get = EntityService.get(wf_documentObject.class, "fakturaweb_id", fwInvoice.getInboundInvoiceId().toString());
        wf_documentObject garrevexDocument;
        boolean moved = false;
        if (get != null) {
            garrevexDocument = get;
            // A step id the workflow model cannot resolve aborts this invoice with an exception
            // naming the step.
            StepType stepTypeFromStepId = workflow.getWorkflowModel().getStepTypeFromStepId(get.getWf_step_id());
            if (stepTypeFromStepId == null) {
                throw new Exception("Finner ikke step: " + get.getWf_step_id());
            }
            if (stepTypeFromStepId.getStepTypeId() != 50 && !fix) {
                transferInboundInvoiceToAtAccountingOffice(fwInvoice);
                moved = true;
            } else {
                if (fwInvoice.getInvoiceStageId() != FAKTURAWEB_STAGES.APPROVED.getStageId() && fwInvoice.getInvoiceStageId() != FAKTURAWEB_STAGES.REJECTED.getStageId() && !fix) {
                    transferInboundInvoiceToAtAccountingOffice(fwInvoice);
                    moved = true;
                } else {
                    // map can throw SyncException for an unknown supplier or bank account. Because
                    // the save comes after map, nothing from this invoice is saved when that
                    // happens.
                    wf_invoiceObject garrevexInvoice = InvoiceFlowDbUtil.getInvoiceDataForDocument(garrevexDocument, workflow);
                    map(garrevexInvoice, fwInvoice);
                    EntityService.save(garrevexInvoice);
                    // true betyr at godkjenningen er oppdatert lokalt, og saken flyttes til regnskapskontoret i portalen.
                    if (updateApproval(garrevexDocument, garrevexInvoice, fwInvoice, workflow, inv)) {
                        transferInboundInvoiceToAtAccountingOffice(fwInvoice);
                        moved = true;
                    }
                }
            }
        } else {
            // New documents start at the step registered for step type 1. importInboundInvoice may
            // move them on once the approval history has been replayed.
            garrevexDocument = importInboundInvoice(fwInvoice.getInboundInvoiceId(), inv, workflow, workflow.getWorkflowModel().getStepForStepType(1), fwInvoice);
            transferInboundInvoiceToAtAccountingOffice(fwInvoice);
            moved = true;
        }
        // Reached only for an existing document whose portal stage was not moved. If that document
        // is archived locally, the portal invoice goes to HISTORY and the document is flagged. An
        // unarchived one is left untouched.
        if (!moved && get != null) {
            if (get.getArkivert()) {
                transferInboundInvoiceToHistory(fwInvoice);
                get.setFakturaweb_archived(true);
                EntityService.save(get);
            }
        } else {
            // Runs when the portal stage moved, or when the document was newly imported. The
            // controller is refreshed at the document's current step, which may have changed
            // during the approval replay.
            workflow.getController().refreshDocument(garrevexDocument, workflow.getWorkflowModel().getStepFromId(garrevexDocument.getWf_step_id()));
        }
    }

    /**
     * Creates a local workflow document for a portal invoice, fetching the invoice when in is
     * null. The document is inserted first so it has a wf_document_id for the invoice data, the
     * attachments and the approval job. Then come the invoice fields, the files, and, when the
     * portal has approval history, the approvers. An APPROVED replay moves the document to system
     * step 70. Any other result, including null when no approver has an answer, goes to
     * moveDocumentToCorrectStepInFlow.
     */
    private static wf_documentObject importInboundInvoice(long id, InvoiceClient inv, Workflow workflow, wf_stepObject step, InboundInvoiceDTO in) throws Exception {
        if (in == null) {
            in = inv.getInboundInvoice(id);
        }
        wf_documentObject document = new wf_documentObject();
        document.setSource("Garrevex Portal");
        document.setCreated_date(new Date());
        document.setFakturaweb_archived(false);
        document.setFakturaweb_id(in.getInboundInvoiceId().toString());
        document.setWf_step_id(step.getWf_step_id());
        // Must come before the invoice data lookup, because that lookup and the later relations
        // key on the document id assigned here.
        workflow.getController().insertDocument(document, step);
        wf_invoiceObject invoice = InvoiceFlowDbUtil.getInvoiceDataForDocument(document, workflow);
        map(invoice, in);
        EntityService.save(invoice);
        InvoiceFlowDbUtil.saveInvoiceDataForDocument(document, invoice);
        // Portal files become attachments of the new document: EHF v2 XML is imported as
        // structured data, and the rest are saved as pages of one document.
        importDocuments(in, document);
        GetInboundInvoiceHierarchyHistoryResponse inboundInvoiceHierarchyHistory = inv.getInboundInvoiceHierarchyHistory(in.getInboundInvoiceId());
        if (!inboundInvoiceHierarchyHistory.getInboundInvoiceHierarchyHistories().isEmpty()) {
            int documentID = document.getWf_document_id();
            // A freshly inserted document usually has no job, so one is created below. It is
            // created waiting, not finalized, not all-at-once, with every approver required, and
            // owned by the current user.
            wf_att_jobObject approvalJobForDocument = InvoiceApprovalUtil.getApprovalJobForDocument(documentID);
            if (approvalJobForDocument == null) {
                approvalJobForDocument = new wf_att_jobObject();
                approvalJobForDocument.setCreated_by(Workbench.getUser().getSelgerid());
                approvalJobForDocument.setCreated_date(new Date());
                approvalJobForDocument.setAll_at_once(false);
                approvalJobForDocument.setAll_req(true);
                approvalJobForDocument.setWf_document_id(document.getWf_document_id());
                approvalJobForDocument.setFinalized(false);
                approvalJobForDocument.setResult(ApprovalResult.WAITING.getDbStatus());
                InvoiceApprovalDbUtil.saveJob(approvalJobForDocument);
            }
            ApprovalResult setFwVoucherUsersUsersFromFW = setFwVoucherUsersUsersFromFW(approvalJobForDocument, invoice, inboundInvoiceHierarchyHistory.getInboundInvoiceHierarchyHistories());
            // Only APPROVED skips the normal step routing.
            if (setFwVoucherUsersUsersFromFW == ApprovalResult.APPROVED) {
                InvoiceApprovalUtil.moveDocumentToSystemStep(workflow, 70, document);
            } else {
                InvoiceApprovalUtil.moveDocumentToCorrectStepInFlow(workflow, document, setFwVoucherUsersUsersFromFW);
            }
        }
        return document;
    }

    /**
     * Rebuilds the approver list of a job from the portal history. Unfinalized local approvers are
     * deleted, finalized ones are kept, and one approver per portal entry is appended in portal
     * order. Every approver is then renumbered, and each portal answer is saved. Returns the
     * result of the last saved answer, or null when no portal entry carries a log. Both callers
     * pass a non-empty list, which the lookup of the last entry's lines depends on.
     */
    private static ApprovalResult setFwVoucherUsersUsersFromFW(wf_att_jobObject approvalJobForDocument, wf_invoiceObject invoice, List<InboundInvoiceHierarchyDTO> inboundInvoiceHierarchyHistories) throws Exception {
        List<wf_att_userObject> allUsersForJob = InvoiceApprovalDbUtil.getAllUsersForJob(approvalJobForDocument);
        List<UserApprovalModel> usersToAdd = new ArrayList<UserApprovalModel>();
        // Iterates over a copy, because unfinalized users are removed from allUsersForJob inside
        // the loop.
        for (wf_att_userObject u : new ArrayList<wf_att_userObject>(allUsersForJob)) {
            if (!u.getFinalized()) {
                allUsersForJob.remove(u);
                InvoiceApprovalDbUtil.deleteUserFromJob(u);
            }
        }
        for (InboundInvoiceHierarchyDTO fwApprovalData : inboundInvoiceHierarchyHistories) {
            // The portal user name is passed as both arguments.
            wf_att_userObject localUser = ApprovalUserSelector.createWfAttUserFromOnlineUser(fwApprovalData.getUserName(), fwApprovalData.getUserName());
            localUser.setWf_att_job_id(approvalJobForDocument.getWf_att_job_id());
            UserApprovalModel addFwData = addFwData(approvalJobForDocument, localUser, fwApprovalData, invoice);
            usersToAdd.add(addFwData);
            allUsersForJob.add(localUser);
        }
        // The lines of the last portal approver, whether logged or generated as a suggestion,
        // update the invoice head.
        List<wf_att_user_dataObject> lines = usersToAdd.get(usersToAdd.size() - 1).getLines();
        LineUtil.updateHead(lines, invoice);
        int index = 1;
        // Kept finalized users come first, then portal users, numbered in steps of 1000. Example:
        // two finalized and three portal users get 1000, 2000, 3000, 4000 and 5000.
        for (wf_att_userObject w : allUsersForJob) {
            w.setWf_att_user_index(index * 1000);
            index++;
            InvoiceApprovalDbUtil.saveUserObject(w);
        }
        ApprovalResult saveUserAnswer = null;
        // Answers are saved in portal order, so the returned result comes from the last approver
        // that has a log.
        for (UserApprovalModel w : usersToAdd) {
            if (w.getUser_result() != null) {
                saveUserAnswer = InvoiceApprovalDbUtil.saveUserAnswer(w);
            }
        }
        return saveUserAnswer;
    }

    /**
     * Builds one approver model from a portal hierarchy entry. When a log exists, it sets the
     * result date, remark and logged lines. An accepted value of null is stored as a negative
     * response with the user marked passive. Otherwise the response equals accepted. When no lines
     * exist, because there is no log or the log has no line items, one suggested line is generated
     * from the invoice.
     */
    private static UserApprovalModel addFwData(wf_att_jobObject job, wf_att_userObject local, InboundInvoiceHierarchyDTO remote, wf_invoiceObject invoice) throws Exception {
        UserApprovalModel approvalJobInputModelForUser = new UserApprovalModel();
        approvalJobInputModelForUser.setJob(job);
        approvalJobInputModelForUser.setUser(local);
        approvalJobInputModelForUser.setLines(new ArrayList<wf_att_user_dataObject>());
        // Without a log, the model has no user result, so setFwVoucherUsersUsersFromFW skips
        // saving an answer for this approver.
        if (remote.getInboundInvoiceLog() != null) {
            Boolean accepted = remote.getInboundInvoiceLog().isAccepted();
            approvalJobInputModelForUser.setUser_result(new wf_att_user_resultObject());
            XMLGregorianCalendar createdDateTime = remote.getInboundInvoiceLog().getAttestationDate();
            approvalJobInputModelForUser.getUser_result().setResult_date(createdDateTime.toGregorianCalendar().getTime());
            approvalJobInputModelForUser.getUser_result().setComment(remote.getInboundInvoiceLog().getAttestationRemarks());
            List<wf_att_user_dataObject> lines1 = getLines(remote.getInboundInvoiceLog(), remote.getInboundInvoiceLog().getInvoiceLineItems());
            approvalJobInputModelForUser.getLines().addAll(lines1);
            if (accepted == null) {
                approvalJobInputModelForUser.getUser_result().setResponse(false);
                approvalJobInputModelForUser.getUser().setPassiv(true);
            } else {
                approvalJobInputModelForUser.getUser_result().setResponse(accepted);
            }
        }
        // The suggested line takes its department, project and both dimensions from the log header
        // when present, translated from portal keys to local keys.
        if (approvalJobInputModelForUser.getLines().isEmpty()) {
            wf_att_user_dataObject generateSuggestedLine = LineUtil.generateSuggestedLine(invoice);
            if (remote.getInboundInvoiceLog() != null) {
                if (remote.getInboundInvoiceLog().getDepartmentId() != null) {
                    generateSuggestedLine.setAvdelingid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("avdeling", remote.getInboundInvoiceLog().getDepartmentId()));
                }
                if (remote.getInboundInvoiceLog().getProjectId() != null) {
                    generateSuggestedLine.setProsjektid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("prosjekt", remote.getInboundInvoiceLog().getProjectId()));
                }
                if (remote.getInboundInvoiceLog().getDimension1Id() != null) {
                    generateSuggestedLine.setDimensjon1id(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("dimensjon1", remote.getInboundInvoiceLog().getDimension1Id()));
                }
                if (remote.getInboundInvoiceLog().getDimension2Id() != null) {
                    generateSuggestedLine.setDimensjon2id(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("dimensjon2", remote.getInboundInvoiceLog().getDimension2Id()));
                }
            }
            approvalJobInputModelForUser.getLines().add(generateSuggestedLine);
        }
        return approvalJobInputModelForUser;
    }

    /**
     * Fetches the full portal user list and scans it for the id, returning null when nothing
     * matches. Each call repeats the fetch.
     */
    private static UserDTO findUser(Long userId) throws Exception {
        UsersClient c = new UsersClient(SyncConUtils.getConnection());
        List<UserDTO> allUsers1 = c.getAllUsers();
        for (UserDTO d : allUsers1) {
            if (d.getUserId().equals(userId)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Maps each logged line item to a new local approval line. The log header is passed along so
     * header-level project and department fill gaps in individual lines.
     */
    private static List<wf_att_user_dataObject> getLines(InboundInvoiceLog head, List<InboundInvoiceAttestationLineItemLog> lineItems) throws Exception {
        List<wf_att_user_dataObject> l = new ArrayList<wf_att_user_dataObject>();
        for (InboundInvoiceAttestationLineItemLog i : lineItems) {
            wf_att_user_dataObject li = EntityService.newObject(wf_att_user_dataObject.class);
            map(li, head, i);
            l.add(li);
        }
        return l;
    }

    /**
     * Checks that the payment record points to a ledger entry: id 0 or a missing row throws. Then
     * it sends that entry to the portal.
     */
    public static InboundInvoiceDTO sendInvoiceForTelepay(telepayObject t) throws Exception {
        if (t.getReskontroposterid() == 0) {
            throw new IllegalArgumentException("Telepaypost (" + t + ") har ingen reskontropost!");
        }
        reskontroposterObject get = EntityService.get(reskontroposterObject.class, t.getReskontroposterid());
        if (get == null) {
            throw new IllegalArgumentException("Telepaypost har ugyldig reskontropost (" + t + " - " + t.getReskontroposterid() + ")");
        }
        return sendInvoiceForTelepay(get, t);
    }

    /**
     * Pushes a local document to the portal, with its approvers and approval lines. If the stored
     * portal id cannot be fetched, the error is printed and a new portal invoice is created
     * instead. Header fields come from the local invoice. Approvers and line items fully replace
     * those on the DTO. Attachments are added only when creating, and the approval job is marked
     * exported at the end.
     */
    public static void uploadInboundInvoice(wf_documentObject wf, Workflow workflow, wf_att_jobObject job, List<wf_att_userObject> users) throws Exception {
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
        InboundInvoiceDTO in = null;
        boolean newInvoice = true;
        int stage = 0;
        // A stored portal id means an update, but only if the fetch below succeeds.
        if (wf.getFakturaweb_id() != null) {
            try {
                in = inv.getInboundInvoice(Long.parseLong(wf.getFakturaweb_id()));
                stage = in.getInvoiceStageId();
                newInvoice = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (in == null) {
            newInvoice = true;
            in = new InboundInvoiceDTO();
        }
        wf_invoiceObject invoice = InvoiceFlowDbUtil.getInvoiceDataForDocument(wf, workflow);
        // map sets the stage to 0, so the stage read above is put back before an update.
        map(in, invoice, job);
        List<InboundInvoiceHierarchyDTO> attestationHierarchyDTOs = in.getAttestationHierarchyDTOs();
        // Clearing before refilling keeps the portal's old hierarchy from mixing with the local
        // approvers.
        attestationHierarchyDTOs.clear();
        if (users != null) {
            // Sorted ascending by approval index, so each list position matches the approval
            // order.
            Collections.sort(users, new Comparator<wf_att_userObject>() {
                @Override
                public int compare(wf_att_userObject o1, wf_att_userObject o2) {
                    return o1.getWf_att_user_index() - o2.getWf_att_user_index();
                }
            });
            for (wf_att_userObject u : users) {
                InboundInvoiceHierarchyDTO b = new InboundInvoiceHierarchyDTO();
                // Approval type 2 sends the local seller id, and type 3 sends an external user
                // identified by email. Authority level is the 1-based position after sorting.
                // Example: sorted users A (type 2) and B (type 3) get levels 1 and 2. Any other
                // type adds an entry with neither user set.
                if (u.getApprovaltype() == 2) {
                    b.setAuthorityLevel(users.indexOf(u) + 1);
                    b.setUserId(new Long(u.getSelgerid()));
                } else if (u.getApprovaltype() == 3) {
                    b.setAuthorityLevel(users.indexOf(u) + 1);
                    b.setIsExternalUser(true);
                    b.setUserName(u.getEmail());
                }
                attestationHierarchyDTOs.add(b);
            }
        }
        List<InboundInvoiceAttestationLineItemDTO> lineItems = in.getLineItems();
        lineItems.clear();
        // Copied into a modifiable list so a suggested line can be added when the document has no
        // approval result yet.
        List<wf_att_user_dataObject> lastResultForDocument = new ArrayList<wf_att_user_dataObject>(InvoiceApprovalUtil.getLastResultForDocument(invoice.getWf_document_id()));
        if (lastResultForDocument.isEmpty()) {
            lastResultForDocument.add(LineUtil.generateSuggestedLine(invoice));
        }
        for (wf_att_user_dataObject r : lastResultForDocument) {
            InboundInvoiceAttestationLineItemDTO line = new InboundInvoiceAttestationLineItemDTO();
            map(line, r, invoice);
            lineItems.add(line);
        }
        if (newInvoice) {
            List<AttachmentObject> attachmentsForDocument = workflow.getController().getAttachmentsForDocument(wf);
            boolean isEhf = false;
            // Only attachments with an xml extension are checked, and the first one recognised as
            // EHF v2 is the only file sent.
            for (AttachmentObject a : attachmentsForDocument) {
                String fileExtension = FileUtil.getFileExtension(a.getNode().getName());
                if (!fileExtension.equalsIgnoreCase("xml")) {
                    continue;
                }
                byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(a.getNode());
                if (EhfImporter.isEHFV2(binaryFromDocument, fileExtension)) {
                    isEhf = true;
                    addDocument(binaryFromDocument, a.getNode().getName(), a.getNode().getDescription(), in);
                    break;
                }
            }
            if (!isEhf) {
                for (AttachmentObject a : attachmentsForDocument) {
                    // Without an EHF file, every image or PDF attachment is sent. One that fails
                    // with DataFormatException is printed and left out.
                    if (FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{a.getNode().getName()})) {
                        try {
                            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(a.getNode());
                            addDocument(binaryFromDocument, a.getNode().getName(), a.getNode().getDescription(), in);
                        } catch (DataFormatException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            // The id returned for the new portal invoice is stored on the document, so later
            // uploads take the update path.
            long createInboundInvoice = inv.createInboundInvoice(in);
            wf.setFakturaweb_id("" + createInboundInvoice);
            EntityService.save(wf);
        } else {
            in.setInvoiceStageId(stage);
            inv.updateInboundInvoice(in);
        }
        // Runs after both create and update, so the job is marked exported only when the portal
        // call did not throw.
        job.setExported(true);
        EntityService.save(job);
    }

    /**
     * Sends a ledger entry selected for payment to the portal. The supplier must already be
     * synced. The portal id comes from the linked workflow document if there is one, otherwise
     * from the sync cache keyed by the entry. A found invoice is updated and re-read. Otherwise a
     * new invoice is created in HISTORY with the entry's CMS attachments, and its id is cached
     * against the entry.
     */
    public static InboundInvoiceDTO sendInvoiceForTelepay(reskontroposterObject resko, telepayObject telepay) throws Exception {
        boolean update = false;
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
        Long portalId = null;
        Long supplierId = FakturawebSyncIdCacher.getInstance().getExternalKey("leverandor", resko.getReskontronr());
        if (supplierId == null) {
            throw new RuntimeException("Leverandør " + resko.getReskontronr() + " er ikke synkronisert");
        }
        // A ledger entry linked to a workflow document reuses that document's portal id. A value
        // of 0 counts as no id.
        int wf_documentId = resko.getWf_document_id();
        if (wf_documentId != 0) {
            //allerede tilknyttet et dokument, må ha tilknyttet fakturawebsiden også
            int intFromFirstColumn = SqlUtil.getIntFromFirstColumn("select fakturaweb_id from wf_document where wf_document_id=?", wf_documentId);
            if (intFromFirstColumn != 0) {
                portalId = (long) intFromFirstColumn;
            }
        }
        if (portalId == null) {
            portalId = FakturawebSyncIdCacher.getInstance().getExternalKey(resko);
        }
        InboundInvoiceDTO in = null;
        // A cached id of 0 is also treated as no portal invoice.
        if (portalId != null && portalId != 0) {
            in = inv.getInboundInvoice(portalId);
            update = true;
        }
        if (in == null) {
            in = new InboundInvoiceDTO();
            // New invoices are created directly in HISTORY, carrying the files related to the
            // ledger entry.
            update = false;
            //nye fakturaer legges rett i historikk, med vedleggene fra reskontroposten
            in.setInvoiceStageId(FAKTURAWEB_STAGES.HISTORY.getStageId());
            addDocuments(resko, in);
        }
        in.setSupplierId(supplierId);
        setBankaccountOnInboundInvoice(resko.getReskontronr(), in);
        setComplaintDtoOnInboundInvoice(resko.getReklamasjon_belop(), resko.getReklamasjon_notat(), in);
        // The portal amount is the ledger amount with its sign flipped. It is treated as local
        // currency when the currency amount is missing, zero, or equal in size to the ledger
        // amount. Example: amount -1000 with no currency amount gives a total of 1000. Amount
        // -1150 with a currency amount of 100 and rate 11.5 gives price 11.5 and total 100. Amount
        // +1150 gives total -100.
        if (resko.getValutabelop() == null || resko.getValutabelop().compareTo(BigDecimal.ZERO) == 0 || resko.getValutabelop().abs().compareTo(resko.getBelop().abs()) == 0) {
            in.setTotalAmount(resko.getBelop().negate().doubleValue());

        } else {
            in.setCurrencyPrice(resko.getValutakurs().doubleValue());
            BigDecimal nok_amount = resko.getBelop().negate();
            if (nok_amount.compareTo(BigDecimal.ZERO) == 1) {
                in.setTotalAmount(resko.getValutabelop().abs().doubleValue());
            } else {
                in.setTotalAmount(resko.getValutabelop().abs().negate().doubleValue());
            }
        }
        // A missing or empty currency code is sent as NOK.
        setValutakode(resko.getValutakode(), in);
        setDataFromWfInvoice(resko, in);
        // Supplier bank account, in order of preference: the one on the payment record, then the
        // one on the ledger entry, then the supplier's account with the standard flag first. Each
        // id must be nonzero and exist locally to be chosen.
        if (telepay.getLeverandor_bankkonto_id() != 0 && EntityService.exist(bankkonto_leverandorObject.class, telepay.getLeverandor_bankkonto_id())) {
            setSupplyerBankAccount(in, telepay.getLeverandor_bankkonto_id());
        } else if (resko.getBankkonto_leverandor_id() != 0 && EntityService.exist(bankkonto_leverandorObject.class, resko.getBankkonto_leverandor_id())) {
            setSupplyerBankAccount(in, resko.getBankkonto_leverandor_id());
        } else {
            // A result of 0 means the supplier has no bank account rows at all.
            int intFromFirstColumn = SqlUtil.getIntFromFirstColumn("SELECT BANKKONTO_LEVERANDOR_ID FROM `bankkonto_leverandor` where LEVERANDORID=? " + "order by bankkonto_leverandor.STANDARD desc limit 1", resko.getReskontronr());
            if (intFromFirstColumn == 0) {
                throw new RuntimeException("Leverandør " + resko.getReskontronr() + " har ingen standard bankkonto");
            }
            setSupplyerBankAccount(in, intFromFirstColumn);
        }
        // The KID is sent both as contact reference and as reference number.
        in.setInvoiceNo(resko.getReferansenr());
        in.setContactReferenceId(resko.getKid());
        in.setReferenceNo(resko.getKid());
        in.setIsPaid(resko.getBetalt());
        in.setInvoiceDate(XmlUtils.getXMLGregorianCalendarFromDate(resko.getForingsdato()));
        in.setInvoiceDueDate(XmlUtils.getXMLGregorianCalendarFromDate(resko.getForfallsdato()));
        in.setRoundingDiscountAmount(BigDecimal.ZERO.doubleValue());
        // The default payment type comes from the first invoice type's external id. Any exception
        // falls back to 1.
        try {
            in.setPaymentTypeId(getDefaultPaymentType());
        } catch (Exception e) {
            in.setPaymentTypeId(1L);
            e.printStackTrace();
        }
        // A false return from the update throws. On success the invoice is read back, so the
        // caller gets the portal's stored version.
        if (update) {
            boolean updateInboundInvoice = inv.updateInboundInvoice(in);
            if (!updateInboundInvoice) {
                throw new RuntimeException("Kunne ikke oppdatere fakturainformasjon på fakturanr: " + resko.getReferansenr() + " Leverandør: " + resko.getReskontronr());
            }
            in = inv.getInboundInvoice(portalId);
        } else {
            // After creating, the stage is set to HISTORY again through a separate stage update.
            // The new id is written to the DTO and cached for the ledger entry, so later calls
            // take the update path.
            long createInboundInvoice = inv.createInboundInvoice(in);
            List<Long> id = new ArrayList<Long>();
            id.add(createInboundInvoice);
            inv.UpdateInboundInvoicesStage(FAKTURAWEB_STAGES.HISTORY.getStageId(), id);
            in.setInboundInvoiceId(createInboundInvoice);
            FakturawebSyncIdCacher.getInstance().setExternalKey(resko, createInboundInvoice);
        }
        return in;
    }

    /**
     * Parses the external id of the first invoice type row. Returns 0 when there are no rows or
     * the id is empty. A non-numeric id throws, which both callers turn into 1.
     */
    private static long getDefaultPaymentType() {
        DBService<wf_invoice_typeObject> s = new DBService<wf_invoice_typeObject>(wf_invoice_typeObject.class);
        List<wf_invoice_typeObject> linjer = s.getResult();
        if (!linjer.isEmpty()) {
            String extId = SyncUtils.getExtId(linjer.get(0));
            System.out.println("Her er ekstern ID " + extId);
            if (extId == null || extId.length() == 0) {
                return 0;
            }
            return Long.parseLong(extId);
        }
        return 0;
    }

    /**
     * A missing local account row throws. When the account has no portal id, the DTO keeps
     * whatever supplier account it already had.
     */
    private static void setSupplyerBankAccount(InboundInvoiceDTO in, int supplier_bankkonto) throws Exception {
        bankkonto_leverandorObject get = EntityService.get(bankkonto_leverandorObject.class, supplier_bankkonto);
        if (get == null) {
            throw new RuntimeException("Uglydig bankkonto " + supplier_bankkonto);
        }
        Long extId = FWRemittanceHelper.findBankAccountExtId(get);
        if (extId != null) {
            BankAccountDTO f = new BankAccountDTO();
            f.setBankAccountId(extId);
            in.setSupplierBankAccountDTO(f);
        }

    }

    /**
     * Attaches every CMS node related to the ledger entry, using the node's name and description.
     */
    private static void addDocuments(reskontroposterObject r, InboundInvoiceDTO in) throws Exception {
        List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(r);
        for (rep_nodeObject object : relatedNodesTooObject) {
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(object);
            addDocument(binaryFromDocument, object.getName(), object.getDescription(), in);
        }
    }

    /**
     * The file name has illegal characters removed, and the description becomes the file comment.
     * The file is appended to the DTO's file list.
     */
    private static void addDocument(byte[] b, String name, String desc, InboundInvoiceDTO in) throws Exception {
        com.garrevex.web.client.invoice.File f = new com.garrevex.web.client.invoice.File();
        f.setComments(desc);
        f.setFileName(FileUtil.removeIllegalChars(name));
        f.setFileContent(b);
        in.getFiles().add(f);
    }

    /**
     * The portal currency id is resolved from the code, with NOK used when the code is null or
     * empty.
     */
    private static void setValutakode(String valutakode, InboundInvoiceDTO in) throws Exception {
        String currencyCode = null;
        if (valutakode == null || valutakode.length() == 0) {
            currencyCode = "NOK";
        } else {
            currencyCode = valutakode;
        }
        in.setCurrencyId(SyncUtils.getCurrencyId(currencyCode));
    }

    /**
     * Copies the note of the first invoice row linked to the ledger entry's workflow document.
     * Returns true only when such a row was found.
     */
    private static boolean setDataFromWfInvoice(reskontroposterObject r, InboundInvoiceDTO in) {
        if (r.getWf_document_id() != 0) {
            DBService<wf_invoiceObject> s = new DBService<wf_invoiceObject>(wf_invoiceObject.class);
            s.addPersistentWhere("wf_document_id", r.getWf_document_id(), "=");
            List<wf_invoiceObject> result = s.getResult();
            if (!result.isEmpty()) {
                wf_invoiceObject wf = result.get(0);
                in.setNotes(wf.getNotat());
                return true;
            }
        }
        return false;
    }

    /**
     * A null amount is sent as 0. With amount 0 and no description, the remark becomes "N/A".
     * Example: amount 50 with a null description keeps the null remark.
     */
    private static void setComplaintDtoOnInboundInvoice(BigDecimal amount, String desc, InboundInvoiceDTO in) throws SOAPException, Exception {
        ComplaintDTO d = new ComplaintDTO();
        d.setComplaintAmount(amount != null ? amount.doubleValue() : 0);
        d.setRemarks(desc);
        if (d.getComplaintAmount() == 0 && (desc == null || desc.length() == 0)) {
            d.setRemarks("N/A");
        }
        in.setComplaintDTO(d);
    }

    /**
     * Sets the company bank account from the supplier's default local account. It tries the
     * account's stored portal id first, then a portal account whose number has the same digits,
     * and finally creates the account on the portal. The full portal account list is fetched
     * before any of these checks.
     */
    private static void setBankaccountOnInboundInvoice(int reskontronummer, InboundInvoiceDTO in) throws SOAPException, Exception {
        bankkontoObject bankkontoById = BankkontoUtil.getBankkontoById(BankkontoUtil.getDefaultBankkontoForLeverandor(reskontronummer));
        List<com.garrevex.web.client.config.BankAccountDTO> allBankAccounts = SyncBankKonto.getAllBankAccounts();
        com.garrevex.web.client.config.BankAccountDTO bank = null;
        String extId = SyncUtils.getExtId(bankkontoById);
        if (extId != null) {
            bank = SyncBankKonto.getBankAccount(new Long(extId));
        }
        if (bank == null) {
            for (com.garrevex.web.client.config.BankAccountDTO bankAccountDTO : allBankAccounts) {
                String numbersFromString = StringUtil.getNumbersFromString(bankAccountDTO.getBankAccountNumber());
                String numbersFromString2 = StringUtil.getNumbersFromString(bankkontoById.getBankkontonr());
                // Only digits are compared, so "1234.56.78903" matches "12345678903". The loop
                // does not stop at a match, so the last matching account wins.
                if (numbersFromString.equals(numbersFromString2)) {
                    bank = bankAccountDTO;
                }
            }
            if (bank == null) {
                long l = SyncBankKonto.createBankkonto(bankkontoById);
                bank = SyncBankKonto.getBankAccount(l);
            }
        }
        // A null portal id on the chosen account is sent as 0.
        in.setCompanyBankAccountId(NotNull.notNull(bank.getBankAccountId(), 0L));
    }

    /**
     * Converts one logged portal line into a local approval line. A line-level project or
     * department wins over the log header's. The activity is resolved twice: first through
     * SyncUtils.getIntId, then through the sync cache. The second pass overwrites section and
     * activity when its decoded id has 2 or 3 parts. Dimensions are chosen by comparing each
     * particular's floor id with the handlers' floor ids.
     */
    private static void map(wf_att_user_dataObject target, InboundInvoiceLog head, InboundInvoiceAttestationLineItemLog source) {
        // A missing account number becomes 0.
        target.setKontoid(NotNull.notNull(source.getAccountNo(), 0));
        if (source.getVolume() != null) {
            // The portal volume is truncated to a whole number.
            target.setMengde(new BigDecimal(source.getVolume().intValue()));
        }
        // The tax code is parsed as an int, so a non-numeric code throws out of the whole import.
        target.setMvakodeid(Integer.parseInt(source.getTaxCode()));
        target.setBelop(new BigDecimal(source.getTotalExcTax()));
        target.setBilagstekst(source.getRemarks());
        if (source.getProjectId() != null) {
            target.setProsjektid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("prosjekt", source.getProjectId()));
        } else if (head.getProjectId() != null) {
            target.setProsjektid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("prosjekt", head.getProjectId()));
        }
        if (source.getDepartmentId() != null) {
            target.setAvdelingid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("avdeling", source.getDepartmentId()));
        } else if (head.getDepartmentId() != null) {
            target.setAvdelingid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("avdeling", head.getDepartmentId()));
        }
        if (source.getAssetsId() != null) {
            target.setAnleggsmiddelid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("anleggsregister", source.getAssetsId()));
        } else {
            System.err.println("Her får vi ikke anlegg");
        }
        if (source.getActivityId() != null) {
            String intId22 = SyncUtils.getIntId(source.getActivityId(), "projectActivity");
            try {
                if (intId22 != null) {
                    List<String> decodeId = ProjectActivitySync.decodeId(intId22);
                    String p = decodeId.get(0);
                    String avsnitt = decodeId.get(1);
                    // Decoded parts are project, section and an optional activity. A two-part id
                    // sets the activity to null.
                    String aktiv = decodeId.size() > 2 ? decodeId.get(2) : null;
                    target.setAvsnittid(avsnitt);
                    target.setAktivitetid(aktiv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<Dimension> floorParticulars = source.getFloorParticulars();
        for (Dimension d : floorParticulars) {
            if (Objects.equals(d.getDimensionFloor().getDimensionFloorId(), DimensionOneSyncHandler.floorId)) {
                target.setDimensjon1id(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("dimensjon1", d.getDimensionId()));
            } else if (Objects.equals(d.getDimensionFloor().getDimensionFloorId(), DimensionTwoSyncHandler.floorId)) {
                target.setDimensjon2id(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("dimensjon2", d.getDimensionId()));
            }
        }
        // Second resolution through the cache. It only applies for a nonzero activity id with a
        // known local key.
        Long activityId = source.getActivityId();
        System.err.println("aktivitet: " + activityId);
        if (activityId != null && activityId.compareTo(0L) != 0) {
            String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("projectActivity", activityId);
            System.err.println("primaryKeyFromSyncKey= " + primaryKeyFromSyncKey);
            if (primaryKeyFromSyncKey != null && !primaryKeyFromSyncKey.isEmpty()) {
                List<String> decodeId = ProjectActivitySync.decodeId(primaryKeyFromSyncKey);
                System.err.println("decodeId " + decodeId);
                if (decodeId.size() == 3) {
                    target.setAvsnittid(decodeId.get(1));
                    target.setAktivitetid(decodeId.get(2));
                } else if (decodeId.size() == 2) {
                    target.setAvsnittid(decodeId.get(1));
                }
            }
        }
    }

    /**
     * Converts a local approval line into a portal line. Keys are translated to portal ids. An
     * activity is encoded from project, section and activity, or from project and section alone,
     * and only when a project is set. Dimensions go both into the default fields and into floor
     * particulars with floor ids 1 and 2. A missing amount is logged inside the try and the line
     * is sent without it.
     */
    private static void map(InboundInvoiceAttestationLineItemDTO target, wf_att_user_dataObject source, wf_invoiceObject o) {
        target.setIsActive(Boolean.TRUE);
        target.setAccountId(FakturawebSyncIdCacher.getInstance().getExternalKey("konto", source.getKontoid()));
        if (source.getMengde() != null) {
            target.setVolume(source.getMengde().intValue());
        }
        // The tax code is set before the try, so it is present even when reading the amount fails.
        target.setTaxCode(Integer.toString(source.getMvakodeid()));
        try {
            BigDecimal vatBasis = source.getBelop();
            target.setTaxCode(Integer.toString(source.getMvakodeid()));
            target.setTotalExcTax(vatBasis.doubleValue());
        } catch (Exception ex) {
            Logger.getLogger(SyncInboundInvoice.class.getName()).log(Level.SEVERE, null, ex);
        }
        target.setRemarks(source.getBilagstekst());
        String prosjektid = source.getProsjektid();
        if (prosjektid != null && !prosjektid.isEmpty()) {
            target.setProjectId(FakturawebSyncIdCacher.getInstance().getExternalKey("prosjekt", prosjektid));
            String avsnittid = source.getAvsnittid();
            String aktivitetid = source.getAktivitetid();
            if (aktivitetid != null && !aktivitetid.isEmpty()) {
                String encodeId = ProjectActivitySync.encodeId(prosjektid, avsnittid, aktivitetid);
                target.setActivityId(FakturawebSyncIdCacher.getInstance().getExternalKey("projectActivity", encodeId));
            } else if (avsnittid != null && !avsnittid.isEmpty()) {
                String encodeId = ProjectActivitySync.encodeId(prosjektid, avsnittid, null);
                target.setActivityId(FakturawebSyncIdCacher.getInstance().getExternalKey("projectActivity", encodeId));
            }
        }
        if (source.getAvdelingid() != null && !source.getAvdelingid().isEmpty()) {
            target.setDepartmentId(FakturawebSyncIdCacher.getInstance().getExternalKey("avdeling", source.getAvdelingid()));
        }
        if (source.getDimensjon1id() != null && !source.getDimensjon1id().isEmpty()) {
            target.setDefaultDimension1Id(FakturawebSyncIdCacher.getInstance().getExternalKey("dimensjon1", source.getDimensjon1id()));
            DimensionDTO d = new DimensionDTO();
            d.setDimensionId(FakturawebSyncIdCacher.getInstance().getExternalKey("dimensjon1", source.getDimensjon1id()));
            d.setDimensionFloorId(1L);
            target.getFloorParticulars().add(d);
        }
        if (source.getDimensjon2id() != null && !source.getDimensjon2id().isEmpty()) {
            target.setDefaultDimension2Id(FakturawebSyncIdCacher.getInstance().getExternalKey("dimensjon2", source.getDimensjon2id()));
            DimensionDTO d = new DimensionDTO();
            d.setDimensionId(FakturawebSyncIdCacher.getInstance().getExternalKey("dimensjon2", source.getDimensjon2id()));
            d.setDimensionFloorId(2L);
            target.getFloorParticulars().add(d);
        }
        if (source.getAnleggsmiddelid() != null && !source.getAnleggsmiddelid().isEmpty()) {
            target.setAssetsId(FakturawebSyncIdCacher.getInstance().getExternalKey("anleggsregister", source.getAnleggsmiddelid()));
        }
        // A missing or "0" tax code is sent as "9".
        if (target.getTaxCode() == null || "0".equals(target.getTaxCode())) {
            target.setTaxCode("9");
        }
    }

    /**
     * Fills a portal invoice from local invoice data. The supplier must be synced, or
     * SyncException is thrown before anything else is set. Payment date is the paid date for a
     * paid invoice, otherwise the due date, otherwise today. The stage is set to 0, which
     * uploadInboundInvoice replaces with the fetched stage when updating.
     */
    private static void map(InboundInvoiceDTO target, wf_invoiceObject source, wf_att_jobObject approvalJob) throws Exception {
        Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("leverandor", source.getLeverandorid());
        if (externalKey == null) {
            throw new SyncException("Leverandøren " + source.getLeverandorid() + " er ikke sykronisert korrekt!");
        } else {
            target.setSupplierId(externalKey);
        }
        // Sets the company account from the supplier's default. A nonzero payment type further
        // down overwrites it with that bank account's portal key.
        setBankaccountOnInboundInvoice(source.getLeverandorid(), target);
        setComplaintDtoOnInboundInvoice(source.getReklamasjon_belop(), source.getReklamasjon_notat(), target);
        setValutakode(source.getValutaid(), target);
        target.setTotalAmount(source.getFakturabelop().doubleValue());
        target.setRoundingDiscountAmount(source.getOresavrunding().doubleValue());
        // No local supplier account clears any supplier account the portal invoice already had.
        if (source.getBankkonto_leverandor_id() != 0) {
            setSupplyerBankAccount(target, source.getBankkonto_leverandor_id());
        } else {
            target.setSupplierBankAccountDTO(null);
        }
        target.setNotes(source.getNotat());
        target.setInvoiceNo(source.getFakturanr());
        target.setContactReferenceId(source.getKid());
        target.setIsPaid(source.getPaid());
        if (source.getPaid() && source.getPaid_date() != null) {
            target.setPaymentDate(XmlUtils.getXMLGregorianCalendarFromDate(source.getPaid_date()));
        } else if (source.getForfallsdato() != null) {
            target.setPaymentDate(XmlUtils.getXMLGregorianCalendarFromDate(source.getForfallsdato()));
        } else {
            target.setPaymentDate(XmlUtils.getXMLGregorianCalendarFromDate(new Date()));
        }
        if (source.getPaymenttype() != 0) {
            target.setCompanyBankAccountId(FakturawebSyncIdCacher.getInstance().getExternalKey("bankkonto", source.getPaymenttype()));
        }

        target.setInvoiceDate(XmlUtils.getXMLGregorianCalendarFromDate(source.getFakturadato()));
        if (source.getForfallsdato() != null) {
            target.setInvoiceDueDate(XmlUtils.getXMLGregorianCalendarFromDate(source.getForfallsdato()));
        }
        target.setInvoiceStageId(0);

        try {
            target.setPaymentTypeId(getDefaultPaymentType());
        } catch (Exception e) {
            target.setPaymentTypeId(1L);
            e.printStackTrace();
        }
        target.setReferenceNo(source.getKid());
    }

    /**
     * Fills local invoice data from a portal invoice. Notes combine the portal notes with every
     * attestation remark, each with its user and time and with breaks restored. All five VAT bases
     * are reset and then derived from the total or from the lines. The bank account must map to a
     * local key, or SyncException is thrown after the other fields are set. Both callers save only
     * after this method returns.
     */
    private static void map(wf_invoiceObject target, InboundInvoiceDTO source) throws SyncException {
        if (source.getSupplierBankAccountDTO() != null) {
            target.setBankkontonr(source.getSupplierBankAccountDTO().getBankAccountNumber());
        }
        // Supplier 0 leaves the local supplier unchanged. An unmapped supplier is only logged, but
        // a mapped supplier that no longer exists locally throws.
        if (source.getSupplierId() != 0) {
            String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("leverandor", source.getSupplierId());
            if (primaryKeyFromSyncKey != null) {
                leverandorObject leverandor = leverandorUtil.getLeverandor(Integer.parseInt(primaryKeyFromSyncKey));
                if (leverandor == null) {
                    throw new SyncException("Leverandør " + primaryKeyFromSyncKey + " har blitt slettet lokalt!");
                }
                target.setLeverandorid(leverandor.getLeverandorid());
                target.setLeverandornavn(leverandor.getNavn());
                target.setOrgnr(leverandor.getOrgnr());
            } else {
                System.err.println("Noe galt med leverandørsync, leverandør finnes ikke lokalt");
            }
        }
        target.setFakturanr(source.getInvoiceNo());
        // Invoice and due dates are read without null checks.
        target.setFakturadato(source.getInvoiceDate().toGregorianCalendar().getTime());
        target.setForfallsdato(source.getInvoiceDueDate().toGregorianCalendar().getTime());
        StringBuilder notes = new StringBuilder();
        if (source.getNotes() != null) {
            notes.append(source.getNotes());
        }
        List<RemarksDTO> attestationRemarks = source.getAttestationRemarks();
        if (attestationRemarks != null && !attestationRemarks.isEmpty()) {
            notes.append("\r\n\r\n");
            for (RemarksDTO d : attestationRemarks) {
                notes.append("\r\n - " + d.getUserName() + " (" + FormatHelper.getDefaultDateTimeFormatter().format(d.getCreatedDateTime().toGregorianCalendar().getTime()) + ")\r\n");
                notes.append(removeSOAPHTMLCrap(d.getDescription())).append("\r\n\r\n");
            }
        }
        target.setNotat(notes.toString());
        target.setKid(source.getReferenceNo());
        target.setMva_1_grl(BigDecimal.ZERO);
        target.setMva_2_grl(BigDecimal.ZERO);
        target.setMva_3_grl(BigDecimal.ZERO);
        target.setMva_4_grl(BigDecimal.ZERO);
        target.setMva_5_grl(BigDecimal.ZERO);

        List<InboundInvoiceAttestationLineItemDTO> lineItems = source.getLineItems();
        // With no lines, the whole total minus rounding is put on the company's default VAT code.
        // Codes outside 1 to 5 leave every base at zero.
        if (lineItems.isEmpty() && source.getTotalAmount() != 0) {
            // beregn basert på total beløp
            int mvakodeid = SyncUtils.getCompanyDefaultMvaCodeId();
            BigDecimal vatPercent = MvaUtil.getVatPercent(mvakodeid);
            BigDecimal invoiceAmount = new BigDecimal(source.getTotalAmount());
            BigDecimal roundingAmount = new BigDecimal(NotNull.notNull(source.getRoundingDiscountAmount(), 0d));
            BigDecimal lineTotal = invoiceAmount.subtract(roundingAmount);
            // base = (total - rounding) / (1 + rate/100), where rate/100 is rounded up to 4
            // decimals and the result to 2. Example: total 1250, rounding 0, rate 25 gives 1250 /
            // 1.25 = 1000.00.
            BigDecimal basisAmount = lineTotal.divide(vatPercent.divide(new BigDecimal("100"), 4, BigDecimal.ROUND_UP).add(BigDecimal.ONE), 2, BigDecimal.ROUND_HALF_UP);
            switch (mvakodeid) {
                case 1:
                    target.setMva_1_grl(basisAmount);
                    break;
                case 2:
                    target.setMva_2_grl(basisAmount);
                    break;
                case 3:
                    target.setMva_3_grl(basisAmount);
                    break;
                case 4:
                    target.setMva_4_grl(basisAmount);
                    break;
                case 5:
                    target.setMva_5_grl(basisAmount);
            }
        } else if (!lineItems.isEmpty()) {
            // Each line's tax treatment code is mapped to a VAT code, and its amount excluding tax
            // is added to that base. Unknown codes are only printed. Example: two lines of 400 and
            // 600 on VAT code 1 give base 1 = 1000.
            for (InboundInvoiceAttestationLineItemDTO lineItem : lineItems) {
                int mvabehandlingkode = Integer.parseInt(lineItem.getTaxCode());
                int mvakodeid = MvaUtil.getMvaKodeFromMvaBehandlingsKode(mvabehandlingkode);
                switch (mvakodeid) {
                    case 1:
                        target.setMva_1_grl(target.getMva_1_grl().add(new BigDecimal(lineItem.getTotalExcTax())));
                        break;
                    case 2:
                        target.setMva_2_grl(target.getMva_2_grl().add(new BigDecimal(lineItem.getTotalExcTax())));
                        break;
                    case 3:
                        target.setMva_3_grl(target.getMva_3_grl().add(new BigDecimal(lineItem.getTotalExcTax())));
                        break;
                    case 4:
                        target.setMva_4_grl(target.getMva_4_grl().add(new BigDecimal(lineItem.getTotalExcTax())));
                        break;
                    case 5:
                        target.setMva_5_grl(target.getMva_5_grl().add(new BigDecimal(lineItem.getTotalExcTax())));
                        break;
                    default:
                        System.out.println("ingen kjent mvakode");
                }
            }
        }
        target.setOresavrunding(new BigDecimal(source.getRoundingDiscountAmount()));
        // Without a complaint, the note is cleared and the amount set to zero.
        if (source.getComplaintDTO() != null) {
            target.setReklamasjon_notat(source.getComplaintDTO().getRemarks());
            target.setReklamasjon_belop(new BigDecimal(source.getComplaintDTO().getComplaintAmount()));
        } else {
            target.setReklamasjon_notat("");
            target.setReklamasjon_belop(BigDecimal.ZERO);
        }
        // A null paid flag is stored as unpaid.
        target.setPaid(NotNull.notNull(source.isIsPaid(), false));
        if (source.getPaymentDate() != null) {
            target.setPaid_date(source.getPaymentDate().toGregorianCalendar().getTime());
        }
        String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("bankkonto", source.getCompanyBankAccountId());
        if (primaryKeyFromSyncKey != null && !primaryKeyFromSyncKey.isEmpty()) {
            target.setPaymenttype(Integer.parseInt(primaryKeyFromSyncKey));
        } else {
            throw new SyncException("Bankkonto fra portal er ikke sykronisert korrekt!");
        }
    }

    /**
     * EHF v2 XML files are parsed as a credit note or an invoice and attached through EhfImporter.
     * All other files become pages of one new CMS document, which is categorised and related to
     * the workflow document. Checked parse failures are wrapped in IOException. Errors and runtime
     * exceptions pass through unchanged.
     */
    private static void importDocuments(InboundInvoiceDTO in, wf_documentObject document) throws IOException {
        List<com.garrevex.web.client.invoice.File> files = in.getFiles();
        List<Pair<String, byte[]>> pages = new ArrayList<Pair<String, byte[]>>();
        for (com.garrevex.web.client.invoice.File file : files) {
            String fileExtension = FileUtil.getFileExtension(file.getFileName());
            if ("xml".equalsIgnoreCase(fileExtension) && EhfImporter.isEHFV2(file.getFileContent(), fileExtension)) {
                boolean creditNote = EhfImporter.isEHFCreditNote(file.getFileContent(), fileExtension);
                InvoiceDTO ehfV2Invoice;
                if (creditNote) {
                    try {
                        ehfV2Invoice = CreditNoteUtils.getEHFV2Invoice(new ByteArrayInputStream(file.getFileContent()));
                    } catch (Throwable ex) {
                        // The credit note parser is caught as Throwable, so Errors and
                        // RuntimeExceptions are rethrown as they are, and only checked failures
                        // are wrapped.
                        if (ex instanceof Error) {
                            throw (Error) ex;
                        }
                        if (ex instanceof RuntimeException) {
                            throw (RuntimeException) ex;
                        }
                        throw new IOException(ex.getMessage(), ex);
                    }
                } else {
                    try {
                        ehfV2Invoice = InvoiceUtils.getEHFV2Invoice(new ByteArrayInputStream(file.getFileContent()));
                    } catch (Exception ex) {
                        throw new IOException(ex.getMessage(), ex);
                    }
                }
                EhfImporter.addAttachmentsToDocument(ehfV2Invoice, document, creditNote, file.getFileContent());
            } else {
                pages.add(new Pair<String, byte[]>(file.getFileName(), file.getFileContent()));
            }
        }
        // No document is created when every file was EHF.
        if (!pages.isEmpty()) {
            GarrevexDocument garrevexDocument = new GarrevexDocument();
            for (Pair<String, byte[]> page : pages) {
                garrevexDocument.addPage(new DefaultGarrevexDocumentPage(null, page.getSecond(), FileUtil.getFileExtension(page.getFirst()), page.getFirst()));
            }
            rep_nodeObject saveDocument = GarrevexDocumentService.getInstance().saveDocument(garrevexDocument);
            CmsDbTools.addCategory(saveDocument, "CATEGORY_WF_DOCUMENT");
            CmsDbTools.insertRelation(saveDocument, document);
        }
    }

    /**
     * Returns true when the portal has approval history: the job is found or created with the same
     * defaults as on import, the approvers are replayed, and the document is moved to the step for
     * the result. Here an APPROVED result also goes through moveDocumentToCorrectStepInFlow.
     * Returns false without changes when there is no history, which leaves the portal stage as it
     * is.
     */
    private static boolean updateApproval(wf_documentObject garrevexDocument, wf_invoiceObject garrevexInvoice, InboundInvoiceDTO fwInvoice, Workflow workflow, InvoiceClient client) throws Exception {
        GetInboundInvoiceHierarchyHistoryResponse inboundInvoiceHierarchyHistory = client.getInboundInvoiceHierarchyHistory(fwInvoice.getInboundInvoiceId());
        if (!inboundInvoiceHierarchyHistory.getInboundInvoiceHierarchyHistories().isEmpty()) {
            int documentID = garrevexDocument.getWf_document_id();
            wf_att_jobObject approvalJobForDocument = InvoiceApprovalUtil.getApprovalJobForDocument(documentID);
            if (approvalJobForDocument == null) {
                approvalJobForDocument = new wf_att_jobObject();
                approvalJobForDocument.setCreated_by(Workbench.getUser().getSelgerid());
                approvalJobForDocument.setCreated_date(new Date());
                approvalJobForDocument.setAll_at_once(false);
                approvalJobForDocument.setAll_req(true);
                approvalJobForDocument.setWf_document_id(garrevexDocument.getWf_document_id());
                approvalJobForDocument.setFinalized(false);
                approvalJobForDocument.setResult(ApprovalResult.WAITING.getDbStatus());
                InvoiceApprovalDbUtil.saveJob(approvalJobForDocument);
            }
            ApprovalResult setFwVoucherUsersUsersFromFW = setFwVoucherUsersUsersFromFW(approvalJobForDocument, garrevexInvoice, inboundInvoiceHierarchyHistory.getInboundInvoiceHierarchyHistories());
            InvoiceApprovalUtil.moveDocumentToCorrectStepInFlow(workflow, garrevexDocument, setFwVoucherUsersUsersFromFW);
            return true;
        }
        System.err.println(fwInvoice.getInboundInvoiceId() + " is a document without approval, they should go directly to inbox, which should have been handled earlier so do nothing at all!");
        return false;
    }

}
