package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Element Name: Accepted Indicator
 * 
 * Indicator that shows whether something has been accepted.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AcceptedIndicatorType")
@XmlRootElement(name = "AcceptedIndicator")
public class AcceptedIndicatorCommonBasic extends SchemaIndicatorType {

  

}
