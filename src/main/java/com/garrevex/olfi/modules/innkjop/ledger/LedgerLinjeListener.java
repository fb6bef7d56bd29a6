/*
 * Keeps the derived amounts of one ledger line consistent after one of its properties changes,
 * then refreshes the owning bilag through InnkjopLedgerUtil. The event source must be a
 * LedgerLinjeObject. A missing or zero enhetsfaktor is reset to one before any branch runs, so the
 * later division by it never divides by zero. The percentage branches only set the matching
 * amount, while the amount branches recompute the percentage, the line's sumtotal and the bilag's
 * freight or customs total.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public  class LedgerLinjeListener implements PropertyChangeListener {
    Ingbilag bilag;

        public LedgerLinjeListener(Ingbilag bilag) {
            this.bilag = bilag;
        }

        public void propertyChange(PropertyChangeEvent evt) {
            String pname = evt.getPropertyName();
            LedgerLinjeObject linje = (LedgerLinjeObject) evt.getSource();
            if (linje.getEnhetsfaktor()==null||linje.getEnhetsfaktor().compareTo(BigDecimal.ZERO)==0){
                linje.setEnhetsfaktor(BigDecimal.ONE);
            }


            if (pname.equals("fraktprosent")) {
                if (linje.getFraktprosent().compareTo(BigDecimal.ZERO) != 0) {
                    // Freight amount is vbelopeksrabatt times the percentage over 100, rounded to
                    // 2 decimals; for example, 200 at 5 % gives 10.00.
                    BigDecimal belop = linje.getVbelopeksrabatt().multiply(linje.getFraktprosent()).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP);
                    linje.setFraktbelop(belop);
                } else {
                    linje.setFraktbelop(BigDecimal.ZERO);
                }
            }

            if (pname.equals("fraktbelop")) {
                if (linje.getFraktbelop().compareTo(BigDecimal.ZERO) != 0) {
                    if (linje.getVbelopeksrabatt().compareTo(BigDecimal.ZERO) != 0) {
                        // The percentage is kept to 6 decimals; for example, 10 on 200 gives
                        // 5.000000. A zero vbelopeksrabatt leaves the percentage unchanged instead
                        // of dividing by zero.
                        BigDecimal prosent = linje.getFraktbelop().multiply(new BigDecimal("100")).divide(linje.getVbelopeksrabatt(), 6, BigDecimal.ROUND_HALF_UP);
                        linje.setFraktprosent(prosent);
                    }
                } else {
                    linje.setFraktprosent(BigDecimal.ZERO);
                }
                calculateSumTotal(linje);
                InnkjopLedgerUtil.calculateFraktTotal(bilag);

            }

            if (pname.equals("tollprosent")) {
                if (linje.getTollprosent().compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal belop = linje.getVbelopeksrabatt().multiply(linje.getTollprosent()).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP);
                    linje.setTollbelop(belop);
                } else {
                    linje.setTollbelop(BigDecimal.ZERO);
                }
            }

            if (pname.equals("vbelopeksrabatt")) {
                calculateSumTotal(linje);
            }


            if (pname.equals("tollbelop")) {
                if (linje.getTollbelop().compareTo(BigDecimal.ZERO) != 0) {
                    if (linje.getVbelopeksrabatt().compareTo(BigDecimal.ZERO) != 0) {
                        BigDecimal prosent = linje.getTollbelop().multiply(new BigDecimal("100")).divide(linje.getVbelopeksrabatt(),6,BigDecimal.ROUND_HALF_UP);
                        linje.setTollprosent(prosent);
                    }
                } else {
                    linje.setTollprosent(BigDecimal.ZERO);
                }
                calculateSumTotal(linje);
                InnkjopLedgerUtil.calculateTollTotal(bilag);
            }


            if (pname.equals("rabattprosent")) {
                OrdreUtils.calcLinjeSummer(linje);
                InnkjopLedgerUtil.updateVarelinjerToInngBilag(bilag);
            }

            if (pname.equals("rabattprosent")||pname.equals("belop")) {
                // Converts the discounted amount to currency by dividing by valutafaktor, rounded
                // to 2 decimals; for example, 1000 with valutafaktor 10 gives 100.00.
                linje.setVbelopeksrabatt(linje.getBelopeksrabatt().divide(linje.getValutafaktor(),2, BigDecimal.ROUND_HALF_UP));
                InnkjopLedgerUtil.updateVarelinjerToInngBilag(bilag);
            }


            if (pname.equals("venhetspris")) {
                // The unit price is multiplied by valutafaktor to give salgsenhetspris, then
                // divided by enhetsfaktor to 6 decimals for enhetspris; for example, 12 times 10
                // is 120, and 120 over 4 gives 30.000000.
                BigDecimal nyenhetspris = linje.getVenhetspris().multiply(linje.getValutafaktor());
                linje.setSalgsenhetspris(nyenhetspris);
                linje.setEnhetspris(linje.getSalgsenhetspris().divide(linje.getEnhetsfaktor(), 6, BigDecimal.ROUND_HALF_UP));
                OrdreUtils.calcLinjeSummer(linje);
                InnkjopLedgerUtil.updateVarelinjerToInngBilag(bilag);
            }

            if (pname.equals("kontoid")) {
                linje.setKontonavn(RecordNameUtil.getKontoNavn(linje.getKontoid()));
                InnkjopLedgerUtil.updateVarelinjerToInngBilag(bilag);
            }


        }

        /**
         * Line total is the discounted currency amount plus customs and freight.
         */
        private static void calculateSumTotal(LedgerLinjeObject linje) {
            BigDecimal total = linje.getVbelopeksrabatt().add(linje.getTollbelop().add(linje.getFraktbelop()));
            linje.setSumtotal(total);
        }
    }
