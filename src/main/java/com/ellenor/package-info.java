/**
 * Binds this package's JAXB types to the financial SAF-T namespace, with qualified elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn:StandardAuditFile-Taxation-Financial:NO", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.ellenor;
