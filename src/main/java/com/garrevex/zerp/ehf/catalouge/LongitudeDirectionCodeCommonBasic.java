/*
 * Binds LongitudeDirectionCode as a root element typed LongitudeDirectionCodeType, letting JAXB
 * reuse SchemaCodeType's mapping since this subclass adds nothing.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LongitudeDirectionCodeType")
@XmlRootElement(name = "LongitudeDirectionCode")
public class LongitudeDirectionCodeCommonBasic extends SchemaCodeType {

}
