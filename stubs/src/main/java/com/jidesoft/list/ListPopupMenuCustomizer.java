/*
 * Stand-in for com.jidesoft.list.ListPopupMenuCustomizer from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public interface ListPopupMenuCustomizer {
}
