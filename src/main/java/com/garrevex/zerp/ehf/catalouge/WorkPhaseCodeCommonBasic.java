package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Work Phase Code
 * 
 * A code describing a work phase.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkPhaseCodeType")
@XmlRootElement(name = "WorkPhaseCode")
public class WorkPhaseCodeCommonBasic extends com.garrevex.zerp.ehf.catalouge.SchemaCodeType {

 
  

}
