/*
 * Converts between the application-layer ApplicationResponseDTO and the JAXB-bound EHF v3
 * ApplicationResponse tree in both directions, and serialises the JAXB tree to XML as a file or a
 * byte array. Building XML goes from a public entry point through the private DTO-to-JAXB
 * converter, which fills the header fields and then delegates to the sender, receiver and
 * document-response mappers; the document-response mapper in turn combines a response, a document
 * reference and an issuer party per entry. Reading goes the other way through the public
 * JAXB-to-DTO converter and the mapEHFV3* helpers, which read back fewer fields than the writers
 * produce. The only shared state is the lazily cached JAXBContext.
 */
package meltara.no.util;

import meltara.no.EHFConstants;
import meltara.no.dto.ApplicationResponseDTO;
import meltara.no.dto.ConditionDTO;
import meltara.no.dto.DocumentReferenceDTO;
import meltara.no.dto.DocumentResponseDTO;
import meltara.no.dto.PartyDTO;
import meltara.no.dto.PartyIdentificationDTO;
import meltara.no.ehf.invoiceresponse.ApplicationResponse;
import meltara.no.ehf.invoiceresponse.AttributeIDCommonBasic;
import meltara.no.ehf.invoiceresponse.ConditionCommonAggregate;
import meltara.no.ehf.invoiceresponse.ContactType;
import meltara.no.ehf.invoiceresponse.CustomizationIDCommonBasic;
import meltara.no.ehf.invoiceresponse.DescriptionCommonBasic;
import meltara.no.ehf.invoiceresponse.DocumentReferenceType;
import meltara.no.ehf.invoiceresponse.DocumentResponseType;
import meltara.no.ehf.invoiceresponse.DocumentTypeCodeCommonBasic;
import meltara.no.ehf.invoiceresponse.EffectiveDateCommonBasic;
import meltara.no.ehf.invoiceresponse.ElectronicMailCommonBasic;
import meltara.no.ehf.invoiceresponse.EndpointIDCommonBasic;
import meltara.no.ehf.invoiceresponse.IDCommonBasic;
import meltara.no.ehf.invoiceresponse.IssueDateCommonBasic;
import meltara.no.ehf.invoiceresponse.NameCommonBasic;
import meltara.no.ehf.invoiceresponse.NoteCommonBasic;
import meltara.no.ehf.invoiceresponse.PartyIdentificationCommonAggregate;
import meltara.no.ehf.invoiceresponse.PartyLegalEntityCommonAggregate;
import meltara.no.ehf.invoiceresponse.PartyNameCommonAggregate;
import meltara.no.ehf.invoiceresponse.PartyType;
import meltara.no.ehf.invoiceresponse.ProfileIDCommonBasic;
import meltara.no.ehf.invoiceresponse.RegistrationNameCommonBasic;
import meltara.no.ehf.invoiceresponse.ResponseCodeCommonBasic;
import meltara.no.ehf.invoiceresponse.ResponseDateCommonBasic;
import meltara.no.ehf.invoiceresponse.ResponseType;
import meltara.no.ehf.invoiceresponse.StatusReasonCodeCommonBasic;
import meltara.no.ehf.invoiceresponse.StatusReasonCommonBasic;
import meltara.no.ehf.invoiceresponse.StatusType;
import meltara.no.ehf.invoiceresponse.TelephoneCommonBasic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;

/**
 * Stateless apart from the cached context; every mapper builds new objects on each call and
 * mutates only the target object passed to it.
 */
public class UblApplicationResponseUtils {

    /**
     * Set on the first call to getJAXBContext and reused afterwards. getV3Marshaller does not read
     * it.
     */
    private static JAXBContext context;

    /**
     * Creates the context bound to ApplicationResponse only when the cached field is still null,
     * so repeated calls return the same instance.
     */
    public static JAXBContext getJAXBContext() throws Exception {
        if (context == null) {
            context = JAXBContext.newInstance(ApplicationResponse.class);
        }
        return context;
    }

    /**
     * Builds a marshaller that writes indented XML in the encoding held by
     * EHFConstants.CHAR_ENCODING, with a namespace prefix mapper attached.
     */
    private static Marshaller getV3Marshaller() throws JAXBException {
        // This local context shadows the static field, so a fresh JAXBContext is created on every
        // marshaller request.
        JAXBContext context = JAXBContext.newInstance(ApplicationResponse.class);
        Marshaller marshaller = context.createMarshaller();

        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.valueOf(true));
        marshaller.setProperty(Marshaller.JAXB_ENCODING, EHFConstants.CHAR_ENCODING.getValue());
        try {
            // The prefix-mapper property name depends on which JAXB implementation is running. The
            // JDK-internal name is tried first; if the marshaller rejects it with
            // PropertyException, the reference-implementation name and its matching mapper class
            // are used instead.
            Object mapper = EHFInternalNamespacePrefixMapper.getInstance();
            marshaller.setProperty("com.sun.xml.internal.bind.namespacePrefixMapper", mapper);
        } catch (PropertyException e) {
            // A PropertyException thrown from this fallback is not caught and propagates to the
            // caller as a JAXBException.
            Object mapper = EHFNamespacePrefixMapper.getInstance();
            marshaller.setProperty("com.sun.xml.bind.namespacePrefixMapper", mapper);
        }
        return marshaller;
    }

    /**
     * Returns the JAXB tree without marshalling it, or null for a null DTO. The declared
     * JAXBException is never raised by the conversion itself.
     */
    public static ApplicationResponse generateEHFV3ApplicationResponse(ApplicationResponseDTO applicationResponseDTO)
            throws JAXBException {
        return convertToEHFV3ApplicationResponse(applicationResponseDTO);
    }

    /**
     * Converts the DTO and writes the XML straight to the given path. A null DTO reaches marshal
     * as a null object.
     */
    public static void generateEHFV3ApplicationResponseXML(ApplicationResponseDTO applicationResponseDTO,
            String filePath) throws JAXBException {
        ApplicationResponse appResponse = convertToEHFV3ApplicationResponse(applicationResponseDTO);
        Marshaller marshaller = getV3Marshaller();
        marshaller.marshal(appResponse, new File(filePath));
    }

    /**
     * Marshals an already built tree into memory and returns the bytes, encoded with the charset
     * configured in getV3Marshaller.
     */
    public static byte[] generateEHFV3ApplicationResponseXML(ApplicationResponse applicationResponse)
            throws JAXBException {
        Marshaller marshaller = getV3Marshaller();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        marshaller.marshal(applicationResponse, out);

        return out.toByteArray();
    }


    /**
     * Reads a parsed ApplicationResponse back into a DTO, copying each header field only when its
     * element is present and leaving the DTO default otherwise. A null input yields null. Sender
     * and receiver go through mapEHFV3Party, which does not read legal entity or contact, so those
     * parts of a party do not come back.
     */
    public static ApplicationResponseDTO convertToEHFV3ApplicationResponse(ApplicationResponse applicationResponse) {
        ApplicationResponseDTO applicationResponseDTO = null;
        if (applicationResponse != null) {
            applicationResponseDTO = new ApplicationResponseDTO();

            // customization id
            CustomizationIDCommonBasic customizationIDCommonBasic = applicationResponse.getCustomizationID();
            if (customizationIDCommonBasic != null) {
                applicationResponseDTO.setCustomizationId(customizationIDCommonBasic.getValue());
            }

            // profile id
            ProfileIDCommonBasic profileIDCommonBasic = applicationResponse.getProfileID();
            if (profileIDCommonBasic != null) {
                applicationResponseDTO.setProfileId(profileIDCommonBasic.getValue());
            }

            // id
            IDCommonBasic idCommonBasic = applicationResponse.getID();
            if (idCommonBasic != null) {
                applicationResponseDTO.setInvoiceResponseNo(idCommonBasic.getValue());
            }

            // issue date
            IssueDateCommonBasic issueDateCommonBasic = applicationResponse.getIssueDate();
            if (issueDateCommonBasic != null) {
                applicationResponseDTO.setIssueDate(ConversionUtils.asDate(issueDateCommonBasic.getValue()));
            }

            // response date
            ResponseDateCommonBasic responseDateCommonBasic = applicationResponse.getResponseDate();
            if (responseDateCommonBasic != null) {
                applicationResponseDTO.setResponseDate(ConversionUtils.asDate(responseDateCommonBasic.getValue()));
            }

            // notes
            List<NoteCommonBasic> noteCommonBasics = applicationResponse.getNotes();
            // The DTO notes are set only when at least one Note exists. An empty list in the XML
            // leaves the DTO notes at their default instead of an empty list.
            if (noteCommonBasics != null && !noteCommonBasics.isEmpty()) {
                List<String> notes = new ArrayList<String>();
                for (NoteCommonBasic noteCommonBasic : noteCommonBasics) {
                    notes.add(noteCommonBasic.getValue());
                }
                applicationResponseDTO.setNotes(notes);
            }

            // sender
            PartyType senderParty = applicationResponse.getSenderParty();
            if (senderParty != null) {
                applicationResponseDTO.setSenderDTO(mapEHFV3Party(senderParty));
            }

            // receiver
            PartyType receiverParty = applicationResponse.getReceiverParty();
            if (receiverParty != null) {
                applicationResponseDTO.setReceiverDTO(mapEHFV3Party(receiverParty));
            }

            // document response
            List<DocumentResponseType> documentResponseTypeList = applicationResponse.getDocumentResponses();
            if (documentResponseTypeList != null && !documentResponseTypeList.isEmpty()) {
                List<DocumentResponseDTO> documentResponseDTOList = new ArrayList<DocumentResponseDTO>();
                for (DocumentResponseType documentResponseType : documentResponseTypeList) {
                    // mapEHFV3DocumentResponse returns null for an entry without a Response
                    // element, so this list can hold null entries at the same positions as such
                    // entries.
                    documentResponseDTOList.add(mapEHFV3DocumentResponse(documentResponseType));
                }
                applicationResponseDTO.setDocumentResponseDTO(documentResponseDTOList);
            }
        }

        return applicationResponseDTO;
    }
    /**
     * Builds the JAXB tree from a DTO; a null DTO gives null. Header fields come first, followed
     * by sender, receiver and document responses appended in that order.
     */
    private static ApplicationResponse convertToEHFV3ApplicationResponse(ApplicationResponseDTO applicationResponseDTO) {
        ApplicationResponse applicationResponse = null;
        if (applicationResponseDTO != null) {
            applicationResponse = new ApplicationResponse();

            // Customization and profile IDs always come from EHFConstants; the DTO's own
            // customizationId and profileId are ignored here. For example, a DTO read back from
            // XML with some other customization ID would be rewritten with the constant.
            CustomizationIDCommonBasic customizationIDCommonBasic = new CustomizationIDCommonBasic();
            customizationIDCommonBasic.setValue(EHFConstants.EHF_THREE_DOT_ZERO_INVOICE_RESPONSE_CUSTOMIZATION_ID.getValue());
            ProfileIDCommonBasic profileIDCommonBasic = new ProfileIDCommonBasic();
            profileIDCommonBasic.setValue(EHFConstants.EHF_THREE_DOT_ZERO_INVOICE_RESPONSE_PROFILE_ID.getValue());

            applicationResponse.setCustomizationID(customizationIDCommonBasic);
            applicationResponse.setProfileID(profileIDCommonBasic);

            // id
            IDCommonBasic idCommonBasic = null;
            // The ID element is omitted when the response number is null or empty, while the dates
            // below are checked only for null.
            if (!StringUtils.isEmpty(applicationResponseDTO.getInvoiceResponseNo())) {
                idCommonBasic = new IDCommonBasic();
                idCommonBasic.setValue(applicationResponseDTO.getInvoiceResponseNo());
                applicationResponse.setID(idCommonBasic);
            }

            // issue date
            IssueDateCommonBasic issueDateCommonBasic = null;
            if (applicationResponseDTO.getIssueDate() != null) {
                issueDateCommonBasic = new IssueDateCommonBasic();
                issueDateCommonBasic.setValue(ConversionUtils.asXMLGregorianCalendar(applicationResponseDTO.getIssueDate()));
                applicationResponse.setIssueDate(issueDateCommonBasic);
            }

            // response date
            ResponseDateCommonBasic responseDateCommonBasic = null;
            if (applicationResponseDTO.getResponseDate() != null) {
                responseDateCommonBasic = new ResponseDateCommonBasic();
                responseDateCommonBasic.setValue(ConversionUtils.asXMLGregorianCalendar(applicationResponseDTO.getResponseDate()));
                applicationResponse.setResponseDate(responseDateCommonBasic);
            }

            // notes
            if (applicationResponseDTO.getNotes() != null && !applicationResponseDTO.getNotes().isEmpty()) {
                NoteCommonBasic noteCommonBasic = null;
                for (String note : applicationResponseDTO.getNotes()) {
                    noteCommonBasic = new NoteCommonBasic();
                    noteCommonBasic.setValue(note);
                    // getNotes() is used as the live list of the JAXB object, so each note is
                    // appended in DTO order; an empty or null DTO list adds no Note elements.
                    applicationResponse.getNotes().add(noteCommonBasic);
                }

            }
            // sender
            mapSenderParty(applicationResponseDTO, applicationResponse);
            // receiver
            mapReceiverParty(applicationResponseDTO, applicationResponse);
            // document response
            mapDocumentResponse(applicationResponseDTO, applicationResponse);

        }

        return applicationResponse;
    }
    /**
     * Builds the IssuerParty of a document response, holding at most one party identification and
     * one party name. The identification is added only when the issuer DTO has one.
     */
    private static PartyType mapIssuerParty(DocumentResponseDTO documentResponseDTO) {
        // Returns null when the DTO has no issuer party, and mapDocumentResponse then sets a null
        // IssuerParty on the entry.
        PartyDTO partyDTO = documentResponseDTO.getIssuerPartyDTO();
        PartyType issuerParty = null;
        if (partyDTO != null) {
            issuerParty = new PartyType();
            // party identification
            if (partyDTO.getPartyIdentification() != null) {
                PartyIdentificationCommonAggregate partyIdentificationCommonAggregate = new PartyIdentificationCommonAggregate();
                IDCommonBasic idCommonBasic = new IDCommonBasic();

                idCommonBasic.setValue(partyDTO.getPartyIdentification().getId());
                idCommonBasic.setSchemeID(partyDTO.getPartyIdentification().getSchemeID());
                partyIdentificationCommonAggregate.setID(idCommonBasic);
                issuerParty.getPartyIdentifications().add(partyIdentificationCommonAggregate);
            }

            // party name
            PartyNameCommonAggregate partyNameCommonAggregate = new PartyNameCommonAggregate();
            // Unlike the identification above, the PartyName is added with no null check on
            // getPartyName(), so every built issuer party carries exactly one name entry, possibly
            // with a null value.
            NameCommonBasic nameCommonBasic = new NameCommonBasic();
            nameCommonBasic.setValue(partyDTO.getPartyName());

            partyNameCommonAggregate.setName(nameCommonBasic);

            issuerParty.getPartyNames().add(partyNameCommonAggregate);
        }
        return issuerParty;
    }

    /**
     * Always returns a non-null DocumentReferenceType. When the DTO has no reference it is empty,
     * and otherwise only the non-null fields among id, issue date and type code are set.
     */
    private static DocumentReferenceType mapDocumentReference(DocumentResponseDTO documentResponseDTO) {
        // Created before the null check so that the caller can add exactly one reference per
        // document response in all cases.
        DocumentReferenceType documentReferenceType = new DocumentReferenceType();
        DocumentReferenceDTO documentReferenceDTO = documentResponseDTO.getDocumentReferenceDTO();

        if (documentReferenceDTO != null) {

            if (documentReferenceDTO.getId() != null) {
                IDCommonBasic idCommonBasic = new IDCommonBasic();
                idCommonBasic.setValue(documentReferenceDTO.getId());
                documentReferenceType.setID(idCommonBasic);
            }

            if (documentReferenceDTO.getIssueDate() != null) {
                IssueDateCommonBasic issueDateCommonBasic = new IssueDateCommonBasic();
                issueDateCommonBasic.setValue(ConversionUtils.asXMLGregorianCalendar(documentResponseDTO
                        .getDocumentReferenceDTO().getIssueDate()));

                documentReferenceType.setIssueDate(issueDateCommonBasic);
            }

            if (documentReferenceDTO.getTypeCode() != null) {
                DocumentTypeCodeCommonBasic documentTypeCodeCommonBasic = new DocumentTypeCodeCommonBasic();
                documentTypeCodeCommonBasic.setValue(documentResponseDTO.getDocumentReferenceDTO().getTypeCode());

                documentReferenceType.setDocumentTypeCode(documentTypeCodeCommonBasic);
            }
        }
        return documentReferenceType;
    }

    /**
     * The status exists only when a status reason code is given. Without one this returns null,
     * and any status reasons and conditions in the DTO are dropped with it.
     */
    private static StatusType mapStatus(DocumentResponseDTO documentResponseDTO) {
        StatusType statusType = null;
        StatusReasonCodeCommonBasic statusReasonCodeCommonBasic = new StatusReasonCodeCommonBasic();
        // The reason code carries the DTO's status reason list ID as its listID attribute. The
        // reading side (mapEHFV3Status) copies back only the code value.
        if (documentResponseDTO.getStatusReasonCode() != null) {

            statusType = new StatusType();

            statusReasonCodeCommonBasic.setValue(documentResponseDTO.getStatusReasonCode());
            statusReasonCodeCommonBasic.setListID(documentResponseDTO.getStatusReasonListId());

            statusType.setStatusReasonCode(statusReasonCodeCommonBasic);

            List<String> statusReasons = documentResponseDTO.getStatusReason();
            if (statusReasons != null && !statusReasons.isEmpty()) {
                for (String statusReason : statusReasons) {
                    StatusReasonCommonBasic statusReasonCommonBasic = new StatusReasonCommonBasic();
                    statusReasonCommonBasic.setValue(statusReason);

                    statusType.getStatusReasons().add(statusReasonCommonBasic);
                }
            }

            // Each ConditionDTO becomes one Condition in list order. Its AttributeID is always
            // created, even when getAttributeId() is null, and its descriptions are added one per
            // string.
            List<ConditionDTO> conditionDTOS = documentResponseDTO.getCondition();
            if (conditionDTOS != null && !conditionDTOS.isEmpty()) {
                for (ConditionDTO conditionDTO : conditionDTOS) {
                    ConditionCommonAggregate conditionCommonAggregate = new ConditionCommonAggregate();
                    AttributeIDCommonBasic attributeIDCommonBasic = new AttributeIDCommonBasic();
                    attributeIDCommonBasic.setValue(conditionDTO.getAttributeId());
                    conditionCommonAggregate.setAttributeID(attributeIDCommonBasic);

                    List<String> descriptions = conditionDTO.getDescriptions();
                    if (descriptions != null && !descriptions.isEmpty()) {
                        for (String description : descriptions) {
                            DescriptionCommonBasic descriptionCommonBasic = new DescriptionCommonBasic();
                            descriptionCommonBasic.setValue(description);
                            conditionCommonAggregate.getDescriptions().add(descriptionCommonBasic);
                        }
                    }

                    statusType.getConditions().add(conditionCommonAggregate);
                }
            }
        }

        return statusType;
    }

    /**
     * Always produces a ResponseType with a response code element and an effective date element,
     * whatever the DTO holds, and adds at most one Status.
     */
    private static ResponseType mapResponse(DocumentResponseDTO documentResponseDTO) {
        ResponseType responseType = new ResponseType();
        ResponseCodeCommonBasic responseCodeCommonBasic = new ResponseCodeCommonBasic();
        responseCodeCommonBasic.setValue(documentResponseDTO.getResponseCode());
        responseType.setResponseCode(responseCodeCommonBasic);

        EffectiveDateCommonBasic effectiveDateCommonBasic = new EffectiveDateCommonBasic();

        // Unlike the issue and response dates in the main converter, the effective date is passed
        // to ConversionUtils without a null check.
        effectiveDateCommonBasic
                .setValue(ConversionUtils.asXMLGregorianCalendar(documentResponseDTO.getEffectiveDate()));
        responseType.setEffectiveDate(effectiveDateCommonBasic);

        // When mapStatus returns null the statuses list stays empty and no Status element is
        // written.
        StatusType statusType = mapStatus(documentResponseDTO);
        if (statusType != null) {
            responseType.getStatuses().add(statusType);
        }

        return responseType;
    }

    /**
     * Emits one DocumentResponse per DTO entry, in list order. A null list adds nothing. A null
     * element inside the list would fail in mapResponse when its getters are called.
     */
    private static void mapDocumentResponse(ApplicationResponseDTO applicationResponseDTO,
            ApplicationResponse applicationResponse) {
        List<DocumentResponseDTO> documentResponseDTOs = applicationResponseDTO.getDocumentResponseDTO();
        if (documentResponseDTOs != null) {
            for (DocumentResponseDTO documentResponseDTO : documentResponseDTOs) {
                // document response
                DocumentResponseType documentResponse = new DocumentResponseType();
                // response
                ResponseType responseType = mapResponse(documentResponseDTO);
                documentResponse.setResponse(responseType);
                // document reference
                DocumentReferenceType documentReferenceType = mapDocumentReference(documentResponseDTO);
                // Exactly one reference per entry, because mapDocumentReference never returns
                // null.
                documentResponse.getDocumentReferences().add(documentReferenceType);
                // issuer party
                PartyType issuerParty = mapIssuerParty(documentResponseDTO);
                // May set null when the DTO has no issuer party, which leaves IssuerParty absent
                // for that entry.
                documentResponse.setIssuerParty(issuerParty);

                applicationResponse.getDocumentResponses().add(documentResponse);
            }
        }

    }

    /**
     * Builds the ReceiverParty only when the DTO has a receiver; otherwise the response has no
     * receiver element. Its structure is the same as in mapSenderParty.
     */
    private static void mapReceiverParty(ApplicationResponseDTO applicationResponseDTO,
            ApplicationResponse applicationResponse) {
        PartyDTO receiverDTO = applicationResponseDTO.getReceiverDTO();
        if (receiverDTO != null) {
            PartyType receiverParty = new PartyType();
            // The EndpointID is always created for an existing receiver, even when the endpoint
            // value and scheme are null. Identification, legal entity and name are each added only
            // when non-null.
            EndpointIDCommonBasic endpointIDCommonBasic = new EndpointIDCommonBasic();
            endpointIDCommonBasic.setValue(receiverDTO.getEndpointID());
            endpointIDCommonBasic.setSchemeID(receiverDTO.getEndpointSchemeID());
            receiverParty.setEndpointID(endpointIDCommonBasic);

            // party identification
            if (receiverDTO.getPartyIdentification() != null) {
                PartyIdentificationCommonAggregate partyIdentificationCommonAggregate = new PartyIdentificationCommonAggregate();
                IDCommonBasic idCommonBasic = new IDCommonBasic();

                idCommonBasic.setValue(receiverDTO.getPartyIdentification().getId());
                idCommonBasic.setSchemeID(receiverDTO.getPartyIdentification().getSchemeID());
                partyIdentificationCommonAggregate.setID(idCommonBasic);
                receiverParty.getPartyIdentifications().add(partyIdentificationCommonAggregate);
            }

            // party legal entity
            if (receiverDTO.getPartyLegalEntity() != null) {
                PartyLegalEntityCommonAggregate partyLegalEntityCommonAggregate = new PartyLegalEntityCommonAggregate();
                RegistrationNameCommonBasic registrationNameCommonBasic = new RegistrationNameCommonBasic();
                registrationNameCommonBasic.setValue(receiverDTO.getPartyLegalEntity().getRegistrationName());

                partyLegalEntityCommonAggregate.setRegistrationName(registrationNameCommonBasic);

                receiverParty.getPartyLegalEntities().add(partyLegalEntityCommonAggregate);
            }

            // party name
            if (receiverDTO.getPartyName() != null) {
                PartyNameCommonAggregate partyNameCommonAggregate = new PartyNameCommonAggregate();
                NameCommonBasic nameCommonBasic = new NameCommonBasic();
                nameCommonBasic.setValue(receiverDTO.getPartyName());
                partyNameCommonAggregate.setName(nameCommonBasic);
                receiverParty.getPartyNames().add(partyNameCommonAggregate);
            }

            // party contact
            if (receiverDTO.getContactDTO() != null) {
                // A Contact is attached whenever the contact DTO exists, so a contact whose name,
                // telephone and e-mail are all empty still produces an empty Contact element. Each
                // subfield is added only when non-empty.
                ContactType contactType = new ContactType();

                if (!StringUtils.isEmpty(receiverDTO.getContactDTO().getName())) {
                    NameCommonBasic nameCommonBasic = new NameCommonBasic();
                    nameCommonBasic.setValue(receiverDTO.getContactDTO().getName());
                    contactType.setName(nameCommonBasic);
                }

                if (!StringUtils.isEmpty(receiverDTO.getContactDTO().getTelephone())) {
                    TelephoneCommonBasic telephoneCommonBasic = new TelephoneCommonBasic();
                    telephoneCommonBasic.setValue(receiverDTO.getContactDTO().getTelephone());
                    contactType.setTelephone(telephoneCommonBasic);
                }

                if (!StringUtils.isEmpty(receiverDTO.getContactDTO().getElectronicMail())) {
                    ElectronicMailCommonBasic electronicMailCommonBasic = new ElectronicMailCommonBasic();
                    electronicMailCommonBasic.setValue(receiverDTO.getContactDTO().getElectronicMail());
                    contactType.setElectronicMail(electronicMailCommonBasic);
                }

                receiverParty.setContact(contactType);
            }

            // set the receiver in application response
            applicationResponse.setReceiverParty(receiverParty);

        }

    }
    /**
     * Same field-by-field mapping as mapReceiverParty, writing into SenderParty instead. A change
     * to one of the two usually needs the same change in the other.
     */
    private static void mapSenderParty(ApplicationResponseDTO applicationResponseDTO,
            ApplicationResponse applicationResponse) {
        PartyDTO senderDTO = applicationResponseDTO.getSenderDTO();
        if (senderDTO != null) {
            PartyType senderParty = new PartyType();
            // As with the receiver, the EndpointID element exists whenever a sender DTO exists,
            // regardless of whether its values are null.
            EndpointIDCommonBasic endpointIDCommonBasic = new EndpointIDCommonBasic();
            endpointIDCommonBasic.setValue(senderDTO.getEndpointID());
            endpointIDCommonBasic.setSchemeID(senderDTO.getEndpointSchemeID());
            senderParty.setEndpointID(endpointIDCommonBasic);

            // party identification
            if (senderDTO.getPartyIdentification() != null) {
                PartyIdentificationCommonAggregate partyIdentificationCommonAggregate = new PartyIdentificationCommonAggregate();
                IDCommonBasic idCommonBasic = new IDCommonBasic();

                idCommonBasic.setValue(senderDTO.getPartyIdentification().getId());
                idCommonBasic.setSchemeID(senderDTO.getPartyIdentification().getSchemeID());
                partyIdentificationCommonAggregate.setID(idCommonBasic);
                senderParty.getPartyIdentifications().add(partyIdentificationCommonAggregate);
            }

            // party legal entity
            if (senderDTO.getPartyLegalEntity() != null) {
                PartyLegalEntityCommonAggregate partyLegalEntityCommonAggregate = new PartyLegalEntityCommonAggregate();
                RegistrationNameCommonBasic registrationNameCommonBasic = new RegistrationNameCommonBasic();
                registrationNameCommonBasic.setValue(senderDTO.getPartyLegalEntity().getRegistrationName());

                partyLegalEntityCommonAggregate.setRegistrationName(registrationNameCommonBasic);

                senderParty.getPartyLegalEntities().add(partyLegalEntityCommonAggregate);
            }

            // party name
            if (senderDTO.getPartyName() != null) {
                PartyNameCommonAggregate partyNameCommonAggregate = new PartyNameCommonAggregate();
                NameCommonBasic nameCommonBasic = new NameCommonBasic();
                nameCommonBasic.setValue(senderDTO.getPartyName());
                partyNameCommonAggregate.setName(nameCommonBasic);
                senderParty.getPartyNames().add(partyNameCommonAggregate);
            }

            // party contact
            if (senderDTO.getContactDTO() != null) {
                // The Contact element is set once the contact DTO is non-null, even if all three
                // guarded fields below are skipped.
                ContactType contactType = new ContactType();

                if (!StringUtils.isEmpty(senderDTO.getContactDTO().getName())) {
                    NameCommonBasic nameCommonBasic = new NameCommonBasic();
                    nameCommonBasic.setValue(senderDTO.getContactDTO().getName());
                    contactType.setName(nameCommonBasic);
                }

                if (!StringUtils.isEmpty(senderDTO.getContactDTO().getTelephone())) {
                    TelephoneCommonBasic telephoneCommonBasic = new TelephoneCommonBasic();
                    telephoneCommonBasic.setValue(senderDTO.getContactDTO().getTelephone());
                    contactType.setTelephone(telephoneCommonBasic);
                }

                if (!StringUtils.isEmpty(senderDTO.getContactDTO().getElectronicMail())) {
                    ElectronicMailCommonBasic electronicMailCommonBasic = new ElectronicMailCommonBasic();
                    electronicMailCommonBasic.setValue(senderDTO.getContactDTO().getElectronicMail());
                    contactType.setElectronicMail(electronicMailCommonBasic);
                }

                senderParty.setContact(contactType);
            }

            // set the sender in application response
            applicationResponse.setSenderParty(senderParty);

        }

    }
    /**
     * Used for sender, receiver and issuer parties. It reads only the endpoint, identifications
     * and names; legal entity and contact, which the writers do produce, are not copied back. The
     * input must be non-null, which each caller checks first.
     */
    private static PartyDTO mapEHFV3Party(PartyType partyType) {
        PartyDTO partyDTO = new PartyDTO();

        EndpointIDCommonBasic endpointIDCommonBasic = partyType.getEndpointID();
        if (endpointIDCommonBasic != null) {
            partyDTO.setEndpointID(endpointIDCommonBasic.getValue());
            partyDTO.setEndpointSchemeID(endpointIDCommonBasic.getSchemeID());
        }

        List<PartyIdentificationCommonAggregate> partyIdentifications = partyType.getPartyIdentifications();
        if (partyIdentifications != null) {
            // The DTO holds a single identification, so each identification with a non-null ID
            // overwrites the previous one. With two identifications, the second one ends up in the
            // DTO.
            for (PartyIdentificationCommonAggregate partyIdentificationCommonAggregate : partyIdentifications) {
                IDCommonBasic idCommonBasic = partyIdentificationCommonAggregate.getID();
                if (idCommonBasic != null) {
                    partyDTO.setPartyIdentification(mapEHFV3PartyIdentification(idCommonBasic));
                }
            }
        }

        List<PartyNameCommonAggregate> partyNameCommonAggregates = partyType.getPartyNames();
        if (partyNameCommonAggregates != null) {
            // Same last-one-wins rule for names: with names X then Y the DTO holds Y, and a name
            // element with a null Name is skipped.
            for (PartyNameCommonAggregate partyNameCommonAggregate : partyNameCommonAggregates) {
                NameCommonBasic nameCommonBasic = partyNameCommonAggregate.getName();
                if (nameCommonBasic != null) {
                    partyDTO.setPartyName(nameCommonBasic.getValue());
                }
            }
        }
        return partyDTO;
    }

    /**
     * Copies the identifier value and its schemeID; the ID must be non-null, which the caller
     * checks.
     */
    private static PartyIdentificationDTO mapEHFV3PartyIdentification(IDCommonBasic idCommonBasic) {
        PartyIdentificationDTO partyIdentificationDTO = new PartyIdentificationDTO();
        partyIdentificationDTO.setId(idCommonBasic.getValue());
        partyIdentificationDTO.setSchemeID(idCommonBasic.getSchemeID());

        return partyIdentificationDTO;
    }

    /**
     * Returns null when the entry has no Response element; the document references and issuer
     * party of such an entry are then not read at all.
     */
    private static DocumentResponseDTO mapEHFV3DocumentResponse(DocumentResponseType documentResponseType) {
        DocumentResponseDTO documentResponseDTO = null;
        // Response code and effective date are each copied only when present, and statuses are
        // folded into the same DTO by mapEHFV3Status.
        if (documentResponseType.getResponse() != null) {
            documentResponseDTO = new DocumentResponseDTO();
            ResponseType responseType = documentResponseType.getResponse();
            if (responseType.getResponseCode() != null) {

                ResponseCodeCommonBasic responseCodeCommonBasic = responseType.getResponseCode();
                documentResponseDTO.setResponseCode(responseCodeCommonBasic.getValue());
            }

            if (responseType.getEffectiveDate() != null) {

                EffectiveDateCommonBasic effectiveDateCommonBasic = responseType.getEffectiveDate();
                documentResponseDTO.setEffectiveDate(ConversionUtils.asDate(effectiveDateCommonBasic.getValue()));
            }

            if (responseType.getStatuses() != null) {

                mapEHFV3Status(responseType, documentResponseDTO);
            }

            // The DTO keeps one document reference, and each call below replaces it, so with
            // several references only the last one remains.
            if (documentResponseType.getDocumentReferences() != null) {
                for (DocumentReferenceType documentReferenceType : documentResponseType.getDocumentReferences()) {
                    mapEHFV3DocumentReference(documentReferenceType, documentResponseDTO);
                }
            }

            if (documentResponseType.getIssuerParty() != null) {
                PartyDTO partyDTO = mapEHFV3Party(documentResponseType.getIssuerParty());
                documentResponseDTO.setIssuerPartyDTO(partyDTO);
            }
        }
        return documentResponseDTO;
    }

    /**
     * Builds a new reference DTO from the present fields and sets it on the response DTO,
     * replacing any reference set by an earlier call.
     */
    private static void mapEHFV3DocumentReference(DocumentReferenceType documentReferenceType,
            DocumentResponseDTO documentResponseDTO) {
        DocumentReferenceDTO docReferenceDTOS = new DocumentReferenceDTO();
        if (documentReferenceType.getID() != null) {
            IDCommonBasic idCommonBasic = documentReferenceType.getID();
            docReferenceDTOS.setId(idCommonBasic.getValue());
        }
        if (documentReferenceType.getIssueDate() != null) {
            IssueDateCommonBasic issueDateCommonBasic = documentReferenceType.getIssueDate();
            docReferenceDTOS.setIssueDate(ConversionUtils.asDate(issueDateCommonBasic.getValue()));
        }
        if (documentReferenceType.getDocumentTypeCode() != null) {

            DocumentTypeCodeCommonBasic documentTypeCodeCommonBasic = documentReferenceType.getDocumentTypeCode();
            docReferenceDTOS.setTypeCode(documentTypeCodeCommonBasic.getValue());
        }
        // Set even when the reference had no id, date or type code, so an empty reference element
        // still yields a non-null, empty DocumentReferenceDTO.
        documentResponseDTO.setDocumentReferenceDTO(docReferenceDTOS);

    }
    /**
     * Merges every Status of the response into the single DTO in document order. Later statuses
     * win, with rules that differ per field, and the reason code's listID is not read.
     */
    private static void mapEHFV3Status(ResponseType responseType, DocumentResponseDTO documentResponseDTO) {

        // Worked case: status 1 has code A, reasons [r1] and one condition; status 2 has code B,
        // no reasons and an empty conditions list. The DTO ends with code B, reasons [r1] (because
        // an empty list is skipped) and an empty condition list.
        for (StatusType statusType : responseType.getStatuses()) {
            if (statusType.getStatusReasonCode() != null) {
                StatusReasonCodeCommonBasic statusReasonCodeCommonBasic = statusType.getStatusReasonCode();
                documentResponseDTO.setStatusReasonCode(statusReasonCodeCommonBasic.getValue());
            }

            // Reasons are replaced only by a non-empty list, so a later status with no reasons
            // keeps the earlier status's reasons.
            if (statusType.getStatusReasons() != null) {
                List<StatusReasonCommonBasic> statusReasonCommonBasicList = statusType.getStatusReasons();
                if (!statusReasonCommonBasicList.isEmpty()) {
                    List<String> statusReasons = new ArrayList<String>();
                    for (StatusReasonCommonBasic statusReasonCommonBasic : statusReasonCommonBasicList) {
                        statusReasons.add(statusReasonCommonBasic.getValue());
                    }
                    documentResponseDTO.setStatusReason(statusReasons);
                }
            }

            // Unlike the reasons, conditions are replaced whenever the list is non-null, even when
            // it is empty. A condition without an AttributeID or descriptions still becomes a
            // ConditionDTO with those fields left unset.
            if (statusType.getConditions() != null) {
                List<ConditionDTO> conditionDTOS = new ArrayList<ConditionDTO>();
                for (ConditionCommonAggregate conditionCommonAggregate : statusType.getConditions()) {
                    ConditionDTO conditionDTO = new ConditionDTO();

                    if (conditionCommonAggregate.getAttributeID() != null) {
                        conditionDTO.setAttributeId(conditionCommonAggregate.getAttributeID().getValue());
                    }

                    if (conditionCommonAggregate.getDescriptions() != null) {
                        List<DescriptionCommonBasic> descriptionCommonBasicList = conditionCommonAggregate
                                .getDescriptions();
                        if (!descriptionCommonBasicList.isEmpty()) {
                            List<String> descriptions = new ArrayList<String>();
                            for (DescriptionCommonBasic descriptionCommonBasic : descriptionCommonBasicList) {
                                descriptions.add(descriptionCommonBasic.getValue());
                            }
                            conditionDTO.setDescriptions(descriptions);
                        }

                    }
                    conditionDTOS.add(conditionDTO);
                }
                documentResponseDTO.setCondition(conditionDTOS);
            }

        }
    }

}
