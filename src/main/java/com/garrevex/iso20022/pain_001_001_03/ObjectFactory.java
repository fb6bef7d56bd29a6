/*
 * Registry JAXB uses to create this package's objects and to declare the root Document element.
 */
package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _Document_QNAME = new QName("urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", "Document");

    public CashAccount16 createCashAccount16() {
        return new CashAccount16();
    }

    public Document createDocument() {
        return new Document();
    }

    /**
     * Wraps value in a JAXBElement named by _Document_QNAME in the pain.001.001.03 namespace. The
     * null scope makes it a global element.
     */
    @XmlElementDecl(namespace = "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", name = "Document")
    public JAXBElement<Document> createDocument(Document value) {
        return new JAXBElement<Document>(_Document_QNAME, Document.class, null, value);
    }

}
