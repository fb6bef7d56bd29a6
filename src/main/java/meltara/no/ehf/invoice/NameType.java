/*
 * Maps the UBL unqualified NameType onto TextTypeSchemaModule without adding fields. A name
 * element is therefore read and written exactly as that text type, with only the XML type name and
 * namespace changed here. The XmlSeeAlso list registers the name element classes with JAXB
 * whenever this class is bound.
 */
package meltara.no.ehf.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Free-form text applying to a name.
 * 
 * <p>Java class for NameType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NameType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // This entry is what makes each name class known to a JAXB context created from NameType; a
    // class left out is unbound there.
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
    extends TextTypeSchemaModule
{


}
