/*
 * Lists the operations a user may pick, each with a display title that toString returns. It maps
 * between these choices and ArithmeticOperation instances: createOp builds a fresh operation for a
 * choice, and fromOp classifies an existing one. Divide, Multiply and any other type have no
 * choice and map to null.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation;

import com.garrevex.olfi.tool.arithmethic.AddOrSubtract;
import com.garrevex.olfi.tool.arithmethic.ArithmeticOperation;
import com.garrevex.olfi.tool.arithmethic.Divide;
import com.garrevex.olfi.tool.arithmethic.Multiply;
import com.garrevex.olfi.tool.arithmethic.RoundToIncrement;

public enum SupportedArithmetics {
    AddOrSubtract("+ eller -"),
    Round("Avrund");

    private final String humanTitle;

    private SupportedArithmetics(String humanTitle) {
        this.humanTitle = humanTitle;
    }

    /**
     * Each call returns a new instance; the default branch returns null but no constant reaches
     * it.
     */
    public static ArithmeticOperation createOp(SupportedArithmetics arithmetics) {
        switch (arithmetics) {
            case AddOrSubtract:
                return new AddOrSubtract();
            case Round:
                return new RoundToIncrement();
            default:
                return null;
        }
    }

    /**
     * Example: a RoundToIncrement gives Round and a Multiply gives null, so callers must handle
     * null.
     */
    public static SupportedArithmetics fromOp(ArithmeticOperation op) {
        if (op instanceof Divide) {
            return null;
        }else if (op instanceof RoundToIncrement) {
            return Round;
        }else if (op instanceof Multiply) {
            return null;
        }else if (op instanceof AddOrSubtract) {
            return AddOrSubtract;
        }
        return null;
    }

    @Override
    public String toString() {
        return humanTitle;
    }
}
