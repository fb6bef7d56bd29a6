/*
 * Maps symbolic names to the field names of a fillable PDF form, with one enum for text boxes and
 * one for check boxes. Each constant stores its form field name, which both getName and toString
 * return, so a constant can stand wherever the raw field name is expected.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nets;

public class NetsPDFFields {

  public static enum TextBoxFields {

    orgnr("Text1"),
    navn("Text2"),
    kontaktperson_kunde("Text3"),
    kunde_adresse("kunde_adresse"),
    kunde_poststed("kunde_poststed"),
    kunde_postnr("kunde_postnr"),
    kontaktperson_bank("Text4"),
    oppdragskonto("Text5"),
    epost_kunde("Text6"),
    epost_bank("Text7"),
    ocr_kidsiffer_inkl("Text100"),
    dataavsender_kundeenhetsid_nets("Text104"),
    datamottaker_ocr_kundeenhetsIdNets("Text111"),
    datamottaker_dirrem_kundeenhetsIdNets("Text114"),
    datamottaker_egiro_pluss_kundeenhetsIdNets("Text117"),
    listene_sendes_til_epost("Text166"),
    merkander("Text167"),
    /**
     * The constant nulll maps to an empty field name.
     */
    nulll("");

    private final String name;

    private TextBoxFields(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    /**
     * toString returns the form field name rather than the constant's own name, so string
     * concatenation yields the PDF field name.
     */
    @Override
    public String toString() {
      return name;
    }

  }

  public static enum CheckBoxFields {

    tjeneste_dir_rem("Check Box8"),
    tjeneste_ocr_giro("Check Box11"),
    tjeneste_egiro_pluss("Check Box13"),
    ocr_kid_mod10("Check Box94"),
    ocr_kid_mod11("Check Box95"),
    periodisering_ocr("Check Box145"),
    periodiser_egiro("Check Box148"),
    periodiser_dirrem("Check Box149"),
    periodiser_sluttoppgjor("Check Box155"),
    /**
     * As in the text-box enum, the last constant maps to an empty field name.
     */
    nulll("");

    private final String name;

    private CheckBoxFields(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    /**
     * Like the text-box enum, toString yields the form field name, not the constant name.
     */
    @Override
    public String toString() {
      return name;
    }

  }
}
