package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NameType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="NameType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:un:unece:uncefact:identifierlist:standard:UNECE:AgencyIdentifier:6>CCTSTextType">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NameType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // Every subclass must be listed here so that JAXB registers it while binding this base type. A
    // subclass left out of the list is not known to the context built from NameType. Elements of
    // that kind then cannot be mapped to their own class when read or written.
    StreetNameCommonBasic.class,
    ServiceNameCommonBasic.class,
    RetailEventNameCommonBasic.class,
    RegistrationNameCommonBasic.class,
    VesselNameCommonBasic.class,
    CategoryNameCommonBasic.class,
    RoamingPartnerNameCommonBasic.class,
    NameCommonBasic.class
})
public class NameType
    extends CCTSTextType
{


}
