/*
 * Shows one row of three amounts for a voucher complaint: the invoice amount, the complaint amount
 * and the amount to pay. The row keeps them in step, so that pay = invoice - complaint, and
 * editing the amount to pay sets complaint = invoice - pay. Value-change listeners on the three
 * models do this work, and the pauseListener flag stops the two directions from feeding back into
 * each other. The complaint field has a popup menu with a percent dialog, fixed discount presets
 * and a calculator, and each of them writes into the complaint model. A note button edits or shows
 * a complaint note, and build sizes the row from the same column count that VoucherDetailRow uses.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.borders.StippledBorder;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.Calc;
import com.garrevex.workflow.flow.renderers.StringAsNoteComponentRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

public final class VoucherComplaintRow extends ZPanel {

	private JLabel titleLabel;
	private final JTextField invoiceAmountField;
	private final JTextField complaintAmountField;
	private final JTextField amountToPayField;
	private final ValueModel invoiceAmountHolder;
	private final ValueModel complaintAmountHolder;
	/**
	 * Holds the derived amount to pay. It starts at zero and is overwritten by
	 * calculateAmountToPay in the constructor, and typing into its field writes a new complaint
	 * amount back.
	 */
	private final ValueModel amountToPayHolder = new ValueHolder(BigDecimal.ZERO);
	private ToolbarBorder amountToolbarBorder;
	/**
	 * Note button. updateNotesTooltip sets its icon and tooltip, and setEditable hides it in
	 * read-only mode when there is no note.
	 */
	private JideButton setComment = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/note.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			showComment();
		}
	});
	private static final Border errorBorder = new StippledBorder(Color.RED);
	private final ValueModel complaintNote;
	private final CachedValues cache;
	/**
	 * Set while the amount-to-pay listener writes the complaint amount. While it is set, the
	 * complaint listener's calculateAmountToPay call is skipped, so the amount to pay it was
	 * derived from is not rewritten.
	 */
	private boolean pauseListener = false;

	public VoucherComplaintRow(ValueModel complaintAmount, ValueModel invoiceAmount, ValueModel complaintNote, CachedValues cache) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
		this.complaintNote = complaintNote;
		this.cache = cache;
		this.invoiceAmountHolder = invoiceAmount;
		this.complaintAmountHolder = complaintAmount;
		JideSwingUtilities.setOpaqueRecursively(this, false);
		titleLabel = new JLabel("Fakturabeløp / Reklamasjonsbeløp / Å betale");
		invoiceAmountField = CustomComponentFactory.createBigDecimalField(invoiceAmountHolder);
		complaintAmountField = CustomComponentFactory.createBigDecimalField(complaintAmountHolder, false);
		amountToPayField = CustomComponentFactory.createBigDecimalField(amountToPayHolder);

		// A change to either input recomputes the amount to pay. These listeners are added before
		// the first calculateAmountToPay call below.
		invoiceAmount.addValueChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				calculateAmountToPay();
			}
		});
		complaintAmount.addValueChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				calculateAmountToPay();
			}
		});
		amountToPayHolder.addValueChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Reverse direction: complaint = invoice - pay, so invoice 1000 and pay 800 give
				// complaint 200. The flag is cleared in finally, so an exception here cannot leave
				// the row ignoring later changes.
				pauseListener = true;
				try {
					BigDecimal invA = (BigDecimal) invoiceAmountHolder.getValue();
					BigDecimal payA = (BigDecimal) amountToPayHolder.getValue();
					complaintAmountHolder.setValue(invA.subtract(payA));
				}
				finally {
					pauseListener = false;
				}
			}
		});

		// The invoice amount is never editable here. Only the complaint amount and the amount to
		// pay change through setEditable.
		invoiceAmountField.setEditable(false);
		updateNotesTooltip();
		calculateAmountToPay();
		build();

		// The border must exist before installCalculator runs, because that method adds its
		// calculator item to this border's menu, which also makes it the first item in the popup.
		amountToolbarBorder = new ToolbarBorder(complaintAmountField);
		complaintAmountField.setBorder(amountToolbarBorder);
		EnterNextFocus.applyFocusAdapter(complaintAmountField);
		installCalculator();
		// Ctrl+J or Alt+J in an editable complaint field runs the same percent action as this menu
		// item.
		amountToolbarBorder.getMenu().add(new AbstractAction("Angi prosent") {
			{
				putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_DOWN_MASK));
				complaintAmountField.addKeyListener(new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						if (complaintAmountField.isEditable() && e.getKeyCode() == KeyEvent.VK_J) {
							if (e.isControlDown() || e.isAltDown()) {
								actionPerformed(null);
							}
						}
					}
				});
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// The entered percent is scaled by 0.01, so 25 on an invoice of 1000 gives a
				// complaint of 250 and, through the listeners, 750 to pay. When the first element
				// of the result is false, nothing changes.
				Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(complaintAmountField, "Angi rabattprosent", "100 = 100%, 50 = 50%, 0.1 = 0.1%", null, null, BigDecimal.ZERO);
				if (showAmountSelector.getFirst()) {
					complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.01").multiply(showAmountSelector.getSecond())));
				}
			}
		});
		amountToolbarBorder.getMenu().addSeparator();
		// Each preset sets the complaint amount to the invoice amount times a fixed rate, so 33%
		// of 300 is 99.00. 0% sets it to zero and 100% copies the invoice amount.
		amountToolbarBorder.getMenu().add(new AbstractAction("0% rabatt") {
			public void actionPerformed(ActionEvent e) {
				complaintAmountHolder.setValue(new BigDecimal("0"));
			}
		});
		amountToolbarBorder.getMenu().add(new AbstractAction("10% rabatt") {
			public void actionPerformed(ActionEvent e) {
				complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.1")));
			}
		});
		amountToolbarBorder.getMenu().add(new AbstractAction("25% rabatt") {
			public void actionPerformed(ActionEvent e) {
				complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.25")));
			}
		});
		amountToolbarBorder.getMenu().add(new AbstractAction("33% rabatt") {
			public void actionPerformed(ActionEvent e) {
				complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.33")));
			}
		});
		amountToolbarBorder.getMenu().add(new AbstractAction("50% rabatt") {
			public void actionPerformed(ActionEvent e) {
				complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.5")));
			}
		});
		amountToolbarBorder.getMenu().add(new AbstractAction("66% rabatt") {
			public void actionPerformed(ActionEvent e) {
				complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.66")));
			}
		});
		amountToolbarBorder.getMenu().add(new AbstractAction("67% rabatt") {
			public void actionPerformed(ActionEvent e) {
				complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.67")));
			}
		});
		amountToolbarBorder.getMenu().add(new AbstractAction("75% rabatt") {
			public void actionPerformed(ActionEvent e) {
				complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.75")));
			}
		});
		amountToolbarBorder.getMenu().add(new AbstractAction("90% rabatt") {
			public void actionPerformed(ActionEvent e) {
				complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).multiply(new BigDecimal("0.90")));
			}
		});
		amountToolbarBorder.getMenu().add(new AbstractAction("100% rabatt") {
			public void actionPerformed(ActionEvent e) {
				complaintAmountHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()));
			}
		});

		// The popup is attached here, and setEditable attaches it again or removes it.
		complaintAmountField.setComponentPopupMenu(amountToolbarBorder.getMenu());
	}

	/**
	 * Offers the calculator both as a Ctrl+K or Alt+K shortcut on the complaint field and as a
	 * menu item. Each use builds a new Calc bound to the complaint field and its value model.
	 */
	private void installCalculator() {

		complaintAmountField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				Calc calc = new Calc(complaintAmountField, complaintAmountHolder, false);
				if (e.getKeyCode() == KeyEvent.VK_K) {
					if (e.isControlDown() || e.isAltDown()) {
						calc.showBelowField();
					}
				}
			}
		});

		amountToolbarBorder.getMenu().add(new AbstractAction("Vis kalkulator", GarrevexIcons.getIcon("images/16/pda2.png")) {
			{
				putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				Calc calc = new Calc(complaintAmountField, complaintAmountHolder, false);
				calc.showBelowField();
			}
		});

	}

	/**
	 * Amount to pay = invoice - complaint, so 1000 and 250 give 750. Both values must be non-null
	 * BigDecimals, otherwise this throws.
	 */
	private void calculateAmountToPay() {
		if (!pauseListener) {
			BigDecimal invA = (BigDecimal) invoiceAmountHolder.getValue();
			BigDecimal comA = (BigDecimal) complaintAmountHolder.getValue();
			amountToPayHolder.setValue(invA.subtract(comA));
		}
	}

	/**
	 * Read-only mode shows the note button only when a non-empty note exists and removes the popup
	 * menu, so the percent, preset and calculator menu items cannot be reached.
	 */
	public void setEditable(boolean editable) {
		complaintAmountField.setEditable(editable);
		amountToPayField.setEditable(editable);
		if (editable) {
			setComment.setVisible(true);
			complaintAmountField.setComponentPopupMenu(amountToolbarBorder.getMenu());
		}
		else {
			Object value = complaintNote.getValue();
			setComment.setVisible(value != null && !value.toString().isEmpty());
			updateUI();
			complaintAmountField.setComponentPopupMenu(null);
		}
	}

	/**
	 * When the row is editable, edits the note in an input box, and a null result leaves the note
	 * unchanged. Otherwise it only displays the note. The tooltip and icon are refreshed in both
	 * cases.
	 */
	@SuppressWarnings("boxing")
	private void showComment() {
		if (complaintAmountField.isEditable()) {
			Object value = complaintNote.getValue();
			String showTextInputBox = InputBox.showTextInputBox(null, "Reklamasjonsnotat", "Skriv inn notat for reklamasjonen", "", value != null ? value.toString() : "");
			if (showTextInputBox != null) {
				complaintNote.setValue(showTextInputBox);
			}
		}
		else {
			Object value = complaintNote.getValue();
			MessageBox.createMessageBox("Reklamasonsnotat", value != null ? value.toString() : "");
		}
		updateNotesTooltip();
	}

	/**
	 * Counts the columns before the amount: account, VAT and complaint amount, plus one for each
	 * enabled CachedValues dimension. Section counts only together with project, and activity only
	 * together with section, the same nesting the header uses.
	 */
	private void build() {
		add(titleLabel);
		int rowsBeforeAmount = 3;//account, vat and complaint amount

		if (cache.isProject()) {
			rowsBeforeAmount++;
			if (cache.isSection()) {
				rowsBeforeAmount++;
				if (cache.isActivty()) {
					rowsBeforeAmount++;
				}
			}
		}
		if (cache.isAssets()) {
			rowsBeforeAmount++;
		}
		if (cache.isDepartment()) {
			rowsBeforeAmount++;
		}
		if (cache.isSalesPerson()) {
			rowsBeforeAmount++;
		}
		if (cache.isDimensionOne()) {
			rowsBeforeAmount++;
		}
		if (cache.isDimensionTwo()) {
			rowsBeforeAmount++;
		}

		if (rowsBeforeAmount < 2) {
			rowsBeforeAmount++;
		}

		add(invoiceAmountField);
		add(complaintAmountField);
		add(amountToPayField);

		add(setComment);

		// The title width covers the optional columns plus a first column 1.5 times as wide, with
		// 2 pixels per gap and 16 extra. With no optional columns, rowsBeforeAmount is 3 and the
		// width is size * 1.5 + 16.
		int size = VoucherDetailRow.calculateComponentSize(rowsBeforeAmount + 1);
		titleLabel.setPreferredSize(new Dimension((int) (size * (rowsBeforeAmount - 3) + size * 1.5 + (rowsBeforeAmount - 3) * 2 + 16), 22));// 2 is for the flow panel gaps
		invoiceAmountField.setPreferredSize(new Dimension(size, 22));
		complaintAmountField.setPreferredSize(new Dimension(size, 22));
		amountToPayField.setPreferredSize(new Dimension(size, 22));

	}

	/**
	 * Sets the tooltip to the note rendered as HTML with a width argument of 100, and shows the
	 * note or note_new icon depending on whether a note exists. The note model must hold a String
	 * or null.
	 */
	private void updateNotesTooltip() {
		String value = (String) complaintNote.getValue();
		setComment.setToolTipText(StringAsNoteComponentRenderer.convertStringToHtml(value != null ? value : "", 100));

		if (value != null && !value.isEmpty()) {
			setComment.setIcon(GarrevexIcons.getIcon("images/16/note.png"));
		}
		else {
			setComment.setIcon(GarrevexIcons.getIcon("images/16/note_new.png"));
		}
	}
}
