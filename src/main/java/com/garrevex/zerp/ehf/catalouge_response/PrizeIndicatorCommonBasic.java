/*
 * Maps the PrizeIndicator root element onto SchemaIndicatorType. All bound content is inherited.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PrizeIndicatorType")
	@XmlRootElement(name = "PrizeIndicator")
	public class PrizeIndicatorCommonBasic extends SchemaIndicatorType {

		/**
		 * JAXB instantiates the class through this no-argument constructor during unmarshalling.
		 */
		public PrizeIndicatorCommonBasic() {
			super();
		}
	}
