package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**District or locale within a city or  a rural area.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistrictType")
@XmlRootElement(name = "District")
public class DistrictCommonBasic extends TextType {


}
