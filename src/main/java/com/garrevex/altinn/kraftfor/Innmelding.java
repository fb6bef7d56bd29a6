/*
 * Builds the kraftfôr report as a JAXB tree of nested static classes that mirror the XML nesting.
 * Leveranser holds a list of Leveranse, and each Leveranse holds Faktura, Produsent and
 * Varelinjer, whose list holds Varelinje. A caller sets each child object on its parent and
 * appends entries through the lazily created lists from getLeveranse and getVarelinje. With field
 * access and no @XmlElement names, each element takes its Java field name, and propOrder fixes the
 * order.
 */
package com.garrevex.altinn.kraftfor;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The report of concentrated feed (kraftfôr) sold to producers: a head with the sender and one
 * delivery per invoice, each with the invoice, the producer and the goods lines.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"hode", "leveranser", "versjon"})
@XmlRootElement(name = "innmelding")
public class Innmelding {

    // hode, leveranser and versjon are written in that order; versjon is a child element, not an
    // attribute, since it carries no @XmlAttribute.
    protected Innmelding.Hode hode;
    protected Innmelding.Leveranser leveranser;
    protected String versjon;

    public Innmelding.Hode getHode() {
        return hode;
    }

    public void setHode(Innmelding.Hode value) {
        this.hode = value;
    }

    public void setLeveranser(Innmelding.Leveranser value) {
        this.leveranser = value;
    }

    public void setVersjon(String value) {
        this.versjon = value;
    }

    // Each nested class has the type name "" so it becomes an anonymous type local to its parent
    // element rather than a named schema type.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"avsender"})
    public static class Hode {

        protected String avsender;

        public void setAvsender(String value) {
            this.avsender = value;
        }

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"leveranse"})
    public static class Leveranser {

        // Stays null until first read; an Innmelding with no Leveranse added marshals without any
        // leveranse element.
        protected List<Innmelding.Leveranser.Leveranse> leveranse;

        // Returns the live list, creating it on the first call, so callers add deliveries with
        // getLeveranse().add(...); there is no setter to replace the list, and the result is never
        // null.
        public List<Innmelding.Leveranser.Leveranse> getLeveranse() {
            if (leveranse == null) {
                leveranse = new ArrayList<Innmelding.Leveranser.Leveranse>();
            }
            return this.leveranse;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"faktura", "produsent", "varelinjer"})
        public static class Leveranse {

            // One Leveranse pairs one invoice with one producer and its goods lines; parts never
            // set stay null and are omitted.
            protected Innmelding.Leveranser.Leveranse.Faktura faktura;
            protected Innmelding.Leveranser.Leveranse.Produsent produsent;
            protected Innmelding.Leveranser.Leveranse.Varelinjer varelinjer;

            public void setFaktura(Innmelding.Leveranser.Leveranse.Faktura value) {
                this.faktura = value;
            }

            public void setProdusent(Innmelding.Leveranser.Leveranse.Produsent value) {
                this.produsent = value;
            }

            public void setVarelinjer(Innmelding.Leveranser.Leveranse.Varelinjer value) {
                this.varelinjer = value;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {"fakturanr", "fakturadato", "anleggsnr"})
            public static class Faktura {

                // fakturanr is a primitive int, so an invoice number that was never set is still
                // written, as 0.
                protected int fakturanr;
                // Maps to the XML Schema date type, in year-month-day form.
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar fakturadato;
                protected String anleggsnr;

                public void setFakturanr(int value) {
                    this.fakturanr = value;
                }

                public void setFakturadato(XMLGregorianCalendar value) {
                    this.fakturadato = value;
                }

                public void setAnleggsnr(String value) {
                    this.anleggsnr = value;
                }

            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {"orgnr", "hovednummer"})
            public static class Produsent {

                // The producer is given by orgnr and by a nested HovednummerType, which marshals
                // as a hovednummer element with its four child elements.
                protected String orgnr;
                protected HovednummerType hovednummer;

                public void setOrgnr(String value) {
                    this.orgnr = value;
                }

                public void setHovednummer(HovednummerType value) {
                    this.hovednummer = value;
                }

            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {"varelinje"})
            public static class Varelinjer {

                // Like leveranse, this list is created on the first getVarelinje call and is
                // filled through the returned list.
                protected List<Innmelding.Leveranser.Leveranse.Varelinjer.Varelinje> varelinje;

                public List<Innmelding.Leveranser.Leveranse.Varelinjer.Varelinje> getVarelinje() {
                    if (varelinje == null) {
                        varelinje = new ArrayList<Innmelding.Leveranser.Leveranse.Varelinjer.Varelinje>();
                    }
                    return this.varelinje;
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {"kraftforslag", "vektSolgt", "vektBestilt", "okologisk"})
                public static class Varelinje {

                    protected String kraftforslag;
                    // Both weights are primitive doubles, so each is always written, as 0.0 when
                    // never set; this class fixes no unit for them.
                    protected double vektSolgt;
                    protected double vektBestilt;
                    // okologisk is free text, not a boolean; any string given is written
                    // unchanged.
                    protected String okologisk;

                    public void setKraftforslag(String value) {
                        this.kraftforslag = value;
                    }

                    public void setVektSolgt(double value) {
                        this.vektSolgt = value;
                    }

                    public void setVektBestilt(double value) {
                        this.vektBestilt = value;
                    }

                    public void setOkologisk(String value) {
                        this.okologisk = value;
                    }

                }

            }

        }

    }

}
