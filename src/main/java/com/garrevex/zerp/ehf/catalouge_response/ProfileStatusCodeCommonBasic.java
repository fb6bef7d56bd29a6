/*
 * Maps the ProfileStatusCode root element onto SchemaCodeType with field access. This class adds
 * nothing.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "ProfileStatusCodeType")
	@XmlRootElement(name = "ProfileStatusCode")
	public class ProfileStatusCodeCommonBasic extends SchemaCodeType {

		/**
		 * JAXB calls this no-argument constructor during unmarshalling to instantiate the class.
		 */
		public ProfileStatusCodeCommonBasic() {
			super();
		}
	}
