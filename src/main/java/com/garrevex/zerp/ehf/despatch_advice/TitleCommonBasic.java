/*
 * Binds Title as a root element of schema type TitleType; with no members, its text and attributes
 * come wholly from TextType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TitleType")
@XmlRootElement(name = "Title")
public class TitleCommonBasic
    extends TextType
{


}
