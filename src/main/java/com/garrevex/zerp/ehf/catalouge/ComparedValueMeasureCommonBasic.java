package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Measure compared to a reference measure.
 * 
 * <p>Java class for ComparedValueMeasureType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComparedValueMeasureType")
@XmlRootElement(name = "ComparedValueMeasure")
public class ComparedValueMeasureCommonBasic
    extends SchemaMeasureType
{


}
