/*
 * Binds the ServiceNumberCalled root element as a TextType subclass without members; the element
 * carries only the text content and attributes TextType binds.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceNumberCalledType")
@XmlRootElement(name = "ServiceNumberCalled")
public class ServiceNumberCalledCommonBasic
    extends TextType
{


}
