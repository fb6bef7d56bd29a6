/*
 * Binds an XML document whose root element is result to Java objects for JAXB, working on the
 * fields directly. Result holds the page, pages and posts attributes and the required entries
 * child, Entries collects the repeated entry elements, and each Sektorkode maps one entry's three
 * text children. OpneDataClient.getSektorkoder unmarshals this tree from the sektorkode URL and
 * returns the entry list.
 */
package com.garrevex.difi.sektorkode;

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
	@XmlAttribute(name = "page")
	protected Byte page;
	@XmlAttribute(name = "pages")
	protected Byte pages;
	// All three attributes stay null when absent; posts is a Byte here, so it holds values only up
	// to 127.
	@XmlAttribute(name = "posts")
	protected Byte posts;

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

	public Byte getPosts() {
		return posts;
	}

	public void setPosts(Byte value) {
		this.posts = value;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "entry" })
	public static class Entries {

		protected List<Result.Entries.Sektorkode> entry;

		// Creates the list lazily, so an entries element without entry children gives an empty
		// list, never null; callers change the returned list itself.
		public List<Result.Entries.Sektorkode> getEntry() {
			if (entry == null) {
				entry = new ArrayList<Result.Entries.Sektorkode>();
			}
			return this.entry;
		}

		// propOrder fixes the written child order as sektorkode_isek_tekst,
		// sektorkode_isek_tekst_engelsk, sektorkode_isek; all three are required and kept as
		// Strings.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "sektorkodeIsekTekst", "sektorkodeIsekTekstEngelsk", "sektorkodeIsek" })
		public static class Sektorkode {

			@XmlElement(name = "sektorkode_isek_tekst", required = true)
			protected String sektorkodeIsekTekst;
			@XmlElement(name = "sektorkode_isek_tekst_engelsk", required = true)
			protected String sektorkodeIsekTekstEngelsk;
			@XmlElement(name = "sektorkode_isek", required = true)
			protected String sektorkodeIsek;

			public String getSektorkodeIsekTekst() {
				return sektorkodeIsekTekst;
			}

			public void setSektorkodeIsekTekst(String value) {
				this.sektorkodeIsekTekst = value;
			}

			public String getSektorkodeIsekTekstEngelsk() {
				return sektorkodeIsekTekstEngelsk;
			}

			public void setSektorkodeIsekTekstEngelsk(String value) {
				this.sektorkodeIsekTekstEngelsk = value;
			}

			public String getSektorkodeIsek() {
				return sektorkodeIsek;
			}

			public void setSektorkodeIsek(String value) {
				this.sektorkodeIsek = value;
			}
		}
	}
}
