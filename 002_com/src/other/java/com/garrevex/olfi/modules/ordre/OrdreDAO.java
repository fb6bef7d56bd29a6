/*
 * Data access for one order head at a time: a DBService bound to hodeObject whose current model is
 * the head, paired with an OrdreLinjer collection and a PresentationModel for the line being
 * edited. The no-argument constructor hooks head listeners onto the presentation, so field edits
 * reach HodeChangeListener and HodePropertyChangeListener. Every new line gets an EventOrdreLinje
 * listener, and the newest one is kept in eventOrdreLinje. Flags such as innkjop, prosjekt and
 * autoLagreLinje steer the default values, whether a time service is created and what happens
 * after a save. setEdiOrder fills a fresh head from an imported EdiOrder and then hands its lines
 * to OrdreLinjer.
 */
package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsbetObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.ordre.event.HodeChangeListener;
import com.garrevex.olfi.modules.ordre.event.HodeEventHandler;
import com.garrevex.olfi.modules.ordre.event.HodePropertyChangeListener;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.timer.service.TimerService;
import com.garrevex.olfi.modules.timer.service.TimerServiceImpl;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;

import java.util.Date;

public class OrdreDAO extends DBService{

	/**
	 * @uml.property  name="oldOrdretypeid"
	 */
	private int oldOrdretypeid = 1;
	/**
	 * @uml.property  name="ordreLinjer"
	 * @uml.associationEnd  
	 */
	private OrdreLinjer ordreLinjer = null;
	/**
	 * @uml.property  name="timer_service"
	 * @uml.associationEnd  
	 */
	private TimerService timer_service = null;
	/**
	 * @uml.property  name="innkjop"
	 */
	private boolean innkjop = false;
	/**
	 * @uml.property  name="innkjoplinjer"
	 */
	private boolean innkjoplinjer = false;
	/**
	 * @uml.property  name="autoLagreLinje"
	 */
	private boolean autoLagreLinje = false;
	/**
	 * @uml.property  name="lagrer"
	 */
	private boolean lagrer = false;
	/**
	 * @uml.property  name="ordrehodeEvent"
	 * @uml.associationEnd  
	 */
	private OrdreHodeEventInterface ordrehodeEvent = null;
	/**
	 * @uml.property  name="ordrelinjemodel"
	 * @uml.associationEnd  
	 */
	private PresentationModel ordrelinjemodel = null;
	/**
	 * @uml.property  name="eventOrdreLinje"
	 * @uml.associationEnd  
	 */
	private EventOrdreLinje eventOrdreLinje = null;
	
	/**

* @uml.property name="hodePropertyChange"
* @uml.associationEnd

*/

	private HodePropertyChangeListener hodePropertyChange;
	/**
	 * Created with the object and can be swapped through setHodeEventHandler.
	 */
	HodeEventHandler hodeEventHandler = new HodeEventHandler();

	
	/**
	 * Order matters here. Both head listeners are attached before the first line is built.
	 * getNewOrdreLinje also sets eventOrdreLinje, so the blank line held by ordrelinjemodel is
	 * already listened to when OrdreLinjer is built.
	 */
	public OrdreDAO(){
		super(hodeObject.class);
		hodePropertyChange = new HodePropertyChangeListener(this);
		addBeanListener();
		getPresentation().addPropertyChangeListener(hodePropertyChange);
		ordrelinjemodel = new PresentationModel(getNewOrdreLinje());
		ordreLinjer = new OrdreLinjer(this);
	}
/**
 * Builds the same line model and OrdreLinjer, but attaches neither head listener, so edits to the
 * head raise no head-listener callbacks from this instance.
 */
public OrdreDAO(boolean fetchLines){
	super(hodeObject.class);
	ordrelinjemodel = new PresentationModel(getNewOrdreLinje());
	ordreLinjer = new OrdreLinjer(this);
}

/**
 * True only if s holds at least one non-whitespace character. Examples: null gives false, "  "
 * trims to "" and gives false, " a" gives true. The trim changes only the local copy.
 */
private boolean nullCheck(String s){
	if(s != null && s.length() != 0){
		s = s.trim();
		if(s.length() != 0){
			return true;
		}
	}
	return false;
}

/**
 * The head is archived through CmsReportUtil before the row is removed. The cast means m must be a
 * hodeObject.
 */
@Override
public int delete(Model m) {
	CmsReportUtil.archiveDeletedOrder((hodeObject) m);
	return super.delete(m);
}
	
	public static void main(String[] args){
		
		  System.out.println(new Date(1329904888000L).toString());
	}


	/**
	 * ny() starts a fresh head. kundeid is set before getPrisavtaleId(hode) because that lookup
	 * reads the head. Optional fields such as navn, edilokasjon, lagerid and avdelingid overwrite
	 * the head only when they are non-blank or non-zero.
	 */
	public void setEdiOrder(EdiOrder o){
		ny();
		hodeObject hode = getHodeModel();
		hode.setKundeid(o.getKundeid());
		if(nullCheck(o.getNavn()))hode.setNavn(o.getNavn());
		if(nullCheck(o.getEdilokasjon()))hode.setEdilokasjon(o.getEdilokasjon());
		if(o.getLagerid() != 0)hode.setLagerid(o.getLagerid());
		if(nullCheck(o.getAvdelingid()))hode.setAvdelingid(o.getAvdelingid());
		
		int avtale = prisavtaleOppslag.getPrisavtaleId(hode);
		hode.setPrisavtaleid(avtale);
		System.out.println("EdiOrdre Setter prisavtale p\u00e5 hode Prisavtaleid : " +avtale);
		hode.setFraktkost_m3(KundeUtils.getFreightPrice(o));
		hode.setOrdrenr(o.getFakturanr());
		
		hode.setOrdredato(o.getOrdredato());
		hode.setForfallsdato(o.getForfallsdato());
		hode.setLeveringsdato(o.getLeveringsdato());
		hode.setLevdatoonsket(o.getLevdatoonsket());
		hode.setEpost(o.getEpost());
		hode.setMobil(o.getTelefon());
		if(nullCheck(o.getAdresse1()) || nullCheck(o.getAdresse2())){
			hode.setAdresse1(o.getAdresse1());
			hode.setAdresse2(o.getAdresse2());
			hode.setAdresse3(o.getAdresse3());
			hode.setPostnrid(o.getPostnrid());
			hode.setPoststed(o.getPoststed());
			hode.setLand(o.getLand());
			hode.setLand_kode(o.getLand_kode());
		}
		hode.setTelefon(o.getTelefon());
		hode.setEpost(o.getEpost());
		hode.setFax(o.getFax());
		hode.setContract(o.getContract());
		
			hode.setPonumber(o.getPonumber());
			hode.setOrder_response(o.getOrder_response());
			hode.setVaaresref(o.getVaaresref());
			hode.setAnnenref1(o.getAnnenref1());
			hode.setKundensref(o.getKundensref());
			hode.setFremmedref(o.getFremmedref());
			hode.setAnnenref2(o.getAnnenref2());
			// A non-zero bestiltavid also loads that customer. If the customer has
			// getBrukegenrabatt set, its prisavtaleid replaces the one looked up earlier.
			if(o.getBestiltavid() != 0){
				hode.setBestiltavid(o.getBestiltavid());	
				try {
					kundeObject k = KundeUtils.getKunde(o.getBestiltavid());
						if(k != null){
							hode.setBestiltavnavn(k.getNavn());
							if(k.getBrukegenrabatt())hode.setPrisavtaleid(k.getPrisavtaleid());
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A non-empty name from the file takes precedence over the name taken from the
			// customer record.
			if(o.getBestiltavnavn() != null && !o.getBestiltavnavn().isEmpty() )hode.setBestiltavnavn(o.getBestiltavnavn());
			
			int kundeidFromEDIlokasjon = KundeUtils.getKundeidFromEDIlokasjon(o.getLevertedilokasjon());
			// A customer found by delivery EDI location sets levertkundeid. If no match gives a
			// value above 0, levertkundeid is set to 0.
			if(kundeidFromEDIlokasjon >0)hode.setLevertkundeid(kundeidFromEDIlokasjon);
			else {
				KundeUtils.getKundeidFromName(o.getLevertnavn());
				hode.setLevertkundeid(0);
			}
			hode.setLeveringsadrid(o.getLeveringsadrid());
			hode.setLevertnavn(o.getLevertnavn());
			hode.setLevertadresse1(o.getLevertadresse1());
			hode.setLevertadresse2(o.getLevertadresse2());
			hode.setLevertadresse3(o.getLevertadresse3());
			hode.setLevertpostnrid(o.getLevertpostnrid());
			hode.setLevertpoststed(o.getLevertpoststed());
			hode.setLevertedilokasjon(o.getLevertedilokasjon());
			
			hode.setHentekundeid(o.getHentekundeid());
			hode.setHentenavn(o.getHentenavn());
			hode.setHenteadresse1(o.getHenteadresse1());
			hode.setHenteadresse2(o.getHenteadresse2());
			hode.setHenteadresse3(o.getHenteadresse3());
			hode.setHentepostnrid(o.getHentepostnrid());
			hode.setHentepoststed(o.getHentepoststed());
			hode.setHentetedilokasjon(o.getHentetedilokasjon());
			
				hode.setProsjektid(o.getProsjektid());
		
		try {
			// leveringsbetid is set only if a record with the imported id exists. Any exception
			// here is printed and the head keeps its value.
			leveringsbetObject first = EntityService.get(leveringsbetObject.class,o.getLeveringsbetid());
			if(first != null)hode.setLeveringsbetid(first.getLeveringsbetid());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The filled head becomes the current model before the lines are built from the
				// order. ordretypeid is set only after the lines.
				this.setCurrentModel(hode);
				
	ordreLinjer.setEanList(o.getOrderLines(),o.isUnitPriceFromImportedFile(),o.isUseMerchandiseNameFromFile());
	hode.setOrdretypeid(o.getOrdretypeid());
	
}
	

	/**
	 * Returns the same flag as isLagrer.
	 */
	public boolean lagrer(){
		return lagrer;
	}

	/**
	 * @return  the overriddenLineRegistrationWithVat
	 * @uml.property  name="overriddenLineRegistrationWithVat"
	 */
	public boolean isOverriddenLineRegistrationWithVat() {
		return overriddenLineRegistrationWithVat;
	}

	/**
	 * @param overriddenLineRegistrationWithVat  the overriddenLineRegistrationWithVat to set
	 * @uml.property  name="overriddenLineRegistrationWithVat"
	 */
	public void setOverriddenLineRegistrationWithVat(
			boolean overriddenLineRegistrationWithVat) {
		this.overriddenLineRegistrationWithVat = overriddenLineRegistrationWithVat;
	}

	/**
	 * @return  the overrideLineRegistrationWithVat
	 * @uml.property  name="overrideLineRegistrationWithVat"
	 */
	public boolean isOverrideLineRegistrationWithVat() {
		return overrideLineRegistrationWithVat;
	}

	/**
	 * @param overrideLineRegistrationWithVat  the overrideLineRegistrationWithVat to set
	 * @uml.property  name="overrideLineRegistrationWithVat"
	 */
	public void setOverrideLineRegistrationWithVat(
			boolean overrideLineRegistrationWithVat) {
		this.overrideLineRegistrationWithVat = overrideLineRegistrationWithVat;
	}

	/**
	 * @uml.property  name="overrideLineRegistrationWithVat"
	 */
	private boolean overrideLineRegistrationWithVat = false;
	/**
	 * @uml.property  name="overriddenLineRegistrationWithVat"
	 */
	private boolean overriddenLineRegistrationWithVat = false;
	

	public void setLagrer(boolean b){
		lagrer = b;
	}

	/**
	 * @return  the eventOrdrelinje
	 * @uml.property  name="eventOrdrelinje"
	 */
	public EventOrdreLinje getEventOrdrelinje() {
		return eventOrdreLinje;
	}


	/**
	 * @return  the ordrelinjemodel
	 * @uml.property  name="ordrelinjemodel"
	 */
	public PresentationModel getOrdreLinjePresentationModel() {
		return ordrelinjemodel;
	}

	
	/**
	 * Created lazily, and only when innkjop is false. In innkjop mode this returns null unless
	 * updateTimeService already built one.
	 */
	public TimerService getTimeService(){
		if(timer_service == null && !innkjop){
			timer_service = new TimerServiceImpl(this);
		}
		return timer_service;

	}
	
	/**
	 * Always replaces the service, whatever the innkjop flag is.
	 */
	public void updateTimeService() {
		timer_service = new TimerServiceImpl(this);		
	}
	
	public hodeObject getHodeModel(){
		return (hodeObject) this.getModel();
	}

	public void setHodeModel(hodeObject hode) {
		this.setCurrentModel(hode);
		
	}

	public OrdreLinjer getOrdreLinjer(){
		return ordreLinjer;
	}

	public void setPanel(OrdreHodeEventInterface panel) {
		this.ordrehodeEvent = panel;
		
	}

	public void setInnkjop(boolean inn) {
		this.innkjop = inn;
		
	}
	
	/**
	 * Sets both flags together. setInnkjop sets only innkjop.
	 */
	public void setInnkjoplinjer(boolean in) {
		this.innkjoplinjer = in;
		this.innkjop = in;		
	}
	
	
	/**
	 * True once setPanel has stored a non-null panel. All the panel callbacks below are guarded by
	 * this null test.
	 */
	public boolean isInterface(){
		if(ordrehodeEvent == null)return false;
		return true;
	}
	
	
	/**
	 * Replaces the field with a new listener. Listeners attached to earlier lines are not detached
	 * here.
	 */
	public void setNewOrdrelinje(linjeObject linje){
		eventOrdreLinje = new EventOrdreLinje(this);
		linje.addPropertyChangeListener(eventOrdreLinje);
	}
	
	/**
	 * A throwaway DBService's ny() supplies a fresh line. Its listener is stored in
	 * eventOrdreLinje, so getEventOrdrelinje returns the listener of the most recently created
	 * line.
	 */
	public linjeObject getNewOrdreLinje(){
		DBService ld = new DBService(linjeObject.class);
        ld.ny();
        linjeObject x = (linjeObject) ld.getModel();
        eventOrdreLinje = new EventOrdreLinje(this);
		x.addPropertyChangeListener(eventOrdreLinje);
        return x;

	}
	
	/**
	 * Same as the overload above, except that the caller's line is attached and returned instead
	 * of the fresh one made by ny().
	 */
	public linjeObject getNewOrdreLinje(linjeObject x){
		DBService ld = new DBService(linjeObject.class);
        ld.ny();
        ld.setCurrentModel(x);
        eventOrdreLinje = new EventOrdreLinje(this);
		x.addPropertyChangeListener(eventOrdreLinje);
        return x;

	}

	public void addLinjeObject(linjeObject linje) {
		// The line is routed through getNewOrdreLinje so it has a listener before OrdreLinjer
		// stores it.
		ordreLinjer.addLinje(getNewOrdreLinje(linje));
		
	}
	
	public boolean  slettLinjeObject(linjeObject linje) {
		// The panel is refreshed only when the delete succeeded and a panel is set. A failed
		// delete returns false with no callback.
		if(ordreLinjer.slettLine(linje)){
			if(isInterface())getEventInterface().oppdaterOrdrelinjer(true,false);
			return true;
		}
		return false;
	}

	public OrdreHodeEventInterface getEventInterface() {
		return ordrehodeEvent;
	}

	/**
	 * Initially the blank line built in the constructor.
	 */
	public linjeObject getLinjeObject() {
		return (linjeObject) ordrelinjemodel.getBean();
				
	}
	
	private void addBeanListener(){
		HodeChangeListener s = new HodeChangeListener(this);
		getPresentation().addBeanPropertyChangeListener(s);
	}

	/**
	 * OrdreUtils updates the head in every case. The return value picks the panel state: 0
	 * editable, -1 error, 1 ok. Any other value, or no panel, gives no callback.
	 */
	public void setLeveringsMaate(hodeObject hode) {
		int retur = OrdreUtils.setLeveringsmaatePaaHode(hode);
		if(ordrehodeEvent != null){
			if(retur == 0)ordrehodeEvent.setLevMaateEditable();	
			else if(retur == -1)ordrehodeEvent.setLevMaateError();
			else if(retur == 1)ordrehodeEvent.setLevMaateOk();
		}
		
	}

	/**
	 * Same mapping as setLeveringsMaate, applied to the delivery terms.
	 */
	public void setLevBetPaaHode(hodeObject hode) {
		int retur = OrdreUtils.setLeveringsbetPaaHode(hode);
		if(ordrehodeEvent != null){
			if(retur == 0)ordrehodeEvent.setLevBetEditable();
			else if(retur == -1)ordrehodeEvent.setLevBetError();
			else if(retur == 1)ordrehodeEvent.setLevBetOk();
		}
		
	}

	/**
	 * @return  the innkjop
	 * @uml.property  name="innkjop"
	 */
	public boolean isInnkjop() {
		return innkjop;
	}

	/**
	 * @uml.property  name="prosjekt"
	 */
	private boolean prosjekt = false;
	/**
	 * @uml.property  name="produksjon"
	 */
	private boolean produksjon = false;
	
	/**
	 * @return  the innkjoplinjer
	 * @uml.property  name="innkjoplinjer"
	 */
	public boolean isInnkjoplinjer() {
		return innkjoplinjer;
	}

	/**
	 * @return  the autoLagreLinje
	 * @uml.property  name="autoLagreLinje"
	 */
	public boolean isAutoLagreLinje() {
		return autoLagreLinje;
	}

	/**
	 * @return  the lagrer
	 * @uml.property  name="lagrer"
	 */
	public boolean isLagrer() {
		return lagrer;
	}

	/**
	 * @return  the prosjekt
	 * @uml.property  name="prosjekt"
	 */
	public boolean isProsjekt() {
		return prosjekt;
	}

	/**
	 * @return  the produksjon
	 * @uml.property  name="produksjon"
	 */
	public boolean isProduksjon() {
		return produksjon;
	}
	


	public void setStandardverdier(hodeObject hode) {
		
		// Ordretypeid is 200 when innkjop is false and 10001 when it is true. Both branches set
		// the same warehouse and payment defaults.
		if(!innkjop){
			hode.setOrdretypeid(200);
			OrdreUtils.setStandardHovedlager(hode);
			OrdreUtils.setStandardBetalingsmate(hode);
		} else {
			hode.setOrdretypeid(10001);
			OrdreUtils.setStandardHovedlager(hode);
			OrdreUtils.setStandardBetalingsmate(hode);
		}
	
		// Clears the presentation's changed state, so these defaults are not recorded as edits.
		this.getPresentation().resetChanged();
		
	}

	/**setter oldOrdretypeid, 0 gir 200
	 * @param oldOrdretypeid
	 * @uml.property  name="oldOrdretypeid"
	 */
	public void setOldOrdretype(int oldOrdretypeid) {
		
		if(oldOrdretypeid ==0)this.oldOrdretypeid = 200;
		else this.oldOrdretypeid = oldOrdretypeid;
		
	}

	/**
	 * @return  the oldOrdretypeid
	 * @uml.property  name="oldOrdretypeid"
	 */
	public int getoldOrdretype() {
		return oldOrdretypeid;
	}

	
	public void setAutoLagreLinje(boolean b) {
		this.autoLagreLinje = b;
		
	}

	/**
	 * @param b
	 * @uml.property  name="prosjekt"
	 */
	public void setProsjekt(boolean b) {
		this.prosjekt = b;
		
	}
	
	/**
	 * @param b
	 * @uml.property  name="produksjon"
	 */
	public void setProduksjon(boolean b) {
		this.produksjon = b;
		
	}

	public void changeLeverandor(linjeObject l) {
		if(ordrehodeEvent != null)ordrehodeEvent.changeLeverandor(l);
	}

	
	
	public void calculateOrdre() {
		// Recomputes head totals from the current head and every line held by OrdreLinjer.
		OrdreUtils.calcOrdreSummer(getHodeModel(), getOrdreLinjer().getLinjer());
	}
	
	public HodeEventHandler getHodeEventHandler(){
		return hodeEventHandler;
		
	}
	
	
	@Override
	public boolean lagre(Model model) {
		// The delivery-date update runs only after a successful save, and only when neither
		// innkjop nor prosjekt is set. The cast means model must be a hodeObject.
		boolean lagre = super.lagre(model);
		if(lagre && !isInnkjop() && !isProsjekt()){
			DeliveryDateUtil.fixEstimateddeliverydateOnOrdre(((hodeObject) model).getHodeid(), false);
		}
		return lagre;
	}
	
	
	public void setHodeEventHandler(HodeEventHandler hodeEventHandler) {
		this.hodeEventHandler = hodeEventHandler;
	}
}
