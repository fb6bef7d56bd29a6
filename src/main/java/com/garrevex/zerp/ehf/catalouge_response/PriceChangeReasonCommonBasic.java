/*
 * Maps the PriceChangeReason root element onto TextType. Only the element and type names differ
 * from the parent.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PriceChangeReasonType")
	@XmlRootElement(name = "PriceChangeReason")
	public class PriceChangeReasonCommonBasic extends TextType {

		/**
		 * This no-argument constructor lets JAXB create the object during unmarshalling.
		 */
		public PriceChangeReasonCommonBasic() {
			super();
		}
	}
