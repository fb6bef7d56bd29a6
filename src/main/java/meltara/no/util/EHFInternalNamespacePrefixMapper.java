package meltara.no.util;

/**
 * The prefix mapper for the JAXB runtime that older JDKs carried inside them
 * (com.sun.xml.internal.bind). JDK 17 has no such runtime, so a marshaller refuses the internal
 * property and its callers go on to EHFNamespacePrefixMapper; the prefixes are the same.
 */
public class EHFInternalNamespacePrefixMapper extends EHFNamespacePrefixMapper {

    private static EHFInternalNamespacePrefixMapper instance;

    /**
     * Created on first use without locking, so two threads may each build one; instances carry no
     * fields of their own.
     */
    public static EHFInternalNamespacePrefixMapper getInstance() {
        if (instance == null) {
            instance = new EHFInternalNamespacePrefixMapper();
        }
        return instance;
    }
}
