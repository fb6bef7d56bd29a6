/*
 * Binds the PrivacyCode XML element, schema type PrivacyCodeType, to SchemaCodeType, adding no
 * fields of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PrivacyCodeType")
	@XmlRootElement(name = "PrivacyCode")
	public class PrivacyCodeCommonBasic extends SchemaCodeType {

		/**
		 * JAXB uses this no-argument constructor while unmarshalling.
		 */
		public PrivacyCodeCommonBasic() {
			super();
		}
	}
