/*
 * Lets JAXB marshal a LongitudeMinutesMeasure root element as LongitudeMinutesMeasureType, with
 * all bound fields taken from the SchemaMeasureType superclass.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LongitudeMinutesMeasureType")
@XmlRootElement(name = "LongitudeMinutesMeasure")
public class LongitudeMinutesMeasureCommonBasic extends SchemaMeasureType {

}
