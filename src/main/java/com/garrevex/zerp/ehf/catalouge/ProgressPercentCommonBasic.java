/*
 * Binds the ProgressPercent XML element, schema type ProgressPercentType, to PercentType, adding
 * no fields of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "ProgressPercentType")
	@XmlRootElement(name = "ProgressPercent")
	public class ProgressPercentCommonBasic extends PercentType {

		/**
		 * JAXB uses this no-argument constructor to create the element while unmarshalling.
		 */
		public ProgressPercentCommonBasic() {
			super();
		}
	}
