package meltara.no.util;

import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

/**
 * Gives the UBL namespaces their usual prefixes (cac, cbc, ext) when a document is marshalled by
 * the JAXB reference implementation; the namespace of the document itself stays the default one.
 */
public class EHFNamespacePrefixMapper extends NamespacePrefixMapper {

    private static final String UBL = "urn:oasis:names:specification:ubl:schema:xsd:";

    private static EHFNamespacePrefixMapper instance;

    /**
     * Created on first use without locking; a second instance would map every namespace the same
     * way.
     */
    public static EHFNamespacePrefixMapper getInstance() {
        if (instance == null) {
            instance = new EHFNamespacePrefixMapper();
        }
        return instance;
    }

    @Override
    public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix) {
        if ((UBL + "CommonAggregateComponents-2").equals(namespaceUri)) {
            return "cac";
        }
        if ((UBL + "CommonBasicComponents-2").equals(namespaceUri)) {
            return "cbc";
        }
        if ((UBL + "CommonExtensionComponents-2").equals(namespaceUri)) {
            return "ext";
        }
        // Any other UBL namespace, such as the root Invoice-2 or CreditNote-2, becomes the default
        // namespace, but only where the marshaller allows an empty prefix.
        if (namespaceUri.startsWith(UBL) && !requirePrefix) {
            return "";
        }
        // Namespaces outside UBL, and UBL ones that must carry a prefix, keep the marshaller's
        // suggestion.
        return suggestion;
    }
}
