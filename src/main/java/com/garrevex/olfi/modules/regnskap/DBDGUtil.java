/*
 * Converts between sale price, cost price, DB (sale minus cost) and DG (DB as a percentage of
 * sale) using BigDecimal. calculateDg builds on calculateDb and calculateDgFromDb, calculateSale
 * turns a cost and DG back into a sale price, and calculateCost derives cost from sale and DG.
 * main prints a forward pass and then a pass that rebuilds sale prices, all to standard error.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.core.util.Pair;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Utility for calculating DB (contribution margin) and DG (margin percentage).
 */
public class DBDGUtil {
    
    /**
     * Shared constant for the percent conversions in calculateSale and calculateCost;
     * calculateDgFromDb builds its own 100.
     */
    private static final BigDecimal hundred = new BigDecimal("100");
    
    /**
     * DG (%) = 100 * (salgspris − kostpris) / salgspris
     * DB = salgspris − kostpris
     */
    public static BigDecimal calculateDb(BigDecimal salgspris, BigDecimal kostpris) {
            return salgspris.subtract(kostpris); // db
    }

    public static BigDecimal calculateDg(BigDecimal salgspris, BigDecimal kostpris) {
            // DG settes til 0 når salgspris er 0 eller negativ
            if (salgspris.signum() <= 0) {
                    return (BigDecimal.ZERO); // dg
            }
            BigDecimal db = calculateDb(salgspris, kostpris);            
            return calculateDgFromDb(db, salgspris);
    }
    
    public static BigDecimal calculateDgFromDb(BigDecimal db, BigDecimal salgspris){
        // Divides at scale 10 with half-up rounding before multiplying, so DB 100 on sale 200
        // gives 0.5000000000 × 100 = 50.0000000000; salgspris must be non-zero or the division
        // throws ArithmeticException.
        return db.divide(salgspris, 10, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"));
    }

    public static void main(String[] args) {
        
        // test calc dg db from cost / sale
        List<Pair<BigDecimal, BigDecimal>> numbersToTest = Arrays.asList(
            new Pair<>(new BigDecimal("200") ,new BigDecimal("200")),
            new Pair<>(new BigDecimal("100") ,new BigDecimal("200")),
            new Pair<>(new BigDecimal("200") ,new BigDecimal("100")),
            new Pair<>(new BigDecimal("200") , new BigDecimal("0")),
            new Pair<>(new BigDecimal("0") ,new BigDecimal("100")),
            new Pair<>(new BigDecimal("-200") ,new BigDecimal("-200")),
            new Pair<>(new BigDecimal("-100") ,new BigDecimal("-200")),
            new Pair<>(new BigDecimal("-200") ,new BigDecimal("-100")),
            new Pair<>(new BigDecimal("-200") ,new BigDecimal("0")),
            new Pair<>(new BigDecimal("0") ,new BigDecimal("-100"))
        );
        
        // Collects (cost, DG) pairs from the first pass so the second pass can recompute the sale
        // price from them.
        List<Pair<BigDecimal, BigDecimal>> numbersToTestDG = new ArrayList<>(numbersToTest.size());
        
        System.err.println("\n\n --- Test calc dg db from cost / sale");
        
        int test = 0;
        for (Pair<BigDecimal, BigDecimal>  pair : numbersToTest) {
            System.err.println("[" + test++ +"]");

            BigDecimal sale = pair.getFirst();
            BigDecimal cost = pair.getSecond();
            
            BigDecimal calculateDb = calculateDb(sale, cost);
            BigDecimal calculateDg = calculateDg(sale, cost);

            System.err.println("cost: " + cost);
            System.err.println("sale: " + sale);
            System.err.println("db: " + calculateDb);
            System.err.println("dg: " + calculateDg);

            numbersToTestDG.add(new Pair<>(cost, calculateDg));
        }

        test = 0;
        System.err.println("\n\n --- Test calc sale from cost / dg");
        for (Pair<BigDecimal, BigDecimal>  pair: numbersToTestDG) {
            System.err.println("[" + test++ +"]");
            
            BigDecimal cost = pair.getFirst();
            BigDecimal dg = pair.getSecond();
            BigDecimal calculateSale = calculateSale(cost, dg);
            BigDecimal calculateDb = calculateDb(calculateSale, cost);
            
            System.err.println("cost: " + cost);
            System.err.println("sale: " + calculateSale);
            System.err.println("db: " + calculateDb);
            System.err.println("dg: " + dg);
        }
    }
    
    public static BigDecimal calculateSale(BigDecimal cost, BigDecimal dg){
        if (cost.signum()== 0){   
            return cost;
        }
        // Uses compareTo so 100 at any scale matches; this avoids dividing by zero in the formula
        // below.
        if (dg.compareTo(hundred) == 0) {
            return cost;
        }
        
        // Computes cost × 100 / (100 − DG) as a negated division at scale 4; e.g. cost 100, DG 50
        // gives 10000 / −50 = −200, negated to 200.
        return hundred.multiply(cost).divide(dg.subtract(hundred), 4, BigDecimal.ROUND_HALF_UP).negate();
    }
    
    public static BigDecimal calculateCost(BigDecimal sale, BigDecimal dg){
        // A sale or DG that is zero or negative yields zero cost rather than a computed value.
        if (sale.signum() <= 0) {
            return (BigDecimal.ZERO);
        }
        if (dg.signum() <= 0) {
            return (BigDecimal.ZERO);
        }
        BigDecimal x = sale;
        BigDecimal dgRate = dg;
        // DG share of the sale at scale 4, subtracted from the sale; e.g. sale 200, DG 25 gives
        // 50.0000 and cost 150.0000.
        BigDecimal dgAmount = x.multiply(dgRate).divide(hundred, 4, BigDecimal.ROUND_HALF_UP);
        BigDecimal cost = x.subtract(dgAmount);
        return cost;
    }    
}
