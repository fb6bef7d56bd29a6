/*
 * Builds an XML report file of sales of feed goods over a chosen accounting-period range, using
 * the generated Altinn kraftfor schema classes. The user picks a from and to year and month, and
 * enters a sender id and an asset number; these fields remember their values under fixed keys. The
 * affirmative button first asks for an output directory and then runs a progress task. That task
 * finds the active goods in four search groups and collects the distinct statistics journal/head
 * pairs in the period. It loads the matching lines, groups them under their head, and emits one
 * delivery per head with producer and goods lines. Finally it marshals the result to a uniquely
 * named file in the chosen folder.
 */
package com.garrevex.olfi.modules.ordre.kraftfor;

import com.garrevex.altinn.kraftfor.HovednummerType;
import com.garrevex.altinn.kraftfor.Innmelding;
import com.garrevex.altinn.kraftfor.ObjectFactory;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.PasswordGenerator;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingMonthSelector;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.components.remembering.RememberingYearSelector;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.services.cache.DBServiceCache;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class KraftforSelectionDialog extends StandardDialog {

    /**
     * Date.getYear returns years since 1900, so adding 1900 makes the current calendar year the
     * default for both year selectors.
     */
    private final RememberingYearSelector fromYear = new RememberingYearSelector(false, false, false, "kraftforFromYear", new Date().getYear() + 1900);
    /**
     * The month default of 1 here and of 12 for the to-period give a full-year range when nothing
     * has been remembered yet.
     */
    private final RememberingMonthSelector fromPeriode = new RememberingMonthSelector(false, false, false, "kraftforFromPeriode", 1);
    private final RememberingYearSelector toYear = new RememberingYearSelector(false, false, false, "kraftforToYear", new Date().getYear() + 1900);
    private final RememberingMonthSelector toPeriode = new RememberingMonthSelector(false, false, false, "kraftforToPeriode", 12);
    private final KraftforSelectionView view = new KraftforSelectionView();
    /**
     * The sender id is written once into the report header. The asset number is copied into every
     * invoice block by fillInvoiceData.
     */
    private final RememberingTextField senderId = new RememberingTextField("kraftforSenderId", "", false, false, false);
    private final RememberingTextField assetNumber = new RememberingTextField("kraftforAssetId", "", false, false, false);

    public KraftforSelectionDialog(Component owner) {
        super(owner, "Rapportering til altinn", "Rapportering av kraftfor", GarrevexIcons.getIcon("images/32/altinnlogo.png"), true);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        UiUtils.enterNextFocus(new Component[]{senderId, fromYear, fromPeriode, toYear, toPeriode});
        setView(view);
        addAffirmativeButton(new AbstractSimpleProgressAction("Lag rapporteringsfil", GarrevexIcons.getIcon("images/16/folder_into.png")) {

            // This field is set on the button click before the progress task starts, and the task
            // later reads it as the parent directory of the export file.
            File selectedOutputFolder = null;

            @Override
            public void actionPerformed(ActionEvent e) {
                FileChooserAction fileChooserAction = new FileChooserAction(false, true, "kraftforrapport");
                fileChooserAction.setSaveDialog(true);
                fileChooserAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                fileChooserAction.actionPerformed(e);
                // If the folder chooser is cancelled, the inherited action is never invoked, so no
                // query runs and no file is written.
                if (fileChooserAction.isResultApproved()) {
                    selectedOutputFolder = fileChooserAction.getSelectedFile();
                    super.actionPerformed(e);
                }
            }

            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {

                    @Override
                    public void run() {
                        //Finner varer for rapporten
                        this.setProgressText("Finner varer for rapporten");
                        // A set is used so that each goods id occurs once in the IN lists built
                        // from it.
                        Set<String> merchandise = new HashSet<>();
                        jData sql = new jData();
                        try {
                            //Bare aktive varer i sokegruppe 1 S00, D00, F00 og A00
                            sql.query("select vareid from varer where SOKEGRUPPE1ID in ('S00','D00','F00','A00') and passivkode=0");
                            if (sql.gotoFirst()) {
                                do {
                                    merchandise.add(sql.getPropertyString("vareid"));
                                } while (sql.gotoNext());
                            }
                        } finally {
                            // The query object is closed in finally, so it is released even if the
                            // query or cursor movement throws.
                            sql.close();
                        }

                        // With no goods the IN list would be empty, so the task stops here. The
                        // error box is posted with invokeLater so it is created on the event
                        // dispatch thread.
                        if (merchandise.isEmpty()) {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    MessageBox.createErrorMessageBox(KraftforSelectionDialog.this, "Ingen varer i utvalget", "Du har ingen varer som kan rapporteres på").showDialog();
                                }
                            });
                            return;
                        }

                        setProgressText("Henter opp fakturahistorikk");
                        String merchandiseStrings = buildStringListWhere(merchandise);
                        // The year selectors are expected to hold Integer items, otherwise this
                        // cast fails.
                        Integer tmpFromYear = (Integer) fromYear.getSelectedItem();
                        // The month selectors are zero-based, so index 0 becomes period 1 and
                        // index 11 becomes period 12.
                        Integer tmpFromPeriode = fromPeriode.getSelectedIndex() + 1;
                        Integer tmpToYear = (Integer) toYear.getSelectedItem();
                        Integer tmpToPeriode = toPeriode.getSelectedIndex() + 1;

                        StringBuilder where = new StringBuilder();
                        // The query selects distinct journal and head pairs, aliased so the loop
                        // below can read them. Each invoice is then loaded once, however many of
                        // its lines match.
                        String select = "select distinct statlinje.JOURNALNR as journal, \n" +
                                "statlinje.STATHODEID as head\n" +
                                "from statlinje,stathode\n" +
                                "WHERE\n";

                        //hent opp alle statlinjer for de valgte varene hvor regnskapsperioden er i det valgte tidsrommet
                        where.append("vareid in (").append(merchandiseStrings).append(") and statlinje.stathodeid = stathode.stathodeid ").append(" and statlinje.JOURNALNR <> 0");

                        // For a single year, year and period are simple bounds. Across years,
                        // three ORed branches apply: the to-year up to the to-period, the
                        // from-year from the from-period, and every year strictly between. For
                        // example, from year Y period 10 to year Y+2 period 2 covers periods 10
                        // and later of Y, all of Y+1, and periods up to 2 of Y+2.
                        if (Objects.equals(tmpFromYear, tmpToYear)) {
                            where.append(" and stathode.REGNSKAPSAAR <= ").append(tmpToYear).append(" and stathode.REGNSKAPSAAR >= ").append(tmpFromYear);
                            where.append(" and stathode.REGNSKAPSPERIODE <= ").append(tmpToPeriode).append(" and stathode.REGNSKAPSPERIODE >= ").append(tmpFromPeriode);
                        } else {
                            where.append(" and ((stathode.REGNSKAPSAAR = ").append(tmpToYear).append(" and stathode.REGNSKAPSPERIODE <= ").append(tmpToPeriode).append(")");
                            where.append(" or (stathode.REGNSKAPSAAR = ").append(tmpFromYear).append(" and stathode.REGNSKAPSPERIODE >= ").append(tmpFromPeriode).append(")");
                            where.append(" or (stathode.REGNSKAPSAAR < ").append(tmpToYear).append(" and stathode.REGNSKAPSAAR > ").append(tmpFromYear).append("))");
                        }

                        where.append(" and statlinje.vareid in (").append(merchandiseStrings).append(")");

                        setProgressText("Henter opp fakturalinjer");

                        Set<statlinjeObject> linesToReportOn = new HashSet<>();
                        jData sql2 = new jData();
                        try {
                            sql2.query(select + where.toString());
                            if (sql2.gotoFirst()) {
                                do {
                                    // A new service is created for each pair. The filter repeats
                                    // the goods list, so lines for other goods on the same invoice
                                    // are left out.
                                    DBService<statlinjeObject> lineService = new DBService<>(statlinjeObject.class);
                                    // The numbers are read through the journal and head aliases of
                                    // the distinct query and concatenated straight into the
                                    // filter.
                                    lineService.addPersistentWhere("statlinje.JOURNALNR = " + sql2.getPropertyint("journal") + " and statlinje.STATHODEID = " + sql2.getPropertyint("head") + " and statlinje.vareid in (" + merchandiseStrings + ")");

                                    List<statlinjeObject> result = lineService.getResult();
                                    linesToReportOn.addAll(result);
                                } while (sql2.gotoNext());
                            }
                        } finally {
                            // The second query object is also closed in finally, independent of
                            // how the line loading ends.
                            sql2.close();
                        }

                        ObjectFactory objectFactory = new ObjectFactory();
                        Innmelding root = objectFactory.createInnmelding();

                        root.setHode(objectFactory.createInnmeldingHode());
                        root.getHode().setAvsender(senderId.getText());

                        Innmelding.Leveranser shipmentList = objectFactory.createInnmeldingLeveranser();

                        // headMapping loads each head once per stathodeid and journalnr pair.
                        // headToLineMapping groups lines under that single loaded instance, so
                        // lines with the same pair always land in the same set.
                        Map<Pair<Integer, Integer>, stathodeObject> headMapping = new HashMap<>();
                        Map<stathodeObject, Set<statlinjeObject>> headToLineMapping = new HashMap<>();

                        setProgressText("Henter opp fakturahistorikk");
                        for (statlinjeObject l : linesToReportOn) {
                            Pair<Integer, Integer> pair = new Pair<>(l.getStathodeid(), l.getJournalnr());
                            stathodeObject head = headMapping.get(pair);
                            if (head == null) {
                                DBService<stathodeObject> headService = new DBService<>(stathodeObject.class);
                                headService.addPersistentWhere("stathodeid = " + l.getStathodeid() + " and " + "journalnr" + " = " + l.getJournalnr());
                                List<stathodeObject> result = headService.getResult();

                                // Exactly one head must match. Zero or several throws, which ends
                                // the whole task before any file is written.
                                if (result.size() != 1) {
                                    throw new RuntimeException("Can not determin head for statline " + l.getStathodeid() + " - " + l.getJournalnr());
                                }
                                head = result.get(0);

                                headMapping.put(pair, head);
                                // The line set is created only when a head is first loaded; later
                                // lines with the same pair reuse it through headMapping.
                                headToLineMapping.put(head, new HashSet<statlinjeObject>());
                            }
                            headToLineMapping.get(head).add(l);
                        }

                        // The caches key goods by VAREID and customers by kundeid, which avoids a
                        // query for every line and every head inside the loops.
                        DBServiceCache<String, varerObject> merchandiseCache = new DBServiceCache<>("VAREID", varerObject.class);
                        DBServiceCache<Integer, kundeObject> kundeCache = new DBServiceCache<>("kundeid", kundeObject.class);

                        setProgressText("Generer rapportgrunnlag");
                        // One delivery is produced per head. Heads come from a HashMap key set, so
                        // the order of deliveries in the file is not fixed.
                        for (stathodeObject h : headToLineMapping.keySet()) {
                            Innmelding.Leveranser.Leveranse shipment = objectFactory.createInnmeldingLeveranserLeveranse();

                            Innmelding.Leveranser.Leveranse.Faktura invoiceData = objectFactory.createInnmeldingLeveranserLeveranseFaktura();
                            fillInvoiceData(h, invoiceData);
                            shipment.setFaktura(invoiceData);

                            Innmelding.Leveranser.Leveranse.Produsent producer = objectFactory.createInnmeldingLeveranserLeveranseProdusent();

                            kundeObject customer;
                            // The customer from getBestiltavid is used when that id is non-zero;
                            // otherwise the head's kundeid is used.
                            if (h.getBestiltavid() != 0) {
                                customer = kundeCache.get(h.getBestiltavid());
                            } else {
                                customer = kundeCache.get(h.getKundeid());
                            }
                            fillProducerData(producer, objectFactory, customer);
                            shipment.setProdusent(producer);

                            Innmelding.Leveranser.Leveranse.Varelinjer lines = objectFactory.createInnmeldingLeveranserLeveranseVarelinjer();
                            shipment.setVarelinjer(lines);

                            // Each grouped line becomes one goods line. The feed class is the
                            // goods' search group 1 id, the weights come from sold and ordered
                            // quantity, and the organic flag is J when getProdvare is true and N
                            // otherwise.
                            for (statlinjeObject l : headToLineMapping.get(h)) {
                                varerObject merc = merchandiseCache.get(l.getVareid());

                                Innmelding.Leveranser.Leveranse.Varelinjer.Varelinje line = objectFactory.createInnmeldingLeveranserLeveranseVarelinjerVarelinje();
                                line.setKraftforslag(merc.getSokegruppe1id());
                                line.setVektSolgt(l.getAntall().doubleValue());
                                line.setVektBestilt(l.getAntallbestilt().doubleValue());
                                line.setOkologisk(merc.getProdvare() ? "J" : "N");

                                lines.getVarelinje().add(line);
                            }
                            shipmentList.getLeveranse().add(shipment);
                        }

                        root.setLeveranser(shipmentList);
                        root.setVersjon("garrevex1");

                        setProgressText("Skriver rapport til disk");
                        try {
                            // The context is built from the package of the generated Innmelding
                            // class, which is where JAXB looks for the ObjectFactory.
                            JAXBContext jaxbCtx = JAXBContext.newInstance(root.getClass().getPackage().getName());
                            Marshaller marshaller = jaxbCtx.createMarshaller();
                            marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
                            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

                            // The name has the form Eksport_, then today as yyyyMMdd, then
                            // from-year,from-period-to-year,to-period, then a five-character
                            // random suffix and .xml. For example, Y, 1 to Y, 12 gives
                            // Eksport_<yyyyMMdd>_Y,1-Y,12-<suffix>.xml.
                            File exportFile = new File(selectedOutputFolder, "Eksport_" + simpleDateFormat.format(new Date()) + "_" + tmpFromYear + "," + tmpFromPeriode + "-" + tmpToYear + "," + tmpToPeriode + "-" + PasswordGenerator.generateAlphaNumericPassword(5, false) + ".xml");
                            exportFile = FileUtil.getNextAvailableFile(exportFile);
                            marshaller.marshal(root, exportFile);

                            // The confirmation and dispose happen only after marshal returns. On a
                            // JAXBException the exception is logged, no message is shown, and the
                            // dialog stays open.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    MessageBox.createMessageBox("Ferdig", "Eksporten er utført").showDialog();
                                    KraftforSelectionDialog.this.dispose();
                                }
                            });

                        } catch (JAXBException ex) {
                            Logger.getLogger("global").log(Level.SEVERE, null, ex);
                        }
                    }
                };
            }
        });
        addDefaultAbortButton();
    }

    /**
     * Wraps each value in single quotes, doubles any embedded quote, and joins the values with
     * commas after removing the trailing one. For example, S00 and O'K give 'S00','O''K', in the
     * collection's iteration order. An empty collection yields an empty string.
     */
    private String buildStringListWhere(Collection<String> strings) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : strings) {
            stringBuilder.append("'").append(s.replace("'", "''")).append("'").append(",");
        }
        if (stringBuilder.length() > 0) {
            String toString = stringBuilder.toString();
            return toString.substring(0, toString.length() - 1);
        }
        return "";
    }

    /**
     * Converts the invoice date through a GregorianCalendar into an XMLGregorianCalendar, and also
     * sets the asset number typed in the dialog and the invoice number. A DatatypeFactory failure
     * is logged and rethrown unchecked, which stops the export.
     */
    private void fillInvoiceData(stathodeObject invoiceHead, Innmelding.Leveranser.Leveranse.Faktura invoiceHolder) {
        try {
            GregorianCalendar instance = new GregorianCalendar();
            instance.setTime(invoiceHead.getFakturadato());
            XMLGregorianCalendar newXMLGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(instance);
            invoiceHolder.setFakturadato(newXMLGregorianCalendar);

            invoiceHolder.setAnleggsnr(assetNumber.getText());
            invoiceHolder.setFakturanr(invoiceHead.getFakturanr());
        } catch (DatatypeConfigurationException ex) {
            Logger.getLogger(KraftforSelectionDialog.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException("Kunne ikke generere rapportering!", ex);
        }
    }

    /**
     * Builds the producer's main number from the customer's kraftfor bruksnr, festenr and gardsnr,
     * parsed through getInt, with kommunenr copied as is. The organisation number is stripped to
     * digits and set only if exactly nine remain; for example, 987 654 321 becomes 987654321 and
     * is set, while 12345 is left out.
     */
    private void fillProducerData(Innmelding.Leveranser.Leveranse.Produsent producer, ObjectFactory factory, kundeObject customer) {
        HovednummerType createHovednummerType = factory.createHovednummerType();

        createHovednummerType.setBruksnr(getInt(customer.getKraftfor_bruksnr()));
        createHovednummerType.setFestenr(getInt(customer.getKraftfor_festenr()));
        createHovednummerType.setGardsnr(getInt(customer.getKraftfor_gardsnr()));
        createHovednummerType.setKommunenr(customer.getKommunenr());

        producer.setHovednummer(createHovednummerType);
        String orgnr = customer.getOrgnr();
        if (orgnr != null) {
            orgnr = orgnr.replaceAll("[^0-9]", "");
            if (orgnr.length() == 9) {
                producer.setOrgnr(orgnr);
            }
        }
    }

    /**
     * Null or empty input gives 0. Any text Integer.parseInt rejects, such as 12a or a value with
     * spaces, prints the stack trace and also gives 0, so bad customer data does not stop the
     * export.
     */
    private Integer getInt(String input) {
        if (input == null || input.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
