/*
 * Data-entry form for cash-register payment media, laid out from the KASSEOPPSETT form file and
 * backed by a DBService over paymentObject. The constructor first calls build, which puts a tabbed
 * pane into the TAB placeholder with five sub-forms (account, currency, amount, coupon,
 * miscellaneous). All five share the parent's data service, so every tab edits the same record.
 * The constructor then swaps the PAYTYPE and TODECLARE placeholders for combos bound to
 * presentation-model properties. Each combo unit pairs the key that is stored with the label that
 * is shown.
 */
package com.garrevex.pos.ver2017.gui;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.paymentObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;

import javax.swing.JRadioButton;

public final class PaymentTypeComponent  extends dataForm {


	public PaymentTypeComponent(){
		super("forms/KASSEOPPSETT.jfrm",new DBService(paymentObject.class),"Betalingsmidler","Betalingsmidler");
		build();

		// Stored keys are 1 to 4, 6 to 8 and 12; keys 5 and 9 to 11 are not offered here.
		zCombo paytype=new zCombo(data.getPresentation().getModel("paytype"));
		paytype.addUnit(new comboUnit("1","Lokal valuta (default)"));
		paytype.addUnit(new comboUnit("2","Utenlandsk valuta"));
		paytype.addUnit(new comboUnit("3","Sjekk"));
		paytype.addUnit(new comboUnit("4","Kortbetaling"));
		paytype.addUnit(new comboUnit("6","Kupong 1"));
		paytype.addUnit(new comboUnit("7","Kupong 2"));
		paytype.addUnit(new comboUnit("8","Innbetaling på kundekonto"));
		paytype.addUnit(new comboUnit("12","Automatisk kontanthåndtering"));
		paytype.setDefaultVaule("1");
		// The placeholder name is upper-case, while the model property it is bound to is
		// lower-case.
		replaceComponent("PAYTYPE", paytype);

		zCombo todeclare=new zCombo(data.getPresentation().getModel("todeclare"));
		// -1 means do not reconcile and 0 means reconcile; the default of 0 makes reconciliation
		// the starting choice.
		todeclare.addUnit(new comboUnit("-1","Ikke avstem"));
		todeclare.addUnit(new comboUnit("0","Avstem"));
		todeclare.setDefaultVaule("0");
		replaceComponent("TODECLARE", todeclare);

		// Focus is set and forste is called only after every placeholder has been replaced.
		setFocus();
		forste();
	}

	private void build(){

		JideTabbedPane p = new JideTabbedPane();
		replaceComponent("TAB", p);
		// One variable is reused for all five sub-forms; each form is added to the pane before the
		// variable is reassigned, so no tab is lost.
		dataForm tab=null;
		// Each sub-form receives the parent's data object instead of its own service, which binds
		// its fields to the same record.
		tab=new dataForm("forms/KASSEOPPSETT_KONTO.jfrm", data,"Konto","Konto", false) {

			/* (non-Javadoc)
			 * @see com.garrevex.olfi.modules.dataForms.dataForm#customBuild()
			 */
			@Override
			public void customBuild() {
				// Keys and labels are the same codes as PaymentCodes, each label prefixed by its
				// code; a new record defaults to 12001 (Cash).
				zCombo saftPaymentCodes=new zCombo(data.getPresentation().getModel("externalid"));
				saftPaymentCodes.addUnit(new comboUnit("12001","12001-Cash"));
				saftPaymentCodes.addUnit(new comboUnit("12002","12002-Debit card"));
				saftPaymentCodes.addUnit(new comboUnit("12003","12003-Credit card"));
				saftPaymentCodes.addUnit(new comboUnit("12004","12004-Bank account"));
				saftPaymentCodes.addUnit(new comboUnit("12005","12005-Gift token"));
				saftPaymentCodes.addUnit(new comboUnit("12006","12006-Customer card"));
				saftPaymentCodes.addUnit(new comboUnit("12007","12007-Loyalty, stamps"));
				saftPaymentCodes.addUnit(new comboUnit("12008","12008-Bottle deposit"));
				saftPaymentCodes.addUnit(new comboUnit("12009","12009-Check"));
				saftPaymentCodes.addUnit(new comboUnit("12010","12010-Credit note"));
				saftPaymentCodes.addUnit(new comboUnit("12011","12011-Mobile phone apps"));
				saftPaymentCodes.addUnit(new comboUnit("12999","12999-Other"));
				saftPaymentCodes.setDefaultVaule("12001");
				replaceComponent("EXTERNALID", saftPaymentCodes);

				// Each call pairs a name query on konto by kontoid with a display field and an id
				// field. The four calls cover the expected, difference, pickup and pay-in account
				// ids.
				putDataField("SELECT navn FROM konto where kontoid= ?", "ExpectedAmountNAVN", "expectedamountid",true);
				putDataField("SELECT navn FROM konto where kontoid= ?", "DifferenceAmountNAVN", "differenceamountid",true);
				putDataField("SELECT navn FROM konto where kontoid= ?", "PickupAmountNAVN", "pickupamountid",true);
				putDataField("SELECT navn FROM konto where kontoid= ?", "PAYINAMOUNTNAVN", "payinamountid",true);
			}
		};
		p.addTab(tab.getTitle(), tab);

		tab=new dataForm("forms/KASSEOPPSETT_VALUTA.jfrm", data,"Valuta","Valuta", false) {
			/* (non-Javadoc)
			 * @see com.garrevex.olfi.modules.dataForms.dataForm#customBuild()
			 */
			@Override
			public void customBuild() {

				// Both buttons are bound to one foreignvalue model with different choice values. A
				// button shows as selected when the model equals its choice, so true selects 1:1
				// and false selects 1:100, and picking one clears the other.
				Boolean t=new Boolean(true);
				Boolean f=new Boolean(false);

				ValueModel foreignvalue=((DBService)data).getPresentation().getModel("foreignvalue");
				JRadioButton b1=BasicComponentFactory.createRadioButton(foreignvalue, t, "1:1");
				JRadioButton b2=BasicComponentFactory.createRadioButton(foreignvalue, f, "1:100");

				replaceComponent("FORIGNVALUE1", b1);
				replaceComponent("FORIGNVALUE2", b2);
				// The new buttons take the names of the placeholders they replaced.
				b1.setName("FORIGNVALUE1");
				b2.setName("FORIGNVALUE2");
			}
		};
		p.addTab(tab.getTitle(), tab);

		tab=new dataForm("forms/KASSEOPPSETT_BELOP.jfrm", data,"Beløp","Beløp", false) {

			/* (non-Javadoc)
			 * @see com.garrevex.olfi.modules.dataForms.dataForm#customBuild()
			 */
			@Override
			public void customBuild() {
				// Looks up the media description of another payment record, whose id is held in
				// autochangemediaid.
				putDataField("SELECT MEDIADESCRIPTION FROM payment where paymentid= ?", "AUTOCHANGEMEDIAIDNAME", "autochangemediaid",true);
			}
		};
		p.addTab(tab.getTitle(), tab);

		tab=new dataForm("forms/KASSEOPPSETT_KUPONG.jfrm", data,"Kupong","Kupong", false) {
			@Override
			public void customBuild() {
				// Printer device is REC (receipt) or DOC (document) and defaults to REC; the cut
				// combo below defaults to FC (full cut).
				zCombo device=new zCombo(data.getPresentation().getModel("printerdevice"));
				device.addUnit(new comboUnit("REC","Utskrift på kvitteringsprinter"));
				device.addUnit(new comboUnit("DOC","Utskrift på dokumentprinter "));
				device.setDefaultVaule("REC");
				replaceComponent("PRINTERDEVICE", device);

				zCombo cut=new zCombo(data.getPresentation().getModel("cut"));
				cut.addUnit(new comboUnit("FC","Full cut"));
				cut.addUnit(new comboUnit("HC","Half cut"));
				cut.addUnit(new comboUnit("NC","No cut"));
				cut.setDefaultVaule("FC");
				replaceComponent("CUT", cut);
			}
		};
		p.addTab(tab.getTitle(), tab);

		tab=new dataForm("forms/KASSEOPPSETT_DIVERSE.jfrm", data,"Diverse","Diverse", false) {

			/* (non-Javadoc)
			 * @see com.garrevex.olfi.modules.dataForms.dataForm#customBuild()
			 */
			@Override
			public void customBuild() {
				// Despite the local name cut, this combo is bound to specialusageonvoidreceipt; it
				// defaults to NO, meaning no special usage.
				zCombo cut=new zCombo(data.getPresentation().getModel("specialusageonvoidreceipt"));
				cut.addUnit(new comboUnit("NO","NO_SPECIAL_USAGE"));
				cut.addUnit(new comboUnit("SV","SHOULD_BE_VOIDED"));
				cut.addUnit(new comboUnit("MV","MUST_BE_VOIDED"));
				cut.addUnit(new comboUnit("PV","MUST_BE_VOIDED_PRECHECKED"));
				cut.setDefaultVaule("NO");
				replaceComponent("SPECIALUSAGEONVOIDRECEIPT", cut);

				zCombo SERIALIZEDTYPECODE=new zCombo(data.getPresentation().getModel("serializedtypecode"));
				SERIALIZEDTYPECODE.addUnit(new comboUnit("NO","Bruker ikke serienummer"));
				SERIALIZEDTYPECODE.addUnit(new comboUnit("DB","Serienummer som sjekkes opp mot databasen"));
				SERIALIZEDTYPECODE.addUnit(new comboUnit("FR","Fri inntasting av serienummer"));
				SERIALIZEDTYPECODE.setDefaultVaule("NO");
				replaceComponent("SERIALIZEDTYPECODE", SERIALIZEDTYPECODE);

				// The back-office and POS counting-type combos carry identical key lists, both
				// defaulting to AMT; they are built separately, so one must be edited in both
				// places.
				zCombo BSCOUNTINGTYPE=new zCombo(data.getPresentation().getModel("bscountingtype"));
				BSCOUNTINGTYPE.addUnit(new comboUnit("AMT","Tell ved å taste inn beløper"));
				BSCOUNTINGTYPE.addUnit(new comboUnit("CNT","Tell ved å taste inn antallet"));
				BSCOUNTINGTYPE.addUnit(new comboUnit("AMC","Tell med beløp og antall "));
				BSCOUNTINGTYPE.addUnit(new comboUnit("LST","Tell ved å få opp en liste over alle de forskjellige verdipapirene"));
				BSCOUNTINGTYPE.setDefaultVaule("AMT");
				replaceComponent("BSCOUNTINGTYPE", BSCOUNTINGTYPE);

				zCombo POSCOUNTINGTYPE=new zCombo(data.getPresentation().getModel("poscountingtype"));
				POSCOUNTINGTYPE.addUnit(new comboUnit("AMT","Tell ved å taste inn beløper"));
				POSCOUNTINGTYPE.addUnit(new comboUnit("CNT","Tell ved å taste inn antallet"));
				POSCOUNTINGTYPE.addUnit(new comboUnit("AMC","Tell med beløp og antall "));
				POSCOUNTINGTYPE.addUnit(new comboUnit("LST","Tell ved å få opp en liste over alle de forskjellige verdipapirene"));
				POSCOUNTINGTYPE.setDefaultVaule("AMT");
				replaceComponent("POSCOUNTINGTYPE", POSCOUNTINGTYPE);

				zCombo OPENCASHDRAWERTYPECODE=new zCombo(data.getPresentation().getModel("opencashdrawertypecode"));
				OPENCASHDRAWERTYPECODE.addUnit(new comboUnit("NO","Kasseskuffen åpnes ikke"));
				OPENCASHDRAWERTYPECODE.addUnit(new comboUnit("FI","Den første kasseskuffen åpnes"));
				OPENCASHDRAWERTYPECODE.addUnit(new comboUnit("SE","Den andre kasseskuffen åpnes"));
				OPENCASHDRAWERTYPECODE.addUnit(new comboUnit("AL","Alle kasseskuffene åpnes"));
				// The cash-drawer default is FI (first drawer opens), not NO.
				OPENCASHDRAWERTYPECODE.setDefaultVaule("FI");
				replaceComponent("OPENCASHDRAWERTYPECODE", OPENCASHDRAWERTYPECODE);

			}
		};
		p.addTab(tab.getTitle(), tab);
	}

}
