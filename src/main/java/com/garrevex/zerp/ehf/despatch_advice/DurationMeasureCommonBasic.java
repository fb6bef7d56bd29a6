/*
 * Binds DurationMeasure as a JAXB root element whose content comes entirely from
 * SchemaMeasureType, since nothing is declared here.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DurationMeasureType")
@XmlRootElement(name = "DurationMeasure")
public class DurationMeasureCommonBasic extends SchemaMeasureType {

}
