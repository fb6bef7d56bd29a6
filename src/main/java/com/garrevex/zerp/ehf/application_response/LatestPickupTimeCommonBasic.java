/*
 * Maps the LatestPickupTime XML element to a type that adds nothing to TimeType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No fields are declared here, so all bound content is inherited from TimeType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LatestPickupTimeType")
@XmlRootElement(name = "LatestPickupTime")
public class LatestPickupTimeCommonBasic extends TimeType
{
}
