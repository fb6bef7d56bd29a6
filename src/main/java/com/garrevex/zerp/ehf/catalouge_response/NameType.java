/*
 * Maps the schema's NameType in the UBL unqualified data types namespace onto a JAXB class that
 * adds no fields to CCTSTextType, so it carries only the inherited text content and attributes,
 * and serves as the shared base of the name elements listed below.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NameType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NameType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // XmlSeeAlso makes a JAXBContext built from NameType also load each listed subclass, so a new
    // NameType subclass must be added here to be known through this class.
    StreetNameCommonBasic.class,
    ServiceNameCommonBasic.class,
    RetailEventNameCommonBasic.class,
    OtherNameCommonBasic.class,
    ModelNameCommonBasic.class,
    MiddleNameCommonBasic.class,
    FirstNameCommonBasic.class,
    FamilyNameCommonBasic.class,
    CitySubdivisionNameCommonBasic.class,
    CityNameCommonBasic.class,
    BuildingNameCommonBasic.class,
    BrandNameCommonBasic.class,
    BlockNameCommonBasic.class,
    AliasNameCommonBasic.class,
    AdditionalStreetNameCommonBasic.class,
    RegistrationNameCommonBasic.class,
    VesselNameCommonBasic.class,
    CategoryNameCommonBasic.class,
    TechnicalNameCommonBasic.class,
    FileNameCommonBasic.class,
    RoamingPartnerNameCommonBasic.class,
    HolderNameCommonBasic.class,
    NameCommonBasic.class
})
public class NameType
    extends CCTSTextType
{


}
