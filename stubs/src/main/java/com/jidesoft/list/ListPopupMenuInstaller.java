/*
 * Stand-in for com.jidesoft.list.ListPopupMenuInstaller from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public class ListPopupMenuInstaller {
}
