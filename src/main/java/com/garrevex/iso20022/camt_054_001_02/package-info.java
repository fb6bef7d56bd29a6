/**
 * Binds this package to the camt.054.001.02 namespace with qualified local elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn:iso:std:iso:20022:tech:xsd:camt.054.001.02", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.garrevex.iso20022.camt_054_001_02;
