/*
 * Turns nested Java maps into SOAP calls to Altinn 2 and reads single values out of the answers.
 * Each public method fills an insertion-ordered map of parameters and passes it to call. call
 * picks the endpoint through EndpointService by the test flag, builds the operation element, lets
 * add write each parameter recursively, sends the message on a fresh connection and returns the
 * first element inside the response wrapper. The public methods then look up fields by local name
 * with text. No state is kept between calls; the int that submitForm returns is the one getReceipt
 * takes.
 */
package com.garrevex.altinn2;

import com.garrevex.altinn2.dataobjects.exception.AltinnException;
import com.garrevex.altinn2.dataobjects.reply.AuthenticationReply;
import com.garrevex.altinn2.dataobjects.reply.ReceiptReply;
import com.garrevex.altinn2.dataobjects.request.AuthenticationData;
import com.garrevex.endpoint.EndpointService;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * Sends the calls of the Altinn 2 web services (SOAP 1.1, document/literal) that the form clients
 * use: the PIN request, the signing text, the form shipment and the receipt. The address is the
 * setting "prod.altinn2", or "beta.altinn2" when the authentication asks for the test
 * environment. The messages are written to the log when {@link SoapDebugger#attachDebugger} is
 * set. A fault from Altinn, or an address that cannot be reached, gives an AltinnException.
 */
public class AltinnWS {

    /**
     * Each service namespace names the operation element, its direct parameters and the SOAPAction
     * header. Each *_DATA namespace is used for elements nested inside map parameters, and the
     * metadata call passes METADATA for both.
     */
    private static final String AUTHENTICATION = "http://www.altinn.no/services/Authentication/SystemAuthentication/2009/10";
    private static final String AUTHENTICATION_DATA = "http://schemas.altinn.no/services/Authentication/2009/10";
    private static final String METADATA = "http://www.altinn.no/services/ServiceMetaData/2009/10";
    private static final String INTERMEDIARY = "http://www.altinn.no/services/Intermediary/Shipment/IntermediaryInbound/2009/10";
    private static final String SHIPMENT_DATA = "http://schemas.altinn.no/services/Intermediary/Shipment/2009/10";
    private static final String RECEIPT = "http://www.altinn.no/services/Intermediary/Receipt/2009/10";
    private static final String RECEIPT_DATA = "http://schemas.altinn.no/services/Intermediary/Receipt/2009/10";

    /**
     * Asks Altinn to send the user a PIN by the chosen method; the answer's text tells the user
     * where to find it.
     */
    public static AuthenticationReply requestPin(AuthenticationData auth) throws AltinnException {
        // Insertion order becomes the order of the child elements, so moving a put call reorders
        // the XML. A null value is skipped by add, so a missing auth type leaves AuthMethod out.
        Map<String, Object> challenge = new LinkedHashMap<String, Object>();
        challenge.put("AuthMethod", auth.getAuthType() == null ? null : auth.getAuthType().getStringValue());
        challenge.put("SystemUserName", auth.getAltinnSystemId());
        challenge.put("UserPassword", auth.getAltinnUserPassword());
        challenge.put("UserSSN", auth.getUserSSN());
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("challengeRequest", challenge);
        // The result is the first element inside the response wrapper; text searches it at any
        // depth, and a null result gives a reply with a null message.
        SOAPElement result = call(auth, "AuthenticationExternal/SystemAuthentication.svc", AUTHENTICATION, "SystemAuthentication",
                "GetAuthenticationChallenge", params, AUTHENTICATION_DATA);
        return new AuthenticationReply(text(result, "Message"));
    }

    /**
     * The text a user agrees to when signing a form of the service.
     */
    public static String getSigningText(AuthenticationData auth, String serviceCode, int serviceEdition) throws AltinnException {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("systemUserName", auth.getAltinnSystemId());
        params.put("systemPassword", auth.getAltinnSystemPassword());
        params.put("serviceCode", serviceCode);
        params.put("serviceEditionCode", serviceEdition);
        // getLanguage must not return null here, or the method stops with a NullPointerException
        // before any request is built.
        params.put("languageID", auth.getLanguage().getLanguageId());
        SOAPElement result = call(auth, "ServiceEngineExternal/ServiceMetaDataExternalBasic.svc", METADATA, "ServiceMetaDataExternalBasic",
                "GetSigningTextBasic", params, METADATA);
        // A missing result element gives an empty string rather than null.
        return result == null ? "" : result.getValue();
    }

    /**
     * Submits one form (with its attachments, name to XML) for the reportee and gives Altinn's
     * receipt id; a shipment that Altinn does not accept gives an AltinnException with its text.
     */
    public static int submitForm(AuthenticationData auth, String reportee, String reference, String serviceCode, int serviceEdition,
            String dataFormatId, String dataFormatVersion, String formData, Map<String, String> attachments, boolean sign) throws AltinnException {
        Map<String, Object> form = new LinkedHashMap<String, Object>();
        // Boolean.TRUE is written as the text true, since add turns every value that is not a map
        // or list into text with String.valueOf.
        form.put("Completed", Boolean.TRUE);
        form.put("DataFormatId", dataFormatId);
        form.put("DataFormatVersion", dataFormatVersion);
        form.put("EndUserSystemReference", reference);
        form.put("FormData", formData);
        Map<String, Object> formTask = new LinkedHashMap<String, Object>();
        formTask.put("ServiceCode", serviceCode);
        formTask.put("ServiceEdition", serviceEdition);
        // The single-entry map produces a Forms element holding exactly one Form element with the
        // fields above.
        formTask.put("Forms", Collections.singletonMap("Form", form));
        Map<String, Object> shipment = new LinkedHashMap<String, Object>();
        shipment.put("Reportee", reportee);
        shipment.put("ExternalShipmentReference", reference);
        shipment.put("FormTasks", formTask);
        // Null or empty attachments leave the Attachments element out entirely.
        if (attachments != null && !attachments.isEmpty()) {
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<String, String> a : attachments.entrySet()) {
                Map<String, Object> attachment = new LinkedHashMap<String, Object>();
                // Each value is taken as UTF-8 text and Base64-encoded, so a value "a" is sent as
                // "YQ==". Values must not be null. The map key serves as both file name and name.
                attachment.put("AttachmentData", Base64.getEncoder().encodeToString(a.getValue().getBytes(StandardCharsets.UTF_8)));
                attachment.put("FileName", a.getKey());
                attachment.put("Name", a.getKey());
                list.add(attachment);
            }
            // Because the value is a list, add writes one Attachment element per entry, side by
            // side inside one Attachments element, in the map's iteration order.
            shipment.put("Attachments", Collections.singletonMap("Attachment", list));
        }
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("systemUserName", auth.getAltinnSystemId());
        params.put("systemPassword", auth.getAltinnSystemPassword());
        // Without signing only the system credentials are sent; the user's SSN, password, PIN and
        // method are added only when sign is true.
        if (sign) {
            params.put("userSSN", auth.getUserSSN());
            params.put("userPassword", auth.getAltinnUserPassword());
            params.put("userPinCode", auth.getAltinnPin());
            params.put("authMethod", auth.getAuthType() == null ? null : auth.getAuthType().getStringValue());
        }
        params.put("formTaskShipment", shipment);
        SOAPElement result = call(auth, "IntermediaryExternal/IntermediaryInboundBasic.svc", INTERMEDIARY, "IntermediaryInboundExternalBasic",
                "SubmitFormTaskBasic", params, SHIPMENT_DATA);
        // The check ignores case. A missing status, including one from a null result, is not OK
        // and ends in the exception, with null shown as the status.
        String status = text(result, "ReceiptStatusCode");
        if (!"OK".equalsIgnoreCase(status)) {
            throw new AltinnException("Altinn tok ikke imot oppgaven (" + status + "): " + text(result, "ReceiptText"), false);
        }
        try {
            // Surrounding whitespace is trimmed, so " 123 " gives 123. A missing id
            // (NullPointerException) or text that is not an int (NumberFormatException) is caught
            // as RuntimeException and reported as no receipt id.
            return Integer.parseInt(text(result, "ReceiptId").trim());
        } catch (RuntimeException ex) {
            throw new AltinnException("Altinn ga ingen kvitteringsid", ex, false);
        }
    }

    /**
     * The state of an earlier shipment: OK is done and through; rejected, failed validation or an
     * error is done but not through; anything else is still being handled.
     */
    public static ReceiptReply getReceipt(AuthenticationData auth, int receiptId) throws AltinnException {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("systemUserName", auth.getAltinnSystemId());
        params.put("systemPassword", auth.getAltinnSystemPassword());
        // The id is written as its decimal text inside a receiptSearch element, in the receipt
        // data namespace.
        params.put("receiptSearch", Collections.singletonMap("ReceiptId", receiptId));
        SOAPElement result = call(auth, "IntermediaryExternal/ReceiptAgencyExternalBasic.svc", RECEIPT, "ReceiptAgencyExternalBasic",
                "GetReceiptBasicV2", params, RECEIPT_DATA);
        String status = text(result, "ReceiptStatusCode");
        String receiptText = text(result, "ReceiptText");
        // Matching ignores case, so "validationfailed" gives complete true and success false. A
        // null status falls through every test and counts as still in progress.
        if ("OK".equalsIgnoreCase(status)) {
            return new ReceiptReply(receiptText, true, true);
        }
        if ("Rejected".equalsIgnoreCase(status) || "ValidationFailed".equalsIgnoreCase(status) || "UnExpectedError".equalsIgnoreCase(status)) {
            return new ReceiptReply(receiptText, true, false);
        }
        return new ReceiptReply(receiptText, false, false);
    }

    private static SOAPElement call(AuthenticationData auth, String path, String namespace, String contract, String operation,
            Map<String, Object> params, String dataNamespace) throws AltinnException {
        // The test flag alone picks which endpoint setting is read.
        String base = EndpointService.getEndpoint(auth.isTest() ? "beta.altinn2" : "prod.altinn2");
        URL url;
        try {
            // Trailing slashes are stripped so exactly one slash joins base and path: "x//" plus
            // "A.svc" gives "x/A.svc". A null base makes replaceAll throw a NullPointerException,
            // which is caught here and reported as an invalid address.
            url = new URL(base.replaceAll("/+$", "") + "/" + path);
        } catch (MalformedURLException | NullPointerException ex) {
            throw new AltinnException("Ugyldig adresse til altinn: " + base, ex, true);
        }
        SOAPConnection connection = null;
        try {
            SOAPMessage request = MessageFactory.newInstance().createMessage();
            MimeHeaders headers = request.getMimeHeaders();
            // The value is quoted and built as namespace, "/I", contract, "/", operation. For
            // requestPin it ends in "/ISystemAuthentication/GetAuthenticationChallenge".
            headers.addHeader("SOAPAction", "\"" + namespace + "/I" + contract + "/" + operation + "\"");
            // The operation element gets prefix ns; the top-level parameters share its namespace
            // and so reuse that prefix in add.
            SOAPElement op = request.getSOAPBody().addChildElement(new QName(namespace, operation, "ns"));
            for (Map.Entry<String, Object> p : params.entrySet()) {
                add(op, namespace, p.getKey(), p.getValue(), dataNamespace);
            }
            // Finalizes headers and content before the message is logged and sent.
            request.saveChanges();
            debug(operation, request);
            connection = SOAPConnectionFactory.newInstance().createConnection();
            SOAPMessage response = connection.call(request, url);
            debug(operation, response);
            SOAPBody body = response.getSOAPBody();
            // A SOAP fault becomes an AltinnException with the fault string and the flag false. It
            // is not a SOAPException, so the catch below does not rewrap it, and finally still
            // closes the connection.
            if (body.hasFault()) {
                throw new AltinnException(body.getFault().getFaultString(), false);
            }
            // first skips text nodes. The first element in the body is the response wrapper, and
            // its first element is the result the callers search. If either is absent, the result
            // is null.
            SOAPElement wrapper = first(body.getChildElements());
            return wrapper == null ? null : first(wrapper.getChildElements());
        } catch (SOAPException ex) {
            // Failures to build, send or parse the message are reported with the flag true, as for
            // a bad address above.
            throw new AltinnException("Kunne ikke kommunisere med altinn: " + ex.getMessage(), ex, true);
        } finally {
            // connection stays null when the failure came before it was created, so there is
            // nothing to close.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SOAPException ex) {
                    // the answer has been read; nothing is left to close
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void add(SOAPElement parent, String namespace, String name, Object value, String dataNamespace) throws SOAPException {
        // A null value writes no element at all, so optional fields vanish instead of appearing
        // empty.
        if (value == null) {
            return;
        }
        // A list gets no wrapper of its own: each item is written as a sibling with the same name,
        // and a nested list is flattened the same way.
        if (value instanceof List) {
            for (Object item : (List<Object>) value) {
                add(parent, namespace, name, item, dataNamespace);
            }
            return;
        }
        // An element in its parent's namespace reuses the parent's prefix; otherwise it gets d.
        // Top-level parameters under ns stay ns, their map children in the data namespace get d,
        // and deeper data elements keep d. When both namespaces are equal, as in the metadata
        // call, everything is ns.
        SOAPElement child = parent.addChildElement(new QName(namespace, name, namespace.equals(parent.getNamespaceURI()) ? parent.getPrefix() : "d"));
        // Children of a map always go into the data namespace, whatever the depth.
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                add(child, dataNamespace, e.getKey(), e.getValue(), dataNamespace);
            }
        } else {
            // Other values become text through String.valueOf, so an Integer 2017 is written as
            // "2017".
            child.addTextNode(String.valueOf(value));
        }
    }

    /**
     * Returns the first element node, skipping text such as whitespace, or null when there is
     * none.
     */
    private static SOAPElement first(Iterator<?> it) {
        while (it.hasNext()) {
            Object node = it.next();
            if (node instanceof SOAPElement) {
                return (SOAPElement) node;
            }
        }
        return null;
    }

    /** The text of the first element with the name below the element, or null. */
    private static String text(SOAPElement element, String name) {
        if (element == null) {
            return null;
        }
        Iterator<?> it = element.getChildElements();
        while (it.hasNext()) {
            Object node = it.next();
            if (node instanceof SOAPElement) {
                SOAPElement child = (SOAPElement) node;
                // The search is depth first. Each child is checked by local name, ignoring
                // namespace, then searched inside before the next sibling is looked at, so a match
                // deep in an earlier sibling wins over a later direct child.
                if (name.equals(child.getLocalName())) {
                    return child.getValue();
                }
                String found = text(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void debug(String operation, SOAPMessage message) {
        // Messages go to standard output only while the flag is set. A failure to write one is
        // printed in its place, so logging never stops the call.
        if (SoapDebugger.attachDebugger) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                message.writeTo(out);
                System.out.println("altinn " + operation + ": " + out.toString("UTF-8"));
            } catch (Exception ex) {
                System.out.println("altinn " + operation + ": " + ex);
            }
        }
    }

}
