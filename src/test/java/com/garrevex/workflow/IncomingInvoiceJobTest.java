/*
 * Runs the incoming-invoice flow against the test database, which is prepared once before any
 * test. A document is registered in the inbox step, sent for approval, answered by approvers in
 * turn, posted to the journal and archived. After each stage the tests check which step holds the
 * document and what the job result is. The shared helpers work together: register stores a
 * document in the inbox and saves invoice data on it, invoiceOf reads that invoice row back, and
 * stepId turns a system step into this model's step id. Other tests cover OCR and AI
 * interpretation, repair of documents on unknown steps, line-note matching, step tasks, the
 * account field's keys and the approver selector.
 */
package com.garrevex.workflow;

import com.garrevex.cms.SaveDocuments;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_invoice_apportionmentObject;
import com.garrevex.dataObjects.wf_invoice_lineObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.olfi.modules.project.reports.projectbalance.ProjectBalanceBean;
import com.garrevex.olfi.modules.project.reports.projectbalance.ProperProjectBalanceBuilder;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.services.ocr.interpreter.InterpretDocument;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai.Invoice;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai.InvoiceDetails;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai.Seller;
import com.garrevex.testsupport.TestDatabase;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepActionGroup;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepDocumentActionFactory;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.SystemStep;
import com.garrevex.workflow.flow.assignapproval.ApprovalUserSelector;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.tasks.email.SendEmailTask;
import com.garrevex.workflow.flows.FlowService;
import com.garrevex.workflow.flows.incominginvoice.InvoiceWorkflowUtil;
import com.garrevex.workflow.flows.incominginvoice.WFInvoiceOCRHook;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalResult;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.AccountsComboBox;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.CachedValues;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching.InvoiceItemListUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog.BookkeepingDialog;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import javax.swing.JPanel;

import static org.junit.jupiter.api.Assertions.*;

class IncomingInvoiceJobTest {

    @BeforeAll
    static void db() throws Exception {
        // Every test reads and writes the shared test database, so it must be ready before the
        // first test runs.
        TestDatabase.ready();
    }

    /**
     * Step ids belong to the stored workflow model, so tests compare a document's step id with the
     * id found through the step type.
     */
    private static int stepId(Workflow workflow, SystemStep step) {
        // Looks the step up by type each time instead of holding ids, so the comparison follows
        // whatever ids the model has.
        return workflow.getWorkflowModel().getStepForStepType(step.getStepType()).getWf_step_id();
    }

    /** A file dropped on the inbox (InvoiceStandardAbstractGrid.addData), then the row's invoice data as the inbox saves it. */
    private static wf_documentObject register(Workflow workflow, leverandorObject supplier, String amount) {
        // The bytes are only a short text with a PDF header; the tests check the attachment's
        // name, never its content.
        byte[] pdf = "%PDF-1.4 faktura".getBytes(StandardCharsets.ISO_8859_1);
        // Passing the model's inbox step places the new document there, which the registration
        // test asserts right after.
        wf_documentObject doc = InvoiceWorkflowUtil.addDocumentToWorkflow(pdf, "faktura.pdf", "pdf", "application/pdf", null, workflow,
                workflow.getWorkflowModel().getStepForStepType(SystemStep.INBOX.getStepType()), "test");
        // The lookup returns a map keyed by document; with one document in the list, get(doc) is
        // that document's own invoice row.
        wf_invoiceObject invoice = InvoiceFlowDbUtil.getInvoiceDataForDocuments(Collections.singletonList(doc), workflow).get(doc);
        invoice.setLeverandorid(supplier.getLeverandorid());
        invoice.setLeverandornavn(supplier.getNavn());
        // The invoice number is built from the document id, so document 42 gets "F-42"; the AI
        // test without an invoice number expects this value to stay.
        invoice.setFakturanr("F-" + doc.getWf_document_id());
        invoice.setFakturadato(new Date());
        invoice.setForfallsdato(new Date());
        // The amount is built from a string, so "1250" is stored exactly, with no binary rounding.
        invoice.setFakturabelop(new BigDecimal(amount));
        // Saving here means later reads through invoiceOf see the supplier, number, dates and
        // amount.
        InvoiceFlowDbUtil.saveInvoiceDataForDocument(doc, invoice);
        return doc;
    }

    /**
     * Reads the row fresh from the database, so the tests see what the flow and the interpretation
     * hooks actually stored, not a held copy.
     */
    private static wf_invoiceObject invoiceOf(Workflow workflow, wf_documentObject doc) {
        return InvoiceFlowDbUtil.getInvoiceDataForDocuments(Collections.singletonList(doc), workflow).get(doc);
    }

    /** The project row of the project balance (ProperProjectBalanceBuilder, as ShowProjectReport builds it). */
    private static BigDecimal notPosted(prosjektObject project) {
        // Builds the same balance table as the project report, dated today.
        GarrevexTable<ProjectBalanceBean> balance = ProperProjectBalanceBuilder.getProjectBalanceTable(project, new Date(), false);
        for (ProjectBalanceBean b : balance.getRowManager().getAllRows()) {
            // The project row is found by its id, for example "WF56789012:IncomedAdditionsRow" for
            // project WF56789012; sum rows are skipped even if their id matches.
            if (!b.isSumRow() && (project.getProsjektid() + ":IncomedAdditionsRow").equals(b.getId())) {
                return b.getNotPosted();
            }
        }
        // Fails the calling test when the table has no such row, rather than returning zero and
        // hiding the gap.
        throw new AssertionError("no project row");
    }

    private static leverandorObject supplier(String name) {
        // Each call saves a new supplier row with only a name, so tests that reuse a name such as
        // "Maler AS" still get separate suppliers.
        leverandorObject supplier = EntityService.newObject(leverandorObject.class);
        supplier.setNavn(name);
        EntityService.save(supplier);
        return supplier;
    }

    @Test
    void invoiceIsRegisteredApprovedAndPostedOnAProject() throws Exception {
        leverandorObject supplier = supplier("Byggevarer AS");
        prosjektObject project = EntityService.newObject(prosjektObject.class);
        // The id takes up to eight digits of System.nanoTime(); for example 123456789012 %
        // 100000000 gives 56789012, so the id is "WF56789012".
        project.setProsjektid("WF" + System.nanoTime() % 100000000L);
        project.setNavn("Garasje");
        EntityService.save(project);
        // Account 94720 is created only when missing, so repeated runs on the same database reuse
        // it instead of saving a duplicate.
        kontoObject account = EntityService.get(kontoObject.class, 94720);
        if (account == null) {
            account = EntityService.newObject(kontoObject.class);
            account.setKontoid(94720);
            account.setNavn("Prosjektinnkjøp");
            account.setResultatbalanse("2");
            account.setMvabehandlingskode(11);
            account.setAttestasjon("1");
            // Marked as a project account; the approval line below posts on this account with the
            // new project.
            account.setProsjekt(true);
            account.setGroupingcode("4300");
            EntityService.save(account);
        }

        // the document flow as its screen opens it: every system step is there
        Workflow workflow = InvoiceApprovalUtil.createWorkflow();
        // Every SystemStep value must resolve in the new model; the step's name is the failure
        // message, so a missing step is named.
        for (SystemStep s : SystemStep.values()) {
            assertNotNull(workflow.getWorkflowModel().getStepForStepType(s.getStepType()), s.getName());
        }

        // registration
        wf_documentObject doc = register(workflow, supplier, "1250");
        // A freshly registered document sits in the inbox step.
        assertEquals(stepId(workflow, SystemStep.INBOX), doc.getWf_step_id());
        List<AttachmentObject> attachments = InvoiceApprovalUtil.getNodesForDocument(doc.getWf_document_id());
        // Exactly one archive node is linked to the document, and it keeps the file name given at
        // registration.
        assertEquals(1, attachments.size());
        assertEquals("faktura.pdf", attachments.get(0).getNode().getName());
        wf_invoiceObject invoice = invoiceOf(workflow, doc);

        // approval task: AssignApprovalDialog with the logged-in user as approver
        wf_att_userObject approver = InvoiceApprovalUtil.getCurrentUserAsVoucherApprovalUser();
        // Starts the approval job with the logged-in user as the only approver; the other tests
        // pass the same two flags.
        InvoiceApprovalUtil.startApprovalForDocument(workflow, doc, invoice, Collections.singletonList(approver), false, true);
        // Starting approval moves the document to the waiting step, and the job reports WAITING
        // until someone answers.
        assertEquals(stepId(workflow, SystemStep.WAITING_FOR_APPROVAL), doc.getWf_step_id());
        assertEquals(ApprovalResult.WAITING, InvoiceApprovalUtil.getJobResult(doc));

        // the approver's answer (my area → GiveVoucherApprovalAnswerDialog): the line onto the project, approved
        List<wf_att_userObject> waiting = InvoiceApprovalDbUtil.getWaitingUsersForJob(InvoiceApprovalUtil.getApprovalJobForDocument(doc.getWf_document_id()));
        // With one approver, exactly one user is waiting.
        assertEquals(1, waiting.size());
        UserApprovalModel answer = InvoiceApprovalUtil.getApprovalJobInputModelForUser(doc.getWf_document_id(), waiting.get(0).getWf_att_user_id());
        wf_att_user_dataObject line = answer.getLines().get(0);
        // The proposed line holds 1000 of the 1250 invoice amount; compareTo is used so a
        // different scale, such as 1000.00, still counts as equal.
        assertEquals(0, new BigDecimal("1000").compareTo(line.getBelop()));
        line.setKontoid(94720);
        line.setProsjektid(project.getProsjektid());
        answer.getUser_result().setResponse(true);
        // The call returns true here because the only approver's answer ends the job; in the
        // two-approver test the first approval returns false.
        assertTrue(InvoiceApprovalUtil.giveApprovalAnswer(workflow, answer, doc));
        assertEquals(ApprovalResult.APPROVED, InvoiceApprovalUtil.getJobResult(doc));
        // An approved document moves on to the bookkeeping step.
        assertEquals(stepId(workflow, SystemStep.BOOKKEEPING), doc.getWf_step_id());
        // approved, not yet posted: the project's balance shows it as not posted
        assertEquals(0, new BigDecimal("1000").compareTo(notPosted(project)), "not posted " + notPosted(project));

        // posting: BookkeepingDialog.transferToAccounting on the row as the bookkeeping step reads it
        invoice = invoiceOf(workflow, doc);
        // The journal rows are built from the document, its fresh invoice row and the last
        // approval result, so the approver's account and project reach the posting.
        List<dagbokObject> journal = AccountingUtil.transferToDagbok(doc, invoice, InvoiceApprovalUtil.getLastResultForDocument(doc.getWf_document_id()));
        // The journal must be accepted before it is posted; the voucher number is then read from
        // its first row.
        assertTrue(BookkeepingDialog.bookkeep(journal));
        int voucher = journal.get(0).getBilagsnr();
        // Posts the journal under the current user, with the voucher number just read.
        new DagbokOppdatering().runSilent(journal, Workbench.getUser().getSelgerid(), true, "WF", 0, voucher);

        // Two sums over every ledger posting linked to the document: all amounts, and only those
        // on account 94720 with this project.
        BigDecimal onProject = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        for (kontoposterObject p : EntityService.getAll(kontoposterObject.class, "kontoposter.wf_document_id=" + doc.getWf_document_id())) {
            total = total.add(p.getBelop());
            // A posting counts toward the project only when both the account and the project id
            // match.
            if (p.getKontoid() == 94720 && project.getProsjektid().equals(p.getProsjekt())) {
                onProject = onProject.add(p.getBelop());
            }
        }
        // The approved line's 1000 lands on the project.
        assertEquals(0, new BigDecimal("1000").compareTo(onProject), "cost on the project: " + onProject);
        // Debits and credits cancel, so the sum of all postings has signum zero.
        assertEquals(0, total.signum(), "the voucher balances: " + total);
        // and the bookkeeping step archives it, so it is no longer "not posted"
        workflow.getController().archiveDocument(doc, workflow.getWorkflowModel().getStepForStepType(SystemStep.BOOKKEEPING.getStepType()));
        // Once archived, the document no longer counts as not posted, and the project result holds
        // the 1000 cost.
        assertEquals(0, notPosted(project).signum());
        assertEquals(0, new BigDecimal("1000").compareTo(ProjectUtil.getProjectResult(project.getProsjektid())));
    }

    @Test
    void approversAnswerInTurnAndOneRejectionRejectsTheInvoice() throws Exception {
        // The second approver is a saved user with an id like "A" plus up to five digits from
        // nanoTime, so repeated runs use new ids.
        selgerObject second = EntityService.newObject(selgerObject.class);
        second.setSelgerid("A" + System.nanoTime() % 100000L);
        second.setNavn("Prosjektleder");
        EntityService.save(second);
        // The approver object is built from that user and is not saved here; starting approval
        // takes it as given.
        wf_att_userObject secondApprover = new wf_att_userObject();
        secondApprover.setSelgerid(second.getSelgerid());
        secondApprover.setNavn(second.getNavn());
        Workflow workflow = InvoiceApprovalUtil.createWorkflow();
        wf_documentObject doc = register(workflow, supplier("Elektro AS"), "500");

        // two approvers, all must approve, one at a time
        InvoiceApprovalUtil.startApprovalForDocument(workflow, doc, invoiceOf(workflow, doc),
                Arrays.asList(InvoiceApprovalUtil.getCurrentUserAsVoucherApprovalUser(), secondApprover), false, true);
        wf_att_jobObject job = InvoiceApprovalUtil.getApprovalJobForDocument(doc.getWf_document_id());
        // Only one user waits at a time, and the first in the list given at start, the current
        // user, goes first.
        List<wf_att_userObject> turn = InvoiceApprovalDbUtil.getWaitingUsersForJob(job);
        assertEquals(1, turn.size());
        assertEquals(Workbench.getUser().getSelgerid(), turn.get(0).getSelgerid());
        UserApprovalModel first = InvoiceApprovalUtil.getApprovalJobInputModelForUser(doc.getWf_document_id(), turn.get(0).getWf_att_user_id());
        first.getUser_result().setResponse(true);
        // The first approval returns false and leaves the job WAITING, because another approver
        // still has to answer.
        assertFalse(InvoiceApprovalUtil.giveApprovalAnswer(workflow, first, doc));
        assertEquals(ApprovalResult.WAITING, InvoiceApprovalUtil.getJobResult(doc));
        assertEquals(stepId(workflow, SystemStep.WAITING_FOR_APPROVAL), doc.getWf_step_id());

        // After the first approval the turn passes to the second approver.
        turn = InvoiceApprovalDbUtil.getWaitingUsersForJob(job);
        assertEquals(1, turn.size());
        assertEquals(second.getSelgerid(), turn.get(0).getSelgerid());
        UserApprovalModel no = InvoiceApprovalUtil.getApprovalJobInputModelForUser(doc.getWf_document_id(), turn.get(0).getWf_att_user_id());
        no.getUser_result().setResponse(false);
        no.getUser_result().setComment("Feil prosjekt");
        // A single rejection ends the job at once, so the call returns true and the result is
        // RJECTED, the constant's own spelling.
        assertTrue(InvoiceApprovalUtil.giveApprovalAnswer(workflow, no, doc));
        assertEquals(ApprovalResult.RJECTED, InvoiceApprovalUtil.getJobResult(doc));
        // A rejected document moves to the rejected step.
        assertEquals(stepId(workflow, SystemStep.REJECTED), doc.getWf_step_id());
    }

    @Test
    void delegatesStayInTurnWhenTheChainIsRenumbered() throws Exception {
        selgerObject accountant = EntityService.newObject(selgerObject.class);
        // The accountant is the last approver, whose place after all delegates is checked at the
        // end.
        accountant.setSelgerid("R" + System.nanoTime() % 100000L);
        accountant.setNavn("Regnskap");
        EntityService.save(accountant);
        wf_att_userObject last = new wf_att_userObject();
        last.setSelgerid(accountant.getSelgerid());
        last.setNavn(accountant.getNavn());
        Workflow workflow = InvoiceApprovalUtil.createWorkflow();
        wf_documentObject doc = register(workflow, supplier("Rør AS"), "700");
        InvoiceApprovalUtil.startApprovalForDocument(workflow, doc, invoiceOf(workflow, doc),
                Arrays.asList(InvoiceApprovalUtil.getCurrentUserAsVoucherApprovalUser(), last), false, true);
        wf_att_jobObject job = InvoiceApprovalUtil.getApprovalJobForDocument(doc.getWf_document_id());
        // The first waiting user is the current user, since it is first in the list.
        wf_att_userObject me = InvoiceApprovalDbUtil.getWaitingUsersForJob(job).get(0);
        UserApprovalModel mine = InvoiceApprovalUtil.getApprovalJobInputModelForUser(doc.getWf_document_id(), me.getWf_att_user_id());

        // each delegation (GiveVoucherApprovalAnswerDialog, "Deleger") goes right after me; after
        // ten the room between me and the next approver is used up and the chain is renumbered
        for (int i = 0; i < 12; i++) {
            // A delegate has only a name, with no user id.
            wf_att_userObject delegate = new wf_att_userObject();
            delegate.setNavn("Delegat " + i);
            // Each delegate goes directly after me, so later delegates come before earlier ones:
            // after two rounds the chain reads me, Delegat 1, Delegat 0, accountant.
            InvoiceApprovalUtil.addUsersToApprovalAfter(mine, Collections.singletonList(delegate), false);
        }
        // The chain is walked by position, so it must come back in approval order.
        List<wf_att_userObject> chain = InvoiceApprovalDbUtil.getAllUsersForJob(job);
        int at = 0;
        // Finds my own position by user id; every check below counts on from there.
        while (chain.get(at).getWf_att_user_id() != me.getWf_att_user_id()) {
            at++;
        }
        // Twelve delegates, more than the ten the inline comment allows before renumbering, are
        // expected in reverse order, Delegat 11 first, each with a strictly higher index than the
        // one before.
        for (int i = 11; i >= 0; i--) {
            assertEquals("Delegat " + i, chain.get(++at).getNavn());
            assertTrue(chain.get(at).getWf_att_user_index() > chain.get(at - 1).getWf_att_user_index());
        }
        // The accountant still follows all twelve delegates with a higher index, so renumbering
        // kept the original order.
        assertEquals(accountant.getSelgerid(), chain.get(++at).getSelgerid());
        assertTrue(chain.get(at).getWf_att_user_index() > chain.get(at - 1).getWf_att_user_index());
    }

    @Test
    void anApproverWhoNeverAnsweredIsNotListedAsRejected() throws Exception {
        // This approver has a user id but no saved user row; only its name is checked later.
        wf_att_userObject secondApprover = new wf_att_userObject();
        secondApprover.setSelgerid("B" + System.nanoTime() % 100000L);
        secondApprover.setNavn("Innkjøper");
        Workflow workflow = InvoiceApprovalUtil.createWorkflow();
        wf_documentObject doc = register(workflow, supplier("Maler AS"), "300");
        InvoiceApprovalUtil.startApprovalForDocument(workflow, doc, invoiceOf(workflow, doc),
                Arrays.asList(InvoiceApprovalUtil.getCurrentUserAsVoucherApprovalUser(), secondApprover), false, true);
        wf_att_jobObject job = InvoiceApprovalUtil.getApprovalJobForDocument(doc.getWf_document_id());

        // the first approver rejects, so the job closes before the second one's turn
        UserApprovalModel no = InvoiceApprovalUtil.getApprovalJobInputModelForUser(doc.getWf_document_id(),
                InvoiceApprovalDbUtil.getWaitingUsersForJob(job).get(0).getWf_att_user_id());
        // The first waiting approver rejects, which closes the job before the second approver's
        // turn.
        no.getUser_result().setResponse(false);
        // True because the rejection ends the job.
        assertTrue(InvoiceApprovalUtil.giveApprovalAnswer(workflow, no, doc));

        // the approval comments of the invoice row and of the inbox grid
        for (List<Pair<String, String>> comments : Arrays.asList(InvoiceApprovalDbUtil.getHumanReadableApprovalComments(job.getWf_att_job_id(), false),
                com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalDbUtil.getHumanReadableApprovalComments(job.getWf_att_job_id(), false))) {
            // Both comment lists, from the invoice step's DbUtil and from the other-steps DbUtil,
            // must have an entry whose first value is the unanswered approver's name; the list is
            // printed if not.
            assertTrue(comments.stream().anyMatch(c -> "Innkjøper".equals(c.getFirst())), comments.toString());
        }
    }

    @Test
    void interpretingKeepsTheBankAccountAlreadyOnTheInvoice() throws Exception {
        leverandorObject supplier = EntityService.newObject(leverandorObject.class);
        supplier.setNavn("Rørlegger AS");
        // Builds a nine-digit number starting with 9: 10000000 plus a value below 89999999 always
        // stays at eight digits.
        supplier.setOrgnr("9" + (10000000 + System.nanoTime() % 89999999L));
        EntityService.save(supplier);
        // The supplier gets a stored bank account that differs from the one the invoice is given
        // below.
        leverandorUtil.addBankAccountToSupplier(supplier.getLeverandorid(), "15031234567", true);
        Workflow workflow = InvoiceApprovalUtil.createWorkflow();
        wf_documentObject doc = register(workflow, supplier, "800");
        wf_invoiceObject invoice = invoiceOf(workflow, doc);
        // The invoice carries its own account, which interpretation must not replace.
        invoice.setBankkontonr("97100512345");
        InvoiceFlowDbUtil.saveInvoiceDataForDocument(doc, invoice);

        // OCR reads the org number but no account: the stored account stays
        InterpretedValues read = new InterpretedValues();
        // Only the organisation number is filled in; the interpreted values carry no bank account.
        read.getInvoice().getOrganizationNumbers().setOrganizationNumber(supplier.getOrgnr());
        WFInvoiceOCRHook.transferInterpretedDataToInvoice(read, invoiceOf(workflow, doc), false);
        // The supplier is still found by organisation number, and the invoice keeps 97100512345
        // rather than the supplier's stored account.
        assertEquals(supplier.getLeverandorid(), invoiceOf(workflow, doc).getLeverandorid());
        assertEquals("97100512345", invoiceOf(workflow, doc).getBankkontonr());
    }

    @Test
    void documentsOfNoExistingStepAreMovedToTheInboxOfTheFlow() throws Exception {
        Workflow workflow = InvoiceApprovalUtil.createWorkflow();
        wf_documentObject doc = register(workflow, supplier("Maler AS"), "300");
        // Points the document at step id 999999, which the test takes to match no step in the
        // flow, by writing straight to the table.
        SqlUtil.execUpdate("update wf_document set wf_step_id = ? where wf_document_id = ?", 999999, doc.getWf_document_id());

        // opening the flow (WorkflowManagerUI) moves them to its inbox step
        FlowService.moveLooseDocumentsToNewStep(stepId(workflow, SystemStep.INBOX));
        // Reads the document again from the database, because the in-memory object still holds the
        // inbox id and would pass without any move.
        assertEquals(stepId(workflow, SystemStep.INBOX), EntityService.get(wf_documentObject.class, doc.getWf_document_id()).getWf_step_id());
    }

    @Test
    void purchaseMatchingReadsOrderAndPackageNumbersFromTheLineNote() throws Exception {
        Workflow workflow = InvoiceApprovalUtil.createWorkflow();
        wf_documentObject doc = register(workflow, supplier("Trelast AS"), "900");
        wf_invoice_lineObject line = EntityService.newObject(wf_invoice_lineObject.class);
        line.setWf_invoice_id(invoiceOf(workflow, doc).getWf_invoice_id());
        // One note holds both keywords, separated by a space.
        line.setLine_note("InnkjopsNr:4711 PNR:P55");
        EntityService.save(line);

        // the first pass of Innkjøpsmatching reads the keywords of each line's note
        InvoiceItemListUtil.save_InvoiceLine_SystemProperties_FIRSTtimeOCR(line.getWf_invoice_id(), doc.getWf_document_id());
        // The shared filter picks this line's apportionment rows; each lookup then adds the unit
        // type in quotes.
        String where = "wf_invoice_apportionment.wf_invoice_line_id=" + line.getWf_invoice_line_id() + " and wf_invoice_apportionment.apportionment_unit_type=";
        // The value after "InnkjopsNr:" is stored as the note of an innkjopsnr_list row, and the
        // value after "PNR:" as the note of a pakkenr_list row.
        assertEquals("4711", EntityService.getFirst(wf_invoice_apportionmentObject.class, where + "'innkjopsnr_list'").getNote());
        assertEquals("P55", EntityService.getFirst(wf_invoice_apportionmentObject.class, where + "'pakkenr_list'").getNote());
    }

    @Test
    void aiInterpretingKeepsTheBankAccountAlreadyOnTheInvoice() throws Exception {
        leverandorObject supplier = EntityService.newObject(leverandorObject.class);
        supplier.setNavn("Snekker AS");
        // Starts with 8 rather than 9, so this supplier's organisation number never equals the one
        // in the OCR test above.
        supplier.setOrgnr("8" + (10000000 + System.nanoTime() % 89999999L));
        EntityService.save(supplier);
        leverandorUtil.addBankAccountToSupplier(supplier.getLeverandorid(), "15031234567", true);
        Workflow workflow = InvoiceApprovalUtil.createWorkflow();
        wf_documentObject doc = register(workflow, supplier, "800");
        wf_invoiceObject invoice = invoiceOf(workflow, doc);
        invoice.setBankkontonr("97100512345");
        InvoiceFlowDbUtil.saveInvoiceDataForDocument(doc, invoice);

        // the AI reads the org number and the amount but no account: the stored account stays
        Invoice read = new Invoice();
        read.setInvoiceDetails(new InvoiceDetails());
        // An empty invoice number is read, so the invoice's own number should stay.
        read.getInvoiceDetails().setInvoiceNumber("");
        read.getInvoiceDetails().setSubtotal(new BigDecimal("640"));
        read.setSeller(new Seller());
        read.getSeller().setOrganizationNumber(supplier.getOrgnr());
        WFInvoiceOCRHook.transferInterpretedDataToInvoiceAi(read, invoiceOf(workflow, doc), false);
        // The subtotal 640 replaces the registered 800, while the bank account stays as stored.
        assertEquals(0, new BigDecimal("640").compareTo(invoiceOf(workflow, doc).getFakturabelop()));
        assertEquals("97100512345", invoiceOf(workflow, doc).getBankkontonr());
    }

    @Test
    void aiInterpretingWithoutAnInvoiceNumberStillStoresTheReadValues() throws Exception {
        Workflow workflow = InvoiceApprovalUtil.createWorkflow();
        wf_documentObject doc = register(workflow, supplier("Murer AS"), "800");

        // the AI reads the amount and the dates of a hard-to-read invoice, but no invoice number
        Invoice read = new Invoice();
        read.setInvoiceDetails(new InvoiceDetails());
        // Subtotal 480 and tax 120 are read; the check below expects the stored amount to be their
        // sum, 600.
        read.getInvoiceDetails().setSubtotal(new BigDecimal("480"));
        read.getInvoiceDetails().setTaxAmount(new BigDecimal("120"));
        // The dates are read as ISO-style text.
        read.getInvoiceDetails().setInvoiceDate("2026-03-02");
        read.getInvoiceDetails().setDueDate("2026-03-16");
        WFInvoiceOCRHook.transferInterpretedDataToInvoiceAi(read, invoiceOf(workflow, doc), false);
        wf_invoiceObject saved = invoiceOf(workflow, doc);
        assertEquals(0, new BigDecimal("600").compareTo(saved.getFakturabelop()), "amount " + saved.getFakturabelop());
        // With no invoice number read, the number from registration, "F-" plus the document id, is
        // kept.
        assertEquals("F-" + doc.getWf_document_id(), saved.getFakturanr());
    }

    /**
     * A scanned invoice in the archive is interpreted (InterpretDocumentsAction) while the OCR
     * service cannot be reached: nothing is stored for it, so the next run interprets it.
     */
    @Test
    void interpretingWithoutTheOcrServiceStoresNoValues() throws Exception {
        // The scan is a temporary file of three bytes, not a real image.
        File scan = new File(Files.createTempDirectory("ocr").toFile(), "faktura.png");
        Files.write(scan.toPath(), new byte[]{1, 2, 3});
        // A nanoTime suffix gives each run its own archive folder.
        String folderPath = "/garrevexRoot/garrevexClient/garrevexDocuments/ocr" + System.nanoTime();
        CmsDbTools.createFolderPath(folderPath);
        SaveDocuments save = new SaveDocuments(scan, CmsDbTools.getCmsFolderByPath(folderPath));
        // Saving runs in the calling thread, so the new node is there on the next line.
        save.run();
        String nodeId = save.getNewNodes().get(0).getNode_id();

        // Interpretation runs directly on the saved node.
        new InterpretDocument(save.getNewNodes().get(0)).run();

        // No interpreted values are stored for the node, so a later run will interpret it again.
        assertFalse(OCRRepositoryUtil.hasInterpretedValuesForDocumentId(nodeId));
    }

    @Test
    void aTaskOfTheStepIsOfferedOnItsDocuments() throws Exception {
        Workflow workflow = InvoiceApprovalUtil.createWorkflow();
        wf_stepObject inbox = workflow.getWorkflowModel().getStepForStepType(SystemStep.INBOX.getStepType());
        wf_documentObject doc = register(workflow, supplier("Glassmester AS"), "200");
        // a "Send epost" task on the step, as the step's task list adds it to the model
        wf_taskObject task = new wf_taskObject();
        // The task belongs to the inbox step and has the e-mail task type; it is added through the
        // model as the step's task list adds it.
        task.setWf_step_id(inbox.getWf_step_id());
        task.setTasktype(SendEmailTask.emailTaskID);
        workflow.getWorkflowModel().addTask(inbox, task);

        // the document's menu offers it under "Kjør funksjon"
        List<WorkflowStepActionGroup> groups = WorkflowStepDocumentActionFactory.getTaskActionsForDocument(Collections.singletonList(doc), workflow, inbox);
        // The document's menu gets one group with one action: the task just added.
        assertEquals(1, groups.size());
        assertEquals(1, groups.get(0).getActions().size());
    }

    @Test
    void theAccountFieldOpensItsPickerOnEachF9AndCtrlSpace() {
        // A one-element array, because the anonymous class can only use an effectively final local
        // variable.
        int[] opened = {0};
        // the account field of an approval line, with the picker dialog counted instead of shown
        AccountsComboBox account = new AccountsComboBox(new CachedValues(), new JPanel(), 0, 0, 0) {
            @Override
            public void showAdvancedPopup() {
                opened[0]++;
            }
        };
        // the user types "43" and then asks for the picker, first with F9, then with Ctrl+Space
        int[][] presses = {{KeyEvent.VK_4, 0}, {KeyEvent.VK_3, 0}, {KeyEvent.VK_F9, 0},
                {KeyEvent.VK_CONTROL, InputEvent.CTRL_DOWN_MASK}, {KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK}};
        // Each pair is a key code and its modifier mask; pressing Ctrl alone already carries the
        // Ctrl mask, as a real key press does.
        for (int[] press : presses) {
            // Events go straight to the field's key listeners, so no focus or visible window is
            // needed.
            KeyEvent e = new KeyEvent(account, KeyEvent.KEY_PRESSED, 0, press[1], press[0], KeyEvent.CHAR_UNDEFINED);
            for (KeyListener l : account.getKeyListeners()) {
                l.keyPressed(e);
            }
        }
        // Only F9 and Ctrl+Space open the picker; the digits and the lone Ctrl press do not.
        assertEquals(2, opened[0]);
    }

    @Test
    void theApprovalDialogKeepsEveryChosenApprover() {
        wf_att_userObject first = InvoiceApprovalUtil.getCurrentUserAsVoucherApprovalUser();
        // The second approver is not saved; the selector only has to keep it in its list.
        wf_att_userObject second = new wf_att_userObject();
        second.setSelgerid("B" + System.nanoTime() % 100000L);
        second.setNavn("Regnskapsfører");

        // the assign-approval dialog opens with the approvers already chosen for the documents
        ApprovalUserSelector users = new ApprovalUserSelector(new ArrayList<>(Arrays.asList(first, second)), Arrays.asList(first, second), new ArrayList<>());
        // Both chosen approvers stay in the selector's voucher user list.
        assertEquals(2, users.getVoucherUsers().size());
    }
}
