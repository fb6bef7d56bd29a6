/*
 * Finds vouchers waiting in the CMS pending folder and sends them to a remote approval server.
 * listWaitingNodes and getOnlineNodes turn the pending nodes into typed voucher tasks.
 * createOnlineApproval picks a task's WEB users and builds an ApprovalCreationRequest that carries
 * the requester, optional summary and the document bytes. Every request is serialized to XML by
 * XMLSerialization and posted GZIP-compressed through ServletCommunicator to getServerAddress plus
 * "/" and a servlet name such as "Create" or "Delete". The XML reply is read back as a
 * ServerMessage, and no state is kept between calls.
 */
package com.garrevex.olfi.modules.voucherapproval.web.engine;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.io.ServletCommunicator;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.options.VoucherSettings;
import com.garrevex.olfi.modules.voucherapproval.web.exception.CreationException;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.ApprovalRequester;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.ApprovalUser;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.ApprovalUsers;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.reply.ApprovalCreationReply;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.reply.ServerMessage;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.requests.AbstractClientMessage;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.requests.ApprovalCreationRequest;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.requests.DeleteVoucherRequest;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.DataFormatException;

/**
 * All members are static and the class holds no fields, so calls can be made in any order.
 */
public class VoucherOnlineUtil {

    /**
     * Keeps, in input order, the tasks whose type is non-null; a task with a null type counts as
     * offline and is dropped. Returns a new list and leaves the input unchanged.
     */
    private static List<Task> filterOutOfflineTasks(List<Task> tasks) {
        List<Task> onlineTasks = new ArrayList<Task>();
        for (Task task : tasks) {
            if (task.getType() != null) {
                onlineTasks.add(task);
            }
        }
        return onlineTasks;
    }

    /**
     * Henter en liste med ID-ene til alle noder som ligger under CMS-mappen
     * for ventende bilag.
     *
     * @return En liste med alle nodene i mappen
     */
    public static List<String> listWaitingNodes() {
        List<String> nodes = new ArrayList<String>();
        jData sql = new jData();
        try {
            StringBuffer query = new StringBuffer(200);
            // LIKE with a trailing % matches any parent path that starts with the pending path, so
            // nodes in deeper subfolders are returned too.
            query.append("SELECT NODE_ID FROM rep_node WHERE `PARENTPATH` LIKE '");
            query.append(VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH);
            query.append("%'");
            sql.query(query.toString());
            // On an empty result gotoFirst is false and an empty list is returned rather than
            // null; otherwise one id is added per row until gotoNext fails.
            if (sql.gotoFirst()) {
                do {
                    nodes.add(sql.getPropertyString(1));
                } while (sql.gotoNext());
            }
        } finally {
            // Closing in finally releases the query object even when the query throws.
            sql.close();
        }
        return nodes;
    }

    /**
     * Does one task lookup per waiting node, skips nodes with no voucher task (null) and then
     * drops tasks without a type.
     */
    public static List<Task> getOnlineNodes() {
        List<Task> voucherTask = new ArrayList<Task>();
        for (String nodeId : listWaitingNodes()) {
            Task task = VoucherRepositoryUtil.getVoucherTaskForDocument(nodeId);
            if (task != null) {
                voucherTask.add(task);
            }
        }
        return filterOutOfflineTasks(voucherTask);
    }

    /**
     * Builds a plain-text summary with CRLF line breaks and tab-indented values, adding each line
     * only when its value is present (non-null, and non-empty for strings). Returns an empty
     * string when the document has no voucher data.
     */
    private static String createDocumentSummary(rep_nodeObject document) {
        StringBuffer buffer = new StringBuffer(5000);
        VoucherData voucherData = VoucherDataStorage.getVoucherData(document);
        if (voucherData != null) {
            buffer.append("Bilagsverdier");
            if (voucherData.getInvoiceId() != null && !voucherData.getInvoiceId().isEmpty()) {
                buffer.append("\r\n\tFaktura id: ");
                buffer.append(voucherData.getInvoiceId());
            }
            if (voucherData.getOrganizationNo() != null && voucherData.getOrganizationNo().length() > 0) {
                buffer.append("\r\n\tOrganisasjonsnummer: ");
                buffer.append(voucherData.getOrganizationNo());
            }
            if (voucherData.getInvoiceDate() != null) {
                buffer.append("\r\n\tFakturadato: ");
                buffer.append(DateUtil.formatDate(voucherData.getInvoiceDate()));
            }
            if (voucherData.getDueDate() != null) {
                buffer.append("\r\n\tForfallsdato: ");
                buffer.append(DateUtil.formatDate(voucherData.getDueDate()));
            }
            if (voucherData.getAmount() != null) {
                buffer.append("\r\n\tFakturabeløp: ");
                buffer.append(NumberUtil.CURRENCY_FORMAT.format(voucherData.getAmount()));
            }
            if (voucherData.getKid() != null && voucherData.getKid().length() > 0) {
                buffer.append("\r\n\tKID: ");
                buffer.append(voucherData.getKid());
            }
            if (voucherData.getBankAccount() != null && voucherData.getBankAccount().length() > 0) {
                buffer.append("\r\n\tKontonummer: ");
                buffer.append(voucherData.getBankAccount());
            }
            // With an account of 0, both the dimension block with its looked-up names and the
            // closing note about the comment field are left out.
            if (voucherData.getAccount() != 0) {
                buffer.append("\r\n\r\nDimensjoner for konto");
                String value = voucherData.getDimOne();
                if (value != null && !value.isEmpty()) {
                    buffer.append("\r\n\tDimensjon 1: ").
                            append(value).
                            append(" - ").
                            append(RecordNameUtil.getDimensjon1Navn(value));
                }
                value = voucherData.getDimTwo();
                if (value != null && !value.isEmpty()) {
                    buffer.append("\r\n\tDimensjon 2: ").
                            append(value).
                            append(" - ").
                            append(RecordNameUtil.getDimensjon2Navn(value));
                }
                value = voucherData.getAsset();
                if (value != null && !value.isEmpty()) {
                    buffer.append("\r\n\tAnleggsmiddel: ").
                            append(value).
                            append(" - ").
                            append(RecordNameUtil.getAnleggsregisterName(value));
                }
                value = voucherData.getEmployee();
                if (value != null && !value.isEmpty()) {
                    buffer.append("\r\n\tAnsatt: ").
                            append(value).
                            append(" - ").
                            append(RecordNameUtil.getSelgerNavn(value));
                }
                buffer.append("\r\n\r\nDersom verdier over ikke stemmer kan du legge inn notat i kommentarfeltet");
            }
        }
        return buffer.toString();
    }

    /**
     * Collects every WEB user of every group and records that group's all-required flag at the
     * same index, then sends the node to those users' ids as emails. For example, groups A
     * (allRequired true; WEB user x and a non-WEB user y) and B (false; WEB user z) give users [x,
     * z] with flags [true, false]. Returns the voucher id assigned by the server. Throws
     * CreationException when no WEB user exists or the server reports failure.
     */
    public static String createOnlineApproval(Task task, rep_nodeObject node) throws IOException, CreationException, DataFormatException {
        List<TaskUser> onlineUsers = new ArrayList<TaskUser>();
        List<Boolean> requiredFlags = new ArrayList<Boolean>();
        boolean allRequired = false;
        for (TaskUserGroup group : task.getUserGroup()) {
            allRequired = group.isAllRequired();
            for (TaskUser user : group.getUser()) {
                // Each user's type must be non-null, since equals is called on it.
                if (user.getType().equals("WEB")) {
                    onlineUsers.add(user);
                    requiredFlags.add(allRequired);
                }
            }
        }
        // Hvis vi har brukere skal vi sende til serveren
        if (onlineUsers.size() > 0) {
            List<String> mails = new ArrayList<String>();
            for (TaskUser user : onlineUsers) {
                mails.add(user.getUserId());
            }
            // The email array and the flag list stay index-aligned, and
            // createOnlineVoucherApproval depends on that when it reads required.get(i) for
            // emails[i].
            ApprovalCreationReply reply = VoucherOnlineUtil.createOnlineVoucherApproval(node, mails.toArray(new String[mails.size()]), requiredFlags);
            // On failure the server's reply text goes into the exception message.
            if (reply.isSuccessfull()) {
                System.out.println("Her er ID fra server: " + reply.getVoucherId());
               return reply.getVoucherId();
            } else {
                throw new CreationException("Kunne ikke lage godkjenning. Server returnerte: " + reply.getReplyText());
            }
        } else {       
            throw new CreationException("Kunne ikke lage godkjenning. Ingen online brukere valgt");            
        }

    }
    
    /**
     * Base URL; each servlet name is appended after a slash, as in base + "/Create".
     */
    public static String getServerAddress() {
        return "http://voucher-approval.example/OnlineVoucherApproval";
    }

    /**
     * fill sets the common client-message fields before the server-side voucher id is set. Returns
     * the reply, or null whenever sendRequest yields null.
     */
    public static ServerMessage deleteOnlineVoucherTask(String taskId) throws IOException {
        DeleteVoucherRequest dvr = new DeleteVoucherRequest();
        AbstractClientMessage.fill(dvr);
        dvr.setVoucherId(taskId);
        return sendRequest(dvr, "Delete");
    }

    /**
     * Each email gets a new random UUID and the required flag at the same index, so required needs
     * at least as many entries as emails. The requester is filled from the current user, company
     * and the node's voucher data. Summary and description are attached only when the client's
     * voucherSettings enable them. The reply is cast to ApprovalCreationReply.
     */
    private static ApprovalCreationReply createOnlineVoucherApproval(rep_nodeObject node, String[] emails, List<Boolean> required) throws IOException, DataFormatException {
        ApprovalCreationRequest acr = new ApprovalCreationRequest();
        AbstractClientMessage.fill(acr);
        acr.setDocumentName(node.getName());
        ApprovalUsers users = new ApprovalUsers();
        for (int i = 0; i < emails.length; i++) {
            ApprovalUser user = new ApprovalUser();
            user.setEmail(emails[i]);
            user.setRequired(required.get(i));
            user.setUuid(UUID.randomUUID().toString());
            users.addUsers(user);
        }
        acr.setUsers(users);
        acr.setRequester(ApprovalRequester.getInstance(node));
        if (ConfigUtil.getClientConfig(false, false, "voucherSettings", VoucherSettings.class).isSendIntepretedValues()) {
            acr.getRequester().setDocumentSummary(VoucherOnlineUtil.createDocumentSummary(node));
        }
        if (ConfigUtil.getClientConfig(false, false, "voucherSettings", VoucherSettings.class).isSendDescription()) {
            acr.getRequester().setDocumentDescription(node.getDescription());
        }
       
        // The document's binary content goes in the same call as the XML request.
        return (ApprovalCreationReply)sendCreation(acr, CmsDbTools.getBinaryFromDocument(node), "Create");
    }

    /**
     * Sender en forespørsel til serveren. Returnerer null på feil
     */
    public static ServerMessage sendRequest(AbstractClientMessage message, String servlet) throws IOException {
        // Serializes the message to XML, posts it and deserializes the reply. A reply that is not
        // a ServerMessage, or a ClassNotFoundException, yields null, while an IOException reaches
        // the caller.
        try {
            byte[] send = XMLSerialization.getXMLFromBean(message);
            // Request and reply bytes are printed to standard output, decoded with the platform's
            // default charset.
            System.out.println("Dette Er hva vi sender" + new String(send));
            byte[] incoming = (byte[]) ServletCommunicator.sendGZIPSerializable(VoucherOnlineUtil.getServerAddress() + "/" + servlet, send);
            System.out.println("Dette får vi som svar:" + new String(incoming));
            Object reply = XMLSerialization.getObjectFromXML(incoming);
            if (reply instanceof ServerMessage) {
                return (ServerMessage) reply;
            } else {
                System.out.println("wtf");
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Works like sendRequest but posts a Pair of the XML request and the raw content bytes, so
     * both arrive together; it yields null in the same cases.
     */
    public static ServerMessage sendCreation(ApprovalCreationRequest msg, byte[] content, String servlet) throws IOException {
        try {
            System.out.println("skal sende til " + VoucherOnlineUtil.getServerAddress() + "/" + servlet);
            byte[] message = XMLSerialization.getXMLFromBean(msg);
            byte[] incoming =
                    (byte[]) ServletCommunicator.sendGZIPSerializable(VoucherOnlineUtil.getServerAddress() + "/" + servlet, new Pair(message, content));
            System.out.println("Resultat: " + new String(incoming));
            Object reply = XMLSerialization.getObjectFromXML(incoming);
            if (reply instanceof ServerMessage) {
                return (ServerMessage) reply;
            } else {
                System.out.println("wtf");
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
