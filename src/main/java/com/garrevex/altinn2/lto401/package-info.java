/**
 * Puts every element written from this package's classes into the namespace below, because the
 * element form is qualified.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn:ske:fastsetting:innsamling:betalingertilnaeringsdrivende:v1", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.garrevex.altinn2.lto401;
