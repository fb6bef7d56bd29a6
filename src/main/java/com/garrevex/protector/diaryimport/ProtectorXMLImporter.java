/*
 * Streams an XML file with StAX and passes each element whose local name is Voucher to JAXB,
 * collecting the results in document order. All other events are stepped over one by one. The
 * check looks only at the local name, so nesting depth and namespace do not matter. I/O and XML
 * stream errors are wrapped in JAXBException, so callers handle a single checked type.
 */
package com.garrevex.protector.diaryimport;

import com.garrevex.protector.jaxbgenerated.Voucher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads the vouchers of a Predator invoice journal file: every Voucher element of the file,
 * wherever it stands, in document order.
 */
public class ProtectorXMLImporter {

    public List<Voucher> getDiaryObjectsFromFile(File file) throws JAXBException {
        List<Voucher> vouchers = new ArrayList<Voucher>();
        // The JAXBContext is built on every call and knows only the Voucher class.
        Unmarshaller unmarshaller = JAXBContext.newInstance(Voucher.class).createUnmarshaller();
        try (InputStream in = new FileInputStream(file)) {
            XMLInputFactory factory = XMLInputFactory.newInstance();
            // DTD support and external entities are switched off before the reader is created, so
            // the file is read without resolving them.
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            XMLStreamReader reader = factory.createXMLStreamReader(in);
            while (reader.hasNext()) {
                if (reader.getEventType() == XMLStreamConstants.START_ELEMENT && "Voucher".equals(reader.getLocalName())) {
                    // unmarshal leaves the reader on the event after the voucher's end tag
                    vouchers.add(unmarshaller.unmarshal(reader, Voucher.class).getValue());
                } else {
                    // The reader only advances here. Calling next after unmarshal as well would
                    // skip the event that follows a voucher, such as a Voucher start tag placed
                    // directly after it.
                    reader.next();
                }
            }
            // Closing the reader does not close the file stream; try-with-resources does that on
            // both success and error.
            reader.close();
        } catch (IOException | XMLStreamException e) {
            throw new JAXBException(e);
        }
        return vouchers;
    }
}
