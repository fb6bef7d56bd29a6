package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ReturnableMaterialIndicatorType complex type.
 * <p>
 * Indicates whether material is returnable or not.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReturnableMaterialIndicatorType")
@XmlRootElement(name = "ReturnableMaterialIndicator")
public class ReturnableMaterialIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
