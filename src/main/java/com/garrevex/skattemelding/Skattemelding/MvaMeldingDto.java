/*
 * Root of the mvaMeldingDto XML document: it gathers Innsending, SkattegrunnlagOgBeregnetSkatt,
 * Betalingsinformasjon, Skattepliktig and Meldingskategori, and JAXB writes them as children in
 * propOrder order.
 */
package com.garrevex.skattemelding.Skattemelding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MvaMeldingDto", propOrder = {"innsending", "skattegrunnlagOgBeregnetSkatt", "betalingsinformasjon", "skattepliktig", "meldingskategori"})
@XmlRootElement(name = "mvaMeldingDto")
public class MvaMeldingDto {

    protected Innsending innsending;
    protected SkattegrunnlagOgBeregnetSkatt skattegrunnlagOgBeregnetSkatt;
    protected Betalingsinformasjon betalingsinformasjon;
    protected Skattepliktig skattepliktig;
    // Only two parts have getters: innsending, betalingsinformasjon and meldingskategori can be
    // set but not read back, and a part left unset is left out of the XML.
    protected Meldingskategori meldingskategori;

    public void setInnsending(Innsending value) {
        this.innsending = value;
    }

    public SkattegrunnlagOgBeregnetSkatt getSkattegrunnlagOgBeregnetSkatt() {
        return skattegrunnlagOgBeregnetSkatt;
    }

    public void setSkattegrunnlagOgBeregnetSkatt(SkattegrunnlagOgBeregnetSkatt value) {
        this.skattegrunnlagOgBeregnetSkatt = value;
    }

    public void setBetalingsinformasjon(Betalingsinformasjon value) {
        this.betalingsinformasjon = value;
    }

    public Skattepliktig getSkattepliktig() {
        return skattepliktig;
    }

    public void setSkattepliktig(Skattepliktig value) {
        this.skattepliktig = value;
    }

    public void setMeldingskategori(Meldingskategori value) {
        this.meldingskategori = value;
    }

}
