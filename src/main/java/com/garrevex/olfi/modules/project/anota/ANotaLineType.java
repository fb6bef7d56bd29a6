/*
 * Lists the five kinds of ANota line that group line totals.
 */
package com.garrevex.olfi.modules.project.anota;

public enum ANotaLineType
{
    Material,
    Hours,
    Asset,
    RoundSum,
    Voucher;
}
