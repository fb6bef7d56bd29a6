package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**A text used to name or describe an electronic device.
				
				EXAMPLE
				All-Mobil, Tracker-20, C1000-D-PRO Falcon.
			,
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ElectronicDeviceDescriptionType")
@XmlRootElement(name = "ElectronicDeviceDescription")
public class ElectronicDeviceDescriptionCommonBasic extends TextType {


}
