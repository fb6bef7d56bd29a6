/*
 * Builds the setup form for payment media. It is a dataForm over a DBService for paymentObject
 * whose layout comes from a form file, and whose named placeholder components are swapped for
 * bound combo boxes and radio buttons. The constructor calls build, which puts a tabbed pane into
 * the TAB slot and adds five sub-forms. All five sub-forms are given the outer form's data
 * service, so every tab edits the same record, and each one fills its own placeholders in
 * customBuild. After the top-level combos are bound, the constructor calls setFocus and forste.
 */
package com.garrevex.pos.gui;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.paymentObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;

import javax.swing.JRadioButton;

public final class Payment extends dataForm {

	public Payment() {
		super("forms/KASSEOPPSETT.jfrm", new DBService(paymentObject.class), "Betalingsmidler", "Betalingsmidler");
		// build reads the inherited data field, which the super constructor has just set, so it
		// cannot run any earlier than this.
		build();
		// Each zCombo is bound to a presentation model by property name and then replaces the
		// placeholder with the matching upper-case name. The codes are strings, and the offered
		// ones are 1 to 4, 6 to 8 and 12.
		zCombo paytype = new zCombo(data.getPresentation().getModel("paytype"));
		paytype.addUnit(new comboUnit("1", "Lokal valuta (default)"));
		paytype.addUnit(new comboUnit("2", "Utenlandsk valuta"));
		paytype.addUnit(new comboUnit("3", "Sjekk"));
		paytype.addUnit(new comboUnit("4", "Kortbetaling"));
		paytype.addUnit(new comboUnit("6", "Kupong 1"));
		paytype.addUnit(new comboUnit("7", "Kupong 2"));
		paytype.addUnit(new comboUnit("8", "Innbetaling p\u00e5 kundekonto"));
		paytype.addUnit(new comboUnit("12", "Automatisk kontanth\u00e5ndtering"));
		// New records start with code 1, local currency.
		paytype.setDefaultVaule("1");
		replaceComponent("PAYTYPE", paytype);
		// The reconciliation flag is stored as -1 for do not reconcile or 0 for reconcile, with 0
		// as the default.
		zCombo todeclare = new zCombo(data.getPresentation().getModel("todeclare"));
		todeclare.addUnit(new comboUnit("-1", "Ikke avstem"));
		todeclare.addUnit(new comboUnit("0", "Avstem"));
		todeclare.setDefaultVaule("0");
		replaceComponent("TODECLARE", todeclare);
		// Focus and forste come last, once every placeholder holds its final component.
		setFocus();
		forste();
	}

	/**
	 * Each sub-form gets the outer data service and false as its last argument, builds its widgets
	 * in customBuild, and is added as a tab titled with its own getTitle.
	 */
	private void build() {
		JideTabbedPane p = new JideTabbedPane();
		replaceComponent("TAB", p);
		// Account tab: a payment-code combo on externalid plus four account name lookups.
		dataForm konto = new dataForm("forms/KASSEOPPSETT_KONTO.jfrm", data, "Konto", "Konto",false) {

			@Override
			public void customBuild() {
				// The codes run 12001 to 12011 plus 12999, and the default is 12001, the cash
				// entry.
				zCombo saftPaymentCodes = new zCombo(data.getPresentation().getModel("externalid"));
				saftPaymentCodes.addUnit(new comboUnit("12001", "12001-Cash"));
				saftPaymentCodes.addUnit(new comboUnit("12002", "12002-Debit card"));
				saftPaymentCodes.addUnit(new comboUnit("12003", "12003-Credit card"));
				saftPaymentCodes.addUnit(new comboUnit("12004", "12004-Bank account"));
				saftPaymentCodes.addUnit(new comboUnit("12005", "12005-Gift token"));
				saftPaymentCodes.addUnit(new comboUnit("12006", "12006-Customer card"));
				saftPaymentCodes.addUnit(new comboUnit("12007", "12007-Loyalty, stamps"));
				saftPaymentCodes.addUnit(new comboUnit("12008", "12008-Bottle deposit"));
				saftPaymentCodes.addUnit(new comboUnit("12009", "12009-Check"));
				saftPaymentCodes.addUnit(new comboUnit("12010", "12010-Credit note"));
				saftPaymentCodes.addUnit(new comboUnit("12011", "12011-Mobile phone apps"));
				saftPaymentCodes.addUnit(new comboUnit("12999", "12999-Other"));
				saftPaymentCodes.setDefaultVaule("12001");
				replaceComponent("EXTERNALID", saftPaymentCodes);
				// Each call pairs the same konto name query with a display field and the id
				// property whose value fills the ? in the query. The four calls differ only in
				// those two names.
				putDataField("SELECT navn FROM konto where kontoid= ?", "ExpectedAmountNAVN", "expectedamountid", true);
				putDataField("SELECT navn FROM konto where kontoid= ?", "DifferenceAmountNAVN", "differenceamountid", true);
				putDataField("SELECT navn FROM konto where kontoid= ?", "PickupAmountNAVN", "pickupamountid", true);
				putDataField("SELECT navn FROM konto where kontoid= ?", "PAYINAMOUNTNAVN", "payinamountid", true);
			}
		};
		p.addTab(konto.getTitle(), konto);
		// Currency tab: two radio buttons share the foreignvalue model. Choosing one writes its
		// Boolean into the model, and the button whose value no longer matches shows as
		// unselected.
		dataForm valuta = new dataForm("forms/KASSEOPPSETT_VALUTA.jfrm", data, "Valuta", "Valuta",false) {
			@Override
			public void customBuild() {
				Boolean ba = new Boolean(true);
				Boolean bb = new Boolean(false);
				// data is cast to DBService to reach getPresentation. The outer form passes the
				// DBService it created, so the cast matches.
				ValueModel v = ((DBService) super.data).getPresentation().getModel("foreignvalue");
				// 1:1 binder verdien true, 1:100 binder verdien false
				JRadioButton a = BasicComponentFactory.createRadioButton(v, ba, "1:1");
				JRadioButton b = BasicComponentFactory.createRadioButton(v, bb, "1:100");
				replaceComponent("FORIGNVALUE1", a);
				replaceComponent("FORIGNVALUE2", b);
				// The new buttons take the names of the placeholders they replaced.
				a.setName("FORIGNVALUE1");
				b.setName("FORIGNVALUE2");
			}
		};
		p.addTab(valuta.getTitle(), valuta);
		
		// The valuta variable is reused for the remaining tabs. Each instance is added to the pane
		// before the variable is reassigned, so no tab is lost.
		valuta = new dataForm("forms/KASSEOPPSETT_BELOP.jfrm", data, "Bel\u00f8p", "Bel\u00f8p",false) {

			@Override
			public void customBuild() {
				// Amount tab: shows the MEDIADESCRIPTION of the payment whose paymentid is held in
				// autochangemediaid.
				putDataField("SELECT MEDIADESCRIPTION FROM payment where paymentid= ?", "AUTOCHANGEMEDIAIDNAME", "autochangemediaid",true);

			}
		};
		p.addTab(valuta.getTitle(), valuta);
		
		// Voucher tab: picks the printer device, defaulting to REC, and the paper cut mode,
		// defaulting to FC.
		valuta = new dataForm("forms/KASSEOPPSETT_KUPONG.jfrm", data, "Kupong", "Kupong",false) {

			@Override
			public void customBuild() {
				zCombo device = new zCombo(data.getPresentation().getModel("printerdevice"));
				device.addUnit(new comboUnit("REC", "Utskrift p\u00e5 kvitteringsprinter"));
				device.addUnit(new comboUnit("DOC", "Utskrift p\u00e5 dokumentprinter "));
				device.setDefaultVaule("REC");
				replaceComponent("PRINTERDEVICE", device);
				
				zCombo cut = new zCombo(data.getPresentation().getModel("cut"));
				cut.addUnit(new comboUnit("FC", "Full cut"));
				cut.addUnit(new comboUnit("HC", "Half cut"));
				cut.addUnit(new comboUnit("NC", "No cut"));
				cut.setDefaultVaule("FC");
				replaceComponent("CUT", cut);
				
			}
		};
		p.addTab(valuta.getTitle(), valuta);
		
		// Miscellaneous tab: five code combos. Each default is one of its own listed codes, for
		// example FI for the cash drawer rather than NO.
		valuta = new dataForm("forms/KASSEOPPSETT_DIVERSE.jfrm", data, "Diverse", "Diverse",false) {

			@Override
			public void customBuild() {
				// Despite its name, cut here is bound to specialusageonvoidreceipt.
				zCombo cut = new zCombo(data.getPresentation().getModel("specialusageonvoidreceipt"));
				cut.addUnit(new comboUnit("NO", "NO_SPECIAL_USAGE"));
				cut.addUnit(new comboUnit("SV", "SHOULD_BE_VOIDED"));
				cut.addUnit(new comboUnit("MV", "MUST_BE_VOIDED"));
				cut.addUnit(new comboUnit("PV", "MUST_BE_VOIDED_PRECHECKED"));
				cut.setDefaultVaule("NO");
				replaceComponent("SPECIALUSAGEONVOIDRECEIPT", cut);
				
				
				zCombo SERIALIZEDTYPECODE = new zCombo(data.getPresentation().getModel("serializedtypecode"));
				SERIALIZEDTYPECODE.addUnit(new comboUnit("NO", "Bruker ikke serienummer"));
				SERIALIZEDTYPECODE.addUnit(new comboUnit("DB", "Serienummer som sjekkes opp mot databasen"));
				SERIALIZEDTYPECODE.addUnit(new comboUnit("FR", "Fri inntasting av serienummer"));
				SERIALIZEDTYPECODE.setDefaultVaule("NO");
				replaceComponent("SERIALIZEDTYPECODE", SERIALIZEDTYPECODE);
				
				// bscountingtype and poscountingtype share the same code list and default, but
				// each needs its own zCombo because a combo is bound to a single model.
				zCombo BSCOUNTINGTYPE = new zCombo(data.getPresentation().getModel("bscountingtype"));
				BSCOUNTINGTYPE.addUnit(new comboUnit("AMT", "Tell ved \u00e5 taste inn bel\u00f8per"));
				BSCOUNTINGTYPE.addUnit(new comboUnit("CNT", "Tell ved \u00e5 taste inn antallet"));
				BSCOUNTINGTYPE.addUnit(new comboUnit("AMC", "Tell med bel\u00f8p og antall "));
				BSCOUNTINGTYPE.addUnit(new comboUnit("LST", "Tell ved \u00e5 f\u00e5 opp en liste over alle de forskjellige verdipapirene"));
				BSCOUNTINGTYPE.setDefaultVaule("AMT");
				replaceComponent("BSCOUNTINGTYPE", BSCOUNTINGTYPE);
				
				zCombo POSCOUNTINGTYPE = new zCombo(data.getPresentation().getModel("poscountingtype"));
				POSCOUNTINGTYPE.addUnit(new comboUnit("AMT", "Tell ved \u00e5 taste inn bel\u00f8per"));
				POSCOUNTINGTYPE.addUnit(new comboUnit("CNT", "Tell ved \u00e5 taste inn antallet"));
				POSCOUNTINGTYPE.addUnit(new comboUnit("AMC", "Tell med bel\u00f8p og antall "));
				POSCOUNTINGTYPE.addUnit(new comboUnit("LST", "Tell ved \u00e5 f\u00e5 opp en liste over alle de forskjellige verdipapirene"));
				POSCOUNTINGTYPE.setDefaultVaule("AMT");
				replaceComponent("POSCOUNTINGTYPE", POSCOUNTINGTYPE);
				
				zCombo OPENCASHDRAWERTYPECODE = new zCombo(data.getPresentation().getModel("opencashdrawertypecode"));
				OPENCASHDRAWERTYPECODE.addUnit(new comboUnit("NO", "Kasseskuffen \u00e5pnes ikke"));
				OPENCASHDRAWERTYPECODE.addUnit(new comboUnit("FI", "Den f\u00f8rste kasseskuffen \u00e5pnes"));
				OPENCASHDRAWERTYPECODE.addUnit(new comboUnit("SE", "Den andre kasseskuffen \u00e5pnes"));
				OPENCASHDRAWERTYPECODE.addUnit(new comboUnit("AL", "Alle kasseskuffene \u00e5pnes"));
				OPENCASHDRAWERTYPECODE.setDefaultVaule("FI");
				replaceComponent("OPENCASHDRAWERTYPECODE", OPENCASHDRAWERTYPECODE);
			}
		};
		p.addTab(valuta.getTitle(), valuta);
	}
}
