/*
 * An empty Swing panel type with no fields or behaviour of its own.
 */
package com.garrevex.olfi.modules.kunder.priceagreement;

import javax.swing.JPanel;

public class PriceAgreementInputComponent extends JPanel {
}
