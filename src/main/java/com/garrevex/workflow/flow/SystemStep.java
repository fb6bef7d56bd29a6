/*
 * Fixed set of workflow steps, each with a numeric step type, a display colour and a Norwegian
 * label. The colour comes from ColorConstants.getOneNoteColorByIndex, with indexes 0 to 5 used in
 * declaration order. fromId maps a stored step type number back to its constant.
 */
package com.garrevex.workflow.flow;

import com.garrevex.gui.constants.ColorConstants;

import java.awt.Color;

public enum SystemStep {

    INBOX(1, ColorConstants.getOneNoteColorByIndex(0), "Innboks"),
    ASSIGN_APPROVAL(40, ColorConstants.getOneNoteColorByIndex(1), "Tilegn attestant"),
    WAITING_FOR_APPROVAL(50, ColorConstants.getOneNoteColorByIndex(2), "Venter"),
    REJECTED(60, ColorConstants.getOneNoteColorByIndex(3), "Avvist"),
    FROM_PORTAL(70, ColorConstants.getOneNoteColorByIndex(4), "Fra Portal"),
    BOOKKEEPING(100, ColorConstants.getOneNoteColorByIndex(5), "Bokføring"),;
    /**
     * Step type numbers are spaced apart (1, 40, 50, 60, 70, 100), so they are identifiers and not
     * ordinals.
     */
    private final int stepType;
    private final String name;
    private final Color color;

    SystemStep(final int stepType, final Color color, final String name) {
        this.stepType = stepType;
        this.color = color;
        this.name = name;
    }

    public int getStepType() {
        return stepType;
    }

    public Color getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    /**
     * Searches values() linearly and returns the first match. For example, 70 gives FROM_PORTAL,
     * while 2 matches no step and gives null, so callers must handle null.
     */
    public static SystemStep fromId(final int typeId) {
        for (final SystemStep object : SystemStep.values()) {
            if (object.getStepType() == typeId) {
                return object;
            }
        }
        return null;
    }

}
