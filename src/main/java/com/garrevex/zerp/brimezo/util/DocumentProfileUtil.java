/*
 * Resolves document profiles from the INI resource named by DOC_SUPPORT_INI_FILE. A profile-name
 * section maps straight to a DocumentProfile, while a document-type section first yields a
 * Document whose profileName points to that profile section. Each call builds a new IniConfigUtil,
 * so the file is reread every time and nothing is cached.
 */
package com.garrevex.zerp.brimezo.util;

import com.garrevex.zerp.brimezo.model.ini.section.Document;
import com.garrevex.zerp.brimezo.model.ini.section.DocumentProfile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DocumentProfileUtil {

    private static final String PROFILE_NAME = "profileName";
    public static final String DOC_SUPPORT_INI_FILE = "/ehf-document-support.ini";

    /**
     * Find by profile name
     * @param profile
     * @return
     * @throws IllegalArgumentException 
     */
    public static DocumentProfile findDocumentProfile(String profile) throws IllegalArgumentException {
        try {
            IniConfigUtil ini = new IniConfigUtil(DOC_SUPPORT_INI_FILE);
            return ini.parse(profile, DocumentProfile.class);
        } catch (IOException ex) {
            // IO failures while opening or reading the INI file become an unchecked
            // RuntimeException wrapping the IOException.
            throw new RuntimeException(ex);
        }
    }

    public static DocumentProfile findDocumentProfileByType(String type) throws IllegalArgumentException {
        try {
            IniConfigUtil ini = new IniConfigUtil(DOC_SUPPORT_INI_FILE);
            // Type keys are uppercased first, so "invoice" and "INVOICE" reach the same section.
            Document document = ini.parse(type.toUpperCase(), Document.class);
            assert document != null : "Document Type [ " + type.toUpperCase() + " ] doesn't supported by our access point";
            return ini.parse(document.getProfileName(), DocumentProfile.class);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Gather all system supported documents
     *
     * @return
     * @throws IOException
     */
    public List<Document> gatherAllSupportedDocument() throws IOException {
        IniConfigUtil ini = new IniConfigUtil(DOC_SUPPORT_INI_FILE);

        List<Document> documents = new ArrayList<>();
        for (String section : ini.getAllSection()) {
            // Only sections that define a profileName key are treated as documents; the rest are
            // skipped before parsing.
            if (ini.gatherSectionProperties(section).containsKey(PROFILE_NAME)) {
                Document document = ini.parse(section, Document.class);
                // A profileName key that is present but blank or whitespace-only still gets the
                // section skipped here.
                if (document.getProfileName() == null || document.getProfileName().trim().isEmpty()) {
                    continue;
                }
                documents.add(document);
            }
        }
        return documents;
    }
}
