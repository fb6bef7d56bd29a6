/*
 * Binds the Postbox element as text: an empty TextType subclass registered with JAXB as the root
 * element Postbox.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostboxType")
@XmlRootElement(name = "Postbox")
public class PostboxCommonBasic extends TextType{

}
