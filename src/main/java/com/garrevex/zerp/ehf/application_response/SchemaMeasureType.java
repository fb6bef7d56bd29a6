package com.garrevex.zerp.ehf.application_response;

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
		DurationMeasureCommonBasic.class,
		PreEventNotificationDurationMeasureCommonBasic.class,
		PostEventNotificationDurationMeasureCommonBasic.class,
		NetTonnageMeasureCommonBasic.class,
		NetVolumeMeasureCommonBasic.class, NetWeightMeasureCommonBasic.class,
		SourceValueMeasureCommonBasic.class,
		ValueMeasureCommonBasic.class})
public class SchemaMeasureType extends MeasureType {

}
