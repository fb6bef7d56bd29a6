package com.garrevex.vat;

import com.garrevex.skattemelding.envelope.PeriodeBeskrivelse;
import com.garrevex.skattemelding.envelope.Skattleggingsperiode;
import com.garrevex.skattemelding.Skattemelding.SkattleggingsperiodeAar;
import com.garrevex.skattemelding.Skattemelding.SkattleggingsperiodeMaaned;
import com.garrevex.skattemelding.Skattemelding.SkattleggingsperiodeToMaaneder;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;

/**
 * The tax period of the envelope (MvaMeldingInnsending) of the VAT return from the company's VAT term length and a term.
 * The term length is the number of months of a term: 1 (monthly), 2 (two months) or 12 (yearly).
 */
public class TaxUtilEnvelope {

    /**
     * Same logic as TaxUtilSkattemelding.getPeriode, built from the envelope's classes. mvatermin
     * 12 gives the yearly period, 1 a month, and any other value a two-month period.
     */
    public static Skattleggingsperiode getPeriode(int mvatermin, int termin, int year) throws DatatypeConfigurationException {
        PeriodeBeskrivelse periode = new PeriodeBeskrivelse();
        if (mvatermin == 12) {
            periode.setSkattleggingsperiodeAar(SkattleggingsperiodeAar.AARLIG);
        } else if (mvatermin == 1) {
            // termin counts from 1, so termin 3 picks the third constant. termin 0, or a termin
            // past the last constant, throws ArrayIndexOutOfBoundsException.
            periode.setSkattleggingsperiodeMaaned(SkattleggingsperiodeMaaned.values()[termin - 1]);
        } else {
            periode.setSkattleggingsperiodeToMaaneder(SkattleggingsperiodeToMaaneder.values()[termin - 1]);
        }
        Skattleggingsperiode skattleggingsperiode = new Skattleggingsperiode();
        skattleggingsperiode.setPeriode(periode);
        // Only the year is set, so it is written as a bare year.
        skattleggingsperiode.setAar(DatatypeFactory.newInstance().newXMLGregorianCalendarDate(year, DatatypeConstants.FIELD_UNDEFINED,
                DatatypeConstants.FIELD_UNDEFINED, DatatypeConstants.FIELD_UNDEFINED));
        return skattleggingsperiode;
    }
}
