/*
 * Modal dialog for spreading an order line's quantity over the available stock batches of its
 * item. The header shows the line's item and two read-only amounts, total and auto, both starting
 * at the ordered quantity. The batch panel has one editable quantity field for each batch that
 * BatchUtil returns. Each edit writes the new value into that batch and recalculates both header
 * amounts through addChange. Ok hands the batch list and the auto amount to lagre, while Cancel
 * sets status to false and hides the dialog.
 */
package com.garrevex.olfi.modules.varer.dialogs;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.lager.util.BatchObject;
import com.garrevex.olfi.modules.lager.util.BatchUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class AltVareOrdreDialog extends JDialog {

	linjeObject linje = null;
	JPanel mainPanel = new JPanel(new BorderLayout());
	/**
	 * Filled by buildGrid and read by both addChange and the Ok action, so each batch's
	 * antallordre holds the quantity entered for it.
	 */
	List<BatchObject> batches;
	
	public AltVareOrdreDialog(linjeObject linje) {
		super(Workbench.getMainFrame(), "Alternativ vare", true);
		this.linje = linje;
		
		build();
	}
	
	public void build() {
		getContentPane().add(mainPanel);
		// buildHeader runs before buildGrid so that auto and total exist before any batch field
		// listener can call addChange.
		mainPanel.add(buildHeader(),BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(buildGrid());
		mainPanel.add(scrollPane,BorderLayout.CENTER);
		mainPanel.add(createButtonPanel(), BorderLayout.SOUTH);
	}
	
	ValueModel auto = null;
	ValueModel total = null;
	/**
	 * Stays true unless Cancel is pressed, so callers can spot a cancelled dialog when isStatus
	 * returns false.
	 */
	private boolean status = true;
	
	public JComponent buildHeader() {
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderUtil.createRoundCornerBorder("Alternativ vare"));
		JPanel pp = new JPanel();
		p.add(pp,BorderLayout.WEST);
		pp.add(new JLabel("Varenr: "));
		pp.add(new JLabel(linje.getVareid()));
		pp.add(new JLabel("Varenavn: "));
		pp.add(new JLabel(linje.getVarenavn()));
		pp.add(new JLabel(""));
		pp.add(new JLabel(""));

		total = new ValueHolder(linje.getAntallbestilt());
		pp.add(new JLabel("Antall i ordrelinje: "));
		JFormattedTextField f = CustomComponentFactory.createBigDecimalField(total);
		f.setFocusable(false);
		pp.add(f);
		
		auto = new ValueHolder(linje.getAntallbestilt());
		pp.add(new JLabel("Tildeles automatisk: "));
		JFormattedTextField ff = CustomComponentFactory.createBigDecimalField(auto);
		pp.add(ff);
		ff.setFocusable(false);
		pp.setLayout(new SpringLayout());
		// The panel holds ten components, five label/value pairs counting the two blank labels,
		// which fill the 5 by 2 grid exactly.
		SpringUtilities.makeCompactGrid(pp,5,2,0,0,15,5);
		
		return p;
	}
	
	public JComponent createBannerPanel() {
        BannerPanel headerPanel = new BannerPanel(
        		"Alternativ vare", 
        		"Ikke nok varer på lager.\nVelg eventuelt en alternativ vare",
        		GarrevexIcons.getIcon("images/logos/logo_64x64.png")
                );
        headerPanel.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel.setBackground(Color.WHITE);
        headerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        return headerPanel;
    }
	
	public JComponent buildGrid() {
		JPanel p = new JPanel(new BorderLayout());
		
		JPanel pp = new JPanel();
		p.add(pp,BorderLayout.NORTH);

		pp.add(new JLabel("Antall"));
		pp.add(new JLabel("Tilgjengelig"));
		pp.add(new JLabel("Lager"));
		pp.add(new JLabel("Batch id"));
		pp.add(new JLabel("Dato"));
		pp.add(new JLabel(""));
		// Starts at 1 for the header row, and each batch adds a row of six components; three
		// batches give a 4 by 6 grid of 24 components.
		int rader = 1;
		batches = BatchUtil.getTilgjengeligBatchForVare(linje.getVareid());
		for(int i=0;i<batches.size(); i++) {
			final BatchObject batch = batches.get(i);
			// Each field starts from the batch's current antallordre, and the final batch
			// reference tells the listener which batch was edited.
			final ValueModel f = new ValueHolder(batch.getAntallordre());
			JFormattedTextField ff = CustomComponentFactory.createBigDecimalField(f, true);
			ff.setSize(50, 20);
			pp.add(ff);
			pp.add(new JLabel(""+batch.getAntall()));
			pp.add(new JLabel(""+batch.getLagerid()));
			pp.add(new JLabel(batch.getBatchnr()));
			pp.add(new JLabel(""+batch.getDato()));
			pp.add(new JLabel(""));
			rader++;
			f.addValueChangeListener(new PropertyChangeListener() {
				
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					addChange((BigDecimal) evt.getNewValue(), batch);
				}
			});
		}
		
		pp.setLayout(new SpringLayout());
		SpringUtilities.makeCompactGrid(pp,rader,6,0,0,15,5);
		
		p.setBorder(BorderUtil.createRoundCornerBorder("Batch tildeling"));
		
		return p;
	}
	
	public ButtonPanel createButtonPanel() {
		ButtonPanel buttonPanel = new ButtonPanel();		
        JButton okButton = new JButton();        
        JButton cancelButton = new JButton();
        okButton.setName("Ok");
        cancelButton.setName("Avbryt");
        buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);
        okButton.setAction(new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {
			
			@Override
			public void actionPerformed(ActionEvent e) {				
				// Passes the batch list, whose antallordre values each edit has updated, together
				// with the amount still left for automatic assignment.
				lagre(batches, (BigDecimal) auto.getValue());
			}
		});
        
        cancelButton.setAction(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				avbryt();
			}
		});
        
        getRootPane().setDefaultButton(okButton);
        
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		return buttonPanel;
	}    
	
	/**
	 * Stores the new value first, then sums antallordre over all batches, so every batch must have
	 * a non-null antallordre. diff is the ordered quantity minus that sum. With 10 ordered,
	 * batches at 3 and 4 give 7 and diff 3, so auto shows 3 and total shows 10. Batches at 8 and 5
	 * give 13 and diff -3, so auto shows 0 and total shows 13. Exactly 10 assigned also takes the
	 * second branch: auto 0, total 10.
	 */
	private void addChange(BigDecimal value, BatchObject changed) {
		BigDecimal ant = BigDecimal.ZERO;		
		changed.setAntallordre(value);
		for(int i=0; i<batches.size();i++) {
			BatchObject current = batches.get(i);			
			ant = ant.add(current.getAntallordre());
		}

		BigDecimal diff = linje.getAntallbestilt().subtract(ant);
		// BigDecimal.compareTo returns 1 only when diff is greater than zero.
		if(diff.compareTo(BigDecimal.ZERO)==1) {
			auto.setValue(diff);
			total.setValue(linje.getAntallbestilt());
		} else {
			auto.setValue(BigDecimal.ZERO);
			total.setValue(ant);
		}
	}
	
	/**
	 * The dialog is only hidden, not disposed, so its status can still be queried afterwards.
	 */
	public void avbryt() {
		setStatus(false);
		setVisible(false);
	}
	
	public void lagre(List<BatchObject> batches, final BigDecimal auto) {
		
	}
	
	public void setStatus(boolean status) {
		this.status = status;
	}
	
	public boolean isStatus() {
		return status;
	}
	
}
