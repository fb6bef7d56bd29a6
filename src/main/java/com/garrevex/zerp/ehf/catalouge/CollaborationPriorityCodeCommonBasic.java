package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Document collaboration priority.
 * 
 * <p>Java class for CollaborationPriorityCodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CollaborationPriorityCodeType")
@XmlRootElement(name = "CollaborationPriorityCode")
public class CollaborationPriorityCodeCommonBasic
    extends SchemaCodeType
{


}
