/*
 * Stand-in for com.jidesoft.list.ListModelWrapperUtils from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public final class ListModelWrapperUtils {
}
