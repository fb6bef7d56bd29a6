/*
 * Turns a Java method call into a SOAP request and back. send builds the operation element in the
 * service namespace, writes each argument with write, adds the connection header, posts the
 * message and returns the body's first element. callList, call and callVoid then read the return
 * children of that element with read, which parses simple types from their text and hands
 * everything else to JAXB. callResponse reads the whole element instead, and callPort turns
 * failures into MalformedURLException or WebServiceException. Each call opens and closes its own
 * SOAPConnection, and the base class holds only final fields.
 */
package com.garrevex.client;

import com.garrevex.client.security.ConnectionFactory;
import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.client.util.HeaderHandler;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.WebServiceException;

/**
 * Calls one of the portal's SOAP web services over HTTP: each operation is sent as a
 * document/literal wrapped request whose parameters are arg0, arg1, ... and whose answer holds
 * the result in return elements. The address is the url of the {@link ConnectionInformation}
 * followed by the service name. A service that cannot be reached, or answers with a fault, gives
 * a {@link SOAPException}.
 */
public abstract class ServiceClient {

    /**
     * Supplies the url and the header credentials for every request.
     */
    private final ConnectionInformation connection;
    /**
     * Service name appended to the connection url to form the endpoint.
     */
    private final String service;
    /**
     * Namespace of the operation element, which always gets the prefix ns.
     */
    private final String namespace;

    protected ServiceClient(ConnectionInformation connection, String service, String namespace) {
        this.connection = connection;
        this.service = service;
        this.namespace = namespace;
    }

    /**
     * Inserts a slash only when the url lacks one, so a url ending in /soap or in /soap/ both give
     * .../soap/LedgerWS.
     */
    protected String getEndpoint() {
        String url = connection.getUrl();
        return url.endsWith("/") ? url + service : url + "/" + service;
    }

    /**
     * The portal connection of the logged-in company, from the portal settings, for the clients
     * that are made without one.
     */
    protected static ConnectionInformation portalConnection() {
        // The portal's beta flag picks which endpoint key is looked up.
        String url = EndpointService.getEndpoint(FakturaWebOptions.isBetaClient() ? "beta.soap.zerp" : "prod.soap.zerp");
        return ConnectionFactory.getConnectionInformation(FakturaWebOptions.getGarrevexWsUserName(), FakturaWebOptions.getGarrevexWsPassword(),
                FakturaWebOptions.getGarrevexWsCompanyId(), 11L, url);
    }

    /**
     * Keeps only the first return element and drops any later ones. An answer without a return
     * element gives null.
     */
    protected <T> T call(String operation, Class<T> type, Object... args) throws SOAPException {
        List<T> result = callList(operation, type, args);
        return result.isEmpty() ? null : result.get(0);
    }

    /**
     * A null type makes callList skip reading. The request is still sent and checked for a fault,
     * but the answer's content is ignored.
     */
    protected void callVoid(String operation, Object... args) throws SOAPException {
        callList(operation, null, args);
    }

    /**
     * Collects every direct child named return, in document order, reading each one as type.
     */
    protected <T> List<T> callList(String operation, Class<T> type, Object... args) throws SOAPException {
        SOAPElement wrapper = send(operation, args);
        List<T> result = new ArrayList<>();
        // No type means no value is wanted, and no wrapper means the body held no element. Both
        // cases give an empty list instead of null.
        if (type == null || wrapper == null) {
            return result;
        }
        Iterator<?> it = wrapper.getChildElements();
        while (it.hasNext()) {
            Object node = it.next();
            // Only the local name is compared, so a return element in any namespace, or none, is
            // accepted.
            if (node instanceof SOAPElement && "return".equals(((SOAPElement) node).getLocalName())) {
                result.add(read((SOAPElement) node, type));
            }
        }
        return result;
    }

    /**
     * For the operations whose callers take the whole response element (a ...Response object
     * with its own properties) rather than its return value.
     */
    protected <T> T callResponse(String operation, Class<T> type, Object... args) throws SOAPException {
        // Unlike callList, this reads the wrapper itself, so type must map the whole ...Response
        // element rather than its return child.
        SOAPElement wrapper = send(operation, args);
        return wrapper == null ? null : read(wrapper, type);
    }

    /**
     * For the clients whose callers treat them as a JAX-WS port: an address that is not a URL
     * gives a MalformedURLException and any other failure a WebServiceException.
     */
    protected <T> T callPort(String operation, Class<T> type, Object... args) throws MalformedURLException {
        // Performs the same exchange as call, but the only checked exception it throws is
        // MalformedURLException.
        try {
            List<T> result = callList(operation, type, args);
            return result.isEmpty() ? null : result.get(0);
        } catch (SOAPException ex) {
            // send wraps a bad address in a SOAPException with this cause, so it is unwrapped here
            // and rethrown as the original exception.
            if (ex.getCause() instanceof MalformedURLException) {
                throw (MalformedURLException) ex.getCause();
            }
            // Faults, transport failures and read failures all become an unchecked
            // WebServiceException that keeps the original as its cause.
            throw new WebServiceException(ex.getMessage(), ex);
        }
    }

    /**
     * Throws SOAPException for a bad address, a transport failure or a fault. Returns null when
     * the body has no element child.
     */
    private SOAPElement send(String operation, Object... args) throws SOAPException {
        SOAPMessage request = MessageFactory.newInstance().createMessage();
        // This is the wrapper element of the document/literal wrapped style. Its argument children
        // are written without a namespace.
        SOAPElement op = request.getSOAPBody().addChildElement(new QName(namespace, operation, "ns"));
        // Position decides the name, so arguments must follow the order the service declares. A
        // null argument leaves out its element but keeps the later indices: searchProject(null, 5,
        // 10) sends only arg1 and arg2.
        for (int i = 0; i < args.length; i++) {
            write(op, "arg" + i, args[i]);
        }
        HeaderHandler.addHeader(request, connection);
        // true marks the logged message as the outgoing request; the response is logged with
        // false.
        HeaderHandler.log(request, operation, true);
        URL endpoint;
        try {
            // The address is checked before any connection opens, and the MalformedURLException is
            // kept as the cause for callPort.
            endpoint = new URL(getEndpoint());
        } catch (MalformedURLException ex) {
            throw new SOAPException("Not a valid address: " + getEndpoint(), ex);
        }
        // A new connection is made for each call, and the finally closes it even when call throws.
        SOAPConnection soap = SOAPConnectionFactory.newInstance().createConnection();
        SOAPMessage response;
        try {
            response = soap.call(request, endpoint);
        } finally {
            soap.close();
        }
        HeaderHandler.log(response, operation, false);
        SOAPBody body = response.getSOAPBody();
        // A fault carries the operation name and the fault string but no cause, so callPort turns
        // it into a WebServiceException.
        if (body.hasFault()) {
            throw new SOAPException(operation + ": " + body.getFault().getFaultString());
        }
        // Skips text nodes, such as whitespace, to reach the first element, which is the response
        // wrapper.
        return firstElement(body.getChildElements());
    }

    /**
     * Returns the first SOAPElement the iterator yields, or null if there is none.
     */
    private static SOAPElement firstElement(Iterator<?> it) {
        while (it.hasNext()) {
            Object node = it.next();
            if (node instanceof SOAPElement) {
                return (SOAPElement) node;
            }
        }
        return null;
    }

    /**
     * Writes one argument as children named name. Null writes nothing, a collection writes one
     * element per item, a simple value writes its text, and any other object is marshalled by
     * JAXB. For example, a List of three ids passed as arg0 gives three arg0 elements.
     */
    private static void write(SOAPElement parent, String name, Object value) throws SOAPException {
        if (value == null) {
            return;
        }
        if (value instanceof Collection) {
            // The recursion flattens nested collections into the same repeated element name.
            for (Object o : (Collection<?>) value) {
                write(parent, name, o);
            }
            return;
        }
        if (isSimple(value.getClass())) {
            parent.addChildElement(name).addTextNode(text(value));
            return;
        }
        try {
            // Builds a new JAXBContext from the runtime class of each non-simple argument.
            Marshaller m = JAXBContext.newInstance(value.getClass()).createMarshaller();
            // Fragment mode stops the marshaller from writing an XML declaration inside the SOAP
            // body.
            m.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
            m.marshal(element(name, value), parent);
        } catch (JAXBException ex) {
            throw new SOAPException("Could not write " + name, ex);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static JAXBElement<?> element(String name, Object value) {
        // A raw JAXBElement lets the runtime class stand as the declared type. The name has no
        // namespace, matching the simple arguments.
        return new JAXBElement(new QName(name), value.getClass(), value);
    }

    /**
     * Only boxed classes are tested, since arguments arrive autoboxed through the varargs.
     */
    private static boolean isSimple(Class<?> c) {
        return c == String.class || Number.class.isAssignableFrom(c) || c == Boolean.class || c == Character.class
                || c.isEnum() || Date.class.isAssignableFrom(c) || XMLGregorianCalendar.class.isAssignableFrom(c);
    }

    /**
     * Enums are sent by constant name, dates as xsd:dateTime text and anything else through
     * String.valueOf. A Date is placed in a default-time-zone calendar, so its text carries that
     * offset.
     */
    private static String text(Object value) {
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Date) {
            GregorianCalendar c = new GregorianCalendar();
            c.setTime((Date) value);
            return calendars().newXMLGregorianCalendar(c).toXMLFormat();
        }
        if (value instanceof XMLGregorianCalendar) {
            return ((XMLGregorianCalendar) value).toXMLFormat();
        }
        return String.valueOf(value);
    }

    /**
     * Creates a new factory on each use. A configuration failure is rethrown unchecked.
     */
    private static DatatypeFactory calendars() {
        try {
            return DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T read(SOAPElement node, Class<T> type) throws SOAPException {
        String s = node.getValue();
        if (type == String.class) {
            return (T) s;
        }
        // An Object element that has child elements falls through to JAXB.
        if (type == Object.class && firstElement(node.getChildElements()) == null) {
            return (T) s;
        }
        if (isSimple(type)) {
            // Absent or empty text gives null, which asLong and asBoolean turn into 0 and false.
            if (s == null || s.isEmpty()) {
                return null;
            }
            // Trimming lets " 42 " parse as 42. Non-numeric text throws NumberFormatException,
            // which is not wrapped in a SOAPException.
            s = s.trim();
            if (type == Integer.class) return (T) Integer.valueOf(s);
            if (type == Long.class) return (T) Long.valueOf(s);
            if (type == Double.class) return (T) Double.valueOf(s);
            if (type == Float.class) return (T) Float.valueOf(s);
            if (type == Short.class) return (T) Short.valueOf(s);
            if (type == BigDecimal.class) return (T) new BigDecimal(s);
            if (type == BigInteger.class) return (T) new BigInteger(s);
            if (type == Boolean.class) return (T) Boolean.valueOf(s);
            // Looks up the exact constant name, as text writes it. An unknown name throws
            // IllegalArgumentException.
            if (type.isEnum()) return (T) Enum.valueOf((Class) type, s);
            if (XMLGregorianCalendar.class.isAssignableFrom(type)) return (T) calendars().newXMLGregorianCalendar(s);
            if (Date.class.isAssignableFrom(type)) return (T) calendars().newXMLGregorianCalendar(s).toGregorianCalendar().getTime();
        }
        // Simple types without a branch above, such as Byte or Character, also end up here and are
        // unmarshalled by JAXB.
        try {
            // Passing the declared type means the element's own name does not matter, so a return
            // element or a Response element maps onto type directly.
            return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(node, type).getValue();
        } catch (JAXBException ex) {
            throw new SOAPException("Could not read the answer as " + type.getSimpleName(), ex);
        }
    }

    /** Unboxes a numeric answer, where no answer counts as 0. */
    protected static long asLong(Number n) {
        return n == null ? 0L : n.longValue();
    }

    /**
     * Null counts as false, so a missing answer reads as no.
     */
    protected static boolean asBoolean(Boolean b) {
        return b != null && b;
    }
}
