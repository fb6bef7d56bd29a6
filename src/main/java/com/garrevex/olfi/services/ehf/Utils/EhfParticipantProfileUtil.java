/*
 * Reads and changes a participant's registered process profiles and per-document email
 * notification flags through the static AccessPointClient API, after GarrevexEHFUtil2.setAPUrl()
 * has been called on every public entry path. Read calls go by reflection through
 * invokeReadClient, which retries a failed call once, and responses are walked with bean-style
 * getters so that differently shaped result objects still yield process items. Write calls use the
 * typed client directly: updateProfile rebuilds the whole process list from the fetched
 * participant, and it creates or deletes the participant when the first profile is added or the
 * last one removed. Email status is merged from stored email settings, with the participant's own
 * notification email as a fallback. A class-wide runtimeLogged flag makes the dependency
 * diagnostics log only once.
 */
package com.garrevex.olfi.services.ehf.Utils;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.services.ehf.GarrevexEHFUtil2;
import com.garrevex.zerp.elmaclient.model.AddParticipantRequest;
import com.garrevex.zerp.elmaclient.model.AddParticipantRequestContact;
import com.garrevex.zerp.elmaclient.model.AddParticipantRequestProcesses;
import com.garrevex.zerp.elmaclient.model.ElmaParticipant;
import com.garrevex.zerp.elmaclient.model.ElmaParticipantDocumentTypes;
import com.garrevex.zerp.elmaclient.model.ElmaParticipantProcesses;
import com.garrevex.zerp.elmaclient.model.ParticipantResponse;
import com.garrevex.zerp.elmaclient.model.UpdateParticipantRequest;
import com.garrevex.zerp.brimezo.model.ini.section.DocumentProfile;

import eu.brimezo.outbound.api.EmailDTO;
import eu.brimezo.outbound.client.AccessPointClient;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Encapsulates all Oxalis client calls for participant/profile management.
 */
public final class EhfParticipantProfileUtil {

    /**
     * Fully qualified name used with Class.forName for both the diagnostics and the reflective
     * read calls, so a missing or broken client JAR surfaces as a catchable error at call time.
     */
    private static final String ACCESS_POINT_CLIENT = "eu.brimezo.outbound.client.AccessPointClient";
    /**
     * Probed by verifyParticipantModelAvailable so that a missing model JAR gives a readable
     * message before any client call is made.
     */
    private static final String PARTICIPANT_RESPONSE = "com.garrevex.zerp.elmaclient.model.ParticipantResponse";
    private static final Logger LOGGER = Logger.getLogger(EhfParticipantProfileUtil.class.getName());
    private static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$");
    /**
     * Set once inside the synchronized logOxalisRuntime and never reset, so the diagnostic dump
     * runs at most once while this class is loaded.
     */
    private static boolean runtimeLogged;

    private EhfParticipantProfileUtil() {
    }

    /**
     * Returns one profile per process on the participant; the email-enabled field is left null
     * here and is meant to be filled later through withNotificationSettings or
     * withEmailNotificationEnabled.
     */
    public static List<ParticipantProfile> getActiveProfiles(String participantId, String userName,
            String password) throws Exception {
        // A blank id returns an empty list before any network call or URL setup.
        if (participantId == null || participantId.trim().isEmpty()) {
            return Collections.emptyList();
        }
        GarrevexEHFUtil2.setAPUrl();
        verifyParticipantModelAvailable();

        logDeveloperMessage("Oxalis request: AccessPointClient.getProcesses(user, password)");
        // The full process catalogue is fetched first only to supply display names for participant
        // processes that carry no name of their own.
        Object processResponse = invokeReadClient("getProcesses", userName, password);
        logDeveloperMessage("Oxalis response: " + processResponse);
        Map<String, String> processNames = getProcessNames(processResponse);

        logDeveloperMessage("Oxalis request: AccessPointClient.getParticipant(\"" + participantId + "\", user, password)");
        Object participantResponse;
        try {
            participantResponse = invokeReadClient("getParticipant", participantId, userName, password);
        } catch (Exception ex) {
            // A server error on the participant lookup is read as "participant has no profiles",
            // so the caller sees an empty list instead of an exception.
            if (isMissingParticipantResponse(ex)) {
                logDeveloperMessage("Oxalis returned 500 for participant without profiles. Showing an empty profile list.");
                return Collections.emptyList();
            }
            throw ex;
        }
        logDeveloperMessage("Oxalis response: " + participantResponse);

        // For a ParticipantResponse, getItems walks participantInfo and then its processes list,
        // so each element here is one registered process.
        List<Object> processes = getItems(participantResponse);
        List<ParticipantProfile> profiles = new ArrayList<>();
        for (Object process : processes) {
            String identifier = getProperty(process, "identifier", "id", "processIdentifier");
            String name = getProperty(process, "name", "processName", "description", "title", "alias");
            String notificationEmail = getProperty(process, "notificationEmail", "email");
            // Fallbacks keep every process in the list: a missing identifier becomes the item's
            // string form, and a missing name is taken from the catalogue and then from the
            // identifier itself.
            if (identifier == null || identifier.trim().isEmpty()) {
                identifier = String.valueOf(process);
            }
            if (name == null || name.trim().isEmpty()) {
                name = processNames.get(identifier);
            }
            if (name == null || name.trim().isEmpty()) {
                name = identifier;
            }
            profiles.add(new ParticipantProfile(identifier, name, getProfileDescription(name, identifier),
                    notificationEmail, null));
        }
        return profiles;
    }

    /**
     * Returns a map from process identifier to enabled flag; processes whose status cannot be
     * resolved are simply absent from the map.
     */
    public static Map<String, Boolean> getEmailNotificationStatuses(String participantId, String userName,
            String password) throws Exception {
        if (participantId == null || participantId.trim().isEmpty()) {
            return Collections.emptyMap();
        }
        GarrevexEHFUtil2.setAPUrl();
        verifyParticipantModelAvailable();
        logDeveloperMessage("Oxalis request: AccessPointClient.getParticipant(\"" + participantId
                + "\", user, password) for email notification status");
        Object participantResponse;
        try {
            participantResponse = invokeReadClient("getParticipant", participantId, userName, password);
        } catch (Exception ex) {
            // Same missing-participant rule as getActiveProfiles: no participant means no statuses
            // rather than an error.
            if (isMissingParticipantResponse(ex)) {
                return Collections.emptyMap();
            }
            throw ex;
        }
        return getEmailNotificationStatus(participantId, participantResponse, userName, password);
    }

    /**
     * Adds, updates or removes one process on the participant; processIdentifier must be non-null
     * because it is compared with equals. Setting active to false removes that process, and true
     * adds it or replaces its notification email.
     */
    public static void updateProfile(String participantId, String processIdentifier, String notificationEmail,
            boolean active, String userName, String password) throws Exception {
        GarrevexEHFUtil2.setAPUrl();
        ParticipantResponse participantResponse;
        try {
            // Called directly on the typed client, so this lookup does not take the single retry
            // that invokeReadClient gives to read calls.
            participantResponse = AccessPointClient.getParticipant(participantId, userName, password);
        } catch (Exception ex) {
            // Only activation recovers from the missing-participant error; a deactivation on such
            // a participant rethrows, since there is nothing to remove.
            if (active && isMissingParticipantResponse(ex)) {
                logDeveloperMessage("Oxalis returned 500 for participant without profiles. Removing stale participant before recreating it for the first profile.");
                try {
                    // The stale entry is deleted first so that addParticipant starts clean; a
                    // delete that fails with the same missing-participant error means it is
                    // already gone and is tolerated.
                    removeLastProfile(participantId, userName, password);
                } catch (Exception deleteException) {
                    if (!isMissingParticipantResponse(deleteException)) {
                        throw deleteException;
                    }
                    logDeveloperMessage("Oxalis reported that the stale participant was already absent. Creating the first profile.");
                }
                // No participant data could be read, so the registration is built from the id
                // string and the Workbench.getFirma() defaults.
                addFirstProfile(participantId, createParticipantForRegistration(participantId), processIdentifier,
                        notificationEmail, userName, password);
                return;
            }
            throw ex;
        }
        ElmaParticipant participant = participantResponse == null ? null
                : participantResponse.getParticipantInfo();
        if (participant == null) {
            throw new Exception("Participant was not found: " + participantId);
        }
        // A participant with no processes cannot be updated in place, so activation goes through
        // addParticipant and deactivation fails because the profile cannot exist.
        if (participant.getProcesses() == null || participant.getProcesses().isEmpty()) {
            if (!active) {
                throw new Exception("Profile was not found on participant: " + processIdentifier);
            }
            addFirstProfile(participantId, participant, processIdentifier, notificationEmail, userName, password);
            return;
        }
        // Deactivating the only remaining process deletes the whole participant rather than
        // sending an update with an empty process list.
        if (!active && participant.getProcesses().size() == 1
                && processIdentifier.equals(participant.getProcesses().get(0).getIdentifier())) {
            removeLastProfile(participantId, userName, password);
            return;
        }

        // The update carries all existing participant fields forward, because the request replaces
        // the participant's data including its full process list.
        UpdateParticipantRequest request = new UpdateParticipantRequest();
        // Falls back to the id the caller supplied when the fetched participant carries none.
        request.setParticipantId(participant.getParticipantId() == null
                ? participantId
                : participant.getParticipantId());
        request.setSendMailFlag(participant.getSendMail());
        request.setCountry(participant.getCountry());
        request.setLanguage(participant.getLanguage());
        request.setName(participant.getName());
        request.setWebsiteURI(participant.getWebsiteUri());
        request.setContact(participant.getContact());

        List<AddParticipantRequestProcesses> processes = new ArrayList<>();
        boolean selectedProcessFound = false;
        if (participant.getProcesses() != null) {
            for (ElmaParticipantProcesses process : participant.getProcesses()) {
                // Every other process is copied with its current email; the selected one is
                // dropped on deactivation or given the new, trimmed email on activation.
                boolean selectedProcess = processIdentifier.equals(process.getIdentifier());
                if (selectedProcess) {
                    selectedProcessFound = true;
                    if (!active) {
                        continue;
                    }
                }
                AddParticipantRequestProcesses requestProcess = new AddParticipantRequestProcesses();
                requestProcess.setIdentifier(process.getIdentifier());
                requestProcess.setNotificationEmail(selectedProcess
                        ? normalizeEmail(notificationEmail)
                        : process.getNotificationEmail());
                processes.add(requestProcess);
            }
        }
        // An activation for a process not yet registered appends it; a deactivation for an unknown
        // process is an error.
        if (!selectedProcessFound) {
            if (!active) {
                throw new Exception("Profile was not found on participant: " + processIdentifier);
            }
            AddParticipantRequestProcesses requestProcess = new AddParticipantRequestProcesses();
            requestProcess.setIdentifier(processIdentifier);
            requestProcess.setNotificationEmail(normalizeEmail(notificationEmail));
            processes.add(requestProcess);
        }
        request.setProcesses(processes);

        logDeveloperMessage("Oxalis request: AccessPointClient.updateParticipant(request, user, password): "
                + request);
        Object response = AccessPointClient.updateParticipant(request, userName, password);
        logDeveloperMessage("Oxalis response: " + response);
    }

    /**
     * Registers a new participant carrying exactly one process. ICD and organization identifier
     * come from the participant when set, otherwise from splitting participantId at its first
     * colon: "0192:123456789" gives ICD "0192" and organization "123456789".
     */
    private static void addFirstProfile(String participantId, ElmaParticipant participant,
            String processIdentifier, String notificationEmail, String userName, String password) throws Exception {
        AddParticipantRequest request = new AddParticipantRequest();
        String separator = participantId == null ? null : participantId.trim();
        int separatorIndex = separator == null ? -1 : separator.indexOf(':');
        String icd = participant.getIcd();
        String organizationIdentifier = participant.getOrganizationIdentifier();
        // The colon must have text on both sides: ":123" (index 0) and "0192:" (last index) are
        // both rejected and leave the values unset.
        if (separatorIndex > 0 && separatorIndex < separator.length() - 1) {
            if (icd == null || icd.trim().isEmpty()) {
                icd = separator.substring(0, separatorIndex);
            }
            if (organizationIdentifier == null || organizationIdentifier.trim().isEmpty()) {
                organizationIdentifier = separator.substring(separatorIndex + 1);
            }
        }
        // Both parts are required; when the participant has neither and the id has no usable
        // colon, registration stops here before any client call.
        if (icd == null || icd.trim().isEmpty()
                || organizationIdentifier == null || organizationIdentifier.trim().isEmpty()) {
            throw new Exception("Could not determine participant identifier for: " + participantId);
        }
        request.setIcd(icd);
        request.setOrganizationIdentifier(organizationIdentifier);
        // Blank country and language default to "NO" and "no", the same values
        // createParticipantForRegistration sets.
        request.setCountry(isEmpty(participant.getCountry()) ? "NO" : participant.getCountry());
        request.setLanguage(isEmpty(participant.getLanguage()) ? "no" : participant.getLanguage());
        request.setName(participant.getName());
        request.setWebsiteURI(participant.getWebsiteUri());
        Boolean sendMailFlag = participant.getSendMail();
        // A non-blank notification email forces the send-mail flag on; without one the existing
        // flag is kept, and null becomes FALSE.
        if (normalizeEmail(notificationEmail) != null) {
            sendMailFlag = Boolean.TRUE;
        } else if (sendMailFlag == null) {
            sendMailFlag = Boolean.FALSE;
        }
        request.setSendMailFlag(sendMailFlag);
        request.setContact(createRegistrationContact(participant, notificationEmail));

        AddParticipantRequestProcesses process = new AddParticipantRequestProcesses();
        process.setIdentifier(processIdentifier);
        process.setNotificationEmail(normalizeEmail(notificationEmail));
        List<AddParticipantRequestProcesses> processes = new ArrayList<>();
        processes.add(process);
        request.setProcesses(processes);

        logDeveloperMessage("Oxalis request: AccessPointClient.addParticipant(request, user, password): "
                + request);
        ParticipantResponse response = AccessPointClient.addParticipant(request, userName, password);
        logDeveloperMessage("Oxalis response: " + response);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Fills only the blank contact fields: name from the participant, email from the trimmed
     * notification email, and phone from Workbench.getFirma().getTelefon() when getFirma() is
     * non-null.
     */
    private static AddParticipantRequestContact createRegistrationContact(ElmaParticipant participant,
            String notificationEmail) {
        AddParticipantRequestContact contact = participant.getContact();
        if (contact == null) {
            contact = new AddParticipantRequestContact();
        }
        if (isEmpty(contact.getName())) {
            contact.setName(participant.getName());
        }
        if (isEmpty(contact.getEmail())) {
            contact.setEmail(normalizeEmail(notificationEmail));
        }
        if (isEmpty(contact.getPhoneNumber()) && Workbench.getFirma() != null) {
            contact.setPhoneNumber(Workbench.getFirma().getTelefon());
        }
        return contact;
    }

    /**
     * Builds a participant for first registration when none could be read. An id without a usable
     * colon leaves ICD and organization unset, which makes addFirstProfile throw.
     */
    private static ElmaParticipant createParticipantForRegistration(String participantId) {
        ElmaParticipant participant = new ElmaParticipant();
        String value = participantId == null ? "" : participantId.trim();
        int separatorIndex = value.indexOf(':');
        if (separatorIndex > 0 && separatorIndex < value.length() - 1) {
            participant.setIcd(value.substring(0, separatorIndex));
            participant.setOrganizationIdentifier(value.substring(separatorIndex + 1));
        }
        participant.setCountry("NO");
        participant.setLanguage("no");
        // The name comes from Workbench.getFirma().getNavn() when present and non-blank, otherwise
        // from the trimmed participant id.
        if (Workbench.getFirma() != null && !isEmpty(Workbench.getFirma().getNavn())) {
            participant.setName(Workbench.getFirma().getNavn());
        } else {
            participant.setName(value);
        }
        return participant;
    }

    /**
     * Detects the missing-participant case only by the text of the exception message, which must
     * name the client's InternalServerError type and the participants query path; any other
     * failure, or a message-less one, returns false.
     */
    private static boolean isMissingParticipantResponse(Exception ex) {
        String message = ex.getMessage();
        return message != null
                && message.contains("WebClientResponseException.InternalServerError")
                && message.contains("/apm/smp/participants?participantId=");
    }

    /**
     * Deletes the whole participant; callers use it when the last process is removed and to clear
     * a stale entry before re-registering.
     */
    private static void removeLastProfile(String participantId, String userName, String password) throws Exception {
        logDeveloperMessage("Oxalis request: AccessPointClient.deleteParticipant(\"" + participantId
                + "\", user, password)");
        Object response = AccessPointClient.deleteParticipant(participantId, userName, password);
        logDeveloperMessage("Oxalis response: " + response);
    }

    /**
     * Lists every process the access point offers, not only those on a participant; items without
     * an identifier are skipped here, unlike getActiveProfiles.
     */
    public static List<ParticipantProfile> getAvailableProfiles(String userName, String password) throws Exception {
        GarrevexEHFUtil2.setAPUrl();
        Object processResponse = invokeReadClient("getProcesses", userName, password);
        List<ParticipantProfile> profiles = new ArrayList<>();
        for (Object process : getItems(processResponse)) {
            String identifier = getProperty(process, "identifier", "id", "processIdentifier");
            String name = getProperty(process, "name", "processName", "description", "title", "alias");
            if (identifier == null || identifier.trim().isEmpty()) {
                continue;
            }
            if (name == null || name.trim().isEmpty()) {
                name = identifier;
            }
            profiles.add(new ParticipantProfile(identifier, name, getProfileDescription(name, identifier), null, null));
        }
        return profiles;
    }

    /**
     * Sets the same email and send flag on every document type of one registered process, sending
     * one EmailDTO per document type in a single call.
     */
    public static void setProfileEmailNotificationEnabled(String participantId, String processIdentifier,
            String notificationEmail, boolean emailNotificationEnabled, String userName, String password)
            throws Exception {
        GarrevexEHFUtil2.setAPUrl();

        ParticipantResponse participantResponse = AccessPointClient.getParticipant(participantId, userName, password);
        ElmaParticipant participant = participantResponse == null ? null
                : participantResponse.getParticipantInfo();
        // A participant whose process list is null is reported as not found, the same as an absent
        // participant.
        if (participant == null || participant.getProcesses() == null) {
            throw new Exception("Participant was not found: " + participantId);
        }

        ElmaParticipantProcesses selectedProcess = null;
        for (ElmaParticipantProcesses process : participant.getProcesses()) {
            if (processIdentifier.equals(process.getIdentifier())) {
                selectedProcess = process;
                break;
            }
        }
        if (selectedProcess == null) {
            throw new Exception("Profile was not found on participant: " + processIdentifier);
        }

        List<EmailDTO> emailSettings = new ArrayList<>();
        if (selectedProcess.getDocumentTypes() != null) {
            for (ElmaParticipantDocumentTypes documentType : selectedProcess.getDocumentTypes()) {
                DocumentProfile documentProfile = new DocumentProfile();
                // Qualified identifiers are preferred, so the stored settings use the same keys
                // that getEmailProfileCandidates tries first when reading them back.
                documentProfile.setDocumentTypeIdentifier(getQualifiedIdentifier(
                        documentType.getQualifiedIdentifier(), documentType.getIdentifier()));
                documentProfile.setProcessIdentifier(getQualifiedIdentifier(
                        selectedProcess.getQualifiedIdentifier(), selectedProcess.getIdentifier()));

                EmailDTO emailSetting = new EmailDTO();
                emailSetting.setParticipantId(participantId);
                emailSetting.setEmailId(normalizeEmail(notificationEmail));
                emailSetting.setDocumentProfile(documentProfile);
                emailSetting.setSendEmail(emailNotificationEnabled);
                emailSettings.add(emailSetting);
            }
        }
        // A process without document types has nothing to attach a flag to, so an error is raised
        // instead of sending an empty list.
        if (emailSettings.isEmpty()) {
            throw new Exception("Profile has no document type for email notification: " + processIdentifier);
        }
        logEmailRequest("configureParticipantEmailSendFlag", emailSettings);
        try {
            boolean updated = AccessPointClient.configureParticipantEmailSendFlag(emailSettings, userName, password);
            logDeveloperMessage("Oxalis response: configureParticipantEmailSendFlag=" + updated);
        } catch (Exception ex) {
            logDeveloperMessage("Oxalis response: configureParticipantEmailSendFlag failed: " + ex);
            throw ex;
        }
    }

    /**
     * Logs each outgoing EmailDTO field by field; the early return skips the loop and the
     * reflective endpoint lookup when developer mode is off.
     */
    private static void logEmailRequest(String method, List<EmailDTO> emailSettings) {
        if (!Workbench.isDeveloperMode()) {
            return;
        }
        logDeveloperMessage("Oxalis POST " + getEmailEndpoint(method)
                + " (application/octet-stream; Java serialized List<EmailDTO>)");
        for (EmailDTO emailSetting : emailSettings) {
            DocumentProfile profile = emailSetting.getDocumentProfile();
            logDeveloperMessage("Oxalis " + method + " payload: participantId=" + emailSetting.getParticipantId()
                    + ", emailId=" + emailSetting.getEmailId()
                    + ", documentTypeIdentifier=" + profile.getDocumentTypeIdentifier()
                    + ", processIdentifier=" + profile.getProcessIdentifier()
                    + ", customizationId=" + profile.getCustomizationId()
                    + ", sendEmail=" + emailSetting.getSendEmail());
        }
    }

    /**
     * Reads AccessPointClient's static ACCESSPOINT_URL field by reflection purely for the log
     * line; any failure, including a missing field, yields a placeholder instead of an exception.
     */
    private static String getEmailEndpoint(String method) {
        try {
            Field urlField = AccessPointClient.class.getDeclaredField("ACCESSPOINT_URL");
            urlField.setAccessible(true);
            return String.valueOf(urlField.get(null)) + "/" + method;
        } catch (Exception ex) {
            return "<AccessPointClient URL unavailable>/" + method;
        }
    }

    /**
     * Trims before matching, so surrounding spaces are accepted; null is rejected.
     */
    public static boolean isValidEmailAddress(String email) {
        return email != null && EMAIL_ADDRESS_PATTERN.matcher(email.trim()).matches();
    }

    /**
     * Returns the qualified form unless it is null or blank, in which case the plain identifier is
     * used.
     */
    private static String getQualifiedIdentifier(String qualifiedIdentifier, String identifier) {
        return qualifiedIdentifier == null || qualifiedIdentifier.trim().isEmpty() ? identifier : qualifiedIdentifier;
    }

    /**
     * Stored email settings decide each process's status first; processes those settings do not
     * cover but that have a non-blank notification email are then reported as enabled.
     */
    private static Map<String, Boolean> getEmailNotificationStatus(String participantId, Object response,
            String userName, String password) throws Exception {
        Map<String, Boolean> statuses = new HashMap<>();
        // A response of any other type, including null, gives an empty map without fetching
        // settings.
        if (!(response instanceof ParticipantResponse)) {
            return statuses;
        }
        ElmaParticipant participant = ((ParticipantResponse) response).getParticipantInfo();
        if (participant == null || participant.getProcesses() == null) {
            return statuses;
        }
        List<EmailDTO> allSettings = getParticipantEmailSettings(participantId, userName, password);
        statuses.putAll(getEmailNotificationStatusFromSettings(participant, allSettings));
        for (ElmaParticipantProcesses process : participant.getProcesses()) {
            if (!statuses.containsKey(process.getIdentifier())
                    && normalizeEmail(process.getNotificationEmail()) != null) {
                statuses.put(process.getIdentifier(), Boolean.TRUE);
                logDeveloperMessage("Oxalis omitted email flag for " + process.getIdentifier()
                        + "; using enabled default because notification email is configured.");
            }
        }
        logDeveloperMessage("Oxalis email notification status: " + statuses);
        return statuses;
    }

    /**
     * For each process, every document type is compared against every stored setting, and all
     * matching flags are combined with AND: if one document type matches a setting with sendEmail
     * true and another one with false, the process is reported as false.
     */
    private static Map<String, Boolean> getEmailNotificationStatusFromSettings(ElmaParticipant participant,
            List<EmailDTO> settings) {
        Map<String, Boolean> statuses = new HashMap<>();
        if (settings == null || settings.isEmpty()) {
            return statuses;
        }
        for (ElmaParticipantProcesses process : participant.getProcesses()) {
            Boolean enabled = null;
            if (process.getDocumentTypes() != null) {
                for (ElmaParticipantDocumentTypes documentType : process.getDocumentTypes()) {
                    for (DocumentProfile candidate : getEmailProfileCandidates(process, documentType)) {
                        for (EmailDTO setting : settings) {
                            Boolean settingEnabled = getEmailNotificationSettingValue(setting);
                            if (isSameDocumentProfile(candidate, setting.getDocumentProfile())
                                    && settingEnabled != null) {
                                enabled = enabled == null
                                        ? settingEnabled.booleanValue()
                                        : enabled.booleanValue() && settingEnabled.booleanValue();
                            }
                        }
                    }
                }
            }
            // Processes with no matching setting stay absent from the map, so the caller can tell
            // "unknown" from "disabled" and apply its own fallback.
            if (enabled != null) {
                statuses.put(process.getIdentifier(), enabled);
            }
        }
        return statuses;
    }

    /**
     * Expected identifiers are never null because addEmailProfileCandidate skips null parts; a
     * null identifier on the stored profile just compares unequal.
     */
    private static boolean isSameDocumentProfile(DocumentProfile expected, DocumentProfile actual) {
        return actual != null
                && expected.getProcessIdentifier().equals(actual.getProcessIdentifier())
                && expected.getDocumentTypeIdentifier().equals(actual.getDocumentTypeIdentifier());
    }

    /**
     * An explicit send flag wins; without one, a non-blank email id counts as enabled, and a
     * setting with neither returns null and is ignored by the caller.
     */
    private static Boolean getEmailNotificationSettingValue(EmailDTO setting) {
        if (setting.getSendEmail() != null) {
            return setting.getSendEmail();
        }
        return normalizeEmail(setting.getEmailId()) == null ? null : Boolean.TRUE;
    }

    /**
     * Builds up to four lookup keys (qualified and plain process id, each with qualified and plain
     * document id) because stored settings may use either form. When no qualified ids exist, all
     * four reduce to the same pair and only one candidate is kept.
     */
    private static List<DocumentProfile> getEmailProfileCandidates(ElmaParticipantProcesses process,
            ElmaParticipantDocumentTypes documentType) {
        String processIdentifier = process.getIdentifier();
        String qualifiedProcessIdentifier = getQualifiedIdentifier(
                process.getQualifiedIdentifier(), processIdentifier);
        String documentIdentifier = documentType.getIdentifier();
        String qualifiedDocumentIdentifier = getQualifiedIdentifier(
                documentType.getQualifiedIdentifier(), documentIdentifier);

        Set<String> profileKeys = new LinkedHashSet<>();
        List<DocumentProfile> profiles = new ArrayList<>();
        addEmailProfileCandidate(profiles, profileKeys, qualifiedProcessIdentifier, qualifiedDocumentIdentifier);
        addEmailProfileCandidate(profiles, profileKeys, processIdentifier, documentIdentifier);
        addEmailProfileCandidate(profiles, profileKeys, qualifiedProcessIdentifier, documentIdentifier);
        addEmailProfileCandidate(profiles, profileKeys, processIdentifier, qualifiedDocumentIdentifier);
        return profiles;
    }

    /**
     * Skips pairs with a null part and pairs already seen, using "process|document" as the key, so
     * the candidate list holds no duplicates.
     */
    private static void addEmailProfileCandidate(List<DocumentProfile> profiles, Set<String> profileKeys,
            String processIdentifier, String documentIdentifier) {
        if (processIdentifier == null || documentIdentifier == null) {
            return;
        }
        String key = processIdentifier + "|" + documentIdentifier;
        if (!profileKeys.add(key)) {
            return;
        }
        DocumentProfile profile = new DocumentProfile();
        profile.setProcessIdentifier(processIdentifier);
        profile.setDocumentTypeIdentifier(documentIdentifier);
        profiles.add(profile);
    }

    /**
     * Passes null as the profile argument, which the log line labels as all profiles; a null
     * result is turned into an empty list so callers can iterate without checks.
     */
    private static List<EmailDTO> getParticipantEmailSettings(String participantId, String userName, String password)
            throws Exception {
        logDeveloperMessage("Oxalis request: getParticipantEmailByProfile participant=" + participantId
                + ", all profiles");
        List<EmailDTO> settings = AccessPointClient.getParticipantEmail(participantId, null, userName, password);
        logDeveloperMessage("Oxalis response: getParticipantEmailByProfile=" + settings);
        return settings == null ? Collections.<EmailDTO>emptyList() : settings;
    }

    /**
     * Trims and turns blank input into null, so "  " and null are both treated as no email
     * throughout this class.
     */
    private static String normalizeEmail(String email) {
        if (email == null) {
            return null;
        }
        String trimmedEmail = email.trim();
        return trimmedEmail.isEmpty() ? null : trimmedEmail;
    }

    /**
     * Matches on the upper-cased name and identifier together, and order matters: ORDERING_CA,
     * ORDERING_EO and ORDER_ONLY are tested before the broader ORDERING, so "ordering_ca" gets the
     * buyer text, not the general ordering text. Text matching none of the keywords gets the
     * generic description.
     */
    private static String getProfileDescription(String name, String identifier) {
        String profileText = (name + " " + identifier).toUpperCase();
        if (profileText.contains("DESPATCH_ADVICE")) {
            return "Motta pakkseddel fra leverandor";
        }
        if (profileText.contains("ORDER_RESPONSE")) {
            return "Motta ordrebekreftelse eller ordreendring fra leverandor";
        }
        if (profileText.contains("ORDERING_CA")) {
            return "For kjøper: send EHF ordre og motta ordrebekreftelse eller ordreendring";
        }
        if (profileText.contains("ORDERING_EO")) {
            return "For selger: motta EHF ordre og send ordrebekreftelse til kunde";
        }
        if (profileText.contains("ORDER_ONLY")) {
            return "For selger: motta EHF ordre fra kunde uten ordrebekreftelse";
        }
        if (profileText.contains("ORDERING")) {
            return "Motta EHF ordre med ordrebekreftelse";
        }
        if (profileText.contains("BILLING")) {
            return "Motta EHF faktura og kreditnota fra leverandor";
        }
        if (profileText.contains("INVOICE_RESPONSE")) {
            return "Motta faktura- og kreditnotakvittering";
        }
        if (profileText.contains("CATALOGUE")) {
            return "Motta eller utveksle EHF varekatalog";
        }
        if (profileText.contains("PUNCH_OUT")) {
            return "Motta PunchOut-katalog fra leverandor";
        }
        return "Brimezo dokumentflyt";
    }

    /**
     * Logs the runtime diagnostics once, then loads the participant model class and converts a
     * missing class into an exception that names it.
     */
    private static void verifyParticipantModelAvailable() throws Exception {
        logOxalisRuntime();
        try {
            Class.forName(PARTICIPANT_RESPONSE);
        } catch (ClassNotFoundException ex) {
            throw new Exception("Mangler Oxalis-avhengighet: " + PARTICIPANT_RESPONSE
                    + ". Installer Elma client model JAR.", ex);
        }
    }

    /**
     * Logs the Java version, class loader, code source, implementation version and every classpath
     * copy of four key classes plus two configuration resources, which shows duplicate or
     * conflicting JARs. Classes are loaded without initialization, and any failure for one class
     * is logged as a warning so the others are still inspected.
     */
    private static synchronized void logOxalisRuntime() {
        if (runtimeLogged) {
            return;
        }
        runtimeLogged = true;
        ClassLoader loader = EhfParticipantProfileUtil.class.getClassLoader();
        LOGGER.log(Level.INFO, "Oxalis runtime: Java {0}; classloader {1}",
                new Object[]{System.getProperty("java.version"), loader});
        String[] classes = {
            ACCESS_POINT_CLIENT,
            PARTICIPANT_RESPONSE,
            "org.slf4j.LoggerFactory",
            "org.apache.http.client.config.RequestConfig"
        };
        for (String name : classes) {
            try {
                Class<?> type = Class.forName(name, false, loader);
                CodeSource source = type.getProtectionDomain().getCodeSource();
                Package classPackage = type.getPackage();
                LOGGER.log(Level.INFO, "Oxalis dependency: {0}; source={1}; version={2}",
                        new Object[]{name, source == null ? "unknown" : source.getLocation(),
                            classPackage == null ? null : classPackage.getImplementationVersion()});
                Enumeration<URL> resources = loader.getResources(name.replace('.', '/') + ".class");
                while (resources.hasMoreElements()) {
                    LOGGER.log(Level.INFO, "Oxalis class candidate: {0}", resources.nextElement());
                }
            } catch (Exception | LinkageError ex) {
                LOGGER.log(Level.WARNING, "Could not inspect Oxalis dependency " + name, ex);
            }
        }
        for (String name : new String[]{"ap.client.properties", "default.ap.client.properties"}) {
            LOGGER.log(Level.INFO, "Oxalis configuration resource: {0} = {1}", new Object[]{name, loader.getResource(name)});
        }
    }

    /**
     * Logs the linkage error at SEVERE and returns the wrapping exception without throwing it;
     * callers throw the result.
     */
    private static Exception clientLinkageFailure(String methodName, LinkageError failure) {
        LOGGER.log(Level.SEVERE, new StringBuilder()
                .append("Oxalis client initialization/linkage failed during ").append(methodName)
                .append(". See Oxalis dependency locations above. If the class could not initialize,")
                .append(" find the first initialization failure earlier in this JVM's log. Restart after replacing JARs.")
                .toString(), failure);
        return new OxalisClientLinkageException(failure);
    }

    /**
     * Marks a client that could not load or initialize, so invokeReadClient can tell it apart from
     * a normal call failure and skip the retry.
     */
    private static final class OxalisClientLinkageException extends Exception {

        private OxalisClientLinkageException(LinkageError cause) {
            super("Oxalis-klienten kunne ikke initialiseres eller laste en avhengighet. Se loggen for detaljer.", cause);
        }
    }

    /**
     * Calls a public static AccessPointClient method whose parameters are all Strings, looked up
     * by name and argument count, so the client class is resolved only when this runs.
     */
    private static Object invokeClient(String methodName, String... values) throws Exception {
        logOxalisRuntime();
        try {
            Class<?> clientClass = Class.forName(ACCESS_POINT_CLIENT);
            Class<?>[] parameterTypes = new Class<?>[values.length];
            for (int i = 0; i < parameterTypes.length; i++) {
                parameterTypes[i] = String.class;
            }
            Method method = clientClass.getMethod(methodName, parameterTypes);
            return method.invoke(null, (Object[]) values);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof LinkageError) {
                throw clientLinkageFailure(methodName, (LinkageError) cause);
            }
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            throw new Exception(cause);
        } catch (LinkageError ex) {
            throw clientLinkageFailure(methodName, ex);
        }
    }

    /**
     * Retries a failed read once after 500 ms; the second attempt's failure propagates. Linkage
     * failures and the missing-participant error on getParticipant are not retried, since
     * repeating them would fail the same way.
     */
    private static Object invokeReadClient(String methodName, String... values) throws Exception {
        try {
            return invokeClient(methodName, values);
        } catch (Exception ex) {
            if (ex instanceof OxalisClientLinkageException) {
                throw ex;
            }
            if ("getParticipant".equals(methodName) && isMissingParticipantResponse(ex)) {
                throw ex;
            }
            LOGGER.log(Level.WARNING, "Oxalis read failed for " + methodName + ". Retrying once.", ex);
            try {
                Thread.sleep(500);
            } catch (InterruptedException interruptedException) {
                Thread.currentThread().interrupt();
                throw ex;
            }
            return invokeClient(methodName, values);
        }
    }

    /**
     * Maps process identifier to name from the catalogue response; items missing either value are
     * left out, and a later duplicate identifier overwrites an earlier one.
     */
    private static Map<String, String> getProcessNames(Object response) {
        Map<String, String> processNames = new HashMap<>();
        for (Object process : getItems(response)) {
            String identifier = getProperty(process, "identifier", "id", "processIdentifier");
            String name = getProperty(process, "name", "processName", "description", "title", "alias");
            if (identifier != null && name != null) {
                processNames.put(identifier, name);
            }
        }
        return processNames;
    }

    /**
     * Searches a response for a list of items by trying several common property names in order. A
     * property that is not a list is searched the same way, so for a ParticipantResponse
     * "participantInfo" leads on to that participant's "processes". If nothing matches, the
     * response itself is tried as a collection or array.
     */
    private static List<Object> getItems(Object response) {
        if (response == null) {
            return Collections.emptyList();
        }
        String[] candidates = {"processes", "items", "processList", "participantInfo", "data", "content", "results"};
        for (String candidate : candidates) {
            Object value = getPropertyValue(response, candidate);
            List<Object> items = toList(value);
            if (!items.isEmpty()) {
                return items;
            }
            if (value != null) {
                items = getItems(value);
                if (!items.isEmpty()) {
                    return items;
                }
            }
        }
        return toList(response);
    }

    /**
     * Copies collections and arrays, primitive arrays included, into a new list; any other value,
     * including null, gives an empty list.
     */
    private static List<Object> toList(Object value) {
        if (value instanceof Collection) {
            return new ArrayList<>((Collection<?>) value);
        }
        if (value != null && value.getClass().isArray()) {
            List<Object> values = new ArrayList<>();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                values.add(Array.get(value, i));
            }
            return values;
        }
        return Collections.emptyList();
    }

    /**
     * Returns the first non-null value among the given property names as text, so earlier names
     * take priority; for example "identifier" is used before "id".
     */
    private static String getProperty(Object value, String... names) {
        for (String name : names) {
            Object property = getPropertyValue(value, name);
            if (property != null) {
                return String.valueOf(property);
            }
        }
        return null;
    }

    /**
     * Tries getX(), isX() and then x() in turn for property "x", using only public no-argument
     * methods; any lookup or call failure moves on to the next style, and null comes back when all
     * of them fail.
     */
    private static Object getPropertyValue(Object value, String name) {
        if (value == null) {
            return null;
        }
        String methodSuffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        String[] methodNames = {"get" + methodSuffix, "is" + methodSuffix, name};
        for (String methodName : methodNames) {
            try {
                Method method = value.getClass().getMethod(methodName);
                return method.invoke(value);
            } catch (Exception ex) {
                // Try the next supported property access style.
            }
        }
        return null;
    }

    /**
     * Routes all request and response logging through Workbench.isDeveloperMode(), so participant
     * ids and payloads are only logged in developer mode.
     */
    private static void logDeveloperMessage(String message) {
        if (Workbench.isDeveloperMode()) {
            LOGGER.log(Level.INFO, message);
        }
    }

    /**
     * Immutable view of one process profile for callers; the with methods return modified copies
     * and leave this instance unchanged.
     */
    public static final class ParticipantProfile {

        private final String identifier;
        private final String name;
        private final String description;
        private final String notificationEmail;
        private final Boolean emailNotificationEnabled;

        private ParticipantProfile(String identifier, String name, String description, String notificationEmail,
                Boolean emailNotificationEnabled) {
            this.identifier = identifier;
            this.name = name;
            this.description = description;
            this.notificationEmail = notificationEmail;
            this.emailNotificationEnabled = emailNotificationEnabled;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getNotificationEmail() {
            return notificationEmail;
        }

        public Boolean getEmailNotificationEnabled() {
            return emailNotificationEnabled;
        }

        public ParticipantProfile withEmailNotificationEnabled(Boolean enabled) {
            return new ParticipantProfile(identifier, name, description, notificationEmail, enabled);
        }

        /**
         * Normalizes the email, so a blank string is stored as null, the same as an unset email.
         */
        public ParticipantProfile withNotificationSettings(String email, Boolean enabled) {
            return new ParticipantProfile(identifier, name, description, normalizeEmail(email), enabled);
        }
    }
}
