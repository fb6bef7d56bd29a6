package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Accounting Cost Code
 * 
 * A code for the accounting cost.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountingCostCodeType")
@XmlRootElement(name = "AccountingCostCode")
public class AccountingCostCodeCommonBasic extends SchemaCodeType {

  

}
