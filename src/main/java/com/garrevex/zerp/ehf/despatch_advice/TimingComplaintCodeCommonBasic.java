/*
 * Binds TimingComplaintCode as a root element of schema type TimingComplaintCodeType; having no
 * members, it carries only what SchemaCodeType defines.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimingComplaintCodeType")
@XmlRootElement(name = "TimingComplaintCode")
public class TimingComplaintCodeCommonBasic
    extends SchemaCodeType
{


}
