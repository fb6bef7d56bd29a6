/*
 * Converts between JAXB-bound objects and XML strings, creating a new JAXBContext for the given
 * type on every call.
 */
package com.velreza.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * Klasse for å avanserte verktøy rundt konvertering av XML
 */
public class XmlConverter {

    public static String convertToXml(Object source, Class type) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            JAXBContext context = JAXBContext.newInstance(type);

            Marshaller marshaller = context.createMarshaller();

            // Both the declared encoding and the bytes-to-string step use the platform default
            // charset, so the XML header agrees with how the string was decoded.
            marshaller.setProperty(Marshaller.JAXB_ENCODING, Charset.defaultCharset().name());
            marshaller.marshal(source, byteArrayOutputStream);

            return byteArrayOutputStream.toString(Charset.defaultCharset().name());

        } catch (JAXBException | UnsupportedEncodingException e) {
            // JAXB and encoding failures are rethrown unchecked, so callers need no catch.
            throw new RuntimeException(e);
        }
    }

    public static Object convertToObject(String source, Class type) {
        try {
            JAXBContext carContext = JAXBContext.newInstance(type);
            Unmarshaller createUnmarshaller = carContext.createUnmarshaller();
            // getBytes uses the platform default charset, matching the output of convertToXml on
            // the same JVM.
            ByteArrayInputStream input = new ByteArrayInputStream(source.getBytes());
            return createUnmarshaller.unmarshal(input);
        } catch (JAXBException e) {
            // The unparsable XML is printed to standard error before the failure is rethrown.
            System.err.println(source);
            throw new RuntimeException("Klarer ikke å parse XML", e);
        }
    }
}
