/*
 * Shows the details of one asset rental that is currently out. It takes the rent presentation
 * model and the current rent object from the asset model, binds read-only labels to the contact,
 * project leader, daily price, hand-out date, agreed return date and note properties, and adds a
 * progress bar of elapsed rental days. The constructor must call initValueHolders before
 * initComponents, because the labels bind to those holders. It calls replace last, so every field
 * is already built when the finished fields are put into the layout by field name.
 */
package com.garrevex.olfi.modules.assets.ui.assetview.components.rentinfo;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.assets.dataobjects.ExpensesType;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class RentInfoRentedController {
	private final AssetModel presentationModel;
	/**
	 * Bound to the current rent object. Each value model below is taken from it by property name.
	 */
	private final PresentationModel rentedPresentationModel;
	private final RentInfoRentedLayout layout;
	
	// Labels. Feltnavnene må stemme med komponentnavnene i layouten
	private JLabel rentedTo;
	private JLabel contact;
	private JLabel projectLeader;
	private JLabel rentPerDay;
	private JLabel rentedOut;
	private JLabel agreedReturnTime;
	private JScrollPane note;
	
	// ValueHolders
	private AbstractValueModel contactVH;
	private AbstractValueModel projectLeaderVH;
	private AbstractValueModel rentPerDayVH;
	private AbstractValueModel rentedOutVH;
	private AbstractValueModel agreedReturnTimeVH;
	private AbstractValueModel noteVH;
	
	// Funksjonelle komponenter
	private JProgressBar progress;
	
	// Husker en var for enkelhets skyld
	private ExpensesType type; 
	
	public RentInfoRentedController(AssetModel presentationModel, RentInfoRentedLayout layout) {
		this.presentationModel = presentationModel;
		this.layout = layout;
		this.rentedPresentationModel = presentationModel.getRentPresentationModel();
		anleggsregisterutleieObject currentDisplayedRentObject = presentationModel.getCurrentDisplayedRentObject();
		// The renter type decides which id and name lookup initComponents uses, and it is also
		// shown in the border title.
		this.type = ExpensesType.getExpensesTypeFromUtleie(currentDisplayedRentObject);
		// Sett opp alle value-holders
		initValueHolders();
		// Start alle komponenter (inkludert de som er funksjonelle, lik progressbar)
		initComponents();
		// Erstatt komponentene i layouten med komponentene over, basert på feltnavn
		replace();
		// Legg til en boks rundt hele 
		layout.setBorder(BorderFactory.createTitledBorder("Utleid til " + this.type));
		
	}
	
	/**
	 * These are JGoodies bean property names on the rent object. Renaming one here changes which
	 * value the matching label displays.
	 */
	private void initValueHolders() {
		this.contactVH = rentedPresentationModel.getModel("ref1");
		this.projectLeaderVH = rentedPresentationModel.getModel("ref2");
		this.rentPerDayVH = rentedPresentationModel.getModel("enhetspris");
		this.rentedOutVH = rentedPresentationModel.getModel("utlevertdato"); 
		this.agreedReturnTimeVH = rentedPresentationModel.getModel("tildato");
		this.noteVH = rentedPresentationModel.getModel("text");
	}
	
	private void initComponents() {
		anleggsregisterutleieObject currentDisplayedRentObject = presentationModel.getCurrentDisplayedRentObject();
		
		String id;
		String name;
		// Customer ids are ints and are turned into text, while the other lookups already return
		// text ids. Any type other than customer, department or project falls through to the
		// seller lookup. The label then reads as id, a dash and the name, for example 42 - name.
		if (this.type == ExpensesType.CUSTOMER) {
			id = Integer.toString(currentDisplayedRentObject.getKundeid());
			name = RecordNameUtil.getKundenavn(id);
		} else if (this.type == ExpensesType.DEPARTMENT) {
			id = currentDisplayedRentObject.getAvdelingid();
			name = RecordNameUtil.getAvdelingNavn(id);
		} else if (this.type == ExpensesType.PROJECT) {
			id = currentDisplayedRentObject.getProsjektid();
			name = RecordNameUtil.getProsjektNavn(id);
		} else {
			id = currentDisplayedRentObject.getSelgerid();
			name = RecordNameUtil.getSelgerNavn(id);
		}
		this.rentedTo = new JLabel(id + " - " + name);
		this.contact = CustomComponentFactory.createJLabel(contactVH);
		this.projectLeader = CustomComponentFactory.createJLabel(projectLeaderVH);
		// Shows the daily price with two decimals and thousands grouping. For example, 1234.5
		// becomes 1,234.50 or 1 234,50, depending on the default locale.
		this.rentPerDay = BasicComponentFactory.createLabel(rentPerDayVH, new DecimalFormat("###,##0.00"));
		this.rentedOut = BasicComponentFactory.createLabel(rentedOutVH, new SimpleDateFormat("dd.MM.yyyy"));
		this.agreedReturnTime = BasicComponentFactory.createLabel(agreedReturnTimeVH, new SimpleDateFormat("dd.MM.yyyy"));
		// Høyrestill
		agreedReturnTime.setHorizontalAlignment(SwingConstants.RIGHT);
		
		// Lag også en progressbar med antall dager i utleieperioden og anslått hvor mange dager som har gått
		int totalDaysRented = calcDaysBetweenDates(currentDisplayedRentObject.getUtlevertdato(), currentDisplayedRentObject.getTildato());
		// Both counts include the first day, so dates exactly 10 days apart give a maximum of 11.
		// The difference is absolute, so a hand-out date later than today still gives a positive
		// count. A value above the maximum is held at the maximum by the progress bar's range
		// model.
		int daysRentedSoFar = calcDaysBetweenDates(currentDisplayedRentObject.getUtlevertdato(), new Date());
		this.progress = new JProgressBar(0, totalDaysRented);
		progress.setValue(daysRentedSoFar);
		// Noen stilendringer...
		progress.setBorderPainted(false);
		// The painted text is the percentage of value over maximum, for example 5 of 11 days shows
		// as 45%.
		progress.setStringPainted(true);
		
		JTextArea textArea = BasicComponentFactory.createTextArea(noteVH);
		this.note = new WhiteScroll(textArea);
		// The bound note is only displayed and cannot be changed from this view.
		textArea.setEditable(false);
		// Hvit bakgrunn istedet for standard hvitgrå
		textArea.setBackground(Color.white);
		// Ingen horisontal scroll...
		this.note.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Linjebryting
		textArea.setLineWrap(true);
		// Ord-basert linjebryting
		textArea.setWrapStyleWord(true);
		
		// The progress bar and the scroll pane are not passed here, so they keep their default
		// fonts.
		fixFonts(rentedTo, contact, projectLeader, rentPerDay, rentedOut, agreedReturnTime, textArea);
		
	}
	
	private void fixFonts(JComponent... labels) {
		for (JComponent label : labels) {
			label.setFont(new Font ("Tahoma", Font.PLAIN, 10));	
		}
	}
	
	private void replace() {
		// This controller is passed so that its fields can be matched to layout components by
		// name. It must run after initComponents so that no field is still null.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
	}
	
	// Beregn antall dager mellom to datoer, begge dager medregnet
	// Brukes kun av denne klassen, er privat
	private int calcDaysBetweenDates(Date dateOne, Date dateTwo) {
		// Konvertering til millisec og sammenligning
		long time1 = dateOne.getTime();
		// The second date is either the return date or today. A null date makes getTime throw a
		// NullPointerException, which escapes from the constructor.
		long time2 = dateTwo.getTime();
		// Integer division drops partial days. Dates 36 hours apart give 1, plus 1 for counting
		// both days gives 2.
		return (int) Math.abs((time1-time2) / (24*60*60*1000)) + 1;		
	}
	
		
}
