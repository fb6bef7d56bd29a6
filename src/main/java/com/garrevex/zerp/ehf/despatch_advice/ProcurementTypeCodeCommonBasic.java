package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>ProcurementTypeCode. Schema Component Type: ProcurementTypeCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for ProcurementTypeCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcurementTypeCodeType")
@XmlRootElement(name = "ProcurementTypeCode")
public class ProcurementTypeCodeCommonBasic
    extends SchemaCodeType
{

}
