package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Activity Type
 * 
 * A text value signifying the type of an activity.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivityTypeType")
@XmlRootElement(name = "ActivityType")
public class ActivityTypeCommonBasic extends TextType {

  

}
