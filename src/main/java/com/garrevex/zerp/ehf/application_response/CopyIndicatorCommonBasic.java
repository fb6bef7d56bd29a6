/*
 * Gives CopyIndicator its own root class, and everything it carries is inherited from
 * SchemaIndicatorType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No namespace is given, so the package default is used.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CopyIndicatorType")
@XmlRootElement(name = "CopyIndicator")
public class CopyIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
