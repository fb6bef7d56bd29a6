/*
 * Binds an XML document whose root element is result to Java objects for JAXB, reading and writing
 * fields directly rather than through the accessors. Result holds the page, pages and posts
 * attributes and the required entries child; Entries collects the repeated entry elements; each
 * Naeringskode takes one entry's three children in the order naerk, naerk_tekst_engelsk,
 * naerk_tekst.
 */
package com.garrevex.difi.naeringskode;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "entries" })
@XmlRootElement(name = "result")
public class Result {

	@XmlElement(required = true)
	protected Result.Entries entries;
	// Wrapper types stay null when the attribute is absent; a Byte reaches only 127 and a Short
	// 32767.
	@XmlAttribute(name = "page")
	protected Byte page;
	@XmlAttribute(name = "pages")
	protected Byte pages;
	@XmlAttribute(name = "posts")
	protected Short posts;

	public Result.Entries getEntries() {
		return entries;
	}

	public void setEntries(Result.Entries value) {
		this.entries = value;
	}

	public Byte getPage() {
		return page;
	}

	public void setPage(Byte value) {
		this.page = value;
	}

	public Byte getPages() {
		return pages;
	}

	public void setPages(Byte value) {
		this.pages = value;
	}

	public Short getPosts() {
		return posts;
	}

	public void setPosts(Short value) {
		this.posts = value;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "entry" })
	public static class Entries {

		protected List<Result.Entries.Naeringskode> entry;

		// Creates the list on the first call, so this never returns null; with no setter, callers
		// fill the returned live list itself.
		public List<Result.Entries.Naeringskode> getEntry() {
			if (entry == null) {
				entry = new ArrayList<Result.Entries.Naeringskode>();
			}
			return this.entry;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "naerk", "naerkTekstEngelsk", "naerkTekst" })
		public static class Naeringskode {

			// Bound to the element naerk by field name; as a primitive float it stays 0 when that
			// element is missing.
			protected float naerk;
			@XmlElement(name = "naerk_tekst_engelsk", required = true)
			protected String naerkTekstEngelsk;
			@XmlElement(name = "naerk_tekst", required = true)
			protected String naerkTekst;

			public float getNaerk() {
				return naerk;
			}

			public void setNaerk(float value) {
				this.naerk = value;
			}

			public String getNaerkTekstEngelsk() {
				return naerkTekstEngelsk;
			}

			public void setNaerkTekstEngelsk(String value) {
				this.naerkTekstEngelsk = value;
			}

			public String getNaerkTekst() {
				return naerkTekst;
			}

			public void setNaerkTekst(String value) {
				this.naerkTekst = value;
			}
		}
	}
}
