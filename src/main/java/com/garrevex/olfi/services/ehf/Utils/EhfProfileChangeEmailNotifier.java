/*
 * Emails a fixed recipient that an EHF profile was activated or deactivated. The subject and body
 * name the current firm, with placeholder text when Workbench has none, plus the license user and
 * participant id. The body then lists the changed profile and every active profile, marking the
 * new one on activation. An empty or failed mail reply raises an IOException. The class is
 * static-only and cannot be instantiated.
 */
package com.garrevex.olfi.services.ehf.Utils;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.emailer.EmailMessage;
import com.garrevex.emailer.SendMailFromGarrevexClient;
import com.garrevex.emailer.SendReply;

import java.io.IOException;
import java.util.List;

public final class EhfProfileChangeEmailNotifier {

    private static final String RECIPIENT = "orders@vendor.example";

    private static final String SENDER = "noreply@vendor.example";

    public static void notifyProfileChange(String participantId,
                                     String licenseUser,
                                     EhfParticipantProfileUtil.ParticipantProfile changedProfile,
                                     boolean activated,
                                     List<EhfParticipantProfileUtil.ParticipantProfile> activeProfiles) throws Exception {
        firmaObject firma = Workbench.getFirma();
        // A missing firm yields placeholder texts for both the name and the organisation number,
        // so the message is still sent.
        String companyName = firma == null ? "Ukjent firma" : firma.getNavn();
        String organizationNumber = firma == null ? "Ukjent orgnr" : firma.getOrgnr();
        String action = activated ? "Aktivering" : "Deaktivering";
        String subject = "EHF " + action + " " + companyName + " " + organizationNumber;

        StringBuilder body = new StringBuilder();
        body.append("EHF-profil er ")
                .append(activated ? "aktivert" : "deaktivert")
                .append(".\n\n");
        body.append("Firma: ").append(companyName).append("\n");
        body.append("Orgnr: ").append(organizationNumber).append("\n");
        body.append("EHF-lisensbruker: ").append(licenseUser).append("\n");
        body.append("Brimezo-mottaker: ").append(participantId).append("\n\n");
        body.append("Endring: ").append(activated ? "Aktivert" : "Deaktivert").append(" profil\n");
        // changedProfile is dereferenced here and again below, so it must be non-null.
        appendProfile(body, changedProfile, activated ? " [AKTIVERT]" : " [DEAKTIVERT]");
        body.append("\nAktive profiler:\n");
        if (activeProfiles == null || activeProfiles.isEmpty()) {
            body.append("- Ingen aktive profiler\n");
        } else {
            for (EhfParticipantProfileUtil.ParticipantProfile profile : activeProfiles) {
                // The new-profile marker appears only on activation and matches by identifier
                // equality; a profile with a null identifier would throw here.
                String marker = activated && profile.getIdentifier().equals(changedProfile.getIdentifier())
                        ? " [NY PROFIL]"
                        : "";
                appendProfile(body, profile, marker);
            }
        }

        EmailMessage emailMessage = new EmailMessage();
        emailMessage.setBody(body.toString());
        emailMessage.setSenderName("Vendor EHF");
        // The constant sender is set only as reply-to; no from address is set in this method.
        emailMessage.setReplyTo(SENDER);
        emailMessage.setToAddress(new String[]{RECIPIENT});
        emailMessage.setSubject(subject);

        SendReply reply = SendMailFromGarrevexClient.sendMail(emailMessage);
        // A null reply and an unsuccessful reply both become an IOException, using the service's
        // message when one exists.
        if (reply == null || !reply.isSuccess()) {
            throw new IOException(reply == null ? "Tomt svar fra e-posttjenesten" : reply.getMessage());
        }
    }

    /**
     * Each profile takes two lines: a dash, the name and the marker, then the description indented
     * by two spaces.
     */
    private static void appendProfile(StringBuilder body, EhfParticipantProfileUtil.ParticipantProfile profile, String marker) {
        body.append("- ").append(profile.getName()).append(marker).append("\n");
        body.append("  ").append(profile.getDescription()).append("\n");
    }

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private EhfProfileChangeEmailNotifier() {
    }
}
