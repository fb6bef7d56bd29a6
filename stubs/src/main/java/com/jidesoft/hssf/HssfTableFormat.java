/*
 * Stand-in for com.jidesoft.hssf.HssfTableFormat from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.hssf;

public class HssfTableFormat {
}
