package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.JAXBElement;

public class ObjectFactory {

    public CashAccount16 createCashAccount16() {
        // TODO-PC
        return null;
    }

    public Document createDocument() {
        // TODO-PC
        return null;
    }

    public JAXBElement<Document> createDocument(Document arg0) {
        // TODO-PC
        return null;
    }

}
