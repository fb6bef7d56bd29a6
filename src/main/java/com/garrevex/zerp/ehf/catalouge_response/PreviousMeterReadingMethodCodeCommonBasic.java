/*
 * Maps the PreviousMeterReadingMethodCode element onto SchemaCodeType with field-level JAXB
 * access. The subclass adds no members, so it exists only for the element and type names.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PreviousMeterReadingMethodCodeType")
	@XmlRootElement(name = "PreviousMeterReadingMethodCode")
	public class PreviousMeterReadingMethodCodeCommonBasic extends SchemaCodeType {

		/**
		 * JAXB calls this no-argument constructor during unmarshalling.
		 */
		public PreviousMeterReadingMethodCodeCommonBasic() {
			super();
		}
	}
