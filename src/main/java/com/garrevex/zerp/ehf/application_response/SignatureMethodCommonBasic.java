/*
 * Maps the SignatureMethod element (type SignatureMethodType) to TextType; since no fields are
 * declared, every marshalled value comes from the superclass.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureMethodType")
@XmlRootElement(name = "SignatureMethod")
public class SignatureMethodCommonBasic
    extends TextType
{


}
