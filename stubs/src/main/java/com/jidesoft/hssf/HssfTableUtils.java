/*
 * Stand-in for com.jidesoft.hssf.HssfTableUtils from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.hssf;

public final class HssfTableUtils {
}
