/*
 * Stand-in for com.jidesoft.status.MemoryStatusBarItem from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.status;

public class MemoryStatusBarItem extends StatusBarItem {
}
