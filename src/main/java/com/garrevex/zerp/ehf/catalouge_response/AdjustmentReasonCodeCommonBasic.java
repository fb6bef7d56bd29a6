package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Adjustment Reason Code
 * 
 * A code for the reason for an adjustment.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdjustmentReasonCodeType")
@XmlRootElement(name = "AdjustmentReasonCode")
public class AdjustmentReasonCodeCommonBasic extends SchemaCodeType {

 
  

}
