/*
 * Builds the 2017-format VAT posts for an Altinn VATWSData shipment from a stored VAT report and
 * its lines. fillPosts sets the bank account, posts, year, term and report type, then the term
 * type and the Norwegian display names. createPosts asks SaftCodeToAltinnPostMapping for a pair of
 * amounts per post, uses the first as basis and the second as tax, truncates both to whole units,
 * and derives the net amount to pay or receive from sum. The forAltinn flag decides whether an
 * unsupported term setting aborts the fill or is only printed, so a shipment can still be built
 * without a term type when the flag is false.
 */
package com.garrevex.olfi.modules.altinn2;

import com.garrevex.altinn2.dataobjects.exception.AltinnException;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATInfo;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATPosts2017;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATReportType;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATTerminType;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATWSData;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.dataObjects.momsposter_linjeObject;
import com.garrevex.db.DatabaseServiceImplementation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

public class AltinnMomsposterTranslator2017 {
    public static void fillPosts(VATWSData shipment, momsposterObject mva, List<momsposter_linjeObject> lines, boolean forAltinn) throws AltinnException {
        int bankkontoidskatt = Workbench.getFirma().getBankkontoidskatt();
        if (bankkontoidskatt > 0) {
            try {
                bankkontoObject get = (bankkontoObject) new DatabaseServiceImplementation(bankkontoObject.class).get(bankkontoidskatt);
                // Both the record and its account number are checked, so a missing number leaves
                // the bank account unset instead of failing.
                if (get != null) {
                    if (get.getBankkontonr() != null) {
                        shipment.setBankAccount(get.getBankkontonr().replaceAll("[^0-9]", ""));
                    }
                }
            } catch (NotFoundException ex) {
                ex.printStackTrace();
            }
        }
        
        shipment.setVatInfo(new VATInfo());
        // Posts are built from the report together with its lines; the bare report fields below
        // only supply year, term and report type.
        shipment.getVatInfo().setPosts2017(createPosts(mva, lines));
        
        shipment.getVatInfo().setReportYear(mva.getAar());
        
        shipment.getVatInfo().setReportTerm(mva.getTermin());
        
        shipment.getVatInfo().setReportType(mva.getTeller() == 0 ? VATReportType.STANDARD : VATReportType.EXTRA);

        // Term type is set last among the fields. With forAltinn false and an unsupported term
        // setting, everything else is already filled and only the term type stays null; with
        // forAltinn true the exception propagates and setNorwegianName is skipped.
        try {
            shipment.getVatInfo().setTermType(getTermType());
        } catch (AltinnException ex) {
            if (forAltinn) {
                throw ex;
            } else {
                ex.printStackTrace();
            }
        }
        // Must run after term type and report type are set, since it reads both back from vatInfo.
        setNorwegianName(shipment.getVatInfo());
    }
    
    private static VATPosts2017 createPosts(momsposterObject mva, List<momsposter_linjeObject> lines) {
        VATPosts2017 vatPosts = new VATPosts2017();
        // Each post maps to a pair whose first value is used as basis and whose second is used as
        // tax. The code below expects an entry for every post it reads.
        Map<SaftCodeToAltinnPostMapping, Pair<BigDecimal, BigDecimal>> reportingAmount = SaftCodeToAltinnPostMapping.getReportingAmount(mva, lines);

        //Grunnlag
        vatPosts.setBasisSumOmsetningUtenforMva(reportingAmount.get(SaftCodeToAltinnPostMapping.post_1_SumOmsetningUtenforMva).getFirst().setScale(0, RoundingMode.DOWN));
        // setScale(0, DOWN) drops the decimals toward zero, so 1234.99 becomes 1234 and -1234.99
        // becomes -1234. Each post below is truncated the same way.
        vatPosts.setBasisSumOmsetningInnenforMvaUttakOgInnfoersel(reportingAmount.get(SaftCodeToAltinnPostMapping.post_2_SumOmsetningInnenforMvaUttakOgInnfoersel).getFirst().setScale(0, RoundingMode.DOWN));
        vatPosts.setBasisInnlandOmsetningUttakHoeySats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_3_InnlandOmsetningUttakHoeySats).getFirst().setScale(0, RoundingMode.DOWN));
        vatPosts.setBasisInnlandOmsetningUttakMiddelsSats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_4_InnlandOmsetningUttakMiddelsSats).getFirst().setScale(0, RoundingMode.DOWN));
        vatPosts.setBasisInnlandOmsetningUttakLavSats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_5_InnlandOmsetningUttakLavSats).getFirst().setScale(0, RoundingMode.DOWN));
        vatPosts.setBasisInnlandOmsetningUttakFritattMva(reportingAmount.get(SaftCodeToAltinnPostMapping.post_6_InnlandOmsetningUttakFritattMva).getFirst().setScale(0, RoundingMode.DOWN));
        vatPosts.setBasisInnlandOmsetningOmvendtAvgiftsplikt(reportingAmount.get(SaftCodeToAltinnPostMapping.post_7_InnlandOmsetningOmvendtAvgiftsplikt).getFirst().setScale(0, RoundingMode.DOWN));
        vatPosts.setBasisUtfoerselVareTjenesteFritattMva(reportingAmount.get(SaftCodeToAltinnPostMapping.post_8_UtfoerselVareTjenesteFritattMva).getFirst().setScale(0, RoundingMode.DOWN));
        vatPosts.setBasisInnfoerselVareHoeySats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_9_InnfoerselVareHoeySats).getFirst().setScale(0, RoundingMode.DOWN));
        vatPosts.setBasisInnfoerselVareMiddelsSats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_10_InnfoerselVareMiddelsSats).getFirst().setScale(0, RoundingMode.DOWN));
        vatPosts.setBasisInnfoerselVareFritattMva(reportingAmount.get(SaftCodeToAltinnPostMapping.post_11_InnfoerselVareFritattMva).getFirst().setScale(0, RoundingMode.DOWN));
        vatPosts.setBasisKjoepUtlandTjenesteHoeySats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_12_KjoepUtlandTjenesteHoeySats).getFirst().setScale(0, RoundingMode.DOWN));
        vatPosts.setBasisKjoepInnlandVareTjenesteHoeySats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_13_KjoepInnlandVareTjenesteHoeySats).getFirst().setScale(0, RoundingMode.DOWN));
        
        //Skyldig
        vatPosts.setToPayInnlandOmsetningUttakHoeySats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_3_InnlandOmsetningUttakHoeySats).getSecond().setScale(0, RoundingMode.DOWN));
        // Only posts 3, 4, 5, 9, 10, 12 and 13 carry owed tax; posts 1, 2, 6, 7, 8 and 11 get a
        // basis only.
        vatPosts.setToPayInnlandOmsetningUttakMiddelsSats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_4_InnlandOmsetningUttakMiddelsSats).getSecond().setScale(0, RoundingMode.DOWN));
        vatPosts.setToPayInnlandOmsetningUttakLavSats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_5_InnlandOmsetningUttakLavSats).getSecond().setScale(0, RoundingMode.DOWN));
        vatPosts.setToPayInnfoerselVareHoeySats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_9_InnfoerselVareHoeySats).getSecond().setScale(0, RoundingMode.DOWN));
        vatPosts.setToPayInnfoerselVareMiddelsSats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_10_InnfoerselVareMiddelsSats).getSecond().setScale(0, RoundingMode.DOWN));
        vatPosts.setToPayKjoepUtlandTjenesteHoeySats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_12_KjoepUtlandTjenesteHoeySats).getSecond().setScale(0, RoundingMode.DOWN));
        vatPosts.setToPayKjoepInnlandVareTjenesteHoeySats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_13_KjoepInnlandVareTjenesteHoeySats).getSecond().setScale(0, RoundingMode.DOWN));
        
        //Tilgode
        vatPosts.setToPayFradragInnlandInngaaendeHoeySats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_14_FradragInnlandInngaaendeHoeySats).getSecond().setScale(0, RoundingMode.DOWN));
        // Deduction posts 14 to 18 take only the second value of their pair and get no basis; sum
        // subtracts them.
        vatPosts.setToPayFradragInnlandInngaaendeMiddelsSats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_15_FradragInnlandInngaaendeMiddelsSats).getSecond().setScale(0, RoundingMode.DOWN));
        vatPosts.setToPayFradragInnlandInngaaendeLavSats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_16_FradragInnlandInngaaendeLavSats).getSecond().setScale(0, RoundingMode.DOWN));
        vatPosts.setToPayFradragInnfoerselMvaHoeySats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_17_FradragInnfoerselMvaHoeySats).getSecond().setScale(0, RoundingMode.DOWN));
        vatPosts.setToPayFradragInnfoerselMvaMiddelsSats(reportingAmount.get(SaftCodeToAltinnPostMapping.post_18_FradragInnfoerselMvaMiddelsSats).getSecond().setScale(0, RoundingMode.DOWN));
        
        // The net is computed from the already truncated values, so it equals the difference of
        // the reported whole numbers.
        BigDecimal sum = sum(vatPosts);
        
        // A positive net goes to aaBetale. A zero or negative net is negated into tilgode, so -300
        // reports tilgode 300, while zero sets tilgode 0 and leaves aaBetale unset.
        if (sum.signum() > 0) {
            vatPosts.setAaBetale(sum);
        } else {
            vatPosts.setTilgode(sum.negate());
        }

        return vatPosts;
    }
    
    private static VATTerminType getTermType() throws AltinnException {
        // Maps mvatermin 1, 2 and 12 to monthly, two-monthly and yearly. Any other value throws,
        // and fillPosts either rethrows or prints the exception depending on forAltinn.
        if (Workbench.getFirma().getMvatermin() == 2) {
            return VATTerminType.TWO_MONTH;
        } else if (Workbench.getFirma().getMvatermin() == 1) {
            return VATTerminType.ONE_MONTH;
        } else if (Workbench.getFirma().getMvatermin() == 12) {
            return VATTerminType.YEARLY;
        } else {
            throw new AltinnException("TerminTypen din støttes ikke for altinn automatisk innsendelse", true);
        }
    }
    
    private static void setNorwegianName(VATInfo vatInfo) {
        VATTerminType termType = vatInfo.getTermType();
        VATReportType reportType = vatInfo.getReportType();
        VATPosts2017 posts2017 = vatInfo.getPosts2017();
        // termType is null when the term setting was unsupported and forAltinn was false; then no
        // term name is set. fillPosts always sets the report type first, so it is switched without
        // a check.
        if (termType != null) {
            switch (termType) {
                case ONE_MONTH:
                    posts2017.setNoTermTypeName("Månedlig");
                    break;
                case TWO_MONTH:
                    posts2017.setNoTermTypeName("Tomånedlig");
                    break;
                case YEARLY:
                    posts2017.setNoTermTypeName("Årlig");
                    break;
            }
        }
        switch (reportType) {
            case EXTRA:
                posts2017.setNoReportTypeName("Tilleggsmelding");
                break;
            case STANDARD:
                posts2017.setNoReportTypeName("Hovedmelding");
                break;
        }
    }

    /**
     * Owed minus deductible. The seven owed-tax posts are added and the five deduction posts
     * subtracted, with null counted as zero. Owed 2500 and deductions 1000 give 1500; owed 800 and
     * deductions 1000 give -200.
     */
    private static BigDecimal sum(VATPosts2017 vatPosts) {
        BigDecimal youOwe = BigDecimal.ZERO;
        
        youOwe = youOwe.add(NotNull.notNull(vatPosts.getToPayInnlandOmsetningUttakHoeySats(), BigDecimal.ZERO));
        youOwe = youOwe.add(NotNull.notNull(vatPosts.getToPayInnlandOmsetningUttakMiddelsSats(), BigDecimal.ZERO));
        youOwe = youOwe.add(NotNull.notNull(vatPosts.getToPayInnlandOmsetningUttakLavSats(), BigDecimal.ZERO));
        youOwe = youOwe.add(NotNull.notNull(vatPosts.getToPayInnfoerselVareHoeySats(), BigDecimal.ZERO));
        youOwe = youOwe.add(NotNull.notNull(vatPosts.getToPayInnfoerselVareMiddelsSats(), BigDecimal.ZERO));
        youOwe = youOwe.add(NotNull.notNull(vatPosts.getToPayKjoepInnlandVareTjenesteHoeySats(), BigDecimal.ZERO));
        youOwe = youOwe.add(NotNull.notNull(vatPosts.getToPayKjoepUtlandTjenesteHoeySats(), BigDecimal.ZERO));

        BigDecimal governmentOwe = BigDecimal.ZERO;
        
        governmentOwe = governmentOwe.add(NotNull.notNull(vatPosts.getToPayFradragInnlandInngaaendeHoeySats(), BigDecimal.ZERO));
        governmentOwe = governmentOwe.add(NotNull.notNull(vatPosts.getToPayFradragInnlandInngaaendeMiddelsSats(), BigDecimal.ZERO));
        governmentOwe = governmentOwe.add(NotNull.notNull(vatPosts.getToPayFradragInnlandInngaaendeLavSats(), BigDecimal.ZERO));
        governmentOwe = governmentOwe.add(NotNull.notNull(vatPosts.getToPayFradragInnfoerselMvaHoeySats(), BigDecimal.ZERO));
        governmentOwe = governmentOwe.add(NotNull.notNull(vatPosts.getToPayFradragInnfoerselMvaMiddelsSats(), BigDecimal.ZERO));
        
        return youOwe.subtract(governmentOwe);
    }
}
