package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Action Code
 * 
 * A code identifying an action.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActionCodeType")
@XmlRootElement(name = "ActionCode")
public class ActionCodeCommonBasic extends SchemaCodeType {

 
}
