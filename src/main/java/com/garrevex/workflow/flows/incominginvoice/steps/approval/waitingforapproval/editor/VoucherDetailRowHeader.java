/*
 * Builds the bold column-title row shown above voucher detail rows, with a leading checkbox whose
 * clicks reach every RowSelectionListener as rowSelected(null, selected). The CachedValues flags
 * decide which dimension titles appear. projectFirstInput moves Konto and Momskode from the front
 * to after the project and asset columns. build can run again after setProjectFirstInput, because
 * it first removes all children and ends with revalidate and repaint.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class VoucherDetailRowHeader extends ZPanel {
	
	/**
	 * Copy-on-write, so listeners can add or remove themselves while the checkbox event is being
	 * dispatched.
	 */
	private final List<RowSelectionListener> listeners = new CopyOnWriteArrayList<>();
	
	private JCheckBox checkBox = new JCheckBox();
	private JLabel konto = new JLabel("Konto");
	
	private JLabel vatCode = new JLabel("Momskode");
	private JLabel avdeling = new JLabel("Avdeling");
	private JLabel prosjekt = new JLabel("Prosjekt");
	private JLabel avsnitt = new JLabel("Avsnitt");
	private JLabel aktivitet = new JLabel("Aktivitet");
	private JLabel dimensjon1 = new JLabel("Dimensjon1");
	private JLabel dimensjon2 = new JLabel("Dimensjon2");
	private JLabel anleggsmiddel = new JLabel("Anleggsmiddel");
	private JLabel ansatt = new JLabel("Selger");
	private JLabel belopWithoutVAT = new JLabel("Netto");
	private JLabel belopWithVAT = new JLabel("Brutto");
	private final CachedValues cache;
	/**
	 * Read by build to choose the column order. Change it through setProjectFirstInput so the
	 * header is rebuilt.
	 */
	boolean projectFirstInput = false;
	
	public VoucherDetailRowHeader(CachedValues cache) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
		this.cache = cache;
		checkBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				for (RowSelectionListener s : listeners) {
					s.rowSelected(null, checkBox.isSelected());
				}
			}
		});
		JideSwingUtilities.setOpaqueRecursively(this, false);
		UiUtils.deriveAndSetFontStyle(Font.BOLD, konto, avdeling, prosjekt, avsnitt, aktivitet, dimensjon1, dimensjon2, anleggsmiddel, ansatt, belopWithoutVAT, belopWithVAT, vatCode);
		build();
	}
	
	public void addRowSelectionListener(RowSelectionListener pl) {
		listeners.add(pl);
	}
	
	public void removeRowSelectionListener(RowSelectionListener pl) {
		listeners.remove(pl);
	}
	
	/**
	 * Setting the checkbox in code does not fire its action listener, so no RowSelectionListener
	 * is notified.
	 */
	public void setRowSelected(boolean selected) {
		checkBox.setSelected(selected);
	}
	
	public void setProjectFirstInput(boolean projectFirstInput) {
		this.projectFirstInput = projectFirstInput;
		build();
	}
	
	private void build() {
		removeAll();
		add(checkBox);
		
		if(!projectFirstInput) {
			add(konto);
			add(vatCode);
		}
		
		if (cache.isProject()) {
			add(prosjekt);
			if (cache.isSection()) {
				add(avsnitt);
				if(cache.isActivty()) {
					add(aktivitet);
				}
			}
		}
		
		if (cache.isAssets()) {
			add(anleggsmiddel);
		}
		
		if(projectFirstInput){
			add(konto);
			add(vatCode);
		}
		
		if (cache.isDepartment()) {
			add(avdeling);
		}
		
		if (cache.isSalesPerson()) {
			add(ansatt);
		}
		
		if (cache.isDimensionOne()) {
			add(dimensjon1);
		}
		if (cache.isDimensionTwo()) {
			add(dimensjon2);
		}
		
		add(belopWithoutVAT);
		add(belopWithVAT);
		// The checkbox is left out of the count. A checkbox with konto, vatCode and the two amount
		// titles gives 4 columns.
		int componentCount = getComponentCount() - 1;
		int size = VoucherDetailRow.calculateComponentSize(componentCount);
		
		// Whichever of account or project comes first is 1.5 columns wide, and the other gets a
		// single column width.
		if(!projectFirstInput) {
			konto.setPreferredSize(new Dimension((int) (size * 1.5), 22));
			prosjekt.setPreferredSize(new Dimension(size, 22));
		} else {
			prosjekt.setPreferredSize(new Dimension((int) (size * 1.5), 22));
			konto.setPreferredSize(new Dimension(size, 22));
		}
		
		vatCode.setPreferredSize(new Dimension(size, 22));
		avsnitt.setPreferredSize(new Dimension(size, 22));
		aktivitet.setPreferredSize(new Dimension(size, 22));
		
		anleggsmiddel.setPreferredSize(new Dimension(size, 22));
		avdeling.setPreferredSize(new Dimension(size, 22));
		ansatt.setPreferredSize(new Dimension(size, 22));
		dimensjon1.setPreferredSize(new Dimension(size, 22));
		dimensjon2.setPreferredSize(new Dimension(size, 22));
		belopWithoutVAT.setPreferredSize(new Dimension(size, 22));
		belopWithVAT.setPreferredSize(new Dimension(size, 22));
		revalidate();
		repaint();
	}
	
}
