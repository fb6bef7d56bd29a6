/*
 * Maps the UBL unqualified name data type. It takes its content from TextTypeSchemaModule and adds
 * none, so a name element has exactly the content of that text mapping.
 */
package meltara.no.ehf.creditnote;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NameType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // The name element classes listed here are brought into the JAXB context together with this
    // type. If one is dropped, it must be registered another way.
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
