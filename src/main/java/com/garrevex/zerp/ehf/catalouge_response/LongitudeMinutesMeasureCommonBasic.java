/*
 * Binds XML element LongitudeMinutesMeasure, typed LongitudeMinutesMeasureType, to
 * SchemaMeasureType; it adds no fields, so JAXB reads and writes only the inherited ones.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LongitudeMinutesMeasureType")
@XmlRootElement(name = "LongitudeMinutesMeasure")
public class LongitudeMinutesMeasureCommonBasic extends SchemaMeasureType {

}
