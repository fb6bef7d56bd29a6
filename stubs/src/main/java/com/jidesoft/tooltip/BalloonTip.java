/*
 * Stand-in for com.jidesoft.tooltip.BalloonTip from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.tooltip;

public class BalloonTip {
}
