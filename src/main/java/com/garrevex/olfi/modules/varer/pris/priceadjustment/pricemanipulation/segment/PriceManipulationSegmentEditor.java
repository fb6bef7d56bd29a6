/*
 * Builds a Swing editor for one PriceManipulationSegment: two BigDecimal fields for its start and
 * end price, and a scrolling vertical list of its arithmetic operations. The constructor seeds two
 * ValueHolders from the segment, then adds listeners that keep start below end and copy every
 * change back to the segment. Each operation row has add-before, remove, up and down buttons, a
 * type combo and the operation's own editor. A last row holds only an add button. Every button
 * changes the segment's list in place, then rebuilds the whole list later on the event thread.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.SupportedArithmetics;
import com.garrevex.olfi.tool.arithmethic.AddOrSubtract;
import com.garrevex.olfi.tool.arithmethic.ArithmeticOperationEditor;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class PriceManipulationSegmentEditor {
	private final PriceManipulationRowSegmentView view = new PriceManipulationRowSegmentView();
	private final PriceManipulationSegment row;
	/**
	 * These defaults are replaced at once by the segment's own prices in the constructor.
	 */
	private final ValueHolder startPriceHolder = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder endPriceHolder = new ValueHolder(BigDecimal.ONE);
	private final JFormattedTextField startPrice = CustomComponentFactory.createBigDecimalField(startPriceHolder);
	private final JFormattedTextField endPrice = CustomComponentFactory.createBigDecimalField(endPriceHolder);
	/**
	 * Holds the operation rows; arithmethicTable wraps it so a long list scrolls.
	 */
	private final JPanel arithmethicTable2 = new JPanel(new VerticalLayout(2,VerticalLayout.LEFT,VerticalLayout.TOP));
	private final JScrollPane arithmethicTable = new JScrollPane(arithmethicTable2);
	
	public PriceManipulationSegmentEditor(final PriceManipulationSegment row) {
		super();
		this.row = row;
		// Seeded before the listeners are attached, so these two calls neither write back into the
		// segment nor shift each other.
		startPriceHolder.setValue(row.getStartPrice());
		endPriceHolder.setValue(row.getEndPrice());
		// Moving start to or past end shifts end by the amount start moved, keeping the old gap.
		// Example: start 0, end 1, user types 5. Since 5 >= 1, end becomes 5 + (1 - 0) = 6. The
		// end listener then sees 6 > 5 and changes nothing further.
		startPriceHolder.addPropertyChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				BigDecimal newValue = (BigDecimal) evt.getNewValue();
				BigDecimal oldValue = (BigDecimal) evt.getOldValue();
				if (newValue.compareTo((BigDecimal) endPriceHolder.getValue()) >= 0) {
					endPriceHolder.setValue(newValue.add(((BigDecimal)endPriceHolder.getValue()).subtract(oldValue)));
				}
				row.setStartPrice((BigDecimal) startPriceHolder.getValue());
			}
		});
		// Mirror rule for end. Example: start 5, end 6, user types 3. Since 3 <= 5, start becomes
		// 3 + (5 - 6) = 2, and the segment receives start 2 and then end 3.
		endPriceHolder.addPropertyChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				BigDecimal newValue = (BigDecimal) evt.getNewValue();
				BigDecimal oldValue = (BigDecimal) evt.getOldValue();
				if (newValue.compareTo((BigDecimal) startPriceHolder.getValue()) <= 0) {
					startPriceHolder.setValue(newValue.add(((BigDecimal)startPriceHolder.getValue()).subtract(oldValue)));
				}
				row.setEndPrice((BigDecimal) endPriceHolder.getValue());
			}
		});
		
		
		// The rows must exist before GroupUtil is handed the view and this editor.
		buildTable();
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
	}
	
	public JComponent getView() {
		return view;
	}
	
	/**
	 * Rebuilds from scratch each time: one row per operation in list order, plus a trailing row
	 * whose only button appends a new operation. updateUI refreshes the panel after the swap.
	 */
	private void buildTable() {
		arithmethicTable2.removeAll();
		for (StoredArithmeticOperation a : row.getAritmethicOperations()) {
			arithmethicTable2.add(buildRow(a));
		}
		arithmethicTable2.add(buildRow(null));
		arithmethicTable2.updateUI();
	}
	
	
	
	/**
	 * A null op yields the trailing row with just the add button, which passes null on so
	 * addNewOperationBefore appends.
	 */
	private JComponent buildRow(final StoredArithmeticOperation op) {
		JPanel rowRoot = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
		rowRoot.add(createHyperlinkButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/document_new.png")) {
			
			@Override
			public void actionPerformed(final ActionEvent e) {
				addNewOperationBefore(op);
			}

			
		}
		));
		if (op != null) {
			rowRoot.add(createHyperlinkButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/garbage.png")) {
				
				@Override
				public void actionPerformed(final ActionEvent e) {
					removeOperation(op);
				}

				
			}
			));
			rowRoot.add(createHyperlinkButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/up.png")) {
				
				@Override
				public void actionPerformed(final ActionEvent e) {
					moveForward(op);
				}
			}
			));
			rowRoot.add(createHyperlinkButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/down.png")) {
				
				@Override
				public void actionPerformed(final ActionEvent e) {
					moveBackward(op);
				}
			}
			));
			rowRoot.add(createOperationCombo(op));
			// The editor is built from the stored settings string, and each edit writes the new
			// string straight back onto the operation.
			ArithmeticOperationEditor editor = op.getOp().getEditor(op.getSettings());
			editor.addArithmeticOperationEditorListener(new ArithmeticOperationEditor.ArithmeticOperationEditorListener() {
				@Override
				public void operationEdited(final String settings, final Object source) {
					op.setSettings(settings);
				}
				
			});
			rowRoot.add(editor.getEditor());
		}
		return rowRoot;
	}
	

	/**
	 * Up moves the operation one place earlier, clamped at the start. Example: for B in [A, B, C],
	 * index 1, removal leaves [A, C], and reinsertion at 0 gives [B, A, C].
	 */
	private void moveForward(final StoredArithmeticOperation op) {
		int indexOf = row.getAritmethicOperations().indexOf(op);
		row.getAritmethicOperations().remove(op);
		row.getAritmethicOperations().add(Math.max(0,indexOf -1), op);
		buildTableFromEDT();
		
	}
	
	/**
	 * Down takes index + 1 after removal, which moves the operation one place later, while the min
	 * keeps the last one last. Example: for C in [A, B, C], index 2, the list becomes [A, B], and
	 * C is inserted at min(2, 3) = 2.
	 */
	private void moveBackward(final StoredArithmeticOperation op) {
		int indexOf = row.getAritmethicOperations().indexOf(op);
		row.getAritmethicOperations().remove(op);
		row.getAritmethicOperations().add(Math.min(row.getAritmethicOperations().size(),indexOf + 1), op);
		buildTableFromEDT();
	}

	/**
	 * The new operation is AddOrSubtract with null settings. It goes in at op's index so it lands
	 * just above op, or is appended when op is null.
	 */
	public void addNewOperationBefore(final StoredArithmeticOperation op) {
		System.out.println("addNewOperationBefore");
		StoredArithmeticOperation operation = new StoredArithmeticOperation(null,new AddOrSubtract());
		if (op != null) {
			row.getAritmethicOperations().add(row.getAritmethicOperations().indexOf(op),operation);
		} else {
			row.getAritmethicOperations().add(operation);
		}
		buildTableFromEDT();
		
		
	}

	/**
	 * Deferred with invokeLater so the panel holding the clicked button is not torn down while
	 * that button's action is still running.
	 */
	private void buildTableFromEDT() {
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				buildTable();
			}
		});
	}

	private void removeOperation(final StoredArithmeticOperation op) {
		row.getAritmethicOperations().remove(op);
		buildTableFromEDT();
	}
	
	private JideButton createHyperlinkButton(AbstractAction action) {
        final JideButton button = new JideButton(action);
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
        return button;
    }
	
	private JComboBox createOperationCombo(final StoredArithmeticOperation op) {
		// Preselected before the listener is attached, so building the row does not count as a
		// change.
		final JComboBox jComboBox = new JComboBox<SupportedArithmetics>(SupportedArithmetics.values());
		jComboBox.setSelectedItem(SupportedArithmetics.fromOp(op.getOp()));
		jComboBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(final ActionEvent e) {
				SupportedArithmetics selectedItem = (SupportedArithmetics) jComboBox.getSelectedItem();
				// Only a different type resets anything. The old settings are dropped because they
				// belong to the previous operation, a fresh operation of the chosen type is
				// created, and the rows are rebuilt so the editor matches.
				if (SupportedArithmetics.fromOp(op.getOp()) != selectedItem) {
					op.setSettings(null);
					op.setOp(SupportedArithmetics.createOp(selectedItem));
					buildTableFromEDT();
				}
			}
		});
		return jComboBox;
	}
}
