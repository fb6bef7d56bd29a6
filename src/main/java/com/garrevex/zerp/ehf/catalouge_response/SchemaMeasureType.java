package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Klasse für MeasureType complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MeasureType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({ TareWeightMeasureCommonBasic.class,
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
		NetVolumeMeasureCommonBasic.class, NetWeightMeasureCommonBasic.class,
		SourceValueMeasureCommonBasic.class,
		ComparedValueMeasureCommonBasic.class,
		ValueMeasureCommonBasic.class, MaximumMeasureCommonBasic.class,
		MinimumMeasureCommonBasic.class, MeasureCommonBasic.class })
public class SchemaMeasureType extends MeasureType {

}
