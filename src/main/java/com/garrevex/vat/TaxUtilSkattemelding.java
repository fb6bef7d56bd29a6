package com.garrevex.vat;

import com.garrevex.skattemelding.Skattemelding.PeriodeBeskrivelse;
import com.garrevex.skattemelding.Skattemelding.Skattleggingsperiode;
import com.garrevex.skattemelding.Skattemelding.SkattleggingsperiodeAar;
import com.garrevex.skattemelding.Skattemelding.SkattleggingsperiodeMaaned;
import com.garrevex.skattemelding.Skattemelding.SkattleggingsperiodeToMaaneder;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;

/**
 * The tax period of the VAT return (MVA-melding) from the company's VAT term length and a term.
 * The term length is the number of months of a term: 1 (monthly), 2 (two months) or 12 (yearly).
 */
public class TaxUtilSkattemelding {

    /**
     * mvatermin 12 gives the yearly period, 1 a month, and any other value a two-month period.
     */
    public static Skattleggingsperiode getPeriode(int mvatermin, int termin, int year) throws DatatypeConfigurationException {
        PeriodeBeskrivelse periode = new PeriodeBeskrivelse();
        if (mvatermin == 12) {
            periode.setSkattleggingsperiodeAar(SkattleggingsperiodeAar.AARLIG);
        } else if (mvatermin == 1) {
            // termin counts from 1 into the enum's order. termin 0, or a termin past the last
            // constant, throws ArrayIndexOutOfBoundsException.
            periode.setSkattleggingsperiodeMaaned(SkattleggingsperiodeMaaned.values()[termin - 1]);
        } else {
            periode.setSkattleggingsperiodeToMaaneder(SkattleggingsperiodeToMaaneder.values()[termin - 1]);
        }
        Skattleggingsperiode skattleggingsperiode = new Skattleggingsperiode();
        skattleggingsperiode.setPeriode(periode);
        // With month, day and timezone undefined, the value is written as a bare year.
        skattleggingsperiode.setAar(DatatypeFactory.newInstance().newXMLGregorianCalendarDate(year, DatatypeConstants.FIELD_UNDEFINED,
                DatatypeConstants.FIELD_UNDEFINED, DatatypeConstants.FIELD_UNDEFINED));
        return skattleggingsperiode;
    }

    /**
     * The number (1-12) of the last month of the period.
     */
    public static int getPeriode(PeriodeBeskrivelse periode) {
        // Month ordinal 0 gives 1, and two-month ordinal 2 gives (2+1)*2 = 6. The month is checked
        // first, and with neither set the period counts as yearly, giving 12.
        if (periode.getSkattleggingsperiodeMaaned() != null) {
            return periode.getSkattleggingsperiodeMaaned().ordinal() + 1;
        }
        if (periode.getSkattleggingsperiodeToMaaneder() != null) {
            return (periode.getSkattleggingsperiodeToMaaneder().ordinal() + 1) * 2;
        }
        return 12;
    }
}
