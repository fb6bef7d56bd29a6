/*
 * Normalises the currency fields of posting rows in place. For account postings, the first row
 * with a currency code and a positive rate becomes a template. Its currency is copied onto every
 * row, currency amounts are recomputed from the amounts, and the rounding remainder is pushed onto
 * one row. When no such row exists, and always for subledger postings, each row is handled alone.
 * A blank or NOK code is replaced by the company currency at rate 1, and any other code keeps its
 * currency amount but takes the sign of the amount.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;

import java.math.BigDecimal;
import java.util.List;

public class KontoReskontroCleaner {

    public static void cleanKontoposter(List<kontoposterObject> pl) {
        // A NOK row with a positive rate also qualifies, so the template path can apply NOK to
        // every row.
        kontoposterObject valutaTemplate = findCurrencyTemplate(pl);
        if (valutaTemplate != null) {
            applyTemplateCurrencyToKontoposter(pl, valutaTemplate);
            return;
        }

        pl.forEach(p -> {
            String s = p.getValutakode();
            if ((s == null) || (s.trim().length() == 0) || (s.equalsIgnoreCase("NOK"))) {
                // Falls back to NOK when the company currency id is null or blank; the currency
                // amount then equals the amount at rate 1.
                p.setValutakode(Workbench.getFirma().getValutaid() == null || Workbench.getFirma().getValutaid().trim().length() == 0 ? "NOK" : Workbench.getFirma().getValutaid());
                p.setValutakurs(BigDecimal.ONE);
                p.setValutabelop(p.getBelop());
                p.setValutaenhettype(true);
            } else {
                // Give the currency amount the same sign as the amount
                int isValue8 = p.getBelop().compareTo(BigDecimal.ZERO);
                if (isValue8 == 0) {
                    return; // Do nothing
                }

                p.setValutabelop(p.getValutabelop().abs().multiply(new BigDecimal(isValue8)));
            }
        });
    }

    private static kontoposterObject findCurrencyTemplate(List<kontoposterObject> rows) {
        for (kontoposterObject row : rows) {
            if (hasUsableCurrency(row)) {
                return row;
            }
        }
        return null;
    }

    private static boolean hasUsableCurrency(kontoposterObject row) {
        if (row == null) {
            return false;
        }
        String valutakode = row.getValutakode();
        if (valutakode == null || valutakode.trim().isEmpty()) {
            return false;
        }
        BigDecimal valutakurs = row.getValutakurs();
        return valutakurs != null && valutakurs.compareTo(BigDecimal.ZERO) > 0;
    }

    private static void applyTemplateCurrencyToKontoposter(List<kontoposterObject> pl, kontoposterObject template) {
        BigDecimal valutakurs = template.getValutakurs();
        boolean valutaenhettype = template.getValutaenhettype();
        String valutakode = template.getValutakode();
        // The target total is the template's currency amount carrying its amount's sign. After the
        // loop the anchor absorbs the difference, so the rows' currency amounts add up to exactly
        // this value.
        BigDecimal expectedCurrencyTotal = signedCurrencyAmount(template.getValutabelop(), template.getBelop());
        BigDecimal actualCurrencyTotal = BigDecimal.ZERO;
        // The anchor ends as the last row with a nonzero amount, or the template if no row has
        // one, so it is never null at the adjustment.
        kontoposterObject anchor = template;

        for (kontoposterObject p : pl) {
            p.setValutakode(valutakode);
            p.setValutakurs(valutakurs);
            p.setValutaenhettype(valutaenhettype);

            // A template's rate is always positive, so the division in calculateCurrencyAmount
            // cannot be by zero.
            BigDecimal valutabelop = calculateCurrencyAmount(p.getBelop(), valutakurs, valutaenhettype);
            p.setValutabelop(valutabelop);
            actualCurrencyTotal = actualCurrencyTotal.add(valutabelop);

            if (p.getBelop() != null && p.getBelop().compareTo(BigDecimal.ZERO) != 0) {
                anchor = p;
            }
        }

        BigDecimal rounding = expectedCurrencyTotal.subtract(actualCurrencyTotal);
        if (anchor != null && rounding.compareTo(BigDecimal.ZERO) != 0) {
            anchor.setValutabelop(anchor.getValutabelop().add(rounding));
        }
    }

    private static BigDecimal calculateCurrencyAmount(BigDecimal belop, BigDecimal valutakurs, boolean valutaenhettype) {
        // A null or zero amount gives 0.00 rather than an error.
        if (belop == null || belop.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        BigDecimal amount = belop.abs();
        BigDecimal valutabelop;
        // valutaenhettype true divides by the rate per unit; false treats the rate as per 100
        // units. Example: amount -1000 at rate 10.5 (true) gives 1000/10.5 = 95.24 after HALF_UP
        // to two places, negated to -95.24. At rate 1050 (false), 100000/1050 also gives -95.24.
        if (valutaenhettype) {
            valutabelop = amount.divide(valutakurs, 2, BigDecimal.ROUND_HALF_UP);
        } else {
            valutabelop = amount.multiply(new BigDecimal("100")).divide(valutakurs, 2, BigDecimal.ROUND_HALF_UP);
        }
        return belop.signum() < 0 ? valutabelop.negate() : valutabelop;
    }

    /**
     * Example: currency amount 50 with amount -400 gives -50. A zero or null amount keeps the
     * currency amount's own sign, and a null currency amount counts as zero.
     */
    private static BigDecimal signedCurrencyAmount(BigDecimal valutabelop, BigDecimal belop) {
        if (valutabelop == null) {
            return BigDecimal.ZERO;
        }
        if (belop == null || belop.compareTo(BigDecimal.ZERO) == 0) {
            return valutabelop;
        }
        BigDecimal abs = valutabelop.abs();
        return belop.signum() < 0 ? abs.negate() : abs;
    }

    public static void cleanReskontroposter(List<reskontroposterObject> pl) {
        // Applies the same per-row rules as the fallback in cleanKontoposter, with no template
        // pass; the sign branch also prints to standard output.
        pl.forEach(p -> {
            String s = p.getValutakode();
            if ((s == null) || (s.trim().length() == 0) || (s.equalsIgnoreCase("NOK"))) {
                p.setValutakode(Workbench.getFirma().getValutaid() == null || Workbench.getFirma().getValutaid().trim().length() == 0 ? "NOK" : Workbench.getFirma().getValutaid());
                p.setValutakurs(BigDecimal.ONE);
                p.setValutabelop(p.getBelop());
                p.setValutaenhettype(true);
            } else {
                // Give the currency amount the same sign as the amount
                int isValue8 = p.getBelop().compareTo(BigDecimal.ZERO);
                if (isValue8 == 0) {
                    return; // Do nothing
                }

                System.out.println("Her har vi negate factor: " + isValue8);
                p.setValutabelop(p.getValutabelop().abs().multiply(new BigDecimal(isValue8)));
                System.out.println(p.getValutabelop().abs() + " * " + isValue8);
            }
        });
    }

}
