/*
 * Turns a VisualModelAvtaleLinje into a two-column SpringLayout panel. Each addRow call appends a
 * caption label and a right-aligned value label, and the constructor then packs all children into
 * a compact grid.
 */
package com.garrevex.olfi.modules.kunder.hierarki;

import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.kunder.hierarki.models.VisualModelAvtaleLinje;

import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

/**
 * Shows the settlement overview of one order line as label and value rows.
 */
public class VisualModelAvtaleLinjeComponent extends JPanel {

	public VisualModelAvtaleLinjeComponent(VisualModelAvtaleLinje m) {
		super(new SpringLayout());
		addRow("Kunde", m.getKundeid() + " - " + m.getKundenavn());
		addRow("Vare", m.getVareid() + " - " + m.getVarenavn());
		addRow("Enhet", m.getEnhet());
		addRow("Antall", m.getAntall());
		addRow("Enhetspris", m.getEnhetspris());
		addRow("Linjerabatt %", m.getLinjerabatt());
		addRow("Linjerabatt 2 %", m.getLinjerabatt2());
		addRow("Ordrerabatt %", m.getOrdrerabatt());
		addRow("Total eks. rabatt", m.getTotal_ex_rabatt());
		addRow("Total ink. rabatt", m.getTotal_ink_rabatt());
		addRow("Kostbeløp", m.getKostbelop());
		addRow("Frakt", m.getFrakt());
		addRow("Nivå 1 %", m.getLevel1_percent());
		addRow("Nivå 2 %", m.getLevel2_percent());
		addRow("Nivå 3 %", m.getLevel3_percent());
		addRow("Avregning pr enhet", m.getEnhet_avregning());
		addRow("Enhetspris etter avregning", m.getEnhetspris_etter_avregning());
		addRow("Totalpris etter avregning", m.getTotalpris_etter_avregning());
		addRow("Margin %", m.getMargin_percent());
		// Children are always added in pairs, so half the component count is the row count: 19
		// addRow calls give 38 children and a 19-by-2 grid. A single component added outside
		// addRow would break this pairing.
		SpringUtilities.makeCompactGrid(this, getComponentCount() / 2, 2, 10, 10, 20, 4);
	}

	private void addRow(String label, Object value) {
		add(new JLabel(label));
		// Null shows as an empty cell. A BigDecimal uses toPlainString, so a value held as 1E+2
		// appears as 100 rather than in exponent form.
		JLabel valueLabel = new JLabel(value == null ? "" : value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString());
		valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(valueLabel);
	}
}
