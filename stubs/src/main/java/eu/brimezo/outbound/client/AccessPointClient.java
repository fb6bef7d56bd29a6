/*
 * Stand-in for eu.brimezo.outbound.client.AccessPointClient, the client of the EHF/PEPPOL access
 * point, which no registry serves. The access point is an outside server that cannot be reached
 * from here: every call fails with a java.net.ConnectException, as the client does when the
 * service is unreachable (the callers report or log it). setClientUrl only records the address.
 */
package eu.brimezo.outbound.client;

import java.io.IOException;
import java.net.ConnectException;
import java.util.List;

import com.garrevex.zerp.brimezo.Profile;
import com.garrevex.zerp.brimezo.bis.postaward.Catalogue_3_1;
import com.garrevex.zerp.ehf.bis.postaward.Catalogue_3_0;
import com.garrevex.zerp.elmaclient.model.AddParticipantRequest;
import com.garrevex.zerp.elmaclient.model.ParticipantResponse;
import com.garrevex.zerp.elmaclient.model.UpdateParticipantRequest;

import eu.brimezo.outbound.api.DocumentDTO;
import eu.brimezo.outbound.api.EmailDTO;
import eu.brimezo.outbound.api.MessageDTO;
import eu.brimezo.outbound.api.MessageIdListDTO;
import meltara.no.dto.AccesspointDetails;

public final class AccessPointClient {

    private static volatile String clientUrl = "";

    private AccessPointClient() {
    }

    public static void setClientUrl(String url) {
        clientUrl = url == null ? "" : url;
    }

    private static ConnectException unreachable(String call) {
        return new ConnectException("The access point " + clientUrl + " cannot be reached from here (" + call + ")");
    }

    public static String send(DocumentDTO document, String user, String password) throws IOException {
        throw unreachable("send");
    }

    public static String sendInvoice(DocumentDTO document, String user, String password) throws IOException {
        throw unreachable("sendInvoice");
    }

    public static MessageIdListDTO receive(String receiverId, List<Profile> profiles, boolean onlyUnread, boolean includeAll,
            String user, String password) throws IOException {
        throw unreachable("receive");
    }

    public static MessageIdListDTO getMessageId(String receiverId, String user, String password) throws IOException {
        throw unreachable("getMessageId");
    }

    public static MessageDTO getMessage(String messageId, String user, String password) throws IOException {
        throw unreachable("getMessage");
    }

    public static void markAsRead(List<String> messageIds, String user, String password) throws IOException {
        throw unreachable("markAsRead");
    }

    public static boolean isValidParticipant(String participantId, String user, String password) throws IOException {
        throw unreachable("isValidParticipant");
    }

    public static boolean isValidParticipant(String participantId, Catalogue_3_0 documentType) throws IOException {
        throw unreachable("isValidParticipant");
    }

    public static boolean isValidParticipant(String participantId, Catalogue_3_1 documentType, String user, String password)
            throws IOException {
        throw unreachable("isValidParticipant");
    }

    public static boolean isParticipantEHFV3Enabled(String participantId) throws IOException {
        throw unreachable("isParticipantEHFV3Enabled");
    }

    public static boolean isParticipantEHFV3Enabled(String participantId, String user, String password) throws IOException {
        throw unreachable("isParticipantEHFV3Enabled");
    }

    public static AccesspointDetails getAccesspointDetails(String participantId, String user, String password)
            throws IOException {
        throw unreachable("getAccesspointDetails");
    }

    public static ParticipantResponse getParticipant(String participantId, String user, String password) throws IOException {
        throw unreachable("getParticipant");
    }

    public static ParticipantResponse addParticipant(AddParticipantRequest request, String user, String password)
            throws IOException {
        throw unreachable("addParticipant");
    }

    public static Object updateParticipant(UpdateParticipantRequest request, String user, String password) throws IOException {
        throw unreachable("updateParticipant");
    }

    public static Object deleteParticipant(String participantId, String user, String password) throws IOException {
        throw unreachable("deleteParticipant");
    }

    public static List<EmailDTO> getParticipantEmail(String participantId, Profile profile, String user, String password)
            throws IOException {
        throw unreachable("getParticipantEmail");
    }

    public static void configureParticipantEmail(List<EmailDTO> emails, String user, String password) throws IOException {
        throw unreachable("configureParticipantEmail");
    }

    public static boolean configureParticipantEmailSendFlag(List<EmailDTO> emails, String user, String password)
            throws IOException {
        throw unreachable("configureParticipantEmailSendFlag");
    }
}
