/*
 * An empty panel with no components, layout or behaviour of its own.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nets;

import javax.swing.JPanel;

public class NetsOcrViewPDF extends JPanel {

}
