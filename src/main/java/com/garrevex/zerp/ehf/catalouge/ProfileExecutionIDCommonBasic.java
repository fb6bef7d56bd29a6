/*
 * Binds the ProfileExecutionID XML element, schema type ProfileExecutionIDType, to
 * SchemaUnqualifiedIdentifierType, adding no fields of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "ProfileExecutionIDType")
	@XmlRootElement(name = "ProfileExecutionID")
	public class ProfileExecutionIDCommonBasic extends SchemaUnqualifiedIdentifierType {

		/**
		 * JAXB uses this no-argument constructor to create the element while unmarshalling.
		 */
		public ProfileExecutionIDCommonBasic() {
			super();
		}
	}
