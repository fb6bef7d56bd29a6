/*
 * Binds NetNetWeightMeasure to SchemaMeasureType, giving the element a distinct Java class and
 * schema type name.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB uses the XmlType name NetNetWeightMeasureType when it maps this class to the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NetNetWeightMeasureType")
@XmlRootElement(name = "NetNetWeightMeasure")
public class NetNetWeightMeasureCommonBasic
    extends SchemaMeasureType
{


}
