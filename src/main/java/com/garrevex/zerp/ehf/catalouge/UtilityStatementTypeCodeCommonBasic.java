package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * A code signifying the reason for the issuance of a utility statement.
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UtilityStatementTypeCodeType")
@XmlRootElement(name = "UtilityStatementTypeCode")
public class UtilityStatementTypeCodeCommonBasic
    extends SchemaCodeType {

}
