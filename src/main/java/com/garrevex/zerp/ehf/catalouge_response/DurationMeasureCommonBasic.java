/*
 * Maps the DurationMeasure element onto SchemaMeasureType, adding no fields or methods of its own.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DurationMeasureType")
@XmlRootElement(name = "DurationMeasure")
public class DurationMeasureCommonBasic extends SchemaMeasureType {
}
