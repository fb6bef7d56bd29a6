/*
 * Binds the ProcessReason XML element, schema type ProcessReasonType, to TextType, adding no
 * fields of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "ProcessReasonType")
	@XmlRootElement(name = "ProcessReason")
	public class ProcessReasonCommonBasic extends TextType {

		/**
		 * JAXB uses this no-argument constructor while unmarshalling.
		 */
		public ProcessReasonCommonBasic() {
			super();
		}
	}
