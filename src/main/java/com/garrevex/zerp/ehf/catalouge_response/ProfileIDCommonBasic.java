/*
 * Binds the ProfileID element, typed ProfileIDType, to a SchemaUnqualifiedIdentifierType subclass
 * with no fields.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "ProfileIDType")
	@XmlRootElement(name = "ProfileID")
	public class ProfileIDCommonBasic extends SchemaUnqualifiedIdentifierType {

		/**
		 * JAXB uses this public no-argument constructor to create instances from XML.
		 */
		public ProfileIDCommonBasic() {
			super();
		}
	}
