/*
 * Keeps a static registry from form keys, the display texts held in the public string constants,
 * to three facts about each form: the fully qualified name of its class, its layout file and a
 * help id. The entries live in form_list, which initForms fills the first time getClass, getForm
 * or getHelp finds it empty, so no setup call has to come first. Keys match by exact, case- and
 * space-sensitive equality, so callers pass the constants rather than retyped text. getForm puts
 * prefix in front of the layout name, and getHelp answers "top" when a key is unknown or has no
 * layout.
 */
package com.garrevex.olfi.tool;

import com.garrevex.backup.ui.formBackup;
import com.garrevex.backup.ui.formRestore;
import com.garrevex.cms.gui.ArchiveView;
import com.garrevex.frakt.FraktOrdrePanel;
import com.garrevex.frakt.formFraktsone;
import com.garrevex.olfi.modules.abo.FormAboEdit;
import com.garrevex.olfi.modules.abo.FormAboGruppe;
import com.garrevex.olfi.modules.abo.FormAboListe;
import com.garrevex.olfi.modules.eniro.EniroBestilling;
import com.garrevex.olfi.modules.eniro.FormUpdateData;
import com.garrevex.olfi.modules.eniro.MainSearchPanel;
import com.garrevex.olfi.modules.ordre.formTilbudhistorikk;
import com.garrevex.olfi.modules.tilbud.formTilbud;
import com.garrevex.olfi.modules.velreza.formHandymansync;
import com.garrevex.olfi.modules.graph.Likviditet;
import com.garrevex.olfi.modules.innkjop.AutoInnkjop;
import com.garrevex.olfi.modules.innkjop.InnkjopForm;
import com.garrevex.olfi.modules.innkjop.InnkjopMainForm;
import com.garrevex.olfi.modules.innkjop.delivery.reason.DeliveryDateReasonForm;
import com.garrevex.olfi.modules.innkjop.forInnkjopHistorikk;
import com.garrevex.olfi.modules.innkjop.formInnkjoptype;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopHode;
import com.garrevex.olfi.modules.klargjoring.PlukkeLinjerForm;
import com.garrevex.olfi.modules.klargjoring.formKlargjoring;
import com.garrevex.olfi.modules.kunder.formKontaktpersoner;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.kunder.formKundeAvtalerEdit;
import com.garrevex.olfi.modules.kunder.formKundeType;
import com.garrevex.olfi.modules.kunder.formKundegruppe1;
import com.garrevex.olfi.modules.kunder.formKundegruppe2;
import com.garrevex.olfi.modules.kunder.formReskotroSaldo;
import com.garrevex.olfi.modules.kunder.hierarki.formKundeHierarkiAvtaleGruppe;
import com.garrevex.olfi.modules.kunder.hierarki.formKundeHierarkiAvtaleType;
import com.garrevex.olfi.modules.kunder.hierarki.formKundeHierarkiGruppe;
import com.garrevex.olfi.modules.kunder.sortiment.formSortimentListe;
import com.garrevex.olfi.modules.kunder.sortiment.formSortimentavtale;
import com.garrevex.olfi.modules.kunder.sortiment.formSortimentgruppe;
import com.garrevex.olfi.modules.kunder.subformKundefaktopplys;
import com.garrevex.olfi.modules.lager.FifoCleaner;
import com.garrevex.olfi.modules.lager.LagerStatusPanel;
import com.garrevex.olfi.modules.lager.Varejustering;
import com.garrevex.olfi.modules.lager.Vareoverforing;
import com.garrevex.olfi.modules.lager.location.formLager;
import com.garrevex.olfi.modules.lager.location.formLokasjon;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.StorageLocationViewDataFormWrapper;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.leverandor.formLeverandorBet;
import com.garrevex.olfi.modules.leverandor.formLeverandorFaktOppl;
import com.garrevex.olfi.modules.leverandor.formLeverandorNobb;
import com.garrevex.olfi.modules.leverandor.formReskotroSaldoLev;
import com.garrevex.olfi.modules.login.LoginPanel;
import com.garrevex.olfi.modules.login.login_nyserver;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.formFakturahistorikk;
import com.garrevex.olfi.modules.ordre.formOrdreOppdatering;
import com.garrevex.olfi.modules.ordre.formOrdretype;
import com.garrevex.olfi.modules.ordre.subforms.subOrdreNotaterEdit;
import com.garrevex.olfi.modules.ordre.subforms.subOrdrenotater2;
import com.garrevex.olfi.modules.project.gui.subforms.FormProjectGroup;
import com.garrevex.olfi.modules.purre.formPurreRente;
import com.garrevex.olfi.modules.purre.formPurreRenteOppsett;
import com.garrevex.olfi.modules.purre.intrest.gui.IntrestViewerPanel;
import com.garrevex.olfi.modules.purre.intrest.gui.IntrestViewerPanelNonPaid;
import com.garrevex.olfi.modules.regnskap.dagbok.ProfilEditor;
import com.garrevex.olfi.modules.regnskap.factoring.Formfactoring;
import com.garrevex.olfi.modules.regnskap.forms.formBilagsart;
import com.garrevex.olfi.modules.regnskap.forms.formBilagsnr;
import com.garrevex.olfi.modules.regnskap.forms.formHiddenUtils;
import com.garrevex.olfi.modules.regnskap.forms.formHovedbok;
import com.garrevex.olfi.modules.regnskap.forms.formRegnskapIB;
import com.garrevex.olfi.modules.regnskap.forms.formRegnskapkontosort;
import com.garrevex.olfi.modules.regnskap.forms.formRegnskapMotposttype;
import com.garrevex.olfi.modules.regnskap.forms.formRegnskapmotkonto;
import com.garrevex.olfi.modules.regnskap.forms.formRegnskapsOppdatering;
import com.garrevex.olfi.modules.regnskap.forms.formRegnskapsaar;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.formRegnskapbokforing;
import com.garrevex.olfi.modules.regnskap.mva.formMvagrunnlag;
import com.garrevex.olfi.modules.regnskap.mva.formMvakode;
import com.garrevex.olfi.modules.regnskap.mva.formMvaoms;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.modules.remittering.RemitteringForm;
import com.garrevex.olfi.modules.report.FormBlankett2;
import com.garrevex.olfi.modules.report.formReportAdmin;
import com.garrevex.olfi.modules.timer.form.TimeForm;
import com.garrevex.olfi.modules.timer.form.formLonnsart;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.modules.user.GroupFormGui;
import com.garrevex.olfi.modules.user.TilgangskontrollForm;
import com.garrevex.olfi.modules.user.formSelger;
import com.garrevex.olfi.modules.varer.Serienrhistorikk;
import com.garrevex.olfi.modules.varer.VarekatalogForm;
import com.garrevex.olfi.modules.varer.batch.gui.BatchForm;
import com.garrevex.olfi.modules.varer.formEan;
import com.garrevex.olfi.modules.varer.formStrukturvare;
import com.garrevex.olfi.modules.varer.formTolltariff;
import com.garrevex.olfi.modules.varer.formVareLevEdit;
import com.garrevex.olfi.modules.varer.formVarebevegelse;
import com.garrevex.olfi.modules.varer.formVarefifo;
import com.garrevex.olfi.modules.varer.formVaregruppe;
import com.garrevex.olfi.modules.varer.formVarejustering;
import com.garrevex.olfi.modules.varer.formVarepriser;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.formVarerLokasjon;
import com.garrevex.olfi.modules.varer.formVaretype;
import com.garrevex.olfi.modules.varer.nelfo.FormNelfoRabatt;
import com.garrevex.olfi.modules.varer.nelfo.FormNelfoVarer;
import com.garrevex.olfi.modules.varer.nobb.SubformNobb;
import com.garrevex.olfi.modules.varer.subformVareopplysning;
import com.garrevex.olfi.modules.varer.subformVaresalg;
import com.garrevex.olfi.modules.varer.unit.SubformEnhet;
import com.garrevex.olfi.modules.varer.varetelling.formVaretelling;
import com.garrevex.olfi.modules.varer.varetelling.gui.CreateItemCountView;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountMenu;
import com.garrevex.olfi.modules.varer.variant.VariantForm;
import com.garrevex.olfi.view.forms.FormAssetGroup;
import com.garrevex.olfi.view.forms.FormOrderText;
import com.garrevex.olfi.view.forms.formFakturajournal;
import com.garrevex.olfi.view.forms.FormProductionLocation;
import com.garrevex.olfi.view.forms.FormUnit;
import com.garrevex.olfi.view.forms.SqlPanel;
import com.garrevex.olfi.view.forms.WelcomePanel;
import com.garrevex.olfi.view.forms.formAbo;
import com.garrevex.olfi.view.forms.formAvdeling;
import com.garrevex.olfi.view.forms.formBankkonto;
import com.garrevex.olfi.view.forms.formBetalingsbet;
import com.garrevex.olfi.view.forms.formBransje;
import com.garrevex.olfi.view.forms.formDimensjon1;
import com.garrevex.olfi.view.forms.formDimensjon2;
import com.garrevex.olfi.view.forms.formFirma;
import com.garrevex.olfi.view.forms.formFirmaAdmin;
import com.garrevex.olfi.view.forms.formFirmaKonto;
import com.garrevex.olfi.view.forms.formFirmaOlfi;
import com.garrevex.olfi.view.forms.formGrenseovergang;
import com.garrevex.olfi.view.forms.formIDTable;
import com.garrevex.olfi.view.forms.formImport;
import com.garrevex.olfi.view.forms.formKID;
import com.garrevex.olfi.view.forms.formKidformat;
import com.garrevex.olfi.view.forms.formKonto;
import com.garrevex.olfi.view.forms.formKontokode;
import com.garrevex.olfi.view.forms.formLand;
import com.garrevex.olfi.view.forms.formLeveringsadr;
import com.garrevex.olfi.view.forms.formLeveringsbet;
import com.garrevex.olfi.view.forms.formLeveringsmate;
import com.garrevex.olfi.view.forms.formLogo;
import com.garrevex.olfi.view.forms.formMerke;
import com.garrevex.olfi.view.forms.formOCROppsett;
import com.garrevex.olfi.view.forms.formPostnr;
import com.garrevex.olfi.view.forms.formPrisavtale;
import com.garrevex.olfi.view.forms.formPriser;
import com.garrevex.olfi.view.forms.formPrisgruppe;
import com.garrevex.olfi.view.forms.formPrisoppslag;
import com.garrevex.olfi.view.forms.formProsjekt;
import com.garrevex.olfi.view.forms.formRaportgruppe;
import com.garrevex.olfi.view.forms.formRemitteringsOppsett;
import com.garrevex.olfi.view.forms.formReskontrosporring;
import com.garrevex.olfi.view.forms.formSaldoliste;
import com.garrevex.olfi.view.forms.formSaldolisteLev;
import com.garrevex.olfi.view.forms.formSokegruppe1;
import com.garrevex.olfi.view.forms.formSokegruppe2;
import com.garrevex.olfi.view.forms.formStilling;
import com.garrevex.olfi.view.forms.formValuta;
import com.garrevex.olfi.view.forms.formVaregruppeConfig;
import com.garrevex.olfi.view.forms.formVedlegg;
import com.garrevex.olfi.view.forms.report;
import com.garrevex.sertifisering.formSertifisering;
import com.garrevex.trelast.sone.formSone;

import java.util.Hashtable;

/**
 * Static registry that maps a form key (one of the display strings below) to the class, layout
 * file and help id used to open that form.
 */
public class forms_2 {
	/**
	 * None of these three admin keys gets an entry in initForms. Passing one to getClass or
	 * getForm therefore throws a NullPointerException on the missing entry, while getHelp prints
	 * it and returns "top". All constants here are public and not final, so assigning one a new
	 * value changes what later callers pass but leaves the key already stored in form_list as it
	 * was.
	 */
	public static String form_admin_klienter = "Klienter";
	public static String form_admin_server = "Servere";
	public static String form_admin_serveradmin = "Server vedlikehold";

	public static Hashtable forms = new Hashtable();
	/**
	 * Put in front of every layout file name by getForm, so "KUNDE.jfrm" is returned as
	 * "forms/KUNDE.jfrm".
	 */
	public static String prefix = "forms/";

	/**
	 * Neither administration key is registered in initForms, so only getHelp can take them, and it
	 * answers "top".
	 */
	public static String form_MenuAdmin = "Meny administrasjon";
	public static String form_FormAdmin = "Form administrasjon";

	// Filled lazily by initForms() on the first lookup
	public static Hashtable form_list = new Hashtable();

	/**
	 * Keys are matched by exact Hashtable equality, so "Fifo" and "Fifo rydding" below are
	 * separate entries even though one begins with the other. One opens formVarefifo, the other
	 * FifoCleaner.
	 */
	public static String form_handymansync = "Handyman sync";
	/**
	 * Ajourhold has no entry in initForms, and neither has form_mainajourhold, its variant with a
	 * trailing space.
	 */
	public static String form_ajourhold = "Ajourhold";
	/**
	 * Opens subOrdreNotaterEdit on MELDING_EDIT.jfrm. The new-note key form_ordremelding,
	 * "Notater", uses subOrdrenotater2 with MELDING_NY.jfrm instead.
	 */
	public static String form_melding_edit = "Endre melding";
	public static String form_varefifo = "Fifo";
	/**
	 * Registered with formHiddenUtils and HIDDEN.jfrm, and no help id is passed for it.
	 */
	public static String form_hiddenutils = "Utils";
	public static String form_avdeling = "Avdeling";
	public static String form_fifoclean = "Fifo rydding";
	/**
	 * Access control and user groups open TilgangskontrollForm and GroupFormGui, each with its own
	 * layout and help id.
	 */
	public static String form_tilgangskontroll = "Tilgangskontroll";
	public static String form_brukergrupper = "Bruker grupper";
	public static String form_dagbokprofil = "Dagbok profil editor";
	/**
	 * Lagerstatus is registered with LagerStatusPanel and no layout, so getForm returns null and
	 * getHelp returns "top" for it.
	 */
	public static String form_ordrelagerstatus = "Lagerstatus";
	/**
	 * The value contains a non-ASCII letter, and equality compares characters exactly. A caller
	 * that rebuilds the key from text decoded with another charset would miss the entry, so pass
	 * the constant.
	 */
	public static String form_regnskapsaar = "Regnskapsår";
	public static String form_bankkonto = "Bankkonto";
	/**
	 * The three item-count keys open formVaretelling, ItemCountMenu and CreateItemCountView, each
	 * on its own layout. All three share the help id help.vare.VARE_VARETELLING, so getHelp gives
	 * the same answer for each of them.
	 */
	public static String form_varetelling = "Varetelling";
	public static String form_nyvaretelling = "Meny varetelling";
	public static String form_newvaretelling = "Ny varetelling";

	/**
	 * The two customer group keys differ only in the final digit. They open formKundegruppe1 and
	 * formKundegruppe2, which share the help id help.ajourhold.AJOURHOLD_KUNDEGRUPPE.
	 */
	public static String form_kundegruppe1 = "Kundegruppe 1";
	public static String form_kundegruppe2 = "Kundegruppe 2";
	public static String form_strukturvare = "Strukturvare";
	/**
	 * Backup and Restore are registered with different classes but the same layout, BACKUP.jfrm,
	 * and the same help id. getForm and getHelp therefore give equal results for them, and only
	 * getClass tells them apart. FTP Restore has no entry.
	 */
	public static String form_backup = "Backup";
	public static String form_restore = "Restore";
	public static String form_ftprestore = "FTP Restore";
	/**
	 * This key and form_reskontrosaldo are registered with a class but no layout, so getForm
	 * returns null and getHelp "top" for both. The same holds for their supplier variants with a
	 * trailing space.
	 */
	public static String form_saldoliste = "Aldersfordelt saldoliste";
	public static String form_reskontrosaldo = "Saldoliste";
	/**
	 * The trailing space is what keeps this key apart from form_reskontrosaldo in form_list.
	 * Trimming it would make both map to one entry, and the later put would replace the earlier
	 * one.
	 */
	public static String form_reskontrosaldoLev = "Saldoliste ";
	/**
	 * The trailing space keeps this key apart from form_saldoliste, "Aldersfordelt saldoliste", in
	 * the same way.
	 */
	public static String form_saldolistelev = "Aldersfordelt saldoliste ";
	public static String form_betalingsbet = "Betalingsbetingelser";
	/**
	 * Bevegelsestekst has no entry in initForms, so only getHelp can take it.
	 */
	public static String form_bevegtxt = "Bevegelsestekst";
	public static String form_bilagsart = "Bilagsart";
	/**
	 * Bilagsnr and Bilagsnr dagbok share the help id help.ajourhold.AJOURHOLD_BILAGSNR but differ
	 * in layout, and only the plain key has a class.
	 */
	public static String form_bilagsnr = "Bilagsnr";
	public static String form_bilagsnr_dagbok = "Bilagsnr dagbok";
	/**
	 * Log inn and Welcome both open LoginPanel. They differ in layout, login.jfrm versus
	 * WELCOME.jfrm, and in help id. Server administrasjon opens login_nyserver with no layout.
	 */
	public static String form_login = "Log inn";
	public static String form_welcome = "Welcome";
	public static String form_loginservere = "Server administrasjon";

	/**
	 * Blankett opens FormBlankett2, and its subform key has only BLANKETTSUBFORM.jfrm. Both return
	 * help.rapport.RAPPORT_BLANKETTADMIN from getHelp. The subform value starts in lower case, so
	 * it matches only that exact spelling.
	 */
	public static String form_blankett = "Blankett";
	public static String form_blankett_subform = "blankettSubForm";

	/**
	 * Purre opens formPurreRente on PURREVEDLIKEHOLD.jfrm. Rente and RenteIkkeBetalt open
	 * IntrestViewerPanel and IntrestViewerPanelNonPaid on RENTE.jfrm and RENTE2.jfrm, and both
	 * share help.kunder.KUNDER_RENTE.
	 */
	public static String form_purre = "Purre";
	public static String form_rente = "Rente";
	public static String form_renteIkkeBetalt = "RenteIkkeBetalt";
	public static String form_bransje = "Bransje";
	public static String form_abogruppe = "Abonnement gruppe";
	/**
	 * Likviditet and SQL are registered class-only, so getForm returns null for them.
	 */
	public static String form_likviditet = "Likviditet";
	public static String form_sqlpanel = "SQL";
	public static String form_aboliste = "Abonnement liste";
	/**
	 * chart has no entry in initForms.
	 */
	public static String form_chart = "chart";
	/**
	 * These four dagbok keys are registered with a null class and a layout. For example,
	 * getForm("Dagbokmengde") gives "forms/MENGDE.jfrm". Three of them share the booking help id,
	 * and the currency one uses the currency help id.
	 */
	public static String form_dagbokdebet = "Dagbokdebet";
	public static String form_dagbokkredit = "Dagbokkredit";
	public static String form_dagbokmengde = "Dagbokmengde";
	public static String form_dagbokvaluta = "Dagbokvaluta";
	/**
	 * Dimensjon1 and Dimensjon2 open separate classes and layouts but share
	 * help.ajourhold.AJOURHOLD_DIMENSJON.
	 */
	public static String form_dimensjon1 = "Dimensjon1";
	public static String form_dimensjon2 = "Dimensjon2";
	public static String form_direkteutskrifter = "Direkteutskrifter";
	/**
	 * The value is lower case, "ean", and getHelp("ean") returns "help.vare.VARE".
	 */
	public static String form_ean = "ean";
	public static String form_varekatalog = "Varekatalog";
	public static String form_faktjournal = "Fakturajournal";
	public static String form_fakturahistorikk = "Fakturahistorikk";
	/**
	 * Serienr historikk has a class, Serienrhistorikk, but no layout.
	 */
	public static String form_serienrhistorikk = "Serienr historikk";
	/**
	 * Opens FormUpdateData, and no help id is passed for it.
	 */
	public static String form_eniro_oppdater = "Oppdater data";
	/**
	 * Shares FAKTURAHISTORIKK.jfrm with form_fakturahistorikk but opens forInnkjopHistorikk. Its
	 * help id lies under brukerveiledning rather than help.
	 */
	public static String form_innkjophistorikk = "Innkjøphistorikk";

	/**
	 * Of the five firma keys, form_firma_regnskap and form_firma_dimensjoner have no entry.
	 * form_firma is registered without a help id, and form_firma_olfi and form_firma_admin share
	 * help.ajourhold.AJOURHOLD_FIRMA.
	 */
	public static String form_firma = "Firma";
	public static String form_firma_olfi = "Firma_olfi";
	public static String form_firma_regnskap = "Firma_regnskap";
	public static String form_firma_dimensjoner = "Firma_dimensjoner";
	public static String form_firma_admin = "Firma_admin";

	public static String form_factoring = "Factoring";
	/**
	 * FormConfig is registered with a layout only, and its help id is the menu administration one.
	 */
	public static String form_formconfig = "FormConfig";
	public static String form_logo = "Logo";
	public static String form_varegruppeConfig = "Varegruppe Oppsett";
	public static String form_firmakonto = "Kontoer";
	/**
	 * Help Tree Editor and Hjelp have no entry in initForms.
	 */
	public static String form_helptreeEdit = "Help Tree Editor";
	public static String form_hjelp = "Hjelp";
	public static String form_idtabell = "IDtabell";
	public static String form_import = "Import";
	/**
	 * Import dagbok has no entry. The neighbouring Import OCR, the key after it, Import Scenario
	 * and Import Paperless IB are all registered with a layout only.
	 */
	public static String form_import_dagbok = "Import dagbok";
	public static String form_import_ocr = "Import OCR";
	public static String form_importsystem4 = "HULDT & LILLEVIK";
	public static String form_importscenario = "Import Scenario";
	public static String form_paperless_ib = "Import Paperless IB";
	/**
	 * The value is "Varejusteringer", while form_varejustering is "Varejustering", so the extra
	 * ending makes them two keys. This one opens formVarejustering with no layout, and the other
	 * opens Varejustering on VAREJUSTERING.jfrm.
	 */
	public static String form_innkjop = "Varejusteringer";
	public static String form_innkjopadresser = "Innkjøpadresser";
	public static String form_innkjophode = "Innkjøphode";
	/**
	 * Innkjøpsordre and Innkjøp open InnkjopForm and InnkjopMainForm. Both are class-only, so
	 * getForm returns null for either.
	 */
	public static String form_nyinnkjop = "Innkjøpsordre";
	public static String form_innkjoper = "Innkjøper";
	/**
	 * Kalkulator has only VCALC.jfrm and no help id.
	 */
	public static String form_kalkulator = "Kalkulator";
	public static String form_kid = "KID";
	public static String form_kidformat = "Egendefinert KID";
	/**
	 * The value holds a slash with spaces around it, and it opens formKlargjoring with no layout.
	 * Linjeklargjøring is the line-level key, with PlukkeLinjerForm on
	 * KLARGJORING_ORDRELINJER.jfrm.
	 */
	public static String form_klargjoring = "Ordre / Klargjøring";
	public static String form_klargjoringhandling = "Klargjøringhandling";
	public static String form_maininnkjop2 = "Innkjøp";
	public static String form_kontaktpersoner = "Kontaktpersoner";
	public static String form_leverandor_bankkonto = "Bankkonto leverandør";
	/**
	 * The key text is "Lisenser", and it opens formAbo on ABO.jfrm. getHelp("Lisenser") returns
	 * "help.kunder.KUNDER_ABONNEMENT", the same id as form_aboedit.
	 */
	public static String form_abo = "Lisenser";
	public static String form_lonnsart = "Lønnsart";
	public static String form_reportadmin = "Rapport administrasjon";
	public static String form_reportadmin_utvalg = "Rapport administrasjon utvalg";
	/**
	 * The key contains a slash with spaces around it and opens formPurreRenteOppsett on
	 * PURRERENTE_OPPSETT.jfrm.
	 */
	public static String form_purrerenteoppsett = "Purre / Rente oppsett";
	public static String form_konto = "Konto";
	public static String form_kontokode = "Kontokode";
	/**
	 * Spørring opens formHovedbok on UTVALGSALDOSPORRING.jfrm with the general ledger help id.
	 */
	public static String form_kontoposter = "Spørring";
	/**
	 * Resultat has no entry in initForms.
	 */
	public static String form_resultat = "Resultat";
	public static String form_kontosort = "Kontogrupper";
	public static String form_kundefaktopplysning = "FakturaKundeOpplysning";
	/**
	 * getHelp("Kunder") returns "help.kunder.KUNDER". form_mainKunde, which has a trailing space,
	 * falls through to "top".
	 */
	public static String form_kunder = "Kunder";
	public static String form_kundetype = "Kundetype";
	public static String form_nelfo = "Nelfo Varer";
	public static String form_nelforabatt = "Nelfo Rabatt";
	/**
	 * Lager opens formLager on LAGER.jfrm, while Lager - Lokasjon opens
	 * StorageLocationViewDataFormWrapper without a layout. Lokasjon, further down, is a third,
	 * separate key.
	 */
	public static String form_lager = "Lager";
	public static String form_lagerlokasjon = "Lager - Lokasjon";
	public static String form_land = "Land";
	/**
	 * The Leverandør keys are all distinct entries. Leverandør popup and both Endrepost keys are
	 * registered with a layout only.
	 */
	public static String form_leverandor = "Leverandør";
	public static String form_leverandorendrepost = "Leverandør Endrepost";
	public static String form_leverandorendrepostutlands = "Leverandør Endrepost Utlands";
	public static String form_leverandorpopup = "Leverandør popup";
	public static String form_leverandorbet = "Leverandør Betaling";
	public static String form_leverandorfaktopp = "Faktura opplysinger";
	/**
	 * "NOBB" here and "Nobb" for form_varenobb differ only in case, so the Hashtable keeps them as
	 * two entries, opening formLeverandorNobb and SubformNobb.
	 */
	public static String form_leverandornobb = "NOBB";
	public static String form_leveringsadresser = "Leveringsadresser";
	public static String form_leveringsbetingelser = "Leveringsbetingelser";
	public static String form_leveringsmate = "Leveringsmåte";
	public static String form_linjeklargjoring = "Linjeklargjøring";
	public static String form_lokasjon = "Lokasjon";

	/**
	 * These main keys end with a space, so they stay distinct from the plain keys with the same
	 * text, such as form_kunder and form_mainKunde. They are not registered in initForms, so a
	 * lookup with one of them finds no entry.
	 */
	public static String form_mainajourhold = "Ajourhold ";
	public static String form_mainKunde = "Kunder ";
	public static String form_mainLeverandor = "Leverandør ";
	public static String form_mainordre = "Ordre ";
	public static String form_mainRapport = "Rapport ";
	public static String form_mainregnskap = "Regnskap ";
	public static String form_mainVare = "Varer ";
	public static String form_merke = "Merke";
	public static String form_motkonto = "Motkonto";
	public static String form_motposttype = "Motposttype";
	/**
	 * The three MVA keys open formMvagrunnlag, formMvakode and formMvaoms, and the first two share
	 * a help id.
	 */
	public static String form_mvagrunnlag = "MVA Grunnalg";
	public static String form_mvakode = "MVA statser";
	public static String form_mvaoms = "MVA melding";
	/**
	 * NyOrdre has no entry, unlike Ordre.
	 */
	public static String form_nyordre = "NyOrdre";
	public static String form_ocroppsett = "OCR Oppsett";
	/**
	 * Ordre opens OrdreForm with no layout, so getForm("Ordre") returns null. Most of the order
	 * sub-keys below are registered with a layout only.
	 */
	public static String form_ordre = "Ordre";
	public static String form_ordreadresser = "Ordreadresser";
	public static String form_ordretrelast = "Ordretrelast";
	public static String form_fastpris = "fastpris";
	public static String form_ordrebetaling = "Ordrebetaling";
	public static String form_ordremelding = "Notater";
	/**
	 * Both 1880 keys share help.felles.1880. The search key opens MainSearchPanel and the order
	 * key opens EniroBestilling.
	 */
	public static String form_1880 = "1880";
	public static String form_1880best = "1880 bestilling";
	public static String form_ordrehode = "Ordrehode";
	public static String form_ordrelinjedimensjoner = "Ordrelinjedimensjoner";
	public static String form_ordreopplysninger = "Ordreopplysninger";
	public static String form_ordreendrerabatt = "Endre rabatt";
	public static String form_ordreepocket = "OrdreVelreza";
	/**
	 * Fakturaoppdatering opens formOrdreOppdatering on OPPDATERINGFAKTURA.jfrm.
	 */
	public static String form_ordreoppdatering = "Fakturaoppdatering";
	public static String form_ordretype = "Ordretype";
	/**
	 * Innkjøpstype shares ORDRETYPE.jfrm and the help id with form_ordretype. Only the class,
	 * formInnkjoptype versus formOrdretype, tells them apart.
	 */
	public static String form_innkjoptype = "Innkjøpstype";
	public static String form_postnr = "Postnr";
	public static String form_posterendreforfall = "Endre forfall";
	public static String form_prisavtale = "Prisavtale";
	/**
	 * Priser and Sortimentliste are registered without a help id, on PRISER2.jfrm and
	 * PRISER3.jfrm.
	 */
	public static String form_priser = "Priser";
	public static String form_sortimentliste = "Sortimentliste";
	public static String form_Prisgruppe = "Prisgruppe";
	public static String form_prisoppslag = "Prisoppslag";

	public static String form_prosjekt = "Prosjekt";
	public static String form_tilbud = "Tilbud";
	public static String form_tilbudhistorikk = "Tilbudhistorikk";
	public static String form_CustomerCenter = "Kundesenter";
	public static String form_eiendom = "Eiendom";
	public static String form_sertifisering = "Sertifisering";
	public static String form_fraktsone = "Fraktsone";
	public static String form_trelast_sone = "Trelast sone";
	/**
	 * Timer opens TimeRegistreringForm on ORDRETIMER.jfrm, while Timer / Lister opens TimeForm
	 * with no layout.
	 */
	public static String form_ordretimer = "Timer";
	public static String form_ordretimerlister = "Timer / Lister";
	/**
	 * Rapport Administrator has no entry. The registered report admin key is form_reportadmin,
	 * "Rapport administrasjon".
	 */
	public static String form_rapportadmin = "Rapport Administrator";
	public static String form_rapportsql = "Rapport SQL";
	/**
	 * Rapporter opens the class named report with no layout.
	 */
	public static String form_rapporter = "Rapporter";
	public static String form_rapportform = "Rapportform";
	public static String form_rapportfelter = "Rapportfelter";
	public static String form_rapport_fritextpopup = "Rapport Fritekstpopup";
	public static String form_rapport_printerconfig = "Printer oppsett";

	/**
	 * The value is in capitals, so only this exact text matches. It opens formRaportgruppe on
	 * RAPPORTGRUPPE.jfrm.
	 */
	public static String form_rapportgruppe = "RAPORTGRUPPE";
	public static String form_regnskapbilagssporring = "Bilagssporring";
	public static String form_regnskapbokforing = "Bokføring";
	/**
	 * Ny bokføring opens formDagbok on DAGBOKNY.jfrm, while Bokføring opens formRegnskapbokforing
	 * on DAGBOK.jfrm.
	 */
	public static String form_regnskapbokforingny = "Ny bokføring";
	public static String form_regnskapib = "IB";
	/**
	 * Endreperiode and Refnrpopup are registered with a layout only, and no help id is passed for
	 * them.
	 */
	public static String form_regnskap_endreperiode = "Endreperiode";
	public static String form_regnskap_refnrpopup = "Refnrpopup";
	/**
	 * Moms has no entry in initForms.
	 */
	public static String form_regnskapmoms = "Moms";
	public static String form_regnskappostsporring = "Postspørring";
	public static String form_regnskapsaldosporring = "Saldosporring";
	public static String form_regnskapsoppdatering = "Regnskapsoppdatering";
	/**
	 * Remittering opens RemitteringForm without a layout. The four keys after it are registered
	 * with a layout only and share help.leverandor.LEVERANDOR_REMITTERING, while the setup key has
	 * its own class and help id.
	 */
	public static String form_remittering = "Remittering";
	public static String form_remitteringsoppsett = "Oppsett Remittering";
	public static String form_remittering_forslag = "Remitteringsforslag";
	public static String form_remittering_innlesning = "Remitteringsinnlesning";
	public static String form_remittering_oversikt = "Remitteringsoversikt";
	public static String form_remittering_sending = "Remitteringssending";
	public static String form_reskontrosporring = "Reskontrosporring";
	public static String form_rydderutiner = "Rydderutiner";
	/**
	 * The key text is "Brukeradministrasjon". It shares formSelger, SELGER.jfrm and the help id
	 * with form_innkjoper, so all three lookups return the same values for both keys.
	 */
	public static String form_selger = "Brukeradministrasjon";
	public static String form_serienrdialog = "Serienummerdialog";

	/**
	 * Server is registered with server.jfrm only and no help id, and Søkconfig is registered the
	 * same way.
	 */
	public static String form_server = "Server";
	public static String form_sokconfig = "Søkconfig";
	public static String form_sokegruppe1 = "Søkegruppe 1";
	public static String form_sokegruppe2 = "Søkegruppe 2";
	public static String form_stilling = "Stilling";
	/**
	 * System Metadata, System Database Relasjoner, Test and utvalg have no entry. The UTVALG.jfrm
	 * layout is reached through form_import instead.
	 */
	public static String form_syststemmetadata = "System Metadata";
	public static String form_syststemmetajoin = "System Database Relasjoner";
	public static String form_test = "Test";

	public static String form_utvalg = "utvalg";
	public static String form_valuta = "Valuta";
	public static String form_varebevegelse = "Varebevegelse";
	public static String form_varegruppe = "Varegruppe";
	/**
	 * vareinnkjop has no entry in initForms.
	 */
	public static String form_vareinnkjop = "vareinnkjop";
	public static String form_varejustering = "Varejustering";
	public static String form_vareoverforing = "Vareoverforing";
	/**
	 * Auto bestillinger opens AutoInnkjop on AUTOBESTILLING.jfrm.
	 */
	public static String form_autoinnkjop = "Auto bestillinger";
	public static String form_varelokasjon = "varelokasjon";
	/**
	 * Leverandør - varer and LevAvtale both open formVareLevEdit, on VARELEV.jfrm and
	 * VARELEV2.jfrm, with different help ids.
	 */
	public static String form_varelev = "Leverandør - varer";
	public static String form_varelevavtale = "LevAvtale";
	public static String form_kundeavtaler = "Kundeavtale";
	public static String form_aboedit = "Abonnement";
	public static String form_vareopplysning = "vareopplysning";
	public static String form_varepriser = "Varepriser";
	public static String form_vareenhet = "Enhet";
	public static String form_varenobb = "Nobb";
	public static String form_varer = "Varer";
	/**
	 * Arkiv opens ArchiveView, while Mailkonto has no entry.
	 */
	public static String form_innboks = "Arkiv";
	public static String form_mailaccounts = "Mailkonto";
	public static String form_varesalg = "varesalg";
	/**
	 * varesalgavtaler has no entry, while varesalg opens subformVaresalg.
	 */
	public static String form_varesalgavtaler = "varesalgavtaler";
	public static String form_varetype = "Varetype";
	/**
	 * The trailing space is part of the key that initForms registers. Callers must pass this
	 * constant, not the trimmed text.
	 */
	public static String form_vedlegg = "Vedlegg ";
	/**
	 * Velkommen opens WelcomePanel with no layout, whereas Welcome opens LoginPanel on
	 * WELCOME.jfrm.
	 */
	public static String form_velkommen = "Velkommen";

	/**
	 * The first three wizard keys have no entry. The other wizard keys are registered with a
	 * layout only and no help id. Their values start with "Wizard" and a space, unlike these
	 * three.
	 */
	public static String wizard_bruker = "wizard_bruker";
	public static String wizard_orgnr = "wizard_orgnr";
	public static String wizard_velkommen = "wizard_velkommen";
	public static String wizard_admin = "Wizard Administrator";
	public static String wizard_dbcreate = "Wizard DBCreate";
	public static String wizard_dbexist = "Wizard DBExist";
	public static String wizard_leggtil = "Wizard Leggtil";
	public static String wizard_nydemo = "Wizard Ny Demo";
	public static String wizard_nytom = "Wizard Ny Tom";
	public static String wizard_serveradresse = "Wizard Serveradresse";
	public static String wizard_servertype = "Wizard Servertype";
	/**
	 * These keys, and the project and customer hierarchy keys further down, are registered through
	 * the two-argument FormPair, so no help id is passed for them.
	 */
	public static String form_asset_group = "Anleggsmiddelgruppe";
	public static String form_delivery_date_reason = "Leveringsdatoårsak";
	public static String form_production_location = "Produksjonslokasjon";
	public static String form_unit = "Vare-enheter";
	public static String form_order_text = "OrdreTekst";

	public static String form_project_group = "Prosjektgruppe";
	public static String form_project_type = "Prosjekttype";
	/**
	 * Salgs graf has no entry in initForms.
	 */
	public static String form_salgsgraf = "Salgs graf";

	/**
	 * The key text is "Avregning", and it opens formKundeHierarkiGruppe on
	 * KUNDE_HIERARKI_GRUPPE.jfrm.
	 */
	public static String form_KundeHierarkiGruppe = "Avregning";
	public static String form_KundeHierarkiAvtaleGruppe = "Hierarki Avt.Gruppe";
	public static String form_Sortimentgruppe = "Sortimentgruppe";
	public static String form_Sortimentavtale = "Sortimentavtale";
	public static String form_KundeHierarkiAvtaleType = "Hierarki Avt.Type";
	public static String form_tolltariff = "Tolltariff";
	public static String form_ordrefrakt = "Frakt/spedisjon";

	/**
	 * The value holds a slash, and it opens formGrenseovergang on GRENSEOVERGANG.jfrm.
	 */
	public static String form_grenseovergang = "Grenseovergang/Tollregion";
	public static String form_batch = "Batch";

	/**
	 * Fills form_list once, keyed by the string values of the constants above. The map is a
	 * Hashtable keyed by string equality, so a second put with an equal key silently replaces the
	 * first entry. Any two constants that share a value therefore share one registration. Entries
	 * whose class is null have only a layout file. Entries whose layout is null have only a class.
	 */
	private static void initForms() {

		// This key is a literal rather than a constant, so callers must use exactly the text
		// "Variant".
		form_list.put("Variant", new FormPair(VariantForm.class.getName(), "VARIANT.jfrm", "help.varer.variant"));

		// Each put stores a class name taken from getName, a layout name without prefix and, when
		// given, a help id. getName yields the fully qualified name, so getClass("1880") returns
		// "com.garrevex.olfi.modules.eniro.MainSearchPanel".
		form_list.put(form_1880, new FormPair(MainSearchPanel.class.getName(), "ENIROMAINSEARCH.jfrm", "help.felles.1880"));
		form_list.put(form_1880best, new FormPair(EniroBestilling.class.getName(), "ENIROAVTALE.jfrm", "help.felles.1880"));
		form_list.put(form_abo, new FormPair(formAbo.class.getName(), "ABO.jfrm", "help.kunder.KUNDER_ABONNEMENT"));
		form_list.put(form_aboedit, new FormPair(FormAboEdit.class.getName(), "ABOEDIT.jfrm", "help.kunder.KUNDER_ABONNEMENT"));
		form_list.put(form_abogruppe, new FormPair(FormAboGruppe.class.getName(), "ABOGRUPPE.jfrm", "help.kunder.KUNDER_ABONNEMENTGRUPPE"));
		form_list.put(form_aboliste, new FormPair(FormAboListe.class.getName(), "ABOLISTE.jfrm", "help.kunder.KUNDER_ABONNEMENTLISTE"));
		form_list.put(form_autoinnkjop, new FormPair(AutoInnkjop.class.getName(), "AUTOBESTILLING.jfrm", "help.innkjop.INNKJOP"));
		form_list.put(form_avdeling, new FormPair(formAvdeling.class.getName(), "AVDELING.jfrm", "help.ajourhold.AJOURHOLD_AVDELING"));
		// From here on some entries pass only class and layout, so this call supplies no help id
		// for them.
		form_list.put(form_delivery_date_reason, new FormPair(DeliveryDateReasonForm.class.getName(), "levdatoaarsak.jfrm"));
		form_list.put(form_asset_group, new FormPair(FormAssetGroup.class.getName(), "ANLEGGSGRUPPE.jfrm"));
		form_list.put(form_order_text, new FormPair(FormOrderText.class.getName(), "ORDRETEXT.jfrm"));

		form_list.put(form_production_location, new FormPair(FormProductionLocation.class.getName(), "PRODUKSJONLOKASJON.jfrm"));
		form_list.put(form_production_location, new FormPair(FormProductionLocation.class.getName(), "PRODUKSJONLOKASJON.jfrm"));
		form_list.put(form_unit, new FormPair(FormUnit.class.getName(), "ENHETSFORM.jfrm"));
		form_list.put(form_project_group, new FormPair(FormProjectGroup.class.getName(), "PROSJEKTGRUPPE.jfrm"));
		form_list.put(form_project_type, new FormPair(FormProjectGroup.class.getName(), "PROSJEKTTYPE.jfrm"));
		form_list.put(form_backup, new FormPair(formBackup.class.getName(), "BACKUP.jfrm", "help.ajourhold.AJOURHOLD_BACKUP"));
		form_list.put(form_bankkonto, new FormPair(formBankkonto.class.getName(), "BANKKONTO.jfrm", "help.ajourhold.AJOURHOLD_BANKKONTO"));
		form_list.put(form_betalingsbet,
				new FormPair(formBetalingsbet.class.getName(), "BETALINGSBET.jfrm", "help.ajourhold.AJOURHOLD_BETALINGSBETINGELSER"));
		form_list.put(form_bilagsart, new FormPair(formBilagsart.class.getName(), "BILAGSART.jfrm", "help.ajourhold.AJOURHOLD_BILAGSART"));
		form_list.put(form_bilagsnr, new FormPair(formBilagsnr.class.getName(), "BILAGSNR.jfrm", "help.ajourhold.AJOURHOLD_BILAGSNR"));
		// No class is given, so getClass returns null for this key while getForm still returns the
		// layout path.
		form_list.put(form_bilagsnr_dagbok, new FormPair(null, "BILAGSNRDAGBOK.jfrm", "help.ajourhold.AJOURHOLD_BILAGSNR"));
		form_list.put(form_blankett, new FormPair(FormBlankett2.class.getName(), "BLANKETT.jfrm", "help.rapport.RAPPORT_BLANKETTADMIN"));
		form_list.put(form_blankett_subform, new FormPair(null, "BLANKETTSUBFORM.jfrm", "help.rapport.RAPPORT_BLANKETTADMIN"));
		form_list.put(form_bransje, new FormPair(formBransje.class.getName(), "BRANSJE.jfrm", "help.ajourhold.AJOURHOLD_BRANSJE"));
		form_list.put(form_brukergrupper,
				new FormPair(GroupFormGui.class.getName(), "BRUKERGRUPPE.jfrm", "help.ajourhold.AJOURHOLD_BRUKERGRUPPE"));
		form_list.put(form_dagbokdebet, new FormPair(null, "DIMDAGBOKDEBET.jfrm", "help.regnskap.REGNSKAP_BOKFORING"));
		form_list.put(form_dagbokkredit, new FormPair(null, "DIMDAGBOKKREDIT.jfrm", "help.regnskap.REGNSKAP_BOKFORING"));
		form_list.put(form_dagbokmengde, new FormPair(null, "MENGDE.jfrm", "help.regnskap.REGNSKAP_BOKFORING"));
		form_list.put(form_dagbokprofil,
				new FormPair(ProfilEditor.class.getName(), "DAGBOKPROFIL.jfrm", "help.regnskap.REGNSKAP_DAGBOKPROFILEDITOR"));
		form_list.put(form_dagbokvaluta, new FormPair(null, "DAGBOKVALUTA.jfrm", "help.ajourhold.AJOURHOLD_VALUTA"));
		form_list.put(form_dimensjon1,
				new FormPair(formDimensjon1.class.getName(), "DIMENSJON1.jfrm", "help.ajourhold.AJOURHOLD_DIMENSJON"));
		form_list.put(form_dimensjon2,
				new FormPair(formDimensjon2.class.getName(), "DIMENSJON2.jfrm", "help.ajourhold.AJOURHOLD_DIMENSJON"));
		form_list.put(form_direkteutskrifter,
				new FormPair(null, "DIREKTEUTSKRIFTER.jfrm", "help.rapport.RAPPORT_DIREKTEUTSKRIFT"));
		form_list.put(form_ean, new FormPair(formEan.class.getName(), "EAN.jfrm", "help.vare.VARE"));
		form_list.put(form_eniro_oppdater, new FormPair(FormUpdateData.class.getName(), "LOKASJON.jfrm"));
		form_list.put(form_factoring, new FormPair(Formfactoring.class.getName(), "FACTORINGOPPSETT.jfrm", "help.ajourhold.AJOURHOLD_FACTORING"));
		// Fakturajournal opens formFakturajournal and uses the generic order help id.
		form_list.put(form_faktjournal, new FormPair(formFakturajournal.class.getName(), "FAKTJOURNAL.jfrm", "help.ordre.ORDRE"));
		form_list.put(form_fakturahistorikk,
				new FormPair(formFakturahistorikk.class.getName(), "FAKTURAHISTORIKK.jfrm", "help.ordre.ORDRE_FAKTURAHISTORIKK"));
		// fastpris is a lower-case key registered with a layout only.
		form_list.put(form_fastpris, new FormPair(null, "FASTPRIS.jfrm", "help.ordre.ORDRE"));
		form_list.put(form_fifoclean, new FormPair(FifoCleaner.class.getName(), "FIFORYDD.jfrm", "help.vare.VARE_FIFO"));
		form_list.put(form_firma, new FormPair(formFirma.class.getName(), "FIRMA.jfrm"));
		form_list.put(form_firma_admin,
				new FormPair(formFirmaAdmin.class.getName(), "FIRMA_ADMIN.jfrm", "help.ajourhold.AJOURHOLD_FIRMA"));
		form_list.put(form_firma_olfi,
				new FormPair(formFirmaOlfi.class.getName(), "FIRMA_OLFI.jfrm", "help.ajourhold.AJOURHOLD_FIRMA"));
		form_list.put(form_firmakonto, new FormPair(formFirmaKonto.class.getName(), "FIRMAKONTO.jfrm"));
		form_list.put(form_formconfig, new FormPair(null, "FORMCONFIG.jfrm", "help.ajourhold.AJOURHOLD_MENYADMINISTRASJON"));
		form_list.put(form_handymansync,
				new FormPair(formHandymansync.class.getName(), "HANDYMANSYNC.jfrm", "help.ajourhold.AJOURHOLD_HANDYMANSYNC"));
		form_list.put(form_hiddenutils, new FormPair(formHiddenUtils.class.getName(), "HIDDEN.jfrm"));
		form_list.put(form_idtabell, new FormPair(formIDTable.class.getName(), "IDTABELL.jfrm", "help.ajourhold.AJOURHOLD_IDTABELL"));
		// Import opens formImport on UTVALG.jfrm, so getForm("Import") returns
		// "forms/UTVALG.jfrm".
		form_list.put(form_import, new FormPair(formImport.class.getName(), "UTVALG.jfrm", "help.rapport.RAPPORT_UTVALG"));
		form_list.put(form_import_ocr, new FormPair(null, "IMPORTOCR.jfrm", "help.regnskap.REGNSKAP"));

		form_list.put(form_importscenario,
				new FormPair(null, "IMPORTSCENARIO.jfrm", "help.ajourhold.AJOURHOLD_IMPORT"));
		form_list.put(form_paperless_ib,
				new FormPair(null, "PAPERLESSIB.jfrm"));
		form_list.put(form_importsystem4, new FormPair(null, "IMPORTSYSTEM4.jfrm", "help.regnskap.REGNSKAP"));
		// The layout file is null, so getForm returns null for this key. getHelp also falls
		// through to its default for it.
		form_list.put(form_innboks, new FormPair(ArchiveView.class.getName(),
				null));
		form_list.put(form_innkjop, new FormPair(formVarejustering.class.getName(),
				null));
		form_list.put(form_innkjopadresser, new FormPair(null, "INNKJOPSADRESSER.jfrm", "help.innkjop.INNKJOP"));
		form_list.put(form_innkjoper,
				new FormPair(formSelger.class.getName(), "SELGER.jfrm", "help.ajourhold.AJOURHOLD_BRUKERADMINISTRASJON"));
		form_list.put(form_innkjophistorikk,
				new FormPair(forInnkjopHistorikk.class.getName(), "FAKTURAHISTORIKK.jfrm", "brukerveiledning.beskrivelse.INNKJOP_Ny_rest"));
		form_list.put(form_innkjophode, new FormPair(SubInnkjopHode.class.getName(), "INNKJOPHODE.jfrm", "help.innkjop.INNKJOP_INNKJOP"));
		form_list.put(form_innkjoptype,
				new FormPair(formInnkjoptype.class.getName(), "ORDRETYPE.jfrm", "help.ajourhold.AJOURHOLD_ORDRETYPE"));

		form_list.put(form_kalkulator, new FormPair(null, "VCALC.jfrm"));

		form_list.put(form_kid, new FormPair(formKID.class.getName(), "KID.jfrm", "help.ajourhold.AJOURHOLD_EGENDEFINERTKID"));
		form_list.put(form_kidformat, new FormPair(formKidformat.class.getName(), "KIDEGENDEFINERT.jfrm", "help.ajourhold.AJOURHOLD_EGENDEFINERTKID"));
		form_list.put(form_klargjoring, new FormPair(formKlargjoring.class.getName(), null));
		form_list.put(form_klargjoringhandling, new FormPair(null, "HANDLING.jfrm"));
		form_list.put(form_kontaktpersoner,
				new FormPair(formKontaktpersoner.class.getName(), "KONTAKTPERS.jfrm", "help.kunder.KUNDER_KONTAKTPERSONER"));
		// The simple name formBankkonto already refers to the imported class from view.forms. The
		// supplier form with the same simple name must therefore be written fully qualified here,
		// and the two keys get different classes and layouts.
		form_list.put(form_leverandor_bankkonto, new FormPair(
				com.garrevex.olfi.modules.leverandor.formBankkonto.class.getName(),
				"BANKKONTO_LEVERANDOR.jfrm", "help.leverandor.BANKKONTO"));
		form_list.put(form_konto, new FormPair(formKonto.class.getName(), "KONTO.jfrm", "help.ajourhold.AJOURHOLD_KONTO"));
		form_list.put(form_kontokode,
				new FormPair(formKontokode.class.getName(), "KONTOKODE.jfrm", "help.ajourhold.AJOURHOLD_KONTOKODE"));
		form_list.put(form_kontoposter, new FormPair(formHovedbok.class.getName(), "UTVALGSALDOSPORRING.jfrm", "help.regnskap.REGNSKAP_HOVEDBOK"));
		form_list.put(form_kontosort, new FormPair(formRegnskapkontosort.class.getName(), "KONTOSORT1.jfrm"));

		form_list.put(form_kundeavtaler, new FormPair(formKundeAvtalerEdit.class.getName(), "KUNDE_PRISAVTALE.jfrm", "help.kunder.KUNDER_PRISAVTALE"));
		form_list.put(form_kundefaktopplysning, new FormPair(subformKundefaktopplys.class.getName(), "KUNDE_FAKTOPPL.jfrm", "help.kunder.KUNDER"));
		form_list.put(form_kundegruppe1,
				new FormPair(formKundegruppe1.class.getName(), "KUNDEGRUPPE1.jfrm", "help.ajourhold.AJOURHOLD_KUNDEGRUPPE"));
		form_list.put(form_kundegruppe2,
				new FormPair(formKundegruppe2.class.getName(), "KUNDEGRUPPE2.jfrm", "help.ajourhold.AJOURHOLD_KUNDEGRUPPE"));
		form_list.put(form_kunder, new FormPair(formKunde.class.getName(), "KUNDE.jfrm", "help.kunder.KUNDER"));
		form_list.put(form_kundetype, new FormPair(formKundeType.class.getName(), "KUNDETYPE.jfrm", "help.ajourhold.AJOURHOLD_KUNDETYPE"));
		form_list.put(form_lager,
				new FormPair(formLager.class.getName(), "LAGER.jfrm", "help.ajourhold.AJOURHOLD_LAGERLOKASJON"));
		form_list.put(form_lagerlokasjon, new FormPair(StorageLocationViewDataFormWrapper.class.getName(), null));
		form_list.put(form_land, new FormPair(formLand.class.getName(), "LAND.jfrm", "help.ajourhold.AJOURHOLD_LAND"));
		form_list.put(form_leverandor, new FormPair(formLeverandor.class.getName(), "LEVERANDOR.jfrm", "help.leverandor.LEVERANDOR"));
		form_list.put(form_leverandorbet,
				new FormPair(formLeverandorBet.class.getName(), "LEVERANDOR_BETALING.jfrm", "help.leverandor.LEVERANDOR_BETALING"));
		form_list.put(form_leverandorendrepost,
				new FormPair(null, "LEVERANDOR_ENDREPOST.jfrm", "help.leverandor.LEVERANDOR"));
		form_list.put(form_leverandorendrepostutlands,
				new FormPair(null, "LEVERANDOR_ENDREPOSTUTL.jfrm", "help.leverandor.LEVERANDOR"));
		form_list.put(form_leverandorfaktopp, new FormPair(formLeverandorFaktOppl.class.getName(), "LEVERANDOR_OPPLYSNING.jfrm",
				"help.leverandor.LEVERANDOR_OPPLYSNINGER"));
		form_list.put(form_leverandornobb, new FormPair(formLeverandorNobb.class.getName(), "LEVERANDOR_NOBB.jfrm", "help.leverandor.LEVERANDOR_NOBB"));
		form_list.put(form_leverandorpopup, new FormPair(null, "LEVERANDORPOPUP.jfrm"));
		form_list.put(form_leveringsadresser,
				new FormPair(formLeveringsadr.class.getName(), "LEVERINGSADR.jfrm", "help.kunder.KUNDER_LEVERINGSADRESSER"));
		form_list.put(form_leveringsbetingelser,
				new FormPair(formLeveringsbet.class.getName(), "LEVERINGSBET.jfrm", "help.ajourhold.AJOURHOLD_LEVERINGSBETINGELSER"));
		form_list.put(form_leveringsmate,
				new FormPair(formLeveringsmate.class.getName(), "LEVERINGSMATE.jfrm", "help.ajourhold.AJOURHOLD_LEVERINGSMATE"));
		form_list.put(form_likviditet, new FormPair(Likviditet.class.getName(), null));
		form_list.put(form_linjeklargjoring,
				new FormPair(PlukkeLinjerForm.class.getName(), "KLARGJORING_ORDRELINJER.jfrm", "help.ordre.ORDRE_KLARGJORING"));

		// This layout name is in lower case, unlike most, and is returned as given:
		// "forms/login.jfrm".
		form_list.put(form_login, new FormPair(LoginPanel.class.getName(), "login.jfrm", "help.felles.LOGIN"));
		form_list.put(form_loginservere, new FormPair(login_nyserver.class.getName(), null));
		form_list.put(form_logo, new FormPair(formLogo.class.getName(), "LOGO.jfrm", "help.ajourhold.AJOURHOLD_LOGO"));
		form_list.put(form_lokasjon,
				new FormPair(formLokasjon.class.getName(), "LOKASJON.jfrm", "help.ajourhold.AJOURHOLD_LAGERLOKASJON"));
		form_list.put(form_lonnsart,
				new FormPair(formLonnsart.class.getName(), "LONNSART.jfrm", "help.ordre.ORDRE_LONNSART"));
		form_list.put(form_maininnkjop2, new FormPair(InnkjopMainForm.class.getName(), null));
		form_list.put(form_melding_edit,
				new FormPair(subOrdreNotaterEdit.class.getName(), "MELDING_EDIT.jfrm", "help.ordre.ORDRE"));
		form_list.put(form_merke, new FormPair(formMerke.class.getName(), "MERKE.jfrm", "help.ajourhold.AJOURHOLD_MERKE"));
		form_list.put(form_mvagrunnlag,
				new FormPair(formMvagrunnlag.class.getName(), "MVAGRUNNLAG.jfrm", "help.ajourhold.AJOURHOLD_MVASATSER"));
		form_list.put(form_mvakode, new FormPair(formMvakode.class.getName(), "MVAKODE.jfrm", "help.ajourhold.AJOURHOLD_MVASATSER"));
		form_list.put(form_mvaoms, new FormPair(formMvaoms.class.getName(), "OMSETNINGSOPPGAVE.jfrm", "help.regnskap.REGNSKAP_OMSETNINGSOPPGAVE"));
		form_list.put(form_nelfo, new FormPair(FormNelfoVarer.class.getName(), "NELFO.jfrm", "help.leverandor.LEVERANDOR_NELFOVARER"));
		form_list.put(form_nelforabatt, new FormPair(FormNelfoRabatt.class.getName(), "NELFORABATT.jfrm", "help.leverandor.LEVERANDOR_NELFORABATT"));
		form_list.put(form_nyinnkjop, new FormPair(InnkjopForm.class.getName(),
				null));
		form_list.put(form_ocroppsett,
				new FormPair(formOCROppsett.class.getName(), "IMPORTOCROPPSETT.jfrm", "help.ajourhold.AJOURHOLD_OCROPPSETT"));
		form_list.put(form_ordre, new FormPair(OrdreForm.class.getName(), null));
		form_list.put(form_ordreadresser, new FormPair(null, "ORDREADRESSER.jfrm", "help.ordre.ORDRE"));
		form_list.put(form_ordretrelast, new FormPair(null, "ORDRETRELAST.jfrm", "help.ordre.TRELAST"));
		form_list.put(form_ordrebetaling, new FormPair(null, "ORDREBETALING.jfrm", "help.ordre.ORDRE"));
		form_list.put(form_ordreendrerabatt, new FormPair(null, "ENDRERABATT.jfrm", "help.ordre.ORDRE"));
		form_list.put(form_ordreepocket, new FormPair(null, "ORDREEPOCKET.jfrm", "help.ordre.ORDRE_VELREZA"));
		form_list.put(form_ordrehode, new FormPair(null, "ORDREHODE.jfrm", "help.ordre.ORDRE"));
		form_list.put(form_ordrelagerstatus, new FormPair(LagerStatusPanel.class.getName(), null));
		form_list.put(form_ordrelinjedimensjoner,
				new FormPair(null, "ORDRELINJEDIMENSJONER.jfrm", "help.ordre.ORDRE"));
		form_list.put(form_ordremelding,
				new FormPair(subOrdrenotater2.class.getName(), "MELDING_NY.jfrm", "help.ordre.ORDRE"));
		form_list.put(form_ordreoppdatering,
				new FormPair(formOrdreOppdatering.class.getName(), "OPPDATERINGFAKTURA.jfrm", "help.ordre.ORDRE_FAKTURAOPPDATERING"));
		form_list.put(form_ordreopplysninger,
				new FormPair(null, "ORDREOPPLYSNINGER.jfrm", "help.ordre.ORDRE_KLARGJORING"));
		form_list.put(form_ordretimer,
				new FormPair(TimeRegistreringForm.class.getName(), "ORDRETIMER.jfrm", "help.ordre.ORDRE_TIMER"));
		form_list.put(form_ordretimerlister, new FormPair(TimeForm.class.getName(), null));
		form_list.put(form_ordretype,
				new FormPair(formOrdretype.class.getName(), "ORDRETYPE.jfrm", "help.ajourhold.AJOURHOLD_ORDRETYPE"));
		form_list.put(form_posterendreforfall, new FormPair(null, "ENDREFORFALL.jfrm"));
		form_list.put(form_postnr, new FormPair(formPostnr.class.getName(), "POSTNR.jfrm", "help.ajourhold.AJOURHOLD_POSTNR"));
		form_list.put(form_prisavtale,
				new FormPair(formPrisavtale.class.getName(), "PRISAVTALENY.jfrm", "help.ajourhold.AJOURHOLD_POSTNR"));

		form_list.put(form_priser, new FormPair(formPriser.class.getName(), "PRISER2.jfrm"));
		form_list.put(form_sortimentliste, new FormPair(formSortimentListe.class.getName(), "PRISER3.jfrm"));


		form_list.put(form_Prisgruppe,
				new FormPair(formPrisgruppe.class.getName(), "PRISGRUPPENY.jfrm", "help.ajourhold.AJOURHOLD_PRISGRUPPE"));
		form_list.put(form_prisoppslag, new FormPair(formPrisoppslag.class.getName(), "PRISOPPSLAG.jfrm"));
		form_list.put(form_prosjekt, new FormPair(formProsjekt.class.getName(), "PROSJEKT.jfrm", "help.ajourhold.AJOURHOLD_PROSJEKT"));
		form_list.put(form_tilbud, new FormPair(formTilbud.class.getName(), "TILBUD.jfrm", "help.tilbud.TILBUD"));
		// Built without a layout file, like the order history.
		form_list.put(form_tilbudhistorikk, new FormPair(formTilbudhistorikk.class.getName(), null));
		// These two forms take constructor arguments, so only their layouts are registered.
		form_list.put(form_CustomerCenter, new FormPair(null, "KUNDESENTER.jfrm", "help.ordre.ORDRE"));
		form_list.put(form_eiendom, new FormPair(null, "EIENDOM.jfrm", "help.ajourhold.AJOURHOLD_EIENDOM"));
		form_list.put(form_sertifisering, new FormPair(formSertifisering.class.getName(), "SERTIFISERING.jfrm", "help.ajourhold.AJOURHOLD_SERTIFISERING"));
		form_list.put(form_fraktsone, new FormPair(formFraktsone.class.getName(), "FRAKTSONE.jfrm", "help.ajourhold.AJOURHOLD_FRAKTSONE"));
		form_list.put(form_trelast_sone, new FormPair(formSone.class.getName(), "TRELAST_SONE.jfrm", "help.ajourhold.AJOURHOLD_TRELAST_SONE"));
		form_list.put(form_purre, new FormPair(formPurreRente.class.getName(), "PURREVEDLIKEHOLD.jfrm", "help.kunder.KUNDER_PURRE"));
		form_list.put(form_purrerenteoppsett,
				new FormPair(formPurreRenteOppsett.class.getName(), "PURRERENTE_OPPSETT.jfrm", "help.kunder.KUNDER_PURRERENTEOPPSETT"));
		form_list.put(form_rapport_fritextpopup,
				new FormPair(null, "FRITEXTPOPUP.jfrm", "help.rapport.RAPPORT_BLANKETTADMIN"));
		form_list.put(form_rapport_printerconfig,
				new FormPair(null, "PRINTERCONFIG.jfrm", "help.rapport.RAPPORT_BLANKETTADMIN"));

		form_list.put(form_rapporter,
				new FormPair(report.class.getName(), null));
		form_list.put(form_rapportfelter,
				new FormPair(null, "REPORTFELTER.jfrm", "help.rapport.RAPPORT"));
		form_list.put(form_rapportform,
				new FormPair(null, "REPORTFORM.jfrm", "help.rapport.RAPPORT"));

		form_list.put(form_rapportgruppe,
				new FormPair(formRaportgruppe.class.getName(), "RAPPORTGRUPPE.jfrm", "help.rapport.RAPPORT_GRUPPEUTSKRIFT"));
		form_list.put(form_rapportsql,
				new FormPair(null, "REPORTSQL.jfrm", "help.rapport.RAPPORT_AJOURHOLD"));
		form_list.put(form_regnskap_endreperiode, new FormPair(null, "ENDREPERIODE.jfrm"));
		form_list.put(form_regnskap_refnrpopup, new FormPair(null, "REFNRPOPUP.jfrm"));
		form_list.put(form_regnskapbilagssporring,
				new FormPair(formBilagsart.class.getName(), "BILAGSART.jfrm", "help.ajourhold.AJOURHOLD_BILAGSART"));
		form_list.put(form_regnskapbokforing,
				new FormPair(formRegnskapbokforing.class.getName(), "DAGBOK.jfrm", "help.regnskap.REGNSKAP_BOKFORING"));
		// The two literals are joined at compile time into "DAGBOKNY.jfrm", so getForm returns
		// "forms/DAGBOKNY.jfrm" for this key.
		form_list.put(form_regnskapbokforingny,
				new FormPair(formDagbok.class.getName(), "DAGBOK" +
						"NY.jfrm", "help.regnskap.REGNSKAP_BOKFORINGNY"));
		form_list.put(form_regnskapib,
				new FormPair(formRegnskapIB.class.getName(), "IB.jfrm", "help.regnskap.REGNSKAP_IB"));
		form_list.put(form_regnskappostsporring,
				new FormPair(formBilagsart.class.getName(), "BILAGSART.jfrm", "help.ajourhold.AJOURHOLD_BILAGSART"));
		form_list.put(form_regnskapsaldosporring,
				new FormPair(formBilagsart.class.getName(), "BILAGSART.jfrm", "help.ajourhold.AJOURHOLD_BILAGSART"));
		form_list.put(form_regnskapsoppdatering,
				new FormPair(formRegnskapsOppdatering.class.getName(), "OPPDATERINGDAGBOK.jfrm", "help.regnskap.REGNSKAP_REGNSKAPSOPPDATERING"));
		form_list.put(form_motkonto, new FormPair(formRegnskapmotkonto.class.getName(), "MOTKONTO.jfrm"));
		form_list.put(form_motposttype, new FormPair(formRegnskapMotposttype.class.getName(), "MOTPOSTTYPE.jfrm"));
		form_list.put(form_regnskapsaar,
				new FormPair(formRegnskapsaar.class.getName(), "REGNSKAPSAAR.jfrm", "help.regnskap.REGNSKAP_REGNSKAPSAR"));
		form_list.put(form_remittering, new FormPair(RemitteringForm.class.getName(), null));
		form_list.put(form_remittering_forslag,
				new FormPair(null, "REMITTERINGSFORSLAG.jfrm", "help.leverandor.LEVERANDOR_REMITTERING"));
		form_list.put(form_remittering_innlesning,
				new FormPair(null, "REMITTERINGINNLESNING.jfrm", "help.leverandor.LEVERANDOR_REMITTERING"));
		form_list.put(form_remittering_oversikt,
				new FormPair(null, "REMITTERINGSOVERSIKT.jfrm", "help.leverandor.LEVERANDOR_REMITTERING"));
		form_list.put(form_remittering_sending,
				new FormPair(null, "REMITTERINGSENDEOPPDRAG.jfrm", "help.leverandor.LEVERANDOR_REMITTERING"));
		form_list.put(form_remitteringsoppsett,
				new FormPair(formRemitteringsOppsett.class.getName(), "REMITTERINGSOPPSETT.jfrm", "help.leverandor.LEVERANDOR_REMITTERINGOPPSETT"));
		form_list.put(form_rente,
				new FormPair(IntrestViewerPanel.class.getName(), "RENTE.jfrm", "help.kunder.KUNDER_RENTE"));
		form_list.put(form_renteIkkeBetalt,
				new FormPair(IntrestViewerPanelNonPaid.class.getName(), "RENTE2.jfrm", "help.kunder.KUNDER_RENTE"));
		form_list.put(form_reportadmin,
				new FormPair(formReportAdmin.class.getName(), "REPORTADMIN.jfrm", "help.rapport.RAPPORT_AJOURHOLD"));
		form_list.put(form_reportadmin_utvalg,
				new FormPair(null, "REPORTADMINUTVALG.jfrm", "help.rapport.RAPPORT_AJOURHOLD"));
		form_list.put(form_reskontrosaldo, new FormPair(formReskotroSaldo.class.getName(), null));
		form_list.put(form_reskontrosaldoLev, new FormPair(formReskotroSaldoLev.class.getName(), null));
		form_list.put(form_reskontrosporring,
				new FormPair(formReskontrosporring.class.getName(), "KUNDE_POSTER.jfrm", "help.kunder.KUNDER_POSTER"));
		form_list.put(form_restore,
				new FormPair(formRestore.class.getName(), "BACKUP.jfrm", "help.ajourhold.AJOURHOLD_BACKUP"));
		form_list.put(form_rydderutiner, new FormPair(null, "RYDDERUTINER.jfrm"));
		form_list.put(form_saldoliste, new FormPair(formSaldoliste.class.getName(), null));
		form_list.put(form_saldolistelev, new FormPair(formSaldolisteLev.class.getName(), null));

		form_list.put(form_selger,
				new FormPair(formSelger.class.getName(), "SELGER.jfrm", "help.ajourhold.AJOURHOLD_BRUKERADMINISTRASJON"));
		form_list.put(form_serienrdialog, new FormPair(null, "SERIENRINN.jfrm"));
		form_list.put(form_serienrhistorikk, new FormPair(Serienrhistorikk.class.getName(), null));

		form_list.put(form_server, new FormPair(null, "server.jfrm"));
		form_list.put(form_sokconfig, new FormPair(null, "SOKCONFIG.jfrm"));
		form_list.put(form_sokegruppe1,
				new FormPair(formSokegruppe1.class.getName(), "SOKEGRUPPE1.jfrm", "help.ajourhold.AJOURHOLD_SOKEGRUPPE"));
		form_list.put(form_sokegruppe2,
				new FormPair(formSokegruppe2.class.getName(), "SOKEGRUPPE2.jfrm", "help.ajourhold.AJOURHOLD_SOKEGRUPPE"));

		form_list.put(form_sqlpanel, new FormPair(SqlPanel.class.getName(), null));
		form_list.put(form_stilling, new FormPair(formStilling.class.getName(), "STILLING.jfrm", "help.ajourhold.AJOURHOLD_STILLING"));
		form_list.put(form_strukturvare,
				new FormPair(formStrukturvare.class.getName(), "STRUKTURVARE.jfrm", "help.vare.VARE_STRUKTURVARE"));
		form_list.put(form_tilgangskontroll,
				new FormPair(TilgangskontrollForm.class.getName(), "TILGANGSKONTROLL.jfrm", "help.ajourhold.AJOURHOLD_TILGANGSKONTROLL"));

		form_list.put(form_valuta, new FormPair(formValuta.class.getName(), "VALUTA.jfrm", "help.ajourhold.AJOURHOLD_VALUTA"));
		form_list.put(form_varebevegelse,
				new FormPair(formVarebevegelse.class.getName(), "VARE_BEVEGELSE.jfrm", "help.vare.VARE_VAREBEVEGELSE"));
		form_list.put(form_varefifo, new FormPair(formVarefifo.class.getName(), "VAREFIFO.jfrm"));
		form_list.put(form_varegruppe, new FormPair(formVaregruppe.class.getName(), "VAREGRUPPE.jfrm", "help.ajourhold.AJOURHOLD_VAREGRUPPE"));
		form_list.put(form_varegruppeConfig,
				new FormPair(formVaregruppeConfig.class.getName(), "VAREGRUPPENIVAA.jfrm", "help.ajourhold.AJOURHOLD_VAREGRUPPEOPPSETT"));
		form_list.put(form_varejustering,
				new FormPair(Varejustering.class.getName(), "VAREJUSTERING.jfrm", "help.vare.VARE_VAREJUSTERING"));
				form_list.put(form_varekatalog, new FormPair(VarekatalogForm.class.getName(), "VAREKATALOG.jfrm", "help.vare.VARE_VAREKATALOG"));
		form_list.put(form_varelev, new FormPair(formVareLevEdit.class.getName(), "VARELEV.jfrm", "help.vare.VARE_LEVERANDOR"));
		form_list.put(form_varelevavtale, new FormPair(formVareLevEdit.class.getName(), "VARELEV2.jfrm", "help.vare.VARE"));
		form_list.put(form_varelokasjon,
				new FormPair(formVarerLokasjon.class.getName(), "VARE_LOKASJON.jfrm", "help.ajourhold.AJOURHOLD_LAGERLOKASJON"));
		form_list.put(form_vareopplysning,
				new FormPair(subformVareopplysning.class.getName(), "VARE_OPPLYSNING.jfrm", "help.vare.VARE_OPPLYSNINGER"));

		form_list.put(form_vareoverforing,
				new FormPair(Vareoverforing.class.getName(), "VAREJUSTERING_OVERFORING.jfrm", "help.vare.VARE_VAREOVERFORING"));
		form_list.put(form_varepriser, new FormPair(formVarepriser.class.getName(), "VAREPRISER.jfrm", "help.vare.VARE_PRISER"));
		// getForm("Varer") returns "forms/VARENY.jfrm". The trailing-space key form_mainVare does
		// not reach this entry.
		form_list.put(form_varer, new FormPair(formVarer.class.getName(), "VARENY.jfrm", "help.vare.VARE"));
		form_list.put(form_vareenhet, new FormPair(SubformEnhet.class.getName(), "VARE_ENHET.jfrm", "help.vare.ENHET"));
		form_list.put(form_varenobb, new FormPair(SubformNobb.class.getName(), "VARE_NOBB.jfrm", "help.vare.NOBB"));

		form_list.put(form_varesalg, new FormPair(subformVaresalg.class.getName(), "VARE_SALG.jfrm", "help.vare.VARE_SALG"));
		form_list.put(form_varetelling,
				new FormPair(formVaretelling.class.getName(), "VAREJUSTERINGNY.jfrm", "help.vare.VARE_VARETELLING"));
		form_list.put(form_nyvaretelling,
				new FormPair(ItemCountMenu.class.getName(), "ITEMCOUNT.jfrm", "help.vare.VARE_VARETELLING"));
		form_list.put(form_newvaretelling,
				new FormPair(CreateItemCountView.class.getName(), "NEWITEMCOUNT.jfrm", "help.vare.VARE_VARETELLING"));
		form_list.put(form_varetype, new FormPair(formVaretype.class.getName(), "VARETYPE.jfrm", "help.ajourhold.AJOURHOLD_VARETYPE"));
		// getForm(form_vedlegg) returns "forms/DOKVEDLEGG.jfrm", while the text "Vedlegg" without
		// the space finds no entry.
		form_list.put(form_vedlegg, new FormPair(formVedlegg.class.getName(), "DOKVEDLEGG.jfrm", "help.felles.DOKUMENTER"));
		form_list.put(form_velkommen, new FormPair(WelcomePanel.class.getName(), null));
		form_list.put(form_welcome, new FormPair(LoginPanel.class.getName(), "WELCOME.jfrm", "help.felles.VELKOMMEN"));

		// The wizard entries pass a null class and no help id. getForm gives them a path, such as
		// "forms/WIZARD_NYDEMO.jfrm" for "Wizard Ny Demo".
		form_list.put(wizard_admin, new FormPair(null, "WIZARD_SELGER.jfrm"));
		form_list.put(wizard_dbcreate, new FormPair(null, "WIZARD_CREATEDB.jfrm"));
		form_list.put(wizard_dbexist, new FormPair(null, "WIZARD_EKSISTERENDEDB.jfrm"));
		form_list.put(wizard_leggtil, new FormPair(null, "WIZARD_HARLAGTTIL.jfrm"));
		form_list.put(wizard_nydemo, new FormPair(null, "WIZARD_NYDEMO.jfrm"));
		form_list.put(wizard_nytom, new FormPair(null, "WIZARD_NYTOM.jfrm"));
		form_list.put(wizard_serveradresse, new FormPair(null, "WIZARD_SERVERADRESSE.jfrm"));
		form_list.put(wizard_servertype, new FormPair(null, "WIZARD_SERVERTYPE.jfrm"));

		form_list.put(form_KundeHierarkiGruppe, new FormPair(formKundeHierarkiGruppe.class.getName(), "KUNDE_HIERARKI_GRUPPE.jfrm"));
		form_list.put(form_KundeHierarkiAvtaleGruppe,
				new FormPair(formKundeHierarkiAvtaleGruppe.class.getName(), "KUNDE_HIERARKI_AVTALE_GRUPPE.jfrm"));
		form_list.put(form_KundeHierarkiAvtaleType,
				new FormPair(formKundeHierarkiAvtaleType.class.getName(), "KUNDE_HIERARKI_AVTALE_TYPE.jfrm"));
		form_list.put(form_tolltariff, new FormPair(formTolltariff.class.getName(), "VARE_TOLLTARIFF.jfrm"));
		form_list.put(form_ordrefrakt, new FormPair(FraktOrdrePanel.class.getName(), "ORDRE_FRAKT_SPEDISJON.jfrm"));
		form_list.put(form_grenseovergang, new FormPair(formGrenseovergang.class.getName(), "GRENSEOVERGANG.jfrm"));
		form_list.put(form_Sortimentgruppe, new FormPair(formSortimentgruppe.class.getName(), "SORTIMENTGRUPPE.jfrm"));
		form_list.put(form_Sortimentavtale, new FormPair(formSortimentavtale.class.getName(), "SORTIMENTAVTALE.jfrm"));
		// This is the last registration. After initForms returns, form_list is non-empty, so the
		// isEmpty checks in the lookups do not call initForms again unless form_list is cleared.
		form_list.put(form_batch, new FormPair(BatchForm.class.getName(), "BATCH.jfrm"));

	}

	/**
	 * Returns the class name registered for type. The first lookup fills the registry. If
	 * something has already been put into the public form_list before that, initForms is skipped
	 * entirely. The cast result is dereferenced without a check, so type must be a registered key.
	 */
	public static String getClass(String type) {
		// All three lookups repeat this check, so whichever one runs first fills the table and the
		// others find it ready.
		if (form_list.isEmpty()) {
			initForms();
		}
		// Hashtable.get throws NullPointerException for a null key, so a null type fails here
		// already. For an unknown key get returns null, and the next line throws instead.
		FormPair fp = (FormPair) form_list.get(type);
		// For "Kunder" the result is "com.garrevex.olfi.modules.kunder.formKunde", the name given
		// by formKunde.class.getName(). Layout-only keys such as "Kalkulator" were stored with a
		// null class.
		return fp.getClassName();
	}

	/**
	 * Returns the layout path, with prefix, for type. For "Kunder" this gives "forms/KUNDE.jfrm".
	 * Returns null when the entry has no layout file. As in getClass, type must be a registered
	 * key, because fp is used unchecked.
	 */
	public static String getForm(String type) {
		if (form_list.isEmpty()) {
			initForms();
		}
		// The preconditions are the same as in getClass: a null type fails inside Hashtable.get,
		// and an unregistered type leaves fp null for the check below.
		FormPair fp = ((FormPair) form_list.get(type));
		// Only entries with a layout file get a path. Class-only forms yield null, not
		// "forms/null".
		if ((fp.getFormName() != null)) {
			// prefix is read on every call, so changing the public field affects later results but
			// not the stored names. For example, "Kalkulator" gives "forms/VCALC.jfrm".
			return prefix + fp.getFormName();
		}
		return null;

	}

	/**
	 * Returns the help id only for registered entries that also have a layout file. This is the
	 * only lookup here that tolerates an unknown type. Every other case ends in "top", except
	 * "Dokumentflyt", which yields null.
	 */
	public static String getHelp(String type) {
		if (form_list.isEmpty()) {
			initForms();
		}
		// Hashtable.get rejects a null key with NullPointerException, so a null type never reaches
		// the checks below.
		FormPair fp = ((FormPair) form_list.get(type));
		// A class-only entry, such as form_ordre, takes this false branch even though it is
		// registered. That means it gets "top" as well.
		if (fp != null && fp.getFormName() != null) {
			// Every lookup that reaches this branch writes this line to standard output.
			System.out.println("ok har hjelp");
			// getHelp("Lisenser") ends here with "help.kunder.KUNDER_ABONNEMENT".
			return fp.getHelpID();
		}
		// Matched ignoring case, so "dokumentflyt" also returns null here instead of "top".
		// Because type is dereferenced, it must not be null when no entry was found.
		if (type.equalsIgnoreCase("Dokumentflyt")) {
			// Writes to standard error and returns null, so callers of getHelp must expect null as
			// well as a help id or "top".
			System.err.println("Her må vi lage en hjelp løsning");
			return null;
		} else {
			// An unknown key, a trailing-space key such as "Ordre ", or a class-only key is
			// printed here before the method falls through to "top".
			System.out.println("har ikke hjelp: " + type);
		}

		// Shared fallback id for unknown keys and entries without a layout file.
		return "top";
	}

}
