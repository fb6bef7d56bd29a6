/*
 * Binds the ContainerizedIndicator element as a root type whose content is all inherited from
 * SchemaIndicatorType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The namespace falls back to the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContainerizedIndicatorType")
@XmlRootElement(name = "ContainerizedIndicator")
public class ContainerizedIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
