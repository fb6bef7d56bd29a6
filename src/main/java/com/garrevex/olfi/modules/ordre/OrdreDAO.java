/*
 * Keeps one order head (hodeObject) in the DBService base, with an OrdreLinjer list of lines and a
 * presentation model for the line being edited. The no-argument constructor attaches head
 * listeners; the boolean constructor builds the same line state without them. setEdiOrder resets
 * the head, copies an imported EdiOrder onto it, resolves the delivery customer and delivery
 * terms, then passes the file's lines to OrdreLinjer. lagre runs the customer block check before
 * saving, and after a successful sales save it recalculates estimated delivery dates.
 * Delivery-method and delivery-terms lookups run inline on the server but on a SwingWorker in the
 * client, which reports back to the attached OrdreHodeEventInterface panel.
 */
package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsbetObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.kunder.util.CustomerOrderBlockPolicy;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.ordre.event.HodeChangeListener;
import com.garrevex.olfi.modules.ordre.event.HodeEventHandler;
import com.garrevex.olfi.modules.ordre.event.HodePropertyChangeListener;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.timer.service.TimerService;
import com.garrevex.olfi.modules.timer.service.TimerServiceImpl;
import com.garrevex.sertifisering.SertifiseringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.SwingWorker;

public class OrdreDAO extends DBService {

    /**
     * Items are appended by addVareToBucket and searched by getVareFromBucket; nothing in this
     * class removes them.
     */
    private List<varerObject> vareBucket = new ArrayList<varerObject>();

    private boolean overrideLineRegistrationWithVat = false;
    private boolean overriddenLineRegistrationWithVat = false;
    /**
     * Read as the previous order type by getCustomerOrderBlockMessage; setOldOrdretype stores 200
     * in place of 0.
     */
    private int oldOrdretypeid = 1;
    private OrdreLinjer ordreLinjer = null;
    private TimerService timer_service = null;
    /**
     * Besides marking purchase mode, this flag stops getTimeService from creating a service and
     * selects the purchase default order type in setStandardverdier.
     */
    private boolean innkjop = false;
    private boolean innkjoplinjer = false;
    private boolean autoLagreLinje = false;
    private boolean lagrer = false;
    /**
     * Attached panel; while null, isInterface is false, block checks return null and worker
     * callbacks are skipped.
     */
    private OrdreHodeEventInterface ordrehodeEvent = null;

    private PresentationModel ordrelinjemodel = null;
    /**
     * Replaced every time a line is created or wrapped, so it always belongs to the most recently
     * prepared line.
     */
    private EventOrdreLinje eventOrdreLinje = null;
    private HodePropertyChangeListener hodePropertyChange;

    HodeEventHandler hodeEventHandler = new HodeEventHandler();

    public OrdreDAO() {
	super(hodeObject.class);

	// HodeChangeListener goes on the bean's properties and HodePropertyChangeListener on the
	// presentation model itself, so head edits reach both.
	hodePropertyChange = new HodePropertyChangeListener(this);
	addBeanListener();
	getPresentation().addPropertyChangeListener(hodePropertyChange);

	// getNewOrdreLinje also sets eventOrdreLinje, so the editing line has a listener from the
	// start.
	ordrelinjemodel = new PresentationModel(getNewOrdreLinje());

	ordreLinjer = new OrdreLinjer(OrdreDAO.this);
    }

    /**
     * Same line model and line list as the default constructor, but no listeners on the head
     * presentation.
     */
    public OrdreDAO(boolean fetchLines) {
	super(hodeObject.class);
	ordrelinjemodel = new PresentationModel(getNewOrdreLinje());
	ordreLinjer = new OrdreLinjer(this);
    }

    /**
     * Returns true only for a non-null string that still has characters after trim; for example
     * null, "" and "   " all give false.
     */
    private boolean nullCheck(String s) {
	if (s == null || s.length() == 0) {
	    return false;
	}
	s = s.trim();
	if (s.length() == 0) {
	    return false;
	}
	return true;
    }

    @Override
    public int delete(Model m) {
	try {
	    CmsReportUtil.archiveDeletedOrder((hodeObject) m);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return super.delete(m);
    }

    public static void main(String[] args) {

	System.out.println(new Date(1329904888000L).toString());



    }

    public void setEdiOrder(EdiOrder o) {
	setEdiOrder(o, false, false);
    }

    public void setEdiOrder(EdiOrder o, boolean useLinjeNrFromFile, boolean isEDIorderGarrevexImport) {

	// ny() gives a fresh head, so the name and address checks below test the defaults ny() left on
	// it.
	ny();

	hodeObject hode = getHodeModel();

	hode.setKundeid(o.getKundeid());

	if (nullCheck(hode.getNavn()) == false) {
	    hode.setNavn(o.getNavn());
	}

	if (nullCheck(o.getEdilokasjon())) {
	    hode.setEdilokasjon(o.getEdilokasjon());
	}

	if (o.getLagerid() != 0) {
	    hode.setLagerid(o.getLagerid());
	}


	if (nullCheck(o.getAvdelingid())) {
	    hode.setAvdelingid(o.getAvdelingid());
	}

	// The price agreement is derived only after kundeid, lagerid and avdelingid are on the head,
	// since it is computed from the head.
	int avtale = OrdreUtils.getPrisavtaleId(hode);
	hode.setPrisavtaleid(avtale);

	System.out.println("EdiOrdre Setter prisavtale på hode Prisavtaleid : " + avtale);


	hode.setFraktkost_m3(KundeUtils.getFreightPrice(o));

	hode.setOrdrenr(o.getFakturanr());
	hode.setOrdredato(o.getOrdredato());

	hode.setForfallsdato(o.getForfallsdato());
	hode.setLeveringsdato(o.getLeveringsdato());
	hode.setLevdatoonsket(o.getLevdatoonsket());

	hode.setEpost(o.getEpost());
	hode.setMobil(o.getTelefon());

	// The file's address block is copied as a whole, and only when the new head has no first
	// address line.
	if (nullCheck(hode.getAdresse1()) == false) {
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


	// A known orderer customer supplies its name, and when that customer uses its own discount,
	// its price agreement replaces the one derived above.
	if (o.getBestiltavid() != 0) {
	    hode.setBestiltavid(o.getBestiltavid());

	    try {

		kundeObject k = KundeUtils.getKunde(o.getBestiltavid());
		if (k != null) {
		    hode.setBestiltavnavn(k.getNavn());

		    if (k.getBrukegenrabatt()) {
			hode.setPrisavtaleid(k.getPrisavtaleid());
		    }
		}

	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	// A non-empty orderer name in the file overrides the name looked up from the customer.
	if (o.getBestiltavnavn() != null && !o.getBestiltavnavn().isEmpty()) {
	    hode.setBestiltavnavn(o.getBestiltavnavn());
	}
	// Resolved in order: explicit id above 0, then customer by EDI location, then customer by
	// delivery name. For example, levertkundeid 0 with an EDI location matching customer 57 gives
	// 57; any exception gives 0.
	int levertKundeId = 0;
	try {
	    if (o.getLevertkundeid() > 0) {
		levertKundeId = o.getLevertkundeid();
	    } else {
		int kundeidFromEDIlokasjon = KundeUtils.getKundeidFromEDIlokasjon(o.getLevertedilokasjon());
		if (kundeidFromEDIlokasjon > 0) {
		    levertKundeId = kundeidFromEDIlokasjon;
		} else {
		    int levKundeId = KundeUtils.getKundeidFromName(o.getLevertnavn());
		    if (levKundeId > 0) {
			levertKundeId = levKundeId;
		    }
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    levertKundeId = 0;
	}
	hode.setLevertkundeid(levertKundeId);

	hode.setLeveringsadrid(o.getLeveringsadrid());

	hode.setLevertnavn(o.getLevertnavn());
	hode.setLevertadresse1(o.getLevertadresse1());
	hode.setLevertadresse2(o.getLevertadresse2());
	hode.setLevertadresse3(o.getLevertadresse3());
	hode.setLevertpostnrid(o.getLevertpostnrid());
	hode.setLevertpoststed(o.getLevertpoststed());
	hode.setLevertedilokasjon(o.getLevertedilokasjon());
	try {
	    hode.setLevertland_kode(o.getLevertland_kode());
	} catch (Exception e) {
	}

	hode.setHentekundeid(o.getHentekundeid());

	hode.setHentenavn(o.getHentenavn());
	hode.setHenteadresse1(o.getHenteadresse1());
	hode.setHenteadresse2(o.getHenteadresse2());
	hode.setHenteadresse3(o.getHenteadresse3());
	hode.setHentepostnrid(o.getHentepostnrid());
	hode.setHentepoststed(o.getHentepoststed());
	hode.setHentetedilokasjon(o.getHentetedilokasjon());
	try {
	    hode.setHentetland_kode(o.getHentetland_kode());
	} catch (Exception e) {
	}

	hode.setProsjektid(o.getProsjektid());

	try {
	    // Delivery terms are set only when the file's id exists as a leveringsbetObject; otherwise
	    // the head keeps its value.
	    leveringsbetObject first = EntityService.get(leveringsbetObject.class, o.getLeveringsbetid());
	    if (first != null) {
		hode.setLeveringsbetid(first.getLeveringsbetid());
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

	// The head is installed before setEanList runs; order type and source are applied only after
	// the lines.
	setCurrentModel(hode);

	ordreLinjer.setEanList(o.getOrderLines(), o.isUnitPriceFromImportedFile(), o.isUseMerchandiseNameFromFile(), useLinjeNrFromFile, isEDIorderGarrevexImport);

	hode.setOrdretypeid(o.getOrdretypeid());
	try {
	    hode.setKilde(o.getKilde());
	} catch (Exception e) {
	}

	// Customer certification is applied last, once head and lines are in place.
	SertifiseringUtil.applyCustomerSertifiseringOnOrder(this);

    }

    public boolean lagrer() {
	return lagrer;
    }

    public boolean isOverriddenLineRegistrationWithVat() {
	return overriddenLineRegistrationWithVat;
    }

    public void setOverriddenLineRegistrationWithVat(boolean overriddenLineRegistrationWithVat) {
	this.overriddenLineRegistrationWithVat = overriddenLineRegistrationWithVat;
    }

    public boolean isOverrideLineRegistrationWithVat() {
	return overrideLineRegistrationWithVat;
    }

    public void setOverrideLineRegistrationWithVat(boolean overrideLineRegistrationWithVat) {
	this.overrideLineRegistrationWithVat = overrideLineRegistrationWithVat;
    }

    public void setLagrer(boolean b) {
	lagrer = b;
    }

    public EventOrdreLinje getEventOrdrelinje() {
	return eventOrdreLinje;
    }

    public PresentationModel getOrdreLinjePresentationModel() {
	return ordrelinjemodel;
    }

    /**
     * Created lazily and only outside purchase mode; in purchase mode this returns null unless
     * updateTimeService has already made one.
     */
    public TimerService getTimeService() {
	if (timer_service == null && innkjop == false) {
	    timer_service = new TimerServiceImpl(this);
	}
	return timer_service;
    }

    public void updateTimeService() {
	// Always replaces the service, whatever the purchase flag.
	timer_service = new TimerServiceImpl(OrdreDAO.this);
    }

    public hodeObject getHodeModel() {
	return (hodeObject) getModel();
    }

    public void setHodeModel(hodeObject hode) {
	setCurrentModel(hode);
    }

    public OrdreLinjer getOrdreLinjer() {
	return ordreLinjer;
    }

    public void setPanel(OrdreHodeEventInterface panel) {
	ordrehodeEvent = panel;
    }

    public void setInnkjop(boolean innkjop) {
	this.innkjop = innkjop;
    }

    /**
     * Line-level purchase also switches the head to purchase mode.
     */
    public void setInnkjoplinjer(boolean innkjoplinjer) {
	this.innkjoplinjer = innkjoplinjer;
	this.innkjop = innkjoplinjer;
    }

    public boolean isInterface() {
	if (ordrehodeEvent == null) {
	    return false;
	}
	return true;
    }

    /**
     * Earlier listeners stay on their own lines; only the field moves to the new one.
     */
    public void setNewOrdrelinje(linjeObject linje) {
	eventOrdreLinje = new EventOrdreLinje(this);
	linje.addPropertyChangeListener(eventOrdreLinje);

    }

    /**
     * A throwaway DBService creates the blank line through ny(), and only the bean is kept.
     */
    public linjeObject getNewOrdreLinje() {
	final DBService ld = new DBService(linjeObject.class);
	ld.ny();
	linjeObject x = (linjeObject) ld.getModel();
	eventOrdreLinje = new EventOrdreLinje(this);
	x.addPropertyChangeListener(eventOrdreLinje);

	return x;
    }

    /**
     * Returns the same instance passed in, with a new line listener added.
     */
    public linjeObject getNewOrdreLinje(linjeObject x) {
	final DBService ld = new DBService(linjeObject.class);
	ld.ny();
	ld.setCurrentModel(x);
	eventOrdreLinje = new EventOrdreLinje(this);
	x.addPropertyChangeListener(eventOrdreLinje);

	return x;
    }

    public void addLinjeObject(linjeObject linje) {
	ordreLinjer.addLinje(getNewOrdreLinje(linje));
    }

    /**
     * The panel is refreshed only when the line was actually removed.
     */
    public boolean slettLinjeObject(linjeObject linje) {
	if (ordreLinjer.slettLine(linje)) {
	    if (isInterface()) {
		getEventInterface().oppdaterOrdrelinjer(true, false);
	    }
	    return true;
	}
	return false;
    }

    public OrdreHodeEventInterface getEventInterface() {
	return ordrehodeEvent;
    }

    public linjeObject getLinjeObject() {
	return (linjeObject) ordrelinjemodel.getBean();
    }


    private void addBeanListener() {
	HodeChangeListener s = new HodeChangeListener(this);
	getPresentation().addBeanPropertyChangeListener(s);
    }

    /**
     * On the server the lookup runs synchronously and its result is dropped. In the client it runs
     * in the background, and done() maps the result on the event thread: 0 marks the field
     * editable, -1 an error, 1 ok, and other values change nothing. If the lookup throws, retur
     * stays 0, so the field becomes editable.
     */
    public void setLeveringsMaate(hodeObject hode) {
	if (Workbench.isServer()) {
	    OrdreUtils.setLeveringsmaatePaaHode(hode);
	    return;
	}

	SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
	    int retur = 0;

	    @Override
	    protected Void doInBackground() throws Exception {
		retur = OrdreUtils.setLeveringsmaatePaaHode(hode);
		return null;
	    }

	    @Override
	    protected void done() {
		if (ordrehodeEvent != null) {
		    if (retur == 0) {
			ordrehodeEvent.setLevMaateEditable();
		    } else if (retur == -1) {
			ordrehodeEvent.setLevMaateError();
		    } else if (retur == 1) {
			ordrehodeEvent.setLevMaateOk();

		    }
		}

	    }
	};
	sw.execute();
    }

    /**
     * Same flow as setLeveringsMaate, for delivery terms and the panel's LevBet callbacks.
     */
    public void setLevBetPaaHode(hodeObject hode) {
	if (Workbench.isServer()) {
	    OrdreUtils.setLeveringsbetPaaHode(hode);
	    return;
	}

	SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
	    int retur = 0;

	    @Override
	    protected Void doInBackground() throws Exception {
		retur = OrdreUtils.setLeveringsbetPaaHode(hode);
		return null;
	    }

	    @Override
	    protected void done() {
		if (ordrehodeEvent != null) {
		    if (retur == 0) {
			ordrehodeEvent.setLevBetEditable();
		    } else if (retur == -1) {
			ordrehodeEvent.setLevBetError();
		    } else if (retur == 1) {
			ordrehodeEvent.setLevBetOk();

		    }
		}
	    }

	};
	sw.execute();

    }

    public boolean isInnkjop() {
	return innkjop;
    }

    private boolean prosjekt = false;

    private boolean produksjon = false;

    public boolean isInnkjoplinjer() {
	return innkjoplinjer;
    }

    public boolean isAutoLagreLinje() {
	return autoLagreLinje;
    }

    public boolean isLagrer() {
	return lagrer;
    }

    public boolean isProsjekt() {
	return prosjekt;
    }

    public boolean isProduksjon() {
	return produksjon;
    }

    /**
     * Sales heads get type 200 and purchase heads 10001, both with standard warehouse and payment
     * method. resetChanged then keeps these defaults from showing as unsaved edits.
     */
    public void setStandardverdier(hodeObject hode) {
	if (innkjop == false) {
	    hode.setOrdretypeid(200);
	    OrdreUtils.setStandardHovedlager(hode);
	    OrdreUtils.setStandardBetalingsmate(hode);

	} else {
	    hode.setOrdretypeid(10001);

	    OrdreUtils.setStandardHovedlager(hode);
	    OrdreUtils.setStandardBetalingsmate(hode);
	}
	getPresentation().resetChanged();
    }

    public void setOldOrdretype(int oldOrdretypeid) {
	if (oldOrdretypeid == 0) {
	    this.oldOrdretypeid = 200;
	} else {
	    this.oldOrdretypeid = oldOrdretypeid;
	}
    }

    public int getoldOrdretype() {
	return this.oldOrdretypeid;
    }

    public void setAutoLagreLinje(boolean autoLagreLinje) {
	this.autoLagreLinje = autoLagreLinje;
    }

    public void setProsjekt(boolean prosjekt) {
	this.prosjekt = prosjekt;
    }

    public void setProduksjon(boolean produksjon) {
	this.produksjon = produksjon;
    }

    public void changeLeverandor(linjeObject l) {
	if (ordrehodeEvent != null) {
	    ordrehodeEvent.changeLeverandor(l);
	}

    }

    public void calculateOrdre() {
	OrdreUtils.calcOrdreSummer(getHodeModel(), getOrdreLinjer().getLinjer());
    }

    public HodeEventHandler getHodeEventHandler() {
	return hodeEventHandler;
    }

    /**
     * Only checked with a panel attached and outside purchase and project mode; otherwise null. A
     * save-blocked customer gives the fixed credit text, and any other case is left to the
     * rest-order check, which compares the previous and current order types.
     */
    public String getCustomerOrderBlockMessage(hodeObject head) {
	if (isInterface() && !isInnkjop() && !isProsjekt()) {
	    if (CustomerOrderBlockPolicy.isSaveBlocked(head)) {
		return "Kunde er sperret for kreditt.";
	    } else {
		return KlargjoringUtils.getRestOrderBlockMessage(head, getoldOrdretype(), head.getOrdretypeid(), getOrdreLinjer().getLinjer());
	    }
	}
	return null;
    }

    @Override
    public boolean lagre(Model hode) {
	String blocked = getCustomerOrderBlockMessage((hodeObject) hode);
	if (blocked != null) {
	    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ordresperre", blocked).showDialog();
	    return false;
	}
	boolean lagre = super.lagre(hode);
	if (lagre && !isInnkjop() && !isProsjekt() && ((hodeObject) hode).getOrdretypeid() != 800) {

	    Long l = new Date().getTime();
	    DeliveryDateUtil.fixEstimateddeliverydateOnOrdre(((hodeObject) hode).getHodeid(), false);
	    System.err.println(((hodeObject) hode).getOrdretypeid() + ": Estimated deliverytime taskes " + (new Date().getTime() - l) + " ms");
	}
	return lagre;
    }

    public void setHodeEventHandler(HodeEventHandler hodeEventHandler) {
	this.hodeEventHandler = hodeEventHandler;
    }

    public void addVareToBucket(varerObject v) {
	vareBucket.add(v);
    }

    /**
     * Case-insensitive match on vareid; the first hit is returned, or null when none matches.
     */
    public varerObject getVareFromBucket(String vareid) {
	for (varerObject object : vareBucket) {
	    if (object.getVareid().equalsIgnoreCase(vareid))
		return object;
	}
	return null;
    }
}
