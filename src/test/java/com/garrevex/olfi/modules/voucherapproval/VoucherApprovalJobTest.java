package com.garrevex.olfi.modules.voucherapproval;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.olfi.modules.assignmenttask.AssignmentVisualComponent;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskFactory;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.voucherapproval.web.engine.VoucherOnlineUtil;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.ApprovalUser;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.reply.ApprovalStatusReply;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.requests.ApprovalStatusRequest;
import com.sun.net.httpserver.HttpServer;
import com.garrevex.testsupport.TestDatabase;
import com.garrevex.testsupport.TestScreens;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.swing.JButton;
import javax.swing.JTextArea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Voucher approval: a task that is answered or deleted moves its document in the archive, and
 * online approvers are told apart by their e-mail address.
 */
class VoucherApprovalJobTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    /** A task whose document is gone from the archive is finished and deleted; nothing is moved. */
    @Test
    void aTaskWithoutADocumentIsFinishedAndDeleted() throws Exception {
        Task task = new Task();
        task.setName("Bilag uten dokument");
        task.setRepositoryNodeId("VAJT-uten-dokument");
        task.setResult(true);
        VoucherTaskModule.instance.taskFinished(task, null);
        task.setResult(false);
        VoucherTaskModule.instance.taskFinished(task, null);
        VoucherTaskModule.instance.taskDeleted(task, "ADMIN");
    }

    /**
     * The online status request reads the server's reply (the XML bytes) as before, and a reply
     * holding another class (here a Date) is refused. A local server stands in for the online
     * service, reached as its proxy.
     */
    @Test
    void aStatusReplyIsReadAndAReplyOfAnotherClassIsRefused() throws Exception {
        Object[] reply = new Object[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            x.getRequestBody().readAllBytes();
            x.sendResponseHeaders(200, 0);
            try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(x.getResponseBody()))) {
                out.writeObject(reply[0]);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        try {
            reply[0] = XMLSerialization.getXMLFromBean(new ApprovalStatusReply());
            assertTrue(VoucherOnlineUtil.sendRequest(new ApprovalStatusRequest(), "Status") instanceof ApprovalStatusReply);
            reply[0] = new Date();
            assertThrows(InvalidClassException.class, () -> VoucherOnlineUtil.sendRequest(new ApprovalStatusRequest(), "Status"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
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
        assertEquals(1, users.size());
    }

    /** An assignment task (Mitt område, Mine oppgaver, Åpne) opens for the user whose turn it is. */
    @Test
    void anAssignmentTaskOpensForTheUserWhoseTurnItIs() throws Exception {
        String selger = Workbench.getUser().getSelgerid();
        Task task = TaskFactory.createNewTask("Tell opp lageret i hall B", "Varetelling", selger, "AssigmentTask",
                AssignmentVisualComponent.class.getName() + ".class", null);
        TaskUserGroup gruppe = new TaskUserGroup();
        gruppe.addUser(TaskFactory.createUser("Utfører", null, null, null, selger));
        task.addUserGroup(gruppe);
        OverlayPanel side = new OverlayPanel();
        TestScreens.onEdt(() -> {
            new AssignmentVisualComponent().showViewerComponentForTask(task, side);
            return null;
        });
        assertTrue(TestScreens.all(side).stream().anyMatch(c -> c instanceof JTextArea && "Tell opp lageret i hall B".equals(((JTextArea) c).getText())));
        assertTrue(TestScreens.all(side).stream().anyMatch(c -> c instanceof JButton && "Ferdig".equals(((JButton) c).getText())));
    }
}
