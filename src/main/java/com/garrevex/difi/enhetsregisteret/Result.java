/*
 * Maps a paged XML result document to Java objects through JAXB field binding. The root element
 * result carries page, pages and posts attributes and one entries element. Entries holds a parent
 * element, three small numeric elements and an outer-class element; the parent in turn holds a
 * list of Brreg records, one per entry child, each a flat set of text elements. Unmarshalling
 * fills the fields directly, top-down, and marshalling writes child elements in each type's
 * propOrder. No state is shared between instances and no call order is needed, except that entry
 * lists are reached only through their lazy getter.
 */
package com.garrevex.difi.enhetsregisteret;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Field access makes JAXB read and write the fields themselves, so the getters and setters below
 * serve callers only. The empty type name makes the type anonymous, defined inline under the
 * result root element rather than as a named schema type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "entries"
})
@XmlRootElement(name = "result")
public class Result {

    // Required only marks the element as mandatory in a schema generated from this class; without
    // schema validation, a document lacking entries unmarshals with this field left null.
    @XmlElement(required = true)
    protected Result.Entries entries;
    // The three paging attributes use the Byte wrapper, so each stays null when its attribute is
    // absent, and a Byte can hold only -128 to 127.
    @XmlAttribute(name = "page")
    protected Byte page;
    @XmlAttribute(name = "pages")
    protected Byte pages;
    @XmlAttribute(name = "posts")
    protected Byte posts;

    // Returns the stored reference itself, so changes made through it show up in this result; it
    // is null until set or unmarshalled.
    public Result.Entries getEntries() {
        return entries;
    }

    public void setEntries(Result.Entries value) {
        this.entries = value;
    }

    // Null means the page attribute was absent, so unboxing the result into a byte without a check
    // throws NullPointerException; the same holds for getPages and getPosts.
    public Byte getPage() {
        return page;
    }

    // Passing null leaves the page attribute out of marshalled output.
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

    // Child order on output is fixed by propOrder: parent first, then parentOffset, offset, size
    // and outer-class. The class attribute is not listed because attributes take no part in
    // element order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "parent",
            "parentOffset",
            "offset",
            "size",
            "outerClass"
    })
    public static class Entries {

        @XmlElement(required = true)
        protected Result.Entries.Parent parent;
        // With no annotation, field binding maps parentOffset, offset and size to child elements
        // named exactly as the fields. Being primitive bytes, they read as 0 when the element is
        // missing, so a zero can't be told apart from an absent element.
        protected byte parentOffset;
        protected byte offset;
        protected byte size;
        // The XML name outer-class contains a hyphen, which a Java identifier can't hold, so the
        // element name is given explicitly.
        @XmlElement(name = "outer-class", required = true)
        protected Result.Entries.OuterClass outerClass;
        // Maps the class attribute; class is a reserved word in Java, so the field needs a
        // different spelling.
        @XmlAttribute(name = "class")
        protected String clazz;

        public Result.Entries.Parent getParent() {
            return parent;
        }

        // Replacing parent swaps in its whole entry list at once; the old Parent and its entries
        // are no longer reachable from here.
        public void setParent(Result.Entries.Parent value) {
            this.parent = value;
        }

        public byte getParentOffset() {
            return parentOffset;
        }

        public void setParentOffset(byte value) {
            this.parentOffset = value;
        }

        public byte getOffset() {
            return offset;
        }

        public void setOffset(byte value) {
            this.offset = value;
        }

        public byte getSize() {
            return size;
        }

        // Any byte is accepted; nothing here ties size, offset or parentOffset to the number of
        // entries under parent.
        public void setSize(byte value) {
            this.size = value;
        }

        public Result.Entries.OuterClass getOuterClass() {
            return outerClass;
        }

        public void setOuterClass(Result.Entries.OuterClass value) {
            this.outerClass = value;
        }

        public String getClazz() {
            return clazz;
        }

        public void setClazz(String value) {
            this.clazz = value;
        }

        // Simple-content element: its text becomes value and its reference attribute becomes
        // reference. propOrder lists only value because attributes are ordered separately.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "value"
        })
        public static class OuterClass {

            // JAXB rejects a class that has an XmlValue field alongside element fields, so this
            // type can gain attributes but not child elements.
            @XmlValue
            protected String value;
            @XmlAttribute(name = "reference")
            protected String reference;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getReference() {
                return reference;
            }

            // Passing null leaves the reference attribute out of marshalled output.
            public void setReference(String value) {
                this.reference = value;
            }

        }

        // Holds the repeated entry children, with its own class attribute kept as text.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "entry"
        })
        public static class Parent {

            // With no annotation, every child element named entry is unmarshalled into one Brreg
            // and appended here in document order. There is no setter, so the list is changed only
            // through getEntry.
            protected List<Result.Entries.Parent.Brreg> entry;
            @XmlAttribute(name = "class")
            protected String clazz;

            // Creates the list on the first call, then returns that same live list, so callers add
            // or remove records directly on it and the changes appear in marshalled output. It
            // never returns null: a parent with three entry children gives a list of size 3 in
            // document order, and one with none gives an empty list.
            public List<Result.Entries.Parent.Brreg> getEntry() {
                if (entry == null) {
                    entry = new ArrayList<Result.Entries.Parent.Brreg>();
                }
                return this.entry;
            }

            public String getClazz() {
                return clazz;
            }

            // This class attribute is separate from the one on Entries; both are kept as plain
            // text.
            public void setClazz(String value) {
                this.clazz = value;
            }

            // One flat record whose fields are all text elements. propOrder sets the order in
            // which they are written, from nkode2 through tlf.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                    "nkode2",
                    "nkode1",
                    "ansatteDato",
                    "tlfMobil",
                    "organisasjonsform",
                    "ppoststed",
                    "tvangsavvikling",
                    "forretningsadr",
                    "regifriv",
                    "orgnr",
                    "forradrland",
                    "stiftelsesdato",
                    "forradrkommnr",
                    "konkurs",
                    "regdato",
                    "avvikling",
                    "hovedenhet",
                    "regifr",
                    "forradrpoststed",
                    "ppostland",
                    "forradrkommnavn",
                    "forradrpostnr",
                    "navn",
                    "regnskap",
                    "url",
                    "ansatteAntall",
                    "sektorkode",
                    "regimva",
                    "ppostnr",
                    "postadresse",
                    "nkode3",
                    "regiaa",
                    "tlf"
            })
            public static class Brreg {

                // Every field is a String, so each element's text is kept exactly as read, with no
                // parsing into numbers or dates. Required affects only generated schemas, and a
                // missing element leaves its field null.
                @XmlElement(required = true)
                protected String nkode2;
                @XmlElement(required = true)
                protected String nkode1;
                // Names containing underscores are given explicitly here and for tlf_mobil and
                // ansatte_antall, because field binding would otherwise expect the camel-case
                // field name; every other field uses its own name unchanged.
                @XmlElement(name = "ansatte_dato", required = true)
                protected String ansatteDato;
                @XmlElement(name = "tlf_mobil", required = true)
                protected String tlfMobil;
                @XmlElement(required = true)
                protected String organisasjonsform;
                @XmlElement(required = true)
                protected String ppoststed;
                @XmlElement(required = true)
                protected String tvangsavvikling;
                @XmlElement(required = true)
                protected String forretningsadr;
                @XmlElement(required = true)
                protected String regifriv;
                @XmlElement(required = true)
                protected String orgnr;
                @XmlElement(required = true)
                protected String forradrland;
                @XmlElement(required = true)
                protected String stiftelsesdato;
                @XmlElement(required = true)
                protected String forradrkommnr;
                @XmlElement(required = true)
                protected String konkurs;
                @XmlElement(required = true)
                protected String regdato;
                @XmlElement(required = true)
                protected String avvikling;
                @XmlElement(required = true)
                protected String hovedenhet;
                @XmlElement(required = true)
                protected String regifr;
                @XmlElement(required = true)
                protected String forradrpoststed;
                @XmlElement(required = true)
                protected String ppostland;
                @XmlElement(required = true)
                protected String forradrkommnavn;
                @XmlElement(required = true)
                protected String forradrpostnr;
                @XmlElement(required = true)
                protected String navn;
                @XmlElement(required = true)
                protected String regnskap;
                @XmlElement(required = true)
                protected String url;
                @XmlElement(name = "ansatte_antall", required = true)
                protected String ansatteAntall;
                @XmlElement(required = true)
                protected String sektorkode;
                @XmlElement(required = true)
                protected String regimva;
                @XmlElement(required = true)
                protected String ppostnr;
                @XmlElement(required = true)
                protected String postadresse;
                @XmlElement(required = true)
                protected String nkode3;
                @XmlElement(required = true)
                protected String regiaa;
                @XmlElement(required = true)
                protected String tlf;

                // Plain accessors follow for every field. None validates or trims its value, and
                // each getter returns null when its element was absent.
                public String getNkode2() {
                    return nkode2;
                }

                public void setNkode2(String value) {
                    this.nkode2 = value;
                }

                public String getNkode1() {
                    return nkode1;
                }

                public void setNkode1(String value) {
                    this.nkode1 = value;
                }

                public String getAnsatteDato() {
                    return ansatteDato;
                }

                public void setAnsatteDato(String value) {
                    this.ansatteDato = value;
                }

                public String getTlfMobil() {
                    return tlfMobil;
                }

                public void setTlfMobil(String value) {
                    this.tlfMobil = value;
                }

                public String getOrganisasjonsform() {
                    return organisasjonsform;
                }

                public void setOrganisasjonsform(String value) {
                    this.organisasjonsform = value;
                }

                public String getPpoststed() {
                    return ppoststed;
                }

                public void setPpoststed(String value) {
                    this.ppoststed = value;
                }

                public String getTvangsavvikling() {
                    return tvangsavvikling;
                }

                public void setTvangsavvikling(String value) {
                    this.tvangsavvikling = value;
                }

                public String getForretningsadr() {
                    return forretningsadr;
                }

                public void setForretningsadr(String value) {
                    this.forretningsadr = value;
                }

                public String getRegifriv() {
                    return regifriv;
                }

                public void setRegifriv(String value) {
                    this.regifriv = value;
                }

                public String getOrgnr() {
                    return orgnr;
                }

                public void setOrgnr(String value) {
                    this.orgnr = value;
                }

                public String getForradrland() {
                    return forradrland;
                }

                public void setForradrland(String value) {
                    this.forradrland = value;
                }

                // Returned as raw text; no date format is assumed or checked here.
                public String getStiftelsesdato() {
                    return stiftelsesdato;
                }

                public void setStiftelsesdato(String value) {
                    this.stiftelsesdato = value;
                }

                public String getForradrkommnr() {
                    return forradrkommnr;
                }

                public void setForradrkommnr(String value) {
                    this.forradrkommnr = value;
                }

                public String getKonkurs() {
                    return konkurs;
                }

                public void setKonkurs(String value) {
                    this.konkurs = value;
                }

                public String getRegdato() {
                    return regdato;
                }

                public void setRegdato(String value) {
                    this.regdato = value;
                }

                public String getAvvikling() {
                    return avvikling;
                }

                public void setAvvikling(String value) {
                    this.avvikling = value;
                }

                public String getHovedenhet() {
                    return hovedenhet;
                }

                public void setHovedenhet(String value) {
                    this.hovedenhet = value;
                }

                public String getRegifr() {
                    return regifr;
                }

                public void setRegifr(String value) {
                    this.regifr = value;
                }

                public String getForradrpoststed() {
                    return forradrpoststed;
                }

                public void setForradrpoststed(String value) {
                    this.forradrpoststed = value;
                }

                public String getPpostland() {
                    return ppostland;
                }

                public void setPpostland(String value) {
                    this.ppostland = value;
                }

                public String getForradrkommnavn() {
                    return forradrkommnavn;
                }

                public void setForradrkommnavn(String value) {
                    this.forradrkommnavn = value;
                }

                public String getForradrpostnr() {
                    return forradrpostnr;
                }

                public void setForradrpostnr(String value) {
                    this.forradrpostnr = value;
                }

                public String getNavn() {
                    return navn;
                }

                public void setNavn(String value) {
                    this.navn = value;
                }

                public String getRegnskap() {
                    return regnskap;
                }

                public void setRegnskap(String value) {
                    this.regnskap = value;
                }

                // Text as read; it is not checked to be a well-formed address.
                public String getUrl() {
                    return url;
                }

                public void setUrl(String value) {
                    this.url = value;
                }

                // Returns text, not a number; a caller that needs a count must parse it and handle
                // null or non-numeric text.
                public String getAnsatteAntall() {
                    return ansatteAntall;
                }

                public void setAnsatteAntall(String value) {
                    this.ansatteAntall = value;
                }

                public String getSektorkode() {
                    return sektorkode;
                }

                public void setSektorkode(String value) {
                    this.sektorkode = value;
                }

                public String getRegimva() {
                    return regimva;
                }

                public void setRegimva(String value) {
                    this.regimva = value;
                }

                public String getPpostnr() {
                    return ppostnr;
                }

                public void setPpostnr(String value) {
                    this.ppostnr = value;
                }

                public String getPostadresse() {
                    return postadresse;
                }

                public void setPostadresse(String value) {
                    this.postadresse = value;
                }

                public String getNkode3() {
                    return nkode3;
                }

                public void setNkode3(String value) {
                    this.nkode3 = value;
                }

                public String getRegiaa() {
                    return regiaa;
                }

                public void setRegiaa(String value) {
                    this.regiaa = value;
                }

                public String getTlf() {
                    return tlf;
                }

                // Setting null leaves the tlf element out of marshalled output.
                public void setTlf(String value) {
                    this.tlf = value;
                }

            }

        }

    }

}
