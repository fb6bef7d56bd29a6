/*
 * A bare panel; it declares no fields, components or methods.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nordea;

import javax.swing.JPanel;

public class NordeaOcrViewPDF extends JPanel {

}
