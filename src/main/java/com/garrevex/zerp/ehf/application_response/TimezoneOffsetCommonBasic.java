package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*** This class has single Field Name for <TimezoneOffset> Tag
*
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimezoneOffsetType")
@XmlRootElement(name = "TimezoneOffset")
public class TimezoneOffsetCommonBasic extends TextType {
	
}
