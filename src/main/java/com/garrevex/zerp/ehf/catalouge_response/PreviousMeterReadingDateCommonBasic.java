/*
 * Binds the PreviousMeterReadingDate root element to Java through JAXB. All content comes from
 * DateType, because this class declares nothing.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PreviousMeterReadingDateType")
	@XmlRootElement(name = "PreviousMeterReadingDate")
	public class PreviousMeterReadingDateCommonBasic extends DateType {

		/**
		 * JAXB uses this public no-argument constructor to create the object when reading XML.
		 */
		public PreviousMeterReadingDateCommonBasic() {
			super();
		}
	}
