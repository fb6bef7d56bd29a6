package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TextQualifierType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * <code>
 * &lt;simpleType name=&quot;TextQualifierType&quot;&gt;
 *   &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;&gt;
 *     &lt;enumeration value=&quot;PAC&quot;/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </code>
 * </pre>
 * 
 */
@XmlType(name = "TextQualifierType")
@XmlEnum
public enum TextQualifierType {
	/**
	 * PAC is the only value. Its XML text equals the constant name.
	 */
	PAC;

	public String value() {
		return name();
	}

	/**
	 * Throws IllegalArgumentException for any other string, including lowercase "pac", and a
	 * NullPointerException for null.
	 */
	public static TextQualifierType fromValue(String v) {
		return valueOf(v);
	}

}
