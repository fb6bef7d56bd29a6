/*
 * Part of the stand-in for the JAXB classes generated from Creno's CrenoXML schema (no.creno.ns),
 * which no registry serves. Lets JAXBContext.newInstance("no.creno.ns") find the classes.
 */
package no.creno.ns;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public File createFile() {
        return new File();
    }
}
