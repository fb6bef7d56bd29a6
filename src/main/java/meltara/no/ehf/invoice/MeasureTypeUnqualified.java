/*
 * Gives the UBL unqualified MeasureType its own XML type name and namespace. All content and
 * accessors come from MeasureType, because the body declares nothing. The XmlSeeAlso list
 * registers the measure element classes with the JAXB context whenever this type is bound, and no
 * propOrder is needed because there are no fields to order.
 */
package meltara.no.ehf.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A number of a specific unit or dimension.
 * 
 * <p>Java class for MeasureType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MeasureType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // A new measure element class needs an entry here to be known to a JAXB context built from
    // this type alone.
    TareWeightMeasureCommonBasic.class,
    NetNetWeightMeasureCommonBasic.class,
    LoadingLengthMeasureCommonBasic.class,
    LeadTimeMeasureCommonBasic.class,
    GrossWeightMeasureCommonBasic.class,
    GrossVolumeMeasureCommonBasic.class,
    DurationMeasureCommonBasic.class,
    ChargeableWeightMeasureCommonBasic.class,
    BaseUnitMeasureCommonBasic.class,
    PreEventNotificationDurationMeasureCommonBasic.class,
    PostEventNotificationDurationMeasureCommonBasic.class,
    NetTonnageMeasureCommonBasic.class,
    GrossTonnageMeasureCommonBasic.class,
    AltitudeMeasureCommonBasic.class,
    LongitudeMinutesMeasureCommonBasic.class,
    LongitudeDegreesMeasureCommonBasic.class,
    LatitudeMinutesMeasureCommonBasic.class,
    LatitudeDegreesMeasureCommonBasic.class,
    NetVolumeMeasureCommonBasic.class,
    NetWeightMeasureCommonBasic.class,
    SourceValueMeasureCommonBasic.class,
    ComparedValueMeasureCommonBasic.class,
    ValueMeasureCommonBasic.class,
    MaximumMeasureCommonBasic.class,
    MinimumMeasureCommonBasic.class,
    MeasureCommonBasic.class
})
public class MeasureTypeUnqualified
    extends MeasureType
{


}
