package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MedicalFirstAidGuideCodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MedicalFirstAidGuideCodeType")
@XmlRootElement(name = "MedicalFirstAidGuideCode")
public class MedicalFirstAidGuideCodeCommonBasic
    extends SchemaCodeType
{


}
