/*
 * Maps the root element Rate to a RateType subclass that adds no fields, so a Rate can be read or
 * written as a document root.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RateType")
@XmlRootElement(name = "Rate")
public class RateCommonBasic
    extends RateType
{


}
