/*
 * Represents the NetTonnageMeasure element as a measure value by extending SchemaMeasureType with
 * no additions.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Because the class is a root element, JAXB can unmarshal a standalone NetTonnageMeasure fragment
 * into it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NetTonnageMeasureType")
@XmlRootElement(name = "NetTonnageMeasure")
public class NetTonnageMeasureCommonBasic
    extends SchemaMeasureType
{


}
