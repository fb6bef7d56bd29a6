/**
 * QUALIFIED puts every child element in the namespace, not just Document.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.garrevex.iso20022.pain_001_001_03;
