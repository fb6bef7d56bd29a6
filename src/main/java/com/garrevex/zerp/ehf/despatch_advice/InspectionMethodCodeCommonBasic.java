package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Identification of the inspection method which applies.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InspectionMethodCodeType")
@XmlRootElement(name = "InspectionMethodCode")
public class InspectionMethodCodeCommonBasic
    extends CodeType
{


}
