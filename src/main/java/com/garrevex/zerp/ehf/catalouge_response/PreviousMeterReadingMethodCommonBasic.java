/*
 * Maps the PreviousMeterReadingMethod element to a TextType subclass. Nothing is added, so
 * marshalling writes only what TextType holds.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PreviousMeterReadingMethodType")
	@XmlRootElement(name = "PreviousMeterReadingMethod")
	public class PreviousMeterReadingMethodCommonBasic extends TextType {

		/**
		 * JAXB needs this public no-argument constructor to instantiate the class from XML.
		 */
		public PreviousMeterReadingMethodCommonBasic() {
			super();
		}
	}
