/*
 * Gives the LifeCycleStatusCode root element its own class over SchemaCodeType, adding nothing, so
 * marshalling uses SchemaCodeType's fields alone.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LifeCycleStatusCodeType")
@XmlRootElement(name = "LifeCycleStatusCode")
public class LifeCycleStatusCodeCommonBasic extends SchemaCodeType {

}
