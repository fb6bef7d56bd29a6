/**
 * Puts every element of this package's types into one namespace, qualified throughout.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "no:skatteetaten:fastsetting:avgift:mva:skattemeldingformerverdiavgift:v1.0", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.garrevex.skattemelding.Skattemelding;
