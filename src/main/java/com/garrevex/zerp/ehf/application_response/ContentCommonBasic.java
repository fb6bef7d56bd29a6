/*
 * Gives the Content element its own JAXB root class with TextType content.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The namespace defaults to the package's.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentType")
@XmlRootElement(name = "Content")
public class ContentCommonBasic
    extends TextType
{


}
