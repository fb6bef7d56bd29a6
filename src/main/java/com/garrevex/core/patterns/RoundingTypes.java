/*
 * Rounds BigDecimal amounts to a set number of decimals or to a power of ten, either one value at
 * a time or by reflection over an object's BigDecimal fields, optionally up through its
 * superclasses. Each constant pairs a display label, also returned by toString, with a BigDecimal
 * scale.
 */
package com.garrevex.core.patterns;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Enum of different roundingtypes
 */
public enum RoundingTypes {

    /**
     * A positive scale keeps that many decimals; a negative scale rounds left of the decimal
     * point, so -3 rounds to whole thousands.
     */
    NO_ROUNDING("2 desimaler", 2),
    NO_DECIMALS("Nærmeste krone", 0),
    NEAREST_TEN("1:10", -1),
    NEAREST_HUNDRED("1:100", -2),
    NEAREST_THOUSAND("1:1 000", -3),
    NEAREST_TEN_THOUSAND("1:10 000", -4),
    NEAREST_HUNDRED_THOUSAND("1:100 000", -5),
    NEAREST_MILLION("1:1 000 000", -6);
    private final String visualText;
    private final int scale;

    private RoundingTypes(String visualText, int scale) {
        this.visualText = visualText;
        this.scale = scale;
    }

    public String getVisualText() {
        return visualText;
    }

    public int getScale() {
        return scale;
    }

    public static BigDecimal round(final RoundingTypes rounding, final BigDecimal rawNumber) {
        if (rawNumber != null) {
            final int newScale = rounding.getScale();
            // Rounding goes half up, and re-parsing the plain string gives scale 0 for negative
            // scales: 1250 at scale -2 becomes 1.3E+3, then 1300.
            BigDecimal scaledAmount = new BigDecimal(rawNumber.setScale(newScale, BigDecimal.ROUND_HALF_UP).toPlainString());
            if (newScale < 0) {
                char[] zeroes = new char[Math.abs(newScale) + 1];
                Arrays.fill(zeroes, '0');
                zeroes[0] = '1';/*leading 1 makes the divisor a power of ten */
                final BigDecimal divideAmount = new BigDecimal(new String(zeroes));
                // The division keeps the dividend's scale of 0, so the result counts steps rather
                // than the rounded amount: 1300 / 100 gives 13.
                return scaledAmount.divide(divideAmount, BigDecimal.ROUND_HALF_UP);
            } else {
                return scaledAmount;
            }
        } else {
            return rawNumber;

        }
    }

    /**
     * Only fields declared directly on introspection with type exactly BigDecimal are changed;
     * null values stay null, and an access failure is logged and that field skipped.
     */
    public static void roundAllBigDecimals(RoundingTypes type, Object source, Class introspection) {
        final Field[] declaredFields = introspection.getDeclaredFields();
        for (Field f : declaredFields) {
            if (f.getType().equals(BigDecimal.class)) {
                try {
                    f.setAccessible(true);
                    BigDecimal get = (BigDecimal) f.get(source);
                    if (get != null) {
                        f.set(source, round(type, get));
                    }

                } catch (IllegalArgumentException | IllegalAccessException ex) {
                    Logger.getLogger(RoundingTypes.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    public static void roundAllBigDecimalsWithInheritance(RoundingTypes type, Object source) {
        roundAllBigDecimalsWithInheritance(type, source, source.getClass());
    }

    public static void roundAllBigDecimalsWithInheritance(RoundingTypes type, Object source, Class introspection) {
        roundAllBigDecimals(type, source, introspection);

        Class< ? extends Object> superclass = introspection.getSuperclass();
        // Stops at Object or at a class with no superclass, so each level's declared fields are
        // rounded once.
        if (superclass != null && !superclass.equals(Object.class)) {
            roundAllBigDecimalsWithInheritance(type, source, superclass);
        }
    }

    @Override
    public String toString() {
        return visualText;
    }
}
