package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Activity Type Code
 * 
 * A code signifying the type of an activity.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivityTypeCodeType")
@XmlRootElement(name = "ActivityTypeCode")
public class ActivityTypeCodeCommonBasic extends SchemaCodeType {

  

}
