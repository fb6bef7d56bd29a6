package com.garrevex.olfi.modules.regnskap.accountinghistory;

import com.garrevex.olfi.modules.regnskap.accountinghistory.pojo.Foring;
import com.garrevex.olfi.modules.regnskap.accountinghistory.pojo.ForingAccounts;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class should perform the actual calculations that return a probability. A score is equal to the probability in
 * this program. The higher the score the better.
 * Scores is connected by the forings.
 */
public class AccountingHistoryProbabiltyHelper {

    private AccountingHistoryProbabiltyHelper() {
    }

    /**
     * A score reaching 0 stays 0 under every multiplier, so the multipliers only rank forings that
     * earned some addition.
     */
    private static final int supplierMultiplier = 6; //Multiply by six


    //Multiply by this on nacecodes
    private static final int[] naceLengthPositionsToCheck = new int[]{2,4,5,6};
    /**
     * The largest NACE multiplier is 1 plus four matches, which is 5, so this length value is one
     * below it.
     */
    private static final int naceMaxMultiplier = naceLengthPositionsToCheck.length;

    private static final int amountMultiplier = 2; //Check if the amount is within reason

    //Bounds relative to the previous amount
    private static final BigDecimal minAmountMultiplier = new BigDecimal("0.1");
    /**
     * The upper bound is ten times the previous amount, despite the name.
     */
    private static final BigDecimal maxAmountPercentage = new BigDecimal("10");

    private static final int scoreAdditionForMerchandise = 100;
    private static final int scoreAdditionForSamePeriode = 50;
    private static final int scoreAdditionForLastForing = 75;
    private static final int scoreAdditionForThisYear = 25;
    private static final int scoreAdditionForLastYear = 10;

    /**
     * The largest possible score is (100+50+75+25) × 4 × 2 = 2000 by this check, though supplier
     * and full NACE multipliers can push it higher.
     */
    public static void main(String[] args) {
        //Checks whether the maximum score fits in an int
        System.out.println("detecting possible overflow:");

        //Determine max score
        long score = scoreAdditionForMerchandise + scoreAdditionForSamePeriode + scoreAdditionForLastForing +
                Math.max(scoreAdditionForThisYear, scoreAdditionForLastYear);
        score = score * naceMaxMultiplier;
        score = score * amountMultiplier;

        System.out.println("maxscore as a long = "+score);
        System.out.println("maxscore as a int = "+(int)score);

        //Important. Must be true!
        System.out.println("Ok? "+((int)score == score));


    }

    /**
     * We ask the computer to create the distribution map based on weights. The rules are given in this program.
    */
    public static Map<Foring, Integer> createProbablityDistributionMap(List<Foring> forings, AccountingHistoryWeigher weigher) {
        System.out.println("starter med vektlegging");
        System.currentTimeMillis();
        // An empty input gives an empty map, which also keeps forings.get(0) below from failing.
        if (forings.isEmpty()) {
         //Just to optimize from empty state
            return new HashMap<>();
        }
        List<String> merchandiseIds = weigher.getMerchandiseIds();

        HashMap<Foring, Integer> scoreMap = new HashMap<Foring, Integer>();
        //First we initialize to start at zero score
        for (Foring f: forings) {
            scoreMap.put(f, 0);
        }

        //First we see if a merchandise exist. This is the defacto test
        if (merchandiseIds != null && !merchandiseIds.isEmpty()) {
            for (String s : merchandiseIds) {
                //We add the score for this merchandise as one as if a merchandise is used earlier, it is more probable
                //that it will be used again.
                for (Foring f: forings) {
                    for (ForingAccounts c :f.getAccountDistribution()) {
                        // A foring gets the merchandise addition once per matching account line
                        // and per id, so repeats stack.
                        if (s.equalsIgnoreCase(c.getMerchandiseReference())) {
                            Integer currentScore = scoreMap.get(f);
                            scoreMap.put(f, currentScore + scoreAdditionForMerchandise);
                        }
                    }
                }
            }
        }


        //Seek match between voucher period and forings
        int periode = weigher.getPeriode();
        if (periode > 0) {
            for (Foring f: forings) {
                // getMonth is zero based, so periode is expected in the range 1 to 12.
                if ((f.getDate().getMonth() +1) == periode) {
                    Integer currentScore = scoreMap.get(f);
                    scoreMap.put(f, currentScore + scoreAdditionForSamePeriode);
                }
            }
        }


        //find the latest foring
        if (!forings.isEmpty()) {
            // When dates tie, the earliest foring in list order keeps the last foring bonus.
            Foring lastForing = forings.get(0);
            for (Foring f: forings) {
                if (f.getDate().after(lastForing.getDate())) {
                    lastForing = f;
                }
            }
            Integer currentScore = scoreMap.get(lastForing);
            scoreMap.put(lastForing, currentScore + scoreAdditionForLastForing);
        }

        //See if we had expenses this year
        if (!forings.isEmpty()) {
            // getYear counts from 1900; only equality is compared, so the offset cancels.
            int year =  new Date().getYear();
            for (Foring f: forings) {
                if (f.getDate().getYear() == year) {
                    Integer currentScore = scoreMap.get(f);
                    scoreMap.put(f, currentScore + scoreAdditionForThisYear);
                }
            }
        }

        //See if we had expenses last year
        if (!forings.isEmpty()) {
            int year =  new Date().getYear() - 1;
            for (Foring f: forings) {
                if (f.getDate().getYear() == year) {
                    Integer currentScore = scoreMap.get(f);
                    scoreMap.put(f, currentScore + scoreAdditionForLastYear);
                }
            }
        }

        multiplyScores(scoreMap, weigher);


        return scoreMap;
    }

    private static void multiplyScores(HashMap<Foring, Integer> scoreMap, AccountingHistoryWeigher weigher) {
        //Now we multiply this by the other multipliers
        for (Foring f: scoreMap.keySet()) {

            // Zero means unknown, so a field of 0 never counts as a supplier match.
            if ((weigher.getSupplierId() != 0 && weigher.getSupplierId() == f.getSupplierId())
                    || ((weigher.getOrganizationNumber() != 0)  && weigher.getOrganizationNumber() == f.getOrganizationNumber())
                    || (weigher.getBankAccountNo() != 0 && weigher.getBankAccountNo() == f.getBankAccountNo())

            ) {
                Integer currentScore = scoreMap.get(f);
                scoreMap.put(f, currentScore * supplierMultiplier);
            }

            if (weigher.getNaceId() != null && f.getNaceId() != null && !weigher.getNaceId().isEmpty() &&
                    !f.getNaceId().isEmpty()) {
                //Compare the two codes on increasing prefix lengths.

                int multiplier = 1;
                for (int lengthTocheck : naceLengthPositionsToCheck) {
                    if (weigher.getNaceId().length() >= lengthTocheck && f.getNaceId().length() >= lengthTocheck &&
                            weigher.getNaceId().substring(0, lengthTocheck).equalsIgnoreCase(f.getNaceId().substring(0, lengthTocheck))) {
                        multiplier++;
                    } else {
                        break; //Stop at the first prefix where the codes differ
                    }
                }
                // With no matching prefix the multiplier stays 1 and the score is left alone.
                if (multiplier > 1) {
                    Integer currentScore = scoreMap.get(f);
                    scoreMap.put(f, currentScore * multiplier);
                }
            }

            //Finally, we compare the amounts if set. The amount must be within 0.1 to 10 times the previous amount
            if (weigher.getAmount() != null) {

                // Negative previous amounts reverse the bounds, so no positive amount can fall
                // between them.
                BigDecimal maxAmount = f.getAmount().multiply(maxAmountPercentage);
                BigDecimal minAmount = f.getAmount().multiply(minAmountMultiplier);

                // Both bounds are inclusive: with a previous amount of 200 the range is 20 to
                // 2000.
                if (weigher.getAmount().compareTo(maxAmount) <= 0 &&
                        weigher.getAmount().compareTo(minAmount) >= 0 ) {
                    Integer currentScore = scoreMap.get(f);
                    scoreMap.put(f, currentScore * amountMultiplier);
                }
            }
        }
    }

    public static List<Foring> translateScoreMapToScoreListDescending(Map<Foring, Integer> scoreMap) {
        List<Foring> arrayList = new ArrayList<Foring>(scoreMap.keySet());
        //Sort that list.

        Collections.sort(arrayList, new Comparator<Foring>() {
            @Override
            public int compare(Foring o1, Foring o2) {
                //Highest score first
                return scoreMap.get(o2) - scoreMap.get(o1);
            }
        });
        return arrayList;
    }
}
