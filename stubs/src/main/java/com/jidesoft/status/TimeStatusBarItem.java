/*
 * Stand-in for com.jidesoft.status.TimeStatusBarItem from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.status;

public class TimeStatusBarItem extends StatusBarItem {
}
