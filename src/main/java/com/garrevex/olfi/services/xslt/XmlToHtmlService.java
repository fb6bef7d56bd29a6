/*
 * Renders EHF XML bytes to HTML bytes by running an XSLT stylesheet loaded from the classpath.
 * Callers can use the full default stylesheet, name one directly, or pass a format id; with a
 * format id, the id and then the document's root element choose among the preview stylesheets.
 * Each transform compiles its stylesheet on a new TransformerFactory with a custom URI resolver
 * and writes into an in-memory buffer whose bytes are returned. In developer mode the input and
 * output are previewed in the log, and output that is schematron validation XML rather than HTML
 * triggers a warning.
 */
package com.garrevex.olfi.services.xslt;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.services.ehf.Utils.CustomURLResolver;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/*
 * Konverteringsrettet EHF-logikk for omgjøring av EHF-XML til HTML. Inneholder ikke send-/motta-/API-flyt og utvider ikke EhfService.
 */
public class XmlToHtmlService {
    private static final Logger LOGGER = Logger.getLogger(XmlToHtmlService.class.getName());
    /**
     * These paths begin with a slash, so Class.getResourceAsStream resolves them from the
     * classpath root rather than from this class's package.
     */
    private static final String DEFAULT_EHF_XSL_RESOURCE = "/resources/ehf/3/Stylesheet_Full.xsl";
    private static final String EHF_DESADV_XSL_RESOURCE = "/resources/ehf/3/DespatchAdvicePreview.xsl";
    private static final String EHF_ORDER_XSL_RESOURCE = "/resources/ehf/3/OrderPreview.xsl";
    private static final String EHF_ORDER_RESPONSE_XSL_RESOURCE = "/resources/ehf/3/OrderResponsePreview.xsl";
    private static final String EHF_CATALOGUE_XSL_RESOURCE = "/resources/ehf/3/CataloguePreview.xsl";
    private static final String EHF_MESSAGE_LEVEL_RESPONSE_XSL_RESOURCE = "/resources/ehf/3/OPENPEPPOL-UBL-T71.xsl";

    /**
     * Always uses the full default stylesheet, whatever kind of EHF document is passed.
     */
    public static byte[] getHTMLFromEhfXML(byte[] xmlBytes) throws TransformerConfigurationException, TransformerException, IOException {
        return getHTMLFromEhfXMLWithXslResource(xmlBytes, DEFAULT_EHF_XSL_RESOURCE);
    }

    public static byte[] getHTMLFromEhfXMLForFormat(byte[] xmlBytes, String formatId) throws TransformerConfigurationException, TransformerException, IOException {
        return getHTMLFromEhfXMLWithXslResource(xmlBytes, getXslResourcePathForFormat(formatId, xmlBytes));
    }

    /**
     * Runs one transform and returns the bytes it produced. Configuration and transform errors
     * propagate as the declared exceptions, so the caller gets no partial output.
     */
    public static byte[] getHTMLFromEhfXMLWithXslResource(byte[] xmlBytes, String xslResourcePath) throws TransformerConfigurationException, TransformerException, IOException {
        // The initial capacity is 12 KB; the buffer grows as needed for larger output.
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024 * 12);
        BufferedOutputStream bufferedOut = new BufferedOutputStream(out);

        try {
            logTransformStart(xmlBytes, xslResourcePath);
            TransformerFactory tFactory = TransformerFactory.newInstance();
            try {
                // Ingen eksterne DTD-er/entiteter fra innkommende XML
                tFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            } catch (IllegalArgumentException e) {
                // Ikke støttet av denne TransformerFactory-implementasjonen
            }
            // For a path that is not on the classpath, getResourceAsStream yields null and no
            // stream is opened.
            InputStream isxsl = XmlToHtmlService.class.getResourceAsStream(xslResourcePath);
            Source xslDoc = new StreamSource(isxsl);
            Source xmlDoc = new StreamSource(new ByteArrayInputStream(xmlBytes));
            Result res = new StreamResult(out);

            // The resolver is set on the factory before newTransformer, so xsl:include and
            // xsl:import in the stylesheet are resolved through it while the stylesheet compiles.
            CustomURLResolver customURLResolver = new CustomURLResolver();
            tFactory.setURIResolver(customURLResolver);
            Transformer transformer = tFactory.newTransformer(xslDoc);
            transformer.transform(xmlDoc, res);
            // Logged inside the try, so a failed transform produces no result log.
            logTransformResult(out.toByteArray(), xslResourcePath);
        } finally {
            // Closing a ByteArrayOutputStream does not discard its contents, so toByteArray below
            // still returns the full output.
            out.close();
        }
        bufferedOut.flush();
        out.flush();
        return out.toByteArray();
    }

    /**
     * The format id takes precedence over the document content, and null or unknown ids fall
     * through to root-element detection. Catalogue ids match ignoring case while all others must
     * match exactly, so "CATALOG" picks the catalogue sheet but "ehf30desadv" does not pick the
     * despatch sheet.
     */
    private static String getXslResourcePathForFormat(String formatId, byte[] xmlBytes) {
        if ("ehf30Desadv".equals(formatId)) {
            return EHF_DESADV_XSL_RESOURCE;
        }
        if ("ehf30OrderResponse".equals(formatId)) {
            return EHF_ORDER_RESPONSE_XSL_RESOURCE;
        }
        if ("EhfOrder".equals(formatId) ||
                "EhfOrderForwarding".equals(formatId) ||
                "purchaseEHF".equals(formatId) ||
                "purchaseEHFManual".equals(formatId)) {
            return EHF_ORDER_XSL_RESOURCE;
        }
        if ("ehfCatalogue".equalsIgnoreCase(formatId) ||
                "catalogue".equalsIgnoreCase(formatId) ||
                "catalog".equalsIgnoreCase(formatId) ||
                "EhfCatalogue".equals(formatId)) {
            return EHF_CATALOGUE_XSL_RESOURCE;
        }
        // Message-level responses are matched only by id; the root-name checks below have no case
        // for them.
        if ("ehfMessageLevelResponse".equals(formatId)) {
            return EHF_MESSAGE_LEVEL_RESPONSE_XSL_RESOURCE;
        }

        // For example, with an unknown id and bytes starting "<?xml version="1.0"?><ubl:Order
        // ...>", the root local name is "Order" and the order preview sheet is chosen. An Invoice
        // root matches nothing and gets the default sheet.
        String rootName = getRootLocalName(xmlBytes);
        if ("DespatchAdvice".equals(rootName)) {
            return EHF_DESADV_XSL_RESOURCE;
        }
        if ("OrderResponse".equals(rootName)) {
            return EHF_ORDER_RESPONSE_XSL_RESOURCE;
        }
        if ("Order".equals(rootName)) {
            return EHF_ORDER_XSL_RESOURCE;
        }
        if ("Catalogue".equals(rootName)) {
            return EHF_CATALOGUE_XSL_RESOURCE;
        }
        return DEFAULT_EHF_XSL_RESOURCE;
    }

    /**
     * Decodes the bytes as UTF-8 and strips any prefix, so "cac:Catalogue" gives "Catalogue". A
     * tag ending in a colon, such as "ns:", is returned unchanged. Null bytes give "", which
     * matches no root name.
     */
    private static String getRootLocalName(byte[] xmlBytes) {
        if (xmlBytes == null) {
            return "";
        }
        String xmlText = new String(xmlBytes, StandardCharsets.UTF_8);
        String tag = extractFirstTag(xmlText);
        int colon = tag.indexOf(':');
        if (colon >= 0 && colon + 1 < tag.length()) {
            return tag.substring(colon + 1);
        }
        return tag;
    }

    /**
     * Does nothing outside developer mode. Otherwise it logs the chosen stylesheet, the first tag
     * and up to 300 normalized characters of the input.
     */
    private static void logTransformStart(byte[] xmlBytes, String xslResourcePath) {
        if (!Workbench.isDeveloperMode()) {
            return;
        }

        String xmlText = new String(xmlBytes, StandardCharsets.UTF_8);
        LOGGER.log(Level.INFO, "EHF transform start. stylesheet={0}, xmlRoot={1}, xmlPreview={2}",
                new Object[] { xslResourcePath, extractFirstTag(xmlText), abbreviate(xmlText, 300) });

        // A stylesheet path containing "OPENPEPPOL-UBL-T" gets an extra info line that names it.
        if (xslResourcePath != null && xslResourcePath.contains("OPENPEPPOL-UBL-T")) {
            LOGGER.log(Level.INFO, "Selected stylesheet appears to be an OpenBrimezo Schematron validation XSL: {0}", xslResourcePath);
        }
    }

    /**
     * Uses the same developer-mode gate and previews up to 500 characters of output.
     */
    private static void logTransformResult(byte[] transformedBytes, String xslResourcePath) {
        if (!Workbench.isDeveloperMode()) {
            return;
        }

        String transformedText = new String(transformedBytes, StandardCharsets.UTF_8);
        LOGGER.log(Level.INFO, "EHF transform result. stylesheet={0}, outputRoot={1}, outputPreview={2}",
                new Object[] { xslResourcePath, extractFirstTag(transformedText), abbreviate(transformedText, 500) });

        // Checked as a substring over the whole output, not only the root tag.
        if (transformedText.contains("svrl:schematron-output")) {
            LOGGER.log(Level.WARNING, "Transform output is SVRL validation XML, not HTML presentation. stylesheet={0}", xslResourcePath);
        }
    }

    /**
     * Returns the name of the first element tag: tags that open with "<?" or "<!" are skipped, and
     * the name ends at whitespace, '>' or '/'. For "<?xml?><!DOCTYPE x><Invoice xmlns="u">" it
     * returns "Invoice". With no element, or with '<' as the last character, it returns "".
     */
    private static String extractFirstTag(String xmlText) {
        if (xmlText == null) {
            return "";
        }
        int start = xmlText.indexOf('<');
        while (start >= 0 && start + 1 < xmlText.length()) {
            char next = xmlText.charAt(start + 1);
            if (next == '?' || next == '!') {
                start = xmlText.indexOf('<', start + 1);
                continue;
            }
            int end = start + 1;
            while (end < xmlText.length() && !Character.isWhitespace(xmlText.charAt(end)) && xmlText.charAt(end) != '>' && xmlText.charAt(end) != '/') {
                end++;
            }
            return xmlText.substring(start + 1, Math.min(end, xmlText.length()));
        }
        return "";
    }

    private static String abbreviate(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        // Line breaks become spaces before trimming, so a preview stays on one log line. A
        // 350-character text with maxLength 300 comes back as 300 characters plus "...", 303 in
        // total.
        String normalized = text.replace('\r', ' ').replace('\n', ' ').trim();
        if (normalized.length() <= maxLength) {
            return normalized;
        }
        return normalized.substring(0, maxLength) + "...";
    }
}
