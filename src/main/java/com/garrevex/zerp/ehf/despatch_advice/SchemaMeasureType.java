package com.garrevex.zerp.ehf.despatch_advice;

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
@XmlSeeAlso({		NetNetWeightMeasureCommonBasic.class,
		LoadingLengthMeasureCommonBasic.class,
		GrossWeightMeasureCommonBasic.class,
		GrossVolumeMeasureCommonBasic.class,
		DurationMeasureCommonBasic.class,
		NetTonnageMeasureCommonBasic.class,
		LongitudeMinutesMeasureCommonBasic.class,
		LongitudeDegreesMeasureCommonBasic.class,
		NetVolumeMeasureCommonBasic.class, NetWeightMeasureCommonBasic.class,
		SourceValueMeasureCommonBasic.class})
public class SchemaMeasureType extends MeasureType {

}
