/*
 * Reacts to property-change events raised by an order head (hodeObject): lifecycle events for
 * saving, saved, deleting, fetching, fetched and new, plus changes to single fields. Before a save
 * it assigns order and offer numbers and fills defaults; on delete it logs, clears shipment jobs
 * and, in a background worker, unlinks invoiced time, line and account rows from the head. On
 * fetch or new it fills defaults and recomputes currency sums and margins, and from then on field
 * changes fill derived name fields, due dates and freight, and check references, reverting
 * rejected values, often later through SwingUtilities.invokeLater. The handler shares state across
 * events: the current head, the hentet flag, the table of rejected customer ids and the guard for
 * reverting a blocked customer.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.log.HodeLog;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.firma.AvdelingUtils;
import com.garrevex.olfi.modules.kunder.util.CustomerOrderBlockPolicy;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.services.cache.ExistCache;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.server.utils.ExistUtils;

import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * One instance keeps state across events; hode is replaced at the start of each event, so a
 * listener attached to several heads works on whichever head sent the latest event.
 */
public class hodeListener extends Listener
{
	public hodeListener(JDataProvider ds)
	{
		super(ds);
	}

	public hodeListener()
	{

	}


	private int antallhentet = 0;
	private DBService vd;
	/**
	 * The head that raised the most recent event. The deferred Runnables and SwingWorkers below
	 * read this field when they run, not when they are queued.
	 */
	private hodeObject hode = null;
	/**
	 * Customer ids, stored as strings for both key and value, whose ledger check failed. When a
	 * later kundeid event has one of these as its old value, that event is the queued revert, and
	 * the table is cleared instead of checking again.
	 */
	private Hashtable ugyldige = new Hashtable();
	/**
	 * True from the moment a blocked customer's revert is queued until that revert has run;
	 * kundeid events in that window return at once, so the revert does not trigger the block check
	 * again.
	 */
	private boolean restoringBlockedCustomer;

	/**
	 * Each event's source must be a hodeObject, or the cast throws and the outer catch only prints
	 * the trace. The event checks run in sequence and more than one may match, so a single event
	 * can run several blocks; every exception ends up swallowed by the outer catch.
	 */
	@Override
	public void propertyValueChange(final PropertyChangeEvent evt) {
		try {
			hode = (hodeObject)evt.getSource();
			final String pname = evt.getPropertyName();
			// currentBean is true only when the dataset's presentation shows this same head; any
			// missing link in the chain gives false.
			if (this.dataset != null && this.dataset.getPresentation() != null && this.dataset.getPresentation().getBean() != null) {
				if (this.dataset.getPresentation().getBean().equals(this.hode))
					this.currentBean = true;
				else
					this.currentBean = false;
			} else
				this.currentBean = false;
			// setOrdreNr and setTilbudNr run before verifyDefaultData, so a head saved with
			// ordretypeid 0 is given type 200 but no order number in this pass.
			if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_lagrer)) {
				this.setOrdreNr(this.hode);
				this.setTilbudNr(this.hode);
				this.verifyDefaultData(this.hode);
				HodeLog.logHode(this.hode);
				// A head with a customer, no country code and a four-character postal code such as
				// "0150" is set to country code NO, Norge.
				if (this.hode.getKundeid() != 0 && (this.hode.getLand_kode() == null || this.hode.getLand_kode().isEmpty())&& this.hode.getPostnrid()!=null && this.hode.getPostnrid().length() == 4){
					this.hode.setLand_kode("NO");
					this.hode.setLand("Norge");
				}
			}
			if(evt.getPropertyName().equalsIgnoreCase(Listener.evt_lagret)){
				HodeLog.logHodeSave(this.hode);
			}
			if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_sletter))
			{
				HodeLog.logHodeDelete(hode);
				OrderShipmentUtil.clearAllJobsFromHead(this.hode.getHodeid());
				// Only types below 900 are unlinked. The id is copied into a final local so the
				// worker still has it after the hode field moves on to another head, and the work
				// runs off the event thread.
				if (this.hode.getOrdretypeid()<900){
					final int slettetHodeid = this.hode.getHodeid();
					final SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>()
					{
						@Override
						protected Void doInBackground() throws Exception
						{
							jData d = new jData();
							try
							{
								// With id 0 the updates would hit every row whose fakturert_hodeid
								// is 0, so they run only for a stored head. timer rows also lose
								// their hodeid; linje and kontoposter rows only lose their
								// invoiced flags.
								if (slettetHodeid!=0){
									d.queryUpdateInt("update timer set hodeid=0,fakturert=0,fakturert_type=0, fakturert_hodeid=0 "+
											"where fakturert_hodeid="+slettetHodeid+"");
									d.queryUpdateInt("update linje set fakturert=0,fakturert_type=0, fakturert_hodeid=0 where " +
											"linje.fakturert_hodeid="+slettetHodeid+"");
									d.queryUpdateInt("update kontoposter set VIDREFAKTURERT=0,VIDREFAKTURERT_HODEID=0 where " +
											"VIDREFAKTURERT_HODEID="+slettetHodeid+"");
								}
							}
							finally
							{
								// Closes the connection even when one of the updates throws.
								d.close();
							}

							return null;
						}
					};
					sw.execute();
				}
				
			}
			if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_henter))
			{
				// While a head is loading, hentet is false, so the field setters fired during the
				// load skip the whole field-change section.
				this.hentet = false;
			}
			if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet)||evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny))
			{
				this.hentet = true;
				if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny)){
					// New heads start with priority 1. If reading the transfer-to-project option
					// fails, the head is still created, just without project auto-enrolment.
					this.hode.setPrioritetskode(1);
					try
					{
						if (ProjectOptionsPage.isTransferPurchaseToProject()){
							this.hode.setProsjekt_autoinnmelding(true);
						}
					}
					catch (Exception e)
					{
						// ignored
					}
				}
				// Runs after both fetch and new: empty delivery ids become "0" and the bank
				// account is checked, then the currency amount and the margin are derived from
				// belopeks, and a confirmed delivery date is dropped when delivery is not
				// confirmed.
				fixeDefault(hode);
				setValutaSum(this.hode);
				setDbAndDg(this.hode);
				if (!this.hode.getBekrlev()) this.hode.setLevdatobekreftet(null);
			}

			// ==================================================================
			// CUSTOMER BLOCK CHECK
			// ==================================================================

			if (this.hentet && pname.equals("kundeid")) {
				// This event was raised by the queued revert below; it returns before any other
				// kundeid handling, including the ledger check.
				if (this.restoringBlockedCustomer) {
					return;
				}

				// The credit-block check runs only for an OrdreDAO in interface mode that is
				// neither a purchase nor a project; in every other case control goes straight on
				// to the normal field handling.
				if (this.dataset instanceof OrdreDAO) {
					OrdreDAO dao = (OrdreDAO)this.dataset;

					if (!dao.isInterface() || dao.isInnkjop() || dao.isProsjekt()) {
						// No block check outside the interface or for purchase and project orders.
					} else {
						if (CustomerOrderBlockPolicy.isResolvedChain(this.hode)) {
							// Resolved chains are not blocked.
						} else if (CustomerOrderBlockPolicy.isCustomerSelectionBlocked(this.hode.getKundeid(), true)) {
							// The customer to restore is the old value if it is a Number; a null
							// old value restores customer 0.
							final int previousCustomerId =
									evt.getOldValue() instanceof Number
											? ((Number)evt.getOldValue()).intValue()
											: 0;

							// The flag is set before the revert is queued because setKundeid
							// inside the Runnable raises another kundeid event, which must return
							// at the guard above; the finally clears it even if that setter
							// throws.
							this.restoringBlockedCustomer = true;
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									try {
										hodeListener.this.hode.setKundeid(previousCustomerId);
									} finally {
										hodeListener.this.restoringBlockedCustomer = false;
									}
								}
							});

							MessageBox.createErrorMessageBox(
									Workbench.getMainFrame(),
									"Ordresperre",
									"Kunde er sperret for kreditt."
							).showDialog();

							// Returns after the error dialog, so the blocked customer never
							// reaches the ledger check or the name lookups further down.
							return;
						}
					}
				}
			}

			// Field changes are handled only once the head has been fetched or created.
			if (this.hentet){

				// The new value is cast to Integer, so a value of another type throws and falls to
				// the outer catch. The customer's delivery settings are read only for ids above 0.
				if (evt.getPropertyName().equals("levertkundeid")&&(Integer) evt.getNewValue()!= null && (Integer) evt.getNewValue()>0){
					try (jData sql = new jData()){

					String query = "select leveringsmateid, lagerid, avdelingid, DIMENSJON1ID, DIMENSJON2ID, edilokasjon from kunde where kundeid = ?";
					Object[] params = {evt.getNewValue ()};
					ResultSet rs = sql.queryPreparedStatment(query,params);
					// Only the first row is used. leveringsmateid is copied even when null, and
					// edilokasjon only when nullCheck finds non-blank text.
					if (rs.first()) {
						hode.setLeveringsmateid(rs.getString("leveringsmateid"));
						if (nullCheck(rs.getString("edilokasjon"))) hode.setLevertedilokasjon(rs.getString("edilokasjon"));
						// Storage, department and dimensions come from the customer only when the
						// option is on and the head is not for an internal customer. A customer
						// lagerid of 0 falls back to the user's or the first storage.
						if (OrderVisualController.isGetStorageidFromCustomer()&&!this.hode.getInternkunde()) {
							int lageridKunde = rs.getInt("lagerid");
							System.out.println("Lvertkunde... sette lager fra kunde lageridKunde : "+lageridKunde);
							if (lageridKunde>0)
								this.hode.setLagerid(lageridKunde);

							else
								setCorrectStorageForOrder(hode);

							// Each column is read in its own try so a failing column does not stop
							// the others; a department id of "0" or empty is left as it is.
							try
							{
								String avdelingid = rs.getString("avdelingid");
								System.out.println("sette avdelingid fra kunde avdelingid : "+avdelingid);
								if (avdelingid!=null && !avdelingid.equalsIgnoreCase("0") && !avdelingid.isEmpty()) {
									this.hode.setAvdelingid(avdelingid+"");
									System.out.println("satt avdelingid "+avdelingid);
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

							try
							{
								String dim1id = rs.getString("DIMENSJON1ID");
								System.out.println("sette DIMENSJON1ID fra kunde : "+dim1id);
								if (dim1id!=null && !dim1id.isEmpty()) {
									this.hode.setDimensjon1id(dim1id);
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							try
							{
								String dim2id = rs.getString("DIMENSJON2ID");
								System.out.println("sette DIMENSJON2ID fra kunde : "+dim2id);
								if (dim2id!=null && !dim2id.isEmpty()) {
									this.hode.setDimensjon2id(dim2id);
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}


						}
					}
				} catch (SQLException ex) {
						Logger.getLogger("sql").log(Level.SEVERE, null, ex);
					}
				}

				if (evt.getPropertyName().equals("postnrid")){
					// A null old value also passes, because null concatenated with "" gives
					// "null", whose length is 4 and fails the first test, and then the ==null test
					// catches it. The place name is filled only when it is blank, so changing an
					// existing postal code keeps the old place name.
					if (((evt.getOldValue()+"").length()==0 || evt.getOldValue()==null)&&(this.hode.getPoststed()==null || this.hode.getPoststed().length()==0)){
						this.hode.setPoststed(RecordNameUtil.getPostSted(this.hode.getPostnrid()));
					}

					// With freight zones enabled, changing either the invoice or the delivery
					// postal code recomputes the freight price per cubic metre from the head.
					if (OrderVisualController.isUsingFreightZone()) {
						BigDecimal freightPrice = KundeUtils.getFreightPrice(hode);
						System.err.println("Calc freight from change postnr : "+evt.getNewValue()+"  Price --> "+freightPrice);
						this.hode.setFraktkost_m3(freightPrice);
					}

				}
				if (evt.getPropertyName().equals("levertpostnrid")){
					if (OrderVisualController.isUsingFreightZone()) {
						BigDecimal freightPrice = KundeUtils.getFreightPrice(hode);
						System.err.println("Calc freight from change levpostnr : "+evt.getNewValue()+"  Price --> "+freightPrice);
						this.hode.setFraktkost_m3(freightPrice);
					}
				}

				if (evt.getPropertyName().equals("land_kode")&&((evt.getOldValue()+"").length()==0 || evt.getOldValue()==null)&&(this.hode.getLand()==null || this.hode.getLand().length()==0)){
					this.hode.setLand(RecordNameUtil.getLandNavn(this.hode.getLand_kode()));
				}
				// A non-null old cost never prints as an empty string, so in practice the margin
				// is recomputed only when cost goes from null to a value.
				if (evt.getPropertyName().equals("kost")&&((evt.getOldValue()+"").length()==0 || evt.getOldValue()==null)){
					setDbAndDg(this.hode);
				}
				if (evt.getPropertyName().equals("hentetland_kode")&&((evt.getOldValue()+"").length()==0 || evt.getOldValue()==null)&&(this.hode.getHentetland()==null || this.hode.getHentetland().length()==0)){
					this.hode.setHentetland(RecordNameUtil.getLandNavn(this.hode.getHentetland_kode()));
				}
				if (evt.getPropertyName().equals("levertland_kode")&&((evt.getOldValue()+"").length()==0 || evt.getOldValue()==null)&&(this.hode.getLevertland()==null || this.hode.getLevertland().length()==0))
				{
					this.hode.setLevertland(RecordNameUtil.getLandNavn(this.hode.getLevertland_kode()));
				}
				// hodeid changes when the head gets its key, so creation is logged then, deferred
				// to the event thread.
				if (evt.getPropertyName().equals("hodeid"))
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							HodeLog.logHodeCreate(hode);
						}
					});
				}
				if (evt.getPropertyName().equals("valutaid"))
				{
					this.hode.setValutanavn(RecordNameUtil.getValutaNavn(""+evt.getNewValue()));
				}
				if (evt.getPropertyName().equals("betalingsmateid"))
				{
					this.hode.setBetalingsmaatenavn(RecordNameUtil.getBetalingsMateNavn(evt.getNewValue()+""));
				}
				
				//Manual payment terms: fakturadato is set to today when forfallsdato changes
				if (pname.equals("forfallsdato")){
					// Setting fakturadato here raises a fakturadato event; with betalingsbetid 0
					// that event only sets the text "Manuell", so there is no loop.
					if (this.hode!=null && this.hode.getOrdretypeid()<900 && this.hode.getBetalingsbetid()==0){ //0=Manuel
						if (!Workbench.isServer()) //Do this from client only
						{
							if (Workbench.isAutoFakturadato())
							{ //Check if Firma is set to this automatic
								this.hode.setFakturadato(new Date());
							}
						}
					}
				}
				// A change to ordredato triggers this as well, but the due date is always computed
				// from fakturadato. The setForfallsdato call raises a forfallsdato event, which
				// does nothing here because betalingsbetid is not 0.
				if (pname.equals("betalingsbetid")||pname.equals("ordredato")||pname.equals("fakturadato")){
					if (this.hode.getBetalingsbetid()!=0)
					{
						jData jdata = new jData();
						try {
							jdata.query("SELECT navn, friemander, antalldager FROM betalingsbet WHERE betalingsbetid="+this.hode.getBetalingsbetid());
							if (jdata.gotoFirst())
							{
								this.hode.setBetalingstekst(jdata.getPropertyString("navn"));
								this.hode.setForfallsdato(OrdreUtils.getForfallDato(this.hode.getFakturadato(), jdata.getPropertyint("friemander"), jdata.getPropertyint("antalldager")));
							}
						} finally {
							jdata.close();
						}
					}
					else
					{
						this.hode.setBetalingstekst("Manuell");
					}
				}
				if (evt.getPropertyName().equals("bestiltavid"))
				{
					this.hode.setBestiltavnavn(RecordNameUtil.getKundenavn(evt.getNewValue()+""));
				}
				if (evt.getPropertyName().equals("lagerid"))
				{
					this.hode.setLagernavn(RecordNameUtil.getLagerNavn(evt.getNewValue()+""));
				}
				if (evt.getPropertyName().equals("leveringsbetid"))
				{
					this.hode.setLeveringsbettekst(RecordNameUtil.getLeveringsBetNavn(evt.getNewValue()+""));
				}
				if (evt.getPropertyName().equals("leveringsmateid"))
				{
					this.hode.setLeveringsmatetekst(RecordNameUtil.getLeveringsMateNavn(evt.getNewValue()+""));
				}
				if (evt.getPropertyName().equals("antall_pakker")){
					OrdreUtils.fixPackageCount(hode);
				}
				// If the seller just set is the user's own seller id but UserUtil does not count
				// it as a seller, while the firm default is one, the firm default replaces it;
				// that setter raises this block again with the new id.
				if (evt.getPropertyName().equals("selgerid"))
				{
					if (Workbench.getUser().getSelgerid()!=null && (Workbench.getUser().getSelgerid().equals(this.hode.getSelgerid())
							&& (Workbench.getFirma().getDefault_selger()!=null&&Workbench.getFirma().getDefault_selger().length()!=0
							&& !UserUtil.isUserSelger(this.hode.getSelgerid()) && UserUtil.isUserSelger(Workbench.getFirma().getDefault_selger()))))
					{
						this.hode.setSelgerid(Workbench.getFirma().getDefault_selger());
					}

					this.hode.setSelgernavn(RecordNameUtil.getSelgerNavn(this.hode.getSelgerid()));
					// A missing or "0" seller is filled later: the user if they are a seller,
					// otherwise the firm default, which again runs this block.
					if (this.hode.getSelgerid()==null || this.hode.getSelgerid().length()==0 || this.hode.getSelgerid().equalsIgnoreCase("0")){
						SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								if (UserUtil.isUserSelger(Workbench.getUser().getSelgerid()))
								{
									hode.setSelgerid(Workbench.getUser().getSelgerid());
									hode.setSelgernavn(Workbench.getUser().getNavn());
								}
								else if (UserUtil.isUserSelger(Workbench.getFirma().getDefault_selger()))
								{
									hode.setSelgerid(Workbench.getFirma().getDefault_selger());
								}
							}
						});

					}
				}
				if (evt.getPropertyName().equals("rekvirent"))
				{
					this.hode.setRekvirentnavn(RecordNameUtil.getSelgerNavn(this.hode.getRekvirent()));
				}
				if (evt.getPropertyName().equals("saksbehandler"))
				{
					this.hode.setSaksbehandlernavn(RecordNameUtil.getSelgerNavn(this.hode.getSaksbehandler()));
				}
				if (evt.getPropertyName().equals("prisavtaleid"))
				{
					this.hode.setPrisavtalenavn(RecordNameUtil.getPrisAvtaleNavn(evt.getNewValue()+""));
				}
				// An unknown department id is replaced by the old one if that exists, or else
				// cleared, and a FIELD_ERROR is sent. Each setAvdelingid here raises a nested
				// event that runs this block for the replacement value.
				if (evt.getPropertyName().equals("avdelingid"))
				{
					if (evt.getNewValue()!=null && !"".equals(evt.getNewValue()))
					{
						if(AvdelingUtils.doAvdelingExsist(evt.getNewValue()+""))
						{
							this.hode.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(evt.getNewValue()+""));
						}
						else
						{
							if (AvdelingUtils.doAvdelingExsist(evt.getOldValue()+""))
							{
								this.hode.setAvdelingid(evt.getOldValue()+"");
								this.hode.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(evt.getOldValue()+""));
							}
							else
							{
								this.hode.setAvdelingid("");
								this.hode.setAvdelingnavn("");
							}

							sendMessage("FIELD_ERROR", "avdelingid", "avdelingid");
						}
					}
					else
					{
						this.hode.setAvdelingnavn("");
					}
				}
				if (evt.getPropertyName().equals("prosjektid")){
					// An unchanged value, compared as text, ends the handler at once, skipping
					// every later check for this event.
					if (evt.getNewValue()!=null && evt.getOldValue()!=null && evt.getNewValue().toString().equals(evt.getOldValue().toString())){
						return;
					}
					if (evt.getNewValue()==null){
						this.hode.setProsjektnavn("");
					}
					else
					{
					    final String prosjektid = evt.getNewValue()+"";

						if (prosjektid!=null) {
							// The project name is looked up on a worker thread and set from there,
							// so the name field is updated after this handler has returned.
							SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
								@Override
								protected Void doInBackground() throws Exception {
									hode.setProsjektnavn(RecordNameUtil.getProsjektNavn(prosjektid));

									return null;
								}
							};
							sw.execute();
						}else{
							if (evt.getOldValue()==null){
									this.hode.setProsjektid("");
							}
							else
							{
									this.hode.setProsjektid(evt.getOldValue()+"");
							}
							sendMessage("FIELD_ERROR", "prosjektid", "prosjektid");
						}
					}
				}
				// Same pattern as the department: an unknown dimension id falls back to the old id
				// or is cleared, followed by a FIELD_ERROR, but a null new value only clears the
				// name.
				if (evt.getPropertyName().equals("dimensjon1id"))
				{
					if (evt.getNewValue()==null)
					{
						this.hode.setDimensjon1navn("");
					}
					else
					{
						if (ExistUtils.doDimensjon1Exist(evt.getNewValue()+""))
						{
							this.hode.setDimensjon1navn(RecordNameUtil.getDimensjon1Navn(evt.getNewValue()+""));
						}
						else
						{
							if (ExistUtils.doDimensjon1Exist(evt.getOldValue()+""))
							{
								this.hode.setDimensjon1id(evt.getOldValue()+"");
								this.hode.setDimensjon1navn(RecordNameUtil.getDimensjon1Navn(evt.getOldValue()+""));
							}
							else
							{
								this.hode.setDimensjon1id("");
								this.hode.setDimensjon1navn("");
							}

							sendMessage("FIELD_ERROR", "dimensjon1id", "dimensjon1id");
						}
					}
				}
				if (evt.getPropertyName().equals("dimensjon2id"))
				{
					if (evt.getNewValue()==null)
					{
						this.hode.setDimensjon2navn("");
					}
					else
					{
						if (ExistUtils.doDimensjon2Exist(evt.getNewValue()+""))
						{
							this.hode.setDimensjon2navn(RecordNameUtil.getDimensjon2Navn(evt.getNewValue()+""));
						}
						else
						{
							if (ExistUtils.doDimensjon2Exist(evt.getOldValue()+""))
							{
								this.hode.setDimensjon2id(evt.getOldValue()+"");
								this.hode.setDimensjon2navn(RecordNameUtil.getDimensjon2Navn(evt.getOldValue()+""));
							}
							else
							{
								this.hode.setDimensjon2id("");
								this.hode.setDimensjon2navn("");
							}

							sendMessage("FIELD_ERROR", "dimensjon2id", "dimensjon2id");
						}
					}
				}
				if (pname.equals("rabattprosent"))
				{
					// The discount check result is sent as its negation followed by the result
					// itself, in the same order as the reskoChange message below.
					boolean b = OrdreUtils.verifyHodeRabatt(this.hode);
					Boolean c = new Boolean(b);
					Boolean d = new Boolean(!b);
					sendMessage("evt_rabattprosent", d, c);
				}
				if (pname.equals("fraktkost_m3")||pname.equals("lass_frakt"))
				{
					sendMessage("evt_fraktkost_m3",evt.getNewValue(),evt.getOldValue());
				}
				if (pname.equals("kundeid"))
				{
					// A null or non-Integer new value leaves 0, which ends the handling.
					int customerId = 0;
					try {
						customerId = (Integer)evt.getNewValue();
					} catch (Exception ex) {
					}
					if (customerId==0) return;
					// An unknown number is tried as an EAN: for example, if 12345 is not a
					// customer id but an active customer 42 has EANNR 12345, the head's customer
					// becomes 42, and the nested kundeid event does the ledger check for 42.
					if (!KundeUtils.doKundeExist(customerId))
					{
						// Unknown customer number: look it up as an EAN number
						jData sql = new jData();
						try {
							sql.query("select kundeid from kunde where EANNR = '"+customerId+"' and passiv=0 limit 1");
							if (sql.gotoFirst())
							{
								this.hode.setKundeid(sql.getPropertyint("kundeid"));
								return;
							}
						} finally {
							sql.close();
						}
					}
					if (ugyldige.containsKey(evt.getOldValue()+""))
					{
						ugyldige.clear();
					}
					else
					{
						// putReskoInHode returning false records the new id and queues a revert to
						// the old id; the revert's own event finds that old value... rather, finds
						// its old value in ugyldige and only clears the table. The reskoChange
						// message is sent whether the check passed or failed.
						boolean b = OrdreUtils.putReskoInHode(this.hode);
						if (b==false)
						{
							Integer in = (Integer) evt.getOldValue();
							ugyldige.put(evt.getNewValue()+"", evt.getNewValue()+"");
							SwingUtilities.invokeLater(new Runnable()
							{
								@Override
								public void run()
								{
									hode.setKundeid(in);
								}
							});
						}
						sendMessage("reskoChange", !b, b);
					}
				}
				if (pname.equals("belopeks"))
				{
					setValutaSum(this.hode);
				}
				if (pname.equals("leveringsbetid") || pname.equals("leveringsmateid"))
				{
					fixeDefault(this.hode);
				}
				// When the firm allows its own order numbers and a typed number already exists in
				// hode, every listener on the head gets an ORDRENRIBRUK event, with the dataset
				// model as its source, and the number is reset to 0 later on the event thread.
				if (Workbench.getFirma()!=null && pname.equals("ordrenr") && Workbench.getFirma().getEgendefordrenr() && this.hode.getOrdrenr()!=0)
				{
					jData jdata = new jData();
					try {
					jdata.query("SELECT hodeid FROM hode where ordrenr="+this.hode.getOrdrenr());
					if (jdata.gotoFirst())
					{
						int ant = this.hode.getPropertyChangeListeners().length;
						for (int i=0; i<ant; i++)
						{
							this.hode.getPropertyChangeListeners()[i].propertyChange(new PropertyChangeEvent(this.dataset.getModel(), "ORDRENRIBRUK", false, true));
						}
						SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								hode.setOrdrenr(0);
							}
						});
					}
					} finally {
						jdata.close();
					}
				}


			}


			if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny))
			{
				// All of these user defaults are skipped when the user has no seller id.
				// Department is always taken from the user for non-purchase heads, but for
				// purchases only when it is empty or "0"; the project is taken only if it exists.
				if (Workbench.getUser()!=null && Workbench.getUser().getSelgerid()!=null){
				//Alltid sette brukeren som selger
				this.hode.setSelgerid(Workbench.getUser().getSelgerid());
				setCorrectStorageForOrder(this.hode);
				if (!OrdreUtils.isInnkjop(hode) || hode.getAvdelingid()==null ||hode.getAvdelingid().length()==0 || hode.getAvdelingid().equals("0") ){
					System.err.println("evt_ny Setting avd : ");
					this.hode.setAvdelingid(Workbench.getUser().getAvdelingid());
				}
				if (Workbench.getUser().getProsjektid()!=null && ExistUtils.doProjectExist(Workbench.getUser().getProsjektid())){
					this.hode.setProsjektid(Workbench.getUser().getProsjektid());
					System.out.println("xxxxxxxxxxxxxxxxx "+Workbench.getUser().getProsjektid());
				}
				if (Workbench.getUser().getDimensjon1id()!=null) this.hode.setDimensjon1id(Workbench.getUser().getDimensjon1id());
				if (Workbench.getUser().getDimensjon2id()!=null) this.hode.setDimensjon2id(Workbench.getUser().getDimensjon2id());
				}
				// A firm without a currency is given NOK on the firm object itself, and the head
				// then copies the firm's currency.
				if (Workbench.getFirma()!=null && Workbench.getFirma().getValutaid()==null){
					Workbench.getFirma().setValutaid("NOK");
				}
				else if(Workbench.getFirma()!=null && Workbench.getFirma().getValutaid().length()==0){
					Workbench.getFirma().setValutaid("NOK");
				}
				if (Workbench.getFirma()!=null){
					this.hode.setValutaid(Workbench.getFirma().getValutaid());
				}
			}


			// Everything below runs only for the fetched event.
			if (!evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet)){
				return;
				
			}
			if (this.hode.getBankkontoid()==0)
			{
				this.hode.setBankkontoid(Workbench.getFirma().getBankkontoidfaktura()); //Set Default bankkontoid (Kommer inn som 0 eller for de som hadde det som null vil dette ikke bli satt)
			}
				
			// A missing currency is filled from the firm and stored right away through
			// setValutaOnHode; heads without a db key are not saved.
			if (this.hode.getValutaid()==null)
			{
				this.hode.setValutaid(Workbench.getFirma().getValutaid()); //Set Default Valuta (Kommer inn som 0 eller for de som hadde det som null vil dette ikke bli satt)
				setValutaOnHode(this.hode); //Bruker DBServiceen for oppdatering
			}
			else if (this.hode.getValutaid().length()==0)
			{
				this.hode.setValutaid(Workbench.getFirma().getValutaid()); //Set Default Valuta (Kommer inn som 0 eller for de som hadde det som "" vil dette settes med DBService)
				setValutaOnHode(this.hode); //Bruker DBServiceen for oppdatering
			}
			
			// Delivery degree is the delivered share of the ordered quantity in whole percent, for
			// example ordered 10 and delivered 4 gives 0.40, which is 40, and becomes -40 when
			// part delivery is off. Nothing delivered gives 0, and nothing ordered gives 100.
			if (this.hode.getOrdretypeid()<100 || this.hode.getOrdretypeid()>900) return; //leveringsgrad only for order types 100-900
			try
			{
				BigDecimal tot = this.hode.getAntbest();
				BigDecimal lev = this.hode.getAntlev();
				if (tot.compareTo(new BigDecimal(0))!=0){
					if ((lev!=null)&&(tot!=null)){
						BigDecimal pro = new BigDecimal("0");
						if (lev.compareTo(new BigDecimal("0"))!=0){
							try
							{
								// Division keeps two decimals before multiplying by 100, so 2 of 3
								// gives 0.67, which is 67. If the division throws, pro stays 0.
								pro=lev.divide(tot,2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(0,BigDecimal.ROUND_HALF_UP);
								
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							if (!this.hode.getDellevering())
							{
								pro = pro.negate();
							}
						}
						// pro has scale 0 at this point, so its string form is a plain integer
						// that parseInt accepts.
						int g = Integer.parseInt(pro.toString());
						this.hode.setLeveringsgrad(g);
					}else if (tot!=null){
						this.hode.setLeveringsgrad(0);
					}else{
						this.hode.setLeveringsgrad(100);
					}		
				}
				else this.hode.setLeveringsgrad(100);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Lagrer hodet med en ny DBService dersom det allerede er lagret
	 * @param h hodet som skal lagres
	 */
	private static void setValutaOnHode(hodeObject h){
		DBService s = new DBService(hodeObject.class);
		if (h!=null && h.getDbkey()!=null)
			s.lagre(h);
	}

	/**
	 * Currency factor: when valutaenhettype is true the rate is per unit, otherwise per 100 units
	 * and divided by 100 to 8 decimals. A null or zero rate leaves factor 1. Example: rate 1050
	 * per 100 gives 10.5, and belopeks 2100 becomes vbelopeks 200.00.
	 */
	private void setValutaSum(hodeObject hh){
		BigDecimal vfaktor = new BigDecimal("1");
		if (hh.getValutakurs()!=null && hh.getValutakurs().compareTo(new BigDecimal("0"))!=0){
			if (hh.getValutaenhettype()){
				vfaktor = hh.getValutakurs();
			}else{
				try{
					vfaktor = hh.getValutakurs().divide(new BigDecimal("100"),8,BigDecimal.ROUND_HALF_UP);
				}catch (Exception ae){
					vfaktor = new BigDecimal("1.0"); //Antar valuta 1 NOK
					ae.printStackTrace();
				}
			}
		}
		try{
			hh.setVbelopeks(hh.getBelopeks().divide(vfaktor,2,BigDecimal.ROUND_HALF_UP));
			// The partly invoiced total adds delfakturert to belopeks as it is, without currency
			// conversion; if the division above throws, this line is skipped too and both fields
			// keep their old values.
			hh.setBelopexdelfakturert(hh.getBelopeks().add(hh.getDelfakturert()));
		}catch (Exception e){
			
		}
	}

	/**
	 * Unlike verifyDefaultData, this also treats empty strings as missing. A bank account that is
	 * found in neither the cache nor the entity store is reset to 0 on the object and, when the
	 * head is stored, directly in the hode table.
	 */
	private void fixeDefault(hodeObject n){
		if (n.getLeveringsmateid()==null || n.getLeveringsmateid().length()==0) n.setLeveringsmateid("0");
		if (n.getLeveringsbetid()==null || n.getLeveringsbetid().length()==0) n.setLeveringsbetid("0");

		if (n.getBankkontoid()!=0 && !ExistCache.getInstance().exists("bankkonto", n.getBankkontoid())) {
			if (!EntityService.exist(bankkontoObject.class, n.getBankkontoid())) {
				n.setBankkontoid(0);
				if (n.getHodeid()!=0) {
					SqlUtil.execUpdate("update hode set bankkontoid = 0 where hodeid = ?", n.getHodeid());
				}
			}
		}
	}

	/**
	 * Runs only while the head has no number and has a type. Types 10000 to 19999 take the
	 * purchase series and store the number as innkjopsnr too, except 10002 and 10011, which get no
	 * number; for example 10005 takes the next purchase id, while 200 takes the next order id.
	 */
	private void setOrdreNr(hodeObject n){
		if (n.getOrdrenr()==0 && n.getOrdretypeid()!=0){

			if (n.getOrdretypeid()>=10000 && n.getOrdretypeid()<20000){
				if (n.getOrdretypeid()!=10002 && n.getOrdretypeid()!=10011){
					int idc = IDBroker.getInstance().getNextInnkjopID();
					n.setOrdrenr(idc);
					n.setInnkjopsnr(idc);
				}
			}else{
				n.setOrdrenr(IDBroker.getInstance().getNextOrdreID());
			}
	    }
	}

	private void setTilbudNr(hodeObject n){
		// Offer numbers go only to types 100 to 189 that have none yet.
		if (n.getTilbudsnr()==0 && n.getOrdretypeid()!=0){
			if (n.getOrdretypeid()>99 && n.getOrdretypeid()<190){
				n.setTilbudsnr(IDBroker.getInstance().getNextTilbudID());
			}
		}
	}

	/**
	 * Fills only nulls; empty strings are left as they are.
	 */
	private void verifyDefaultData(hodeObject n){
		if (n.getLeveringsmateid()==null) n.setLeveringsmateid("0");
	    if (n.getLeveringsbetid()==null) n.setLeveringsbetid("0");
	    if (n.getAvdelingid()==null) n.setAvdelingid("");
	    if (n.getOrdretypeid()==0) n.setOrdretypeid(200);
	}

	/**
	 * db is belopeks minus kost; dg is db divided by belopeks, kept to two decimals, times 100.
	 * Example: 200 and 150 give db 50 and 0.25, which is dg 25.00. The two results are set in
	 * separate try blocks, so belopeks 0 leaves dg unchanged but still sets db, while a null
	 * amount leaves both unchanged.
	 */
	public static void setDbAndDg(hodeObject h){
		try{
			BigDecimal dg = h.getBelopeks().subtract(h.getKost())
				.setScale(2,BigDecimal.ROUND_HALF_UP)
				.divide(h.getBelopeks(), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"))
				.setScale(2,BigDecimal.ROUND_HALF_UP);
			h.setDg(dg);
		}catch(Exception ee){
			
		}
		try{
			BigDecimal db = h.getBelopeks().subtract(h.getKost());
			h.setDb(db);
		}catch(Exception ee){
			
		}
	}

	/**
	 * A user with lagerid 0 gets the first storage record; when none exists, storage 1 "Standard
	 * lager" is created and used.
	 */
	private void setCorrectStorageForOrder(hodeObject h){
		if (Workbench.getUser().getLagerid()==0)
		{
			DBService d = new DBService(lagerObject.class);
			d.hente(ModelObject.DATA_FIRST, "");
			if (((ObjectDataKey)d.getModel()).getDbkey()==null)
			{
				((lagerObject)d.getModel()).setLagerid(1);
				((lagerObject)d.getModel()).setNavn("Standard lager");
				d.lagre(d.getModel());
				h.setLagerid(1);
			}
			else
			{
				h.setLagerid(((lagerObject)d.getModel()).getLagerid());
			}
		}
		else
		{
			h.setLagerid(Workbench.getUser().getLagerid());
		}
	}

	/**
	 * True only for a non-null string with some non-whitespace content; "  " gives false.
	 */
	private boolean nullCheck(String s ){
		if (s==null||s.length()==0) return false;
		s = s.trim();
		if (s.length()==0) return false;
		return true;
	}

}
