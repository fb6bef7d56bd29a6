package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>QualityControlCode. Schema Component Type: QualityControlCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for QualityControlCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QualityControlCodeType")
@XmlRootElement(name = "QualityControlCode")
public class QualityControlCodeCommonBasic
    extends SchemaCodeType
{

}
