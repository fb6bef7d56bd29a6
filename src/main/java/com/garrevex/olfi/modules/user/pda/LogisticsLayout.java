package com.garrevex.olfi.modules.user.pda;

import javax.swing.JPanel;

/**
 * The panel of the logistics (PDA) tab of the user form; LogisticsController lays out its content
 * for the user shown.
 */
public class LogisticsLayout extends JPanel {
}
