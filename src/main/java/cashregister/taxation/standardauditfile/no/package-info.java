/**
 * Binds this package's JAXB types to the cash-register namespace, with qualified elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn:StandardAuditFile-Taxation-CashRegister:NO", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package cashregister.taxation.standardauditfile.no;
