/**
 * Binds the envelope classes to the mvameldinginnsending namespace with qualified elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "no:skatteetaten:fastsetting:avgift:mva:mvameldinginnsending:v1.0", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.garrevex.skattemelding.envelope;
