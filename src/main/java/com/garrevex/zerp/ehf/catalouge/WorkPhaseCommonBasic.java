package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Work Phase
 * 
 * Additional information about the work phase, given as text.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkPhaseType")
@XmlRootElement(name = "WorkPhase")
public class WorkPhaseCommonBasic extends com.garrevex.zerp.ehf.catalouge.TextType {

  

}
