/*
 * Binds a paged XML result document whose entries element holds a flat list of enhetstype records,
 * each made of three text elements. JAXB fills the fields directly: page, pages and posts come
 * from root attributes, and every entry child becomes one Enhetstype appended to the list reached
 * through getEntry.
 */
package com.garrevex.difi.enhetstype;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "entries"
})
@XmlRootElement(name = "result")
public class Result {

    @XmlElement(required = true)
    protected Result.Entries entries;
    // Byte wrappers stay null when their attribute is absent, and each can hold only -128 to 127.
    @XmlAttribute(name = "page")
    protected Byte page;
    @XmlAttribute(name = "pages")
    protected Byte pages;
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

    // Passing null leaves the posts attribute out of marshalled output.
    public void setPosts(Byte value) {
        this.posts = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "entry"
    })
    public static class Entries {

        // With no annotation, each entry child maps to one Enhetstype, in document order; there is
        // no setter for the list.
        protected List<Result.Entries.Enhetstype> entry;

        // Creates the list on the first call and returns that same live list afterwards, so
        // records a caller adds are marshalled. It never returns null and is empty when no entry
        // children were read.
        public List<Result.Entries.Enhetstype> getEntry() {
            if (entry == null) {
                entry = new ArrayList<Result.Entries.Enhetstype>();
            }
            return this.entry;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "enhetstypeTekst",
                "enhetstype",
                "enhetstypeTekstEngelsk"
        })
        public static class Enhetstype {

            // Underscored XML names are mapped explicitly, while enhetstype matches its field
            // name; all three fields stay null if their element is absent.
            @XmlElement(name = "enhetstype_tekst", required = true)
            protected String enhetstypeTekst;
            @XmlElement(required = true)
            protected String enhetstype;
            @XmlElement(name = "enhetstype_tekst_engelsk", required = true)
            protected String enhetstypeTekstEngelsk;

            public String getEnhetstypeTekst() {
                return enhetstypeTekst;
            }

            public void setEnhetstypeTekst(String value) {
                this.enhetstypeTekst = value;
            }

            public String getEnhetstype() {
                return enhetstype;
            }

            public void setEnhetstype(String value) {
                this.enhetstype = value;
            }

            public String getEnhetstypeTekstEngelsk() {
                return enhetstypeTekstEngelsk;
            }

            public void setEnhetstypeTekstEngelsk(String value) {
                this.enhetstypeTekstEngelsk = value;
            }

        }

    }

}
