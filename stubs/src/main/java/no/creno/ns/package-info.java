/*
 * Part of the stand-in for the JAXB classes generated from Creno's CrenoXML schema (no.creno.ns),
 * which no registry serves. The schema itself is not in the project, so its namespace here is a
 * guess from the package name; the element names are the generated properties' names.
 */
@XmlSchema(namespace = "http://www.creno.no/ns", elementFormDefault = XmlNsForm.QUALIFIED)
package no.creno.ns;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
