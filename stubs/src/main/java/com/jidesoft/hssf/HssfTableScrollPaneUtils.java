/*
 * Stand-in for com.jidesoft.hssf.HssfTableScrollPaneUtils from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.hssf;

public final class HssfTableScrollPaneUtils {
}
