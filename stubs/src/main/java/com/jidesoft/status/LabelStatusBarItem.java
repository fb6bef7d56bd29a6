/*
 * Stand-in for com.jidesoft.status.LabelStatusBarItem from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.status;

public class LabelStatusBarItem extends StatusBarItem {
}
