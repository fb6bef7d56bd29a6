/*
 * Binds NetWeightMeasure to a dedicated subclass of SchemaMeasureType so JAXB can tell it apart.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty body leaves measure content and attributes to SchemaMeasureType; changing them there
 * changes this element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NetWeightMeasureType")
@XmlRootElement(name = "NetWeightMeasure")
public class NetWeightMeasureCommonBasic
    extends SchemaMeasureType
{


}
