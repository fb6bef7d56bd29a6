/*
 * Binds the ProcedureCode element, typed ProcedureCodeType, to a SchemaCodeType subclass with no
 * fields.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "ProcedureCodeType")
	@XmlRootElement(name = "ProcedureCode")
	public class ProcedureCodeCommonBasic extends SchemaCodeType {

		/**
		 * JAXB needs this public no-argument constructor to create instances from XML.
		 */
		public ProcedureCodeCommonBasic() {
			super();
		}
	}
