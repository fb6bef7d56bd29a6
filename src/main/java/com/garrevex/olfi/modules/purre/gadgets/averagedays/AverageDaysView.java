package com.garrevex.olfi.modules.purre.gadgets.averagedays;

import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Header column of the average days gadget: the row texts beside the year columns, in the same
 * row order as AverageDaysColumnView.
 */
public class AverageDaysView extends JPanel {

	private JLabel yearHeader;

	private JLabel daysHeader;

	private JLabel daysPastDueHeader;

	private JLabel paymentDeadlineHeader;

	public AverageDaysView() {
		initComponents();
	}

	private void initComponents() {
		yearHeader = new JLabel();
		daysHeader = new JLabel();
		daysPastDueHeader = new JLabel();
		paymentDeadlineHeader = new JLabel();
		this.setBackground(new Color(255, 255, 255));
		yearHeader.setFont(new Font("Tahoma", Font.BOLD, 11));
		// Only the year header is bold.
		yearHeader.setText("År");
		daysHeader.setText("Gjennomsnittlig antall dager");
		daysPastDueHeader.setText("Dager over forfall");
		paymentDeadlineHeader.setText("Betalingsfrist");
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// One leading-aligned column with no container gaps, so the texts start at the panel's
		// left edge.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(yearHeader).addComponent(daysHeader).addComponent(daysPastDueHeader).addComponent(paymentDeadlineHeader));
		// Rows stack top to bottom with related gaps. A row added, removed or moved here needs the
		// same change in AverageDaysColumnView to stay level with the year columns.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(yearHeader).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(daysHeader).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(daysPastDueHeader).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(paymentDeadlineHeader)));
	}
}
