/*
 * Checks a delivery-message XML document, given as raw bytes, against an XSD loaded from the
 * classpath and collects what the schema validator reports as ValidationError entries.
 * validateXmlFile runs the schema pass and then the business-rule pass, and both append to the one
 * list it creates and returns. During the schema pass an anonymous ErrorHandler turns each SAX
 * warning, error and fatal error into a message through format, which adds the level and the line
 * and column. A fatal error is recorded and then rethrown. That ends validation and reaches the
 * caller as an exception instead of a returned list.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.ehf.DeliveryMessageWood;

import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public final class DeliveryMessageWoodValidatorPapiNet {

    /**
     * Classpath-relative resource path, resolved through the thread's context class loader rather
     * than as a file path.
     */
    private static final String DELIVERY_MESSAGE_WOOD_XSD = "resources/trelast/papinet/v2r31/DeliveryMessageWoodV2R31.xsd";
    

    /**
     * Validates XML file against the XSD and the business rules.
     *
     * @param xmlFileSource the XML document
     * @return the validation errors found
     * @throws Exception
     */
    public static List<ValidationError> validateXmlFile(byte[] xmlFileSource) throws Exception {
        final List<ValidationError> errors = new ArrayList<>();
        // The schema pass runs first; if it throws on a fatal error, the business-rule pass is
        // never reached.
        validateXmlFileForXSD(xmlFileSource, errors);
        validateXmlFileForBusinessRules(xmlFileSource, errors);
        return errors;
    }

    /**
     * Validates the XML file against the DeliveryMessageWood XSD and adds the findings to errors.
     *
     * @param xmlFileSource the XML document
     * @param errors the list the findings are added to
     * @throws Exception
     */
    private static void validateXmlFileForXSD(byte[] xmlFileSource, final List<ValidationError> errors) throws Exception {
        System.out.println(" ----- validateXmlFileForXSD --------------");

        // The XSD is looked up through the current thread's context class loader, so it must be on
        // that loader's resource path.
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        URL xsdUrl = classLoader.getResource(DELIVERY_MESSAGE_WOOD_XSD);

        SchemaFactory factory = SchemaFactory.newInstance(javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI);
        factory.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        // External schema references are allowed over http, https, file and jar, the protocols by
        // which the XSD and any schemas it imports may be fetched.
        factory.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "http,https,file,jar");
        Schema schema = factory.newSchema(xsdUrl);
        Validator validator = schema.newValidator();
        // The validator gets the same access properties as the factory, because a Validator keeps
        // its own settings for resolving external resources while it checks the document.
        validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "http,https,file,jar");
        validator.setErrorHandler(new ErrorHandler() {
            @Override
            public void warning(SAXParseException e) {
                errors.add(DeliveryMessageWoodValidatorPapiNet.format("WARNING", e));
            }

            @Override
            public void error(SAXParseException e) {
                errors.add(DeliveryMessageWoodValidatorPapiNet.format("ERROR", e));
            }

            @Override
            public void fatalError(SAXParseException e) throws SAXException {
                errors.add(DeliveryMessageWoodValidatorPapiNet.format("FATAL", e));
                throw e;
            }
        });
        Source xmlSource = new StreamSource(new ByteArrayInputStream(xmlFileSource));
        validator.validate(xmlSource);
    }

    private static ValidationError format(String level, SAXParseException ex) {
        String errorMessage = ex.getLocalizedMessage();
        // A null message is treated as empty so the checks below never see null.
        if (errorMessage == null) {
            errorMessage = "";
        }
        if (errorMessage.contains("[")) {
            errorMessage = errorMessage.substring(0, errorMessage.indexOf("[")) + " " + errorMessage.substring(Math.min(errorMessage.indexOf("]") + 1, errorMessage.length()));
        }
        return new ValidationError(level + " line " + ex.getLineNumber() + ", column " + ex.getColumnNumber() + (errorMessage.trim().equals("") ? "" : ":  " + errorMessage.trim()));
    }

    // No business rules are checked for this format.
    private static void validateXmlFileForBusinessRules(byte[] xmlFileSource, final List<ValidationError> errors) throws Exception {
    }

}
