/*
 * Binds the PreviousCancellationReasonCode element to a JAXB type whose content and attributes all
 * come from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PreviousCancellationReasonCodeType")
	@XmlRootElement(name = "PreviousCancellationReasonCode")
	public class PreviousCancellationReasonCodeCommonBasic extends SchemaCodeType {

		/**
		 * JAXB needs this public no-argument constructor to create instances while unmarshalling.
		 */
		public PreviousCancellationReasonCodeCommonBasic() {
			super();
		}
	}
