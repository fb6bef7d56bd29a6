/*
 * Gives the UBL unqualified measure data type its own schema name and namespace, while taking all
 * its content and accessors from MeasureType, which it extends without adding anything.
 */
package meltara.no.ehf.creditnote;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB knows this class by the type name MeasureType in the unqualified data types namespace, not
 * by its Java name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MeasureType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // Registers the measure element classes with any JAXB context that includes this type, so they
    // can be resolved through it.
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
