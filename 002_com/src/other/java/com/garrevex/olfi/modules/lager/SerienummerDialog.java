/*
 * Collects serial numbers for a stock quantity and returns them with optional batch values and an
 * expiry date once the user approves. Numbers are entered one at a time or as a numbered range
 * with a prefix. The constructor builds the form, binds each text field to its value holder and
 * wires the listeners. addSerienummer and addSerienummerSerie both append to the shared
 * serienummer list and then rebuild the list model and the counter label. A negative quantity
 * switches to outgoing mode, where ranges are refused and each number must already be in stock and
 * unreserved; callers read isApproved and the getters after the dialog is disposed.
 */
package com.garrevex.olfi.modules.lager;

import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.list.ArrayListModel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class SerienummerDialog extends StandardDialog
{

	/**
	 * Registered numbers in entry order, shared by both add paths, the delete menu and approval,
	 * and handed out as is by getSerienummer.
	 */
	private List<String>	serienummer		= new Vector<String>();
	/**
	 * Expected count, set to the absolute quantity and compared with the list size on approval.
	 */
	private int				antserienr		= 0;
	private ValueHolder		serienummerHolder		 = new ValueHolder(new String(""));
	private ValueHolder		serienummerHolderFrom	= new ValueHolder(new String(""));
	private ValueHolder		serienummerHolderToo	= new ValueHolder(new String(""));
	private ValueHolder		serienummerHolderPrefix	= new ValueHolder(new String(""));
	private ValueHolder 	batch			= new ValueHolder(new String(""));
	private ValueHolder 	batch2			= new ValueHolder(new String(""));
	private ValueHolder 	utlopsdato		= new ValueHolder(new Date());
	

	private JList			liste				= new JList();
	private JButton			addSingleSeriesNumber 	= null;
	private JButton			addFromToSeries 		= null;
	private JTextField		serienrField		 = null;
	private JTextField		serienrFieldFrom	= null;
	private JTextField		serienrFieldToo		= null;
	private JTextField		serienrFieldPrefix	= null;		
	private JTextField		batchField			= null;
	private JTextField		batchField2			= null;
	private JComponent 		utlopsdatoField		= null;
	private boolean			approved			= false;
	/**
	 * True when the constructor got a negative quantity; it selects outgoing-mode checks in
	 * addSerienummer, addSerienummerSerie and approval.
	 */
	private boolean			negativ				= false;
	private String			varenr				= null;
	/**
	 * Absolute quantity, also used as the default range length when the "to" field is empty.
	 */
	private final int		ant;

	private JLabel			antstat				= new JLabel("0");

	public SerienummerDialog(JComponent parent, int antall, String varenr)
	{
		this(parent, antall, varenr, true, true);
	}

	public SerienummerDialog(JComponent parent, int antall, String varenr, boolean isBatch, boolean isBatch2)
	{
		super(parent, "Serienummerregistrering", "Registrer " + antall
				+ " antall serienummere", GarrevexIcons.getIcon("images/32/package_gear.png"), true);

		// Example: -3 becomes 3 with negativ set, so the title still shows the signed value but
		// all counts use 3.
		if (antall < 0)
		{
			negativ = true;
			// bytt til positivt tall
			antall *= -1;
		}

		ant = antall;
		
		this.varenr = varenr;

		FormPanel panel = new FormPanel(forms_2.getForm(forms_2.form_serienrdialog));
		panel.getFormAccessor().getLabel("TOTALT").setText(antall + "");
		panel.getFormAccessor().getLabel("TOTALT").setHorizontalAlignment(SwingConstants.RIGHT);
		antserienr = antall;
		serienrField = BasicComponentFactory.createTextField(serienummerHolder);
		serienrField.setName("SERIENR");
		serienrFieldFrom = BasicComponentFactory.createTextField(serienummerHolderFrom);
		serienrFieldToo = BasicComponentFactory.createTextField(serienummerHolderToo);
		serienrFieldPrefix = BasicComponentFactory.createTextField(serienummerHolderPrefix);
		batchField = BasicComponentFactory.createTextField(batch);
		utlopsdatoField = CustomComponentFactory.createComboDateField(utlopsdato);
		if(!isBatch) {
			batchField.setVisible(false);
			utlopsdatoField.setVisible(false);
			}
		batchField2 = BasicComponentFactory.createTextField(batch2);
		if(!isBatch2) {
			batchField2.setVisible(false);
			}

		// BasicComponentFactory text fields commit to their holder on focus lost by default, so
		// focus moves to the add button first and the add is deferred, letting the typed text
		// reach serienummerHolder before it is read.
		serienrField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
					addSingleSeriesNumber.requestFocusInWindow();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							addSerienummer(serienummerHolder.getString());
						}
					});
				}
			}
		});


		addSingleSeriesNumber = (JButton) panel.getButton("OK");
		UiUtils.enterPressesWhenFocused(addSingleSeriesNumber);
		addSingleSeriesNumber.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				addSerienummer(serienummerHolder.getString());
			}
		});

		addFromToSeries = (JButton) panel.getButton("OK2");
		UiUtils.enterPressesWhenFocused(addFromToSeries);
		addFromToSeries.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				// The "from" field must hold an integer, or parseInt throws. With "to" empty, ant
				// numbers are made: ant 3, from 7, prefix "A" gives A7, A8, A9. Otherwise the
				// count is to minus from plus one: 100 to 104 gives 5 numbers, and a "to" below
				// "from" gives none.
				int startValue = Integer.parseInt(serienummerHolderFrom.getValue().toString());
				String toValue= (String) serienummerHolderToo.getValue();
				if(toValue.isEmpty()) {
					System.out.println("toValue: "+ toValue);
					addSerienummerSerie(startValue,ant,(String) serienummerHolderPrefix.getValue());
				}else {
					int i =  Integer.parseInt(toValue);
					addSerienummerSerie(startValue,(i - startValue)+1,(String) serienummerHolderPrefix.getValue());
				}
				
			}
		});

		AbstractButton btn = panel.getButton("GODKJENN");
		btn.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				// Fewer numbers than expected is an error under forced registration and otherwise
				// needs confirmation; more than expected is always refused; an exact count passes
				// straight to the stock check.
				if (serienummer.size() < antserienr)
				{
					if (InnkjopSettingsController.isForceSeriesNumberRegistration())
					{
						MessageBox.createErrorMessageBox(SerienummerDialog.this, "Feil",
								"Det er tvungen registrering av serienr.\nVelg avbryt om du ikke ønsker å registrere varen.").showDialog();
						return;
					} else
					{
						if (!QuestionDialogHelper.showQuestionMessageBox(SerienummerDialog.this,
								"Feil antall serienummere",
								"Ønsker du å godkjenne serienummerene, enkelte varer vil da ikke få serienummer."))
						{
							return;
						}
					}
				} else if (serienummer.size() > antserienr)
				{
					MessageBox.createErrorMessageBox(SerienummerDialog.this, "Feil",
							"For mange serienummere (Forventet: " + ant + " faktisk: "
									+ serienummer.size() + ")").showDialog();
					return;
				}

				StringBuilder error = new StringBuilder();
				// Each number is looked up against existing stock for this item, so for incoming
				// stock a number already held anywhere blocks approval, and all conflicts are listed together.
				for (String snr : serienummer)
				{
					// In outgoing mode the lookup still runs but never adds an error, since those
					// numbers are meant to exist.
					varefifoObject f = fifoUtils.getVarefifoObjectWithSerienr(varenr, snr);
					if (f != null && !negativ)
					{
						error.append("Serienummer " + snr + " finnes fra før på lager "
								+ f.getLagerid() + "\n");
					}
				}
				if (error != null && error.length() > 0)
				{
					MessageBox.createErrorMessageBox(SerienummerDialog.this,
							"Feil. Serienummer finnes fra før!", error.toString()).showDialog();
					return;
				}

				// approved becomes true only here, after the count and stock checks pass.
				approved = true;
				dispose();
			}

		});
		UiUtils.enterPressesWhenFocused(btn);

		btn = panel.getButton("AVBRYT");
		btn.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				approved = false;
				dispose();
			}
		});

		liste.setName("SERIENRTABELL");
		liste.setBorder(BorderFactory.createLineBorder(Color.GRAY));

		// The JList shows a model built from the list rather than the list itself, so every change
		// to serienummer is followed by a new model.
		liste.setModel(new ArrayListModel());

		panel.getFormAccessor("SNPANEL").replaceBean("SERIENR", serienrField);
		panel.getFormAccessor("SNPANEL").replaceBean("SERIENRFRA", serienrFieldFrom);
		panel.getFormAccessor("SNPANEL").replaceBean("SERIENRTIL", serienrFieldToo);
		panel.getFormAccessor("SNPANEL").replaceBean("PREFIX", serienrFieldPrefix);
		panel.getFormAccessor("SNPANEL").replaceBean("SERIENRTABELL", new ScrollPane(liste));
		panel.getFormAccessor("SNPANEL").replaceBean("REGISTRERTE", antstat);
		panel.getFormAccessor("SNPANEL").replaceBean("BATCH", batchField);
		panel.getFormAccessor("SNPANEL").replaceBean("BATCH2", batchField2);
		panel.getFormAccessor("SNPANEL").replaceBean("UTLOPSDATO", utlopsdatoField);
		
		// Labels follow the same flags that hid their fields above, so a hidden field leaves no
		// orphan label.
		panel.getFormAccessor("SNPANEL").getComponentByName("batchlabel").setVisible(isBatch);
		panel.getFormAccessor("SNPANEL").getComponentByName("utlopsdatolabel").setVisible(isBatch);
		panel.getFormAccessor("SNPANEL").getComponentByName("batchlabel2").setVisible(isBatch2);
		antstat.setHorizontalAlignment(SwingConstants.RIGHT);

		JMenuItem menuItem4 = new JMenuItem("Slett");

		menuItem4.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Each selected value removes its first equal entry from the list, then the view
				// and counter are rebuilt from what remains.
				Object[] o = liste.getSelectedValues();
				for (int i = 0; i < o.length; i++)
					serienummer.remove(o[i]);
				liste.setModel(new ArrayListModel(serienummer));
				antstat.setText(serienummer.size() + "");
			}
		});
		JPopupMenu p = new JPopupMenu();
		p.add(menuItem4);
		liste.setComponentPopupMenu(p);
		
		
		// Enter moves focus through the entry fields in this order.
		UiUtils.enterNextFocus(new Component[] {serienrField, serienrFieldFrom, serienrFieldToo, serienrFieldPrefix,
				batchField, batchField2, utlopsdatoField });


		setView(panel);
		setButtonPanelVisible(false);

	}

	public boolean isApproved()
	{
		return approved;
	}

	/**
	 * Returns the live list, not a copy, so later edits by the caller reach the dialog's state.
	 */
	public List getSerienummer()
	{
		return serienummer;
	}

	/**
	 * Appends numbersToGenerate numbers of the form prefix plus value without calling
	 * validateSerieNr; stock conflicts are caught only at approval.
	 */
	private void addSerienummerSerie(int startValue, int numbersToGenerate, String prefix)
	{
		if (negativ)
		{
			// serier støttes ikke for negativt antall
			MessageBox.createMessageBox(ResourceManager.getString("olfi.stock.series.notSupportedSeries.title"), ResourceManager.getString("olfi.stock.series.notSupportedSeries.message")).showDialog();
			return;
		} 
		else 
		{
			// Example: start 10, count 3, prefix "SN" adds SN10, SN11, SN12.
			for (int i = 0; i < numbersToGenerate; i++) 
			{
					this.serienummer.add(prefix + (startValue + i));
			}
			
			liste.setModel(new ArrayListModel(serienummer));
			serienrField.requestFocusInWindow();
			liste.setModel(new ArrayListModel(serienummer));
			serienrField.requestFocusInWindow();
			antstat.setText(serienummer.size() + ""); 
    	}
	}

	private void addSerienummer(String snr)
	{
		// An empty entry is ignored, so pressing Enter on a blank field adds nothing.
		if (snr.equals(""))
			return;

		if (negativ)
		{
			// ved negativt antall må serienummeret finnes fra før og ikke være reservert
			varefifoObject varefifoObjectWithSerienr = fifoUtils.getVarefifoObjectWithSerienr(
					varenr, snr);

			if (varefifoObjectWithSerienr == null)
			{
				MessageBox.createMessageBox(ResourceManager.getString("ui.text.errorTitle"), ResourceManager.getString("olfi.stock.notFound.message")).showDialog();
				serienrField.requestFocus();
				serienrField.selectAll();
				return;
			}

			// A nonzero hodeid marks the stock item as reserved against an order, whose number is
			// looked up for the message.
			if (varefifoObjectWithSerienr.getHodeid() != 0)
			{
				MessageBox
						.createMessageBox(
								"Serienr reservert",
								"Valgt serienr er reservert mot ordre "
										+ OrdreUtils
												.getordrenrForHode(varefifoObjectWithSerienr
														.getHodeid())).showDialog();
				serienrField.requestFocus();
				serienrField.selectAll();
				return;
			}
		}

		// Rejects only a number already in this dialog's list; stock conflicts for incoming goods
		// are checked at approval.
		if (validateSerieNr(varenr, snr) == true)
		{
			this.serienummer.add(snr);
			// Clearing the holder empties the bound field, ready for the next entry.
			serienummerHolder.setValue(new String(""));
			liste.setModel(new ArrayListModel(serienummer));
			serienrField.requestFocusInWindow();
			antstat.setText(serienummer.size() + "");
		} else
		{
			MessageBox.createErrorMessageBox("Feil Serienummer",
					"Serienummeret er registrert fra før : " + snr).showDialog();
		}
	}
	
	public Object getBatch() {
		return batch.getValue();
	}

	public void setBatch(String batchId) {
		this.batch.setValue(batchId);
	}

	public Object getBatch2() {
		return batch2.getValue();
	}

	public Date getUtlopsdato() {
	return (Date) utlopsdato.getValue();
	}
	
	/**
	 * Centers the dialog on the screen: a 1920 wide screen and a 600 wide dialog give x = 660.
	 */
	private void centerDialog()
	{
		Dimension dim = getToolkit().getScreenSize();
		Rectangle rect = getBounds();
		setLocation((dim.width - rect.width) / 2, (dim.height - rect.height) / 2);
	}

	private boolean validateSerieNr(String varenr, String snr)
	{
		if (serienummer.contains(snr))
			return false;
		return true;
	}
}
