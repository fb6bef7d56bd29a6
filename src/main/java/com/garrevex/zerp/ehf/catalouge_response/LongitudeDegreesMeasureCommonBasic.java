/*
 * Binds XML element LongitudeDegreesMeasure, typed LongitudeDegreesMeasureType, to
 * SchemaMeasureType; declaring no fields, it relies entirely on the base for its value and
 * attributes.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LongitudeDegreesMeasureType")
@XmlRootElement(name = "LongitudeDegreesMeasure")
public class LongitudeDegreesMeasureCommonBasic extends SchemaMeasureType {

}
