/*
 * Maps each enum constant to the exact field name in the agreement PDF; getName and toString both
 * return that name.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nordea;

public class NordeaPDFFields
{

    public enum TextBoxFields
    {

        orgnr("orgnr"),
        navn("firmanavn"),
        orgnr1("orgnr1"),
        navn1("firmanavn1"),

        adresse("adresse"),
        post("postnrsted"),
        kontaktperson_kunde("kontaktperson"),
        telefon("telefon"),
        epost_kunde("epost"),
        kontonr("kontonr"),
        /**
         * Names must match the form character for character, including the spaces in the second
         * and third KID length fields.
         */
        kid1("kidlength_1"),
        kid2("kidlength 2"),
        kid3("kidlength 3");

        private final String name;

        private TextBoxFields(final String s)
        {
            name = s;
        }

        public String getName()
        {
            return name;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

    public enum CheckBoxFields
    {
        forhondsgodkjent("forhåndsgodkjente_filer"),
        ettergodkjenn("ettergodkjente_i_cn"),
        eGiro("egiro"),

        /**
         * One mod 10 box and one mod 11 box per KID slot, numbered like the kidlength text fields.
         */
        kid1mod10("mod10_1"),
        kid1mod11("mod11_1"),
        kid2mod10("mod10_2"),
        kid2mod11("mod11_2"),
        kid3mod10("mod10_3"),
        kid3mod11("mod11_3");

        private final String name;

        private CheckBoxFields(final String s)
        {
            name = s;
        }

        public String getName()
        {
            return name;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

}
