/*
 * Binds TimingComplaint as a root element of schema type TimingComplaintType, adding no members,
 * so everything it marshals is inherited from TextType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimingComplaintType")
@XmlRootElement(name = "TimingComplaint")
public class TimingComplaintCommonBasic
    extends TextType
{


}
