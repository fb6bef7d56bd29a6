package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>ProcurementSubTypeCode. Schema Component Type: ProcurementSubTypeCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for ProcurementSubTypeCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcurementSubTypeCodeType")
@XmlRootElement(name = "ProcurementSubTypeCode")
public class ProcurementSubTypeCodeCommonBasic
    extends SchemaCodeType
{

}
