/*
 * SpecialTerms elements, type SpecialTermsType, unmarshal into this TextType subclass, which
 * declares nothing and keeps the parent's XML mapping as it is.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpecialTermsType")
@XmlRootElement(name = "SpecialTerms")
public class SpecialTermsCommonBasic
    extends TextType
{


}
