/*
 * Binds the ServiceInformationPreferenceCode root element as a SchemaCodeType subclass with no
 * fields of its own, so it reads and writes just the inherited code value.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceInformationPreferenceCodeType")
@XmlRootElement(name = "ServiceInformationPreferenceCode")
public class ServiceInformationPreferenceCodeCommonBasic
    extends SchemaCodeType
{


}
