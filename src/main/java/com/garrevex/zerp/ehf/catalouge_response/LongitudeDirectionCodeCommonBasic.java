/*
 * Binds XML element LongitudeDirectionCode, typed LongitudeDirectionCodeType, to SchemaCodeType;
 * the empty body leaves all content to the fields that base declares.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LongitudeDirectionCodeType")
@XmlRootElement(name = "LongitudeDirectionCode")
public class LongitudeDirectionCodeCommonBasic extends SchemaCodeType {

}
