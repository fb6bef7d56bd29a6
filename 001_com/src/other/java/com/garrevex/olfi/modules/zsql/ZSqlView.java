/*
 * A Swing panel that stacks an explanatory text about .zsql maintenance files, a large bordered
 * drop-target label, a row with a prompt label, a browse button and a dev-mode label, and then a
 * dev-mode text field and run button. The constructor only builds and places these components and
 * attaches no listeners.
 */
package com.garrevex.olfi.modules.zsql;

public class ZSqlView extends javax.swing.JPanel
{

	public ZSqlView()
	{
		// Builds every child component and the layout, so the panel has no content until this
		// returns.
		initComponents();

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		// All seven components are created before any is configured, because the GroupLayout calls
		// below refer to each of them.
		jTextArea1 = new javax.swing.JTextArea();
		jLabel2 = new javax.swing.JLabel();
		jLabel1 = new javax.swing.JLabel();
		jButton1 = new javax.swing.JButton();
		jLabel4 = new javax.swing.JLabel();
		jTextField1 = new javax.swing.JTextField();
		jButton2 = new javax.swing.JButton();

		// Columns and rows only set the preferred-size hint, and the vertical layout later fixes
		// the height at 125 pixels anyway.
		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(5);
		// The Norwegian text says that .zsql files are maintenance files that change client data.
		// It says a password from the file's author is needed to decrypt one, and that the
		// author's message and a preview of the queries follow.
		jTextArea1.setText("Filer med etternavn 'zsql' er vedlikeholdsfiler for Exampleware. \n\nSlike filer endrer data på din klient og det er derfor viktig at du vet kilden til eventuelle filer du kjører. For å kjøre en fil kreves et passord fra forfatter av filen, og når dette passordet er fylt in dekrypteres innholdet.\n\nDu vil deretter får en melding fra forfatter av filen, samt en mulighet til å se aen forhåndsvisning av spørringene som vil kjøres (fra se detaljer)");
		jTextArea1.setWrapStyleWord(true);
		// Non-opaque so the panel background shows through and the text area reads like a label.
		jTextArea1.setOpaque(false);

		// Derives a font 38 points larger than the label's current one, so a 12-point default
		// makes the drop prompt 50 points.
		jLabel2.setFont(
		        jLabel2.getFont().deriveFont(jLabel2.getFont().getSize() + 38f));
		jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel2.setText("Dra og slipp .zsql fil her");
		jLabel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		// Component names are set separately from the visible text, so changing a label's text
		// leaves its name unchanged.
		jLabel2.setName("dndArea"); // NOI18N

		jLabel1.setText("Eller trykk her for å bla deg frem til filen   ");

		jButton1.setText("browse");
		jButton1.setName("browse"); // NOI18N

		jLabel4.setText("devmodeGenerate");
		jLabel4.setName("devmodeGenerate"); // NOI18N

		jTextField1.setText("devModeRunInput");
		jTextField1.setName("devModeRunInput"); // NOI18N

		jButton2.setText("devModeRun");
		jButton2.setName("devModeRun"); // NOI18N

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontally everything sits in one left-aligned column inside container gaps. In the
		// first row, the stretchable gap after the 150-pixel browse button pushes the dev-mode
		// label to the right edge, and the drop area stretches to the full width.
		layout.setHorizontalGroup(layout.createParallelGroup(
		        javax.swing.GroupLayout.Alignment.LEADING).addGroup(
		                layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(
		                        javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(
		                                jLabel1).addGap(18, 18, 18).addComponent(
		                                        jButton1, javax.swing.GroupLayout.PREFERRED_SIZE,
		                                        150, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(
		                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED,
		                                                javax.swing.GroupLayout.DEFAULT_SIZE,
		                                                         Short.MAX_VALUE).addComponent(
		                                                                 jLabel4)).addComponent(
		                                                                         jTextArea1).addComponent(
		                                                                                 jLabel2,
		                                                                                 javax.swing.GroupLayout.DEFAULT_SIZE,
		                                                                                          javax.swing.GroupLayout.DEFAULT_SIZE,
		                                                                                         Short.MAX_VALUE).addComponent(
		                                                                                                 jButton2).addComponent(
		                                                                                                         jTextField1)).addContainerGap()));
		// Vertically the text area is fixed at 125 pixels and the drop area at 263. The prompt
		// label and browse button share a baseline, and the dev-mode text field, preferring 210
		// pixels with no upper limit, takes any extra height.
		layout.setVerticalGroup(layout.createParallelGroup(
		        javax.swing.GroupLayout.Alignment.LEADING).addGroup(
		                layout.createSequentialGroup().addContainerGap().addComponent(
		                        jTextArea1, javax.swing.GroupLayout.PREFERRED_SIZE, 125,
		                        javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(
		                                javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(
		                                        jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE,
		                                        263, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(
		                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(
		                                                        javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createParallelGroup(
		                                                                javax.swing.GroupLayout.Alignment.BASELINE).addComponent(
		                                                                        jLabel1).addComponent(
		                                                                                jButton1)).addComponent(
		                                                                                        jLabel4)).addGap(7, 7, 7).addComponent(
		                                                                                                jTextField1,
		                                                                                                         javax.swing.GroupLayout.DEFAULT_SIZE,
		                                                                                                        210,
		                                                                                                         Short.MAX_VALUE).addPreferredGap(
		                                                                                                                 javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(
		                                                                                                                         jButton2).addContainerGap()));
	}// </editor-fold>//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton jButton1;
	private javax.swing.JButton jButton2;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JTextArea jTextArea1;
	private javax.swing.JTextField jTextField1;
	// End of variables declaration//GEN-END:variables
}
