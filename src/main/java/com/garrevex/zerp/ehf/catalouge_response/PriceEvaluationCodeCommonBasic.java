/*
 * Binds the PriceEvaluationCode element to a SchemaCodeType subclass. Field access applies, and no
 * members are added.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PriceEvaluationCodeType")
	@XmlRootElement(name = "PriceEvaluationCode")
	public class PriceEvaluationCodeCommonBasic extends SchemaCodeType {

		/**
		 * JAXB instantiates this class through its public no-argument constructor.
		 */
		public PriceEvaluationCodeCommonBasic() {
			super();
		}
	}
