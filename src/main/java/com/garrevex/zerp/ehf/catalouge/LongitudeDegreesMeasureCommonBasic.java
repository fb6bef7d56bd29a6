/*
 * Maps the LongitudeDegreesMeasure root element and LongitudeDegreesMeasureType onto
 * SchemaMeasureType for JAXB, reading and writing only the inherited fields.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LongitudeDegreesMeasureType")
@XmlRootElement(name = "LongitudeDegreesMeasure")
public class LongitudeDegreesMeasureCommonBasic extends SchemaMeasureType {

}
