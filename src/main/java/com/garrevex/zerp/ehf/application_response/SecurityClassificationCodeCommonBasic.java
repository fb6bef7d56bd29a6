/*
 * Binds the SecurityClassificationCode root element as an empty subclass of SchemaCodeType; the
 * element's value and attributes are exactly those the code type binds.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityClassificationCodeType")
@XmlRootElement(name = "SecurityClassificationCode")
public class SecurityClassificationCodeCommonBasic
    extends SchemaCodeType
{


}
