/*
 * Maps the root element Remarks to a class with an empty body, so its text and attributes come
 * entirely from TextType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemarksType")
@XmlRootElement(name = "Remarks")
public class RemarksCommonBasic
    extends TextType
{


}
