package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>ProcedureCode. Schema Component Type: ProcedureCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for ProcedureCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcedureCodeType")
@XmlRootElement(name = "ProcedureCode")
public class ProcedureCodeCommonBasic
    extends SchemaCodeType
{

}
