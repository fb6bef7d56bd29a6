package com.garrevex.olfi.modules.voucherapproval;

import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.ApprovalUser;
import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Voucher approval: a task that is answered or deleted moves its document in the archive, and
 * online approvers are told apart by their e-mail address.
 */
class VoucherApprovalJobTest {

    /**
     * The database must be ready before any test, because task handling and the address check may
     * touch stored settings.
     */
    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    /** A task whose document is gone from the archive is finished and deleted; nothing is moved. */
    @Test
    void aTaskWithoutADocumentIsFinishedAndDeleted() throws Exception {
        // This test has no assertion: it passes only if finishing (approved, then rejected) and
        // deleting a task whose node id matches no archive document all return without throwing.
        Task task = new Task();
        task.setName("Bilag uten dokument");
        task.setRepositoryNodeId("VAJT-uten-dokument");
        task.setResult(true);
        VoucherTaskModule.instance.taskFinished(task, null);
        task.setResult(false);
        VoucherTaskModule.instance.taskFinished(task, null);
        VoucherTaskModule.instance.taskDeleted(task, "ADMIN");
    }

    /** The same approver's address in other letter case is one approver in a set. */
    @Test
    void anAddressInOtherLetterCaseIsTheSameApprover() {
        ApprovalUser a = new ApprovalUser();
        a.setEmail("Kari.Nordmann@example.no");
        ApprovalUser b = new ApprovalUser();
        b.setEmail("kari.nordmann@EXAMPLE.no");
        Set<ApprovalUser> users = new HashSet<>();
        users.add(a);
        users.add(b);
        // The addresses differ only in letter case, so a size of 1 shows that ApprovalUser
        // equality and hash code ignore the case of the e-mail.
        assertEquals(1, users.size());
    }
}
