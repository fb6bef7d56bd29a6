package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public CashAccount16 createCashAccount16() {
        return new CashAccount16();
    }

    public Document createDocument() {
        return new Document();
    }

    public JAXBElement<Document> createDocument(Document arg0) {
        // TODO-PC
        return null;
    }

}
