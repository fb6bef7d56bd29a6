/*
 * Builds a white panel holding four labels for one year: a bold year heading over three counts
 * that start at "0". GroupLayout stacks them top to bottom as year, days, daysPastDue, then
 * paymentDeadline, and lets each one widen with the panel.
 */
package com.garrevex.olfi.modules.purre.gadgets.averagedays;

import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Column layout for one year; the controller finds its labels by their names.
 */
public class AverageDaysColumnView extends JPanel {

	private JLabel jLabel12;

	private JLabel jLabel13;

	private JLabel jLabel14;

	private JLabel jLabel29;

	public AverageDaysColumnView() {
		initComponents();
	}

	private void initComponents() {
		jLabel29 = new JLabel();
		jLabel14 = new JLabel();
		jLabel12 = new JLabel();
		jLabel13 = new JLabel();
		this.setBackground(new Color(255, 255, 255));
		jLabel29.setFont(new Font("Tahoma", Font.BOLD, 11));
		jLabel29.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel29.setText("2009");
		// The names "year", "days", "daysPastDue" and "paymentDeadline" are looked up by the
		// controller, so renaming any of them breaks the lookup there.
		jLabel29.setName("year");
		jLabel14.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel14.setText("0");
		jLabel14.setName("days");
		jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel12.setText("0");
		jLabel12.setName("daysPastDue");
		jLabel13.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel13.setText("0");
		jLabel13.setName("paymentDeadline");
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Each label has a default minimum width, a preferred width of 50 and a maximum of
		// Short.MAX_VALUE, so every row stretches to the panel's full width and its right-aligned
		// text stays flush right.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel13, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE).addComponent(jLabel14, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE).addComponent(jLabel29, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE).addComponent(jLabel12, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE));
		// The vertical order comes from this sequence, not from the order the fields are declared
		// or created; RELATED gaps put the small standard spacing between rows.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jLabel29).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel14).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel12).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel13)));
	}
}
