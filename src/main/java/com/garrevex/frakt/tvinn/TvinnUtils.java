/*
 * Builds a declaration-overview XML document for one invoice header and writes it to the Tvinn
 * folder. createDeklarasjonsoversikt fills the JAXB model from the Deklarasjonsoversikt root down:
 * the company from Workbench as goods owner, a selection range, and one Deklarasjon. That
 * Deklarasjon's shipment, currency, invoice reference, expedition and declarant parts come from
 * the header. It then marshals the tree to tvinn_<invoice number>.xml under the path stored for
 * "TvinnPath" and opens that file with the desktop's default handler.
 */
package com.garrevex.frakt.tvinn;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.frakt.tvinn.model.Deklarant;
import com.garrevex.frakt.tvinn.model.Deklarasjon;
import com.garrevex.frakt.tvinn.model.Deklarasjoner;
import com.garrevex.frakt.tvinn.model.Deklarasjonsoversikt;
import com.garrevex.frakt.tvinn.model.EkspType;
import com.garrevex.frakt.tvinn.model.Ekspedisjon;
import com.garrevex.frakt.tvinn.model.EkspedisjonsId;
import com.garrevex.frakt.tvinn.model.FakturaValutaBelop;
import com.garrevex.frakt.tvinn.model.Fakturareferanse;
import com.garrevex.frakt.tvinn.model.Fakturareferanser;
import com.garrevex.frakt.tvinn.model.Forsendelse;
import com.garrevex.frakt.tvinn.model.Kategori;
import com.garrevex.frakt.tvinn.model.Klient;
import com.garrevex.frakt.tvinn.model.Utvalg;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.olfi.modules.ordre.utils.OrdreFraktUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;

public class TvinnUtils {

    public static void main(String[] args) throws DatatypeConfigurationException {

    }

    /**
     * Errors while writing or opening the file are only logged, so the caller gets no sign of
     * failure; DatatypeConfigurationException is not caught here and reaches the caller.
     */
    public static void createDeklarasjonsoversikt(hodeObject h) throws DatatypeConfigurationException {

        // Order lines are looked up by the header's id.
        List<linjeObject> linjerForHode = OrdreUtils.getlinjerForHode(h.getHodeid());
        OrdreFraktUtils.getTotalM3OnOrder(linjerForHode).setScale(2, RoundingMode.HALF_UP);

        OrdreFraktUtils.getTotalWeightInKG(linjerForHode).setScale(2, RoundingMode.HALF_UP);

        Date utvalgProdusertDato = new Date();
        firmaObject firma = Workbench.getFirma();

        Deklarasjonsoversikt deklarasjonsoversikt = new Deklarasjonsoversikt();
        Klient vareeier = new Klient();
        // The goods owner is the current company, with its EORI number used as the customer
        // number.
        vareeier.setKundenummer(firma.getEori_nbr());
        vareeier.setKundenavn(firma.getNavn());
        vareeier.setOrganisasjonsnr(firma.getOrgnr());
        deklarasjonsoversikt.setVareeier(vareeier);

        // From and to are both the invoice date, so the selection covers a single day; the
        // produced date is the current time.
        Date utvalgFra = h.getFakturadato();
        Date utvalgTil = h.getFakturadato();
        Utvalg utvalg = new Utvalg();
        utvalg.setProdusertDato(XMLUtils.getXMLGregorianCalendar(utvalgProdusertDato));
        utvalg.setUtvalgFraDato(XMLUtils.getXMLGregorianCalendar(utvalgFra));
        utvalg.setUtvalgTilDato(XMLUtils.getXMLGregorianCalendar(utvalgTil));
        deklarasjonsoversikt.setUtvalg(utvalg);

        Deklarasjoner d = new Deklarasjoner();
        deklarasjonsoversikt.setDeklarasjoner(d);
        // getDeklarasjon returns the live list inside d, and d is already attached to the root, so
        // each add below lands in the marshalled tree.
        List<Deklarasjon> deklarasjonListe = d.getDeklarasjon();

        new SimpleDateFormat("yyyy-MM-dd");

        // The list holds only h, so the loop builds exactly one Deklarasjon.
        List<hodeObject> s = new ArrayList<>();
        s.add(h);
        for (hodeObject hode : s) {
            Deklarasjon deklarasjon = new Deklarasjon();
            deklarasjon.setAvgift("Deklarasjonens totale avgifter Heltall uten decimaler");
            deklarasjon.setStatistiskVerdi("Sum statistisk verdi For omberegningsdeklarasjoner: Differansen mellom omberegnet og opprinnelig deklarasjon");
            deklarasjon.setJustering("Sum justeringer For omberegningsdeklarasjoner: Differansen mellom omberegnet og opprinnelig deklarasjon.");
            deklarasjon.setAvsenderMottaker(hode.getNavn());
            deklarasjon.setLandkode(hode.getLand_kode());

            Forsendelse forsendelse = new Forsendelse();
            forsendelse.setLevVilkar(hode.getLeveringsbetid());
            deklarasjon.setForsendelse(forsendelse);

            FakturaValutaBelop fvb = new FakturaValutaBelop();
            // Amount and rate are written as text through concatenation with an empty string.
            fvb.setFakturasum(hode.getFakturabelop() + "");
            fvb.setFakturavaluta(hode.getValutaid());
            fvb.setOmrKurs(hode.getValutakurs() + "");
            deklarasjon.setFakturaValutaBelop(fvb);

            Fakturareferanser fakturareferanser = new Fakturareferanser();
            List<Fakturareferanse> fakturareferanseList = fakturareferanser.getFakturareferanse();
            Fakturareferanse f = new Fakturareferanse();
            // The invoice date also serves as the date of the single invoice reference, next to
            // the invoice number.
            f.setFakturadato(XMLUtils.getXMLGregorianCalendar(hode.getFakturadato()));
            f.setFakturanummer(hode.getFakturanr() + "");
            fakturareferanseList.add(f);
            deklarasjon.setFakturareferanser(fakturareferanser);

            Ekspedisjon ekspedisjon = new Ekspedisjon();
            ekspedisjon.setEkspDato(XMLUtils.getXMLGregorianCalendar(hode.getPlistedato()));
            ekspedisjon.setKredittform("Betalerkodebeskrivelse Kontant Rubrikk 48???");

            // Export type and category are fixed values, the same for every header.
            EkspType ekspType = new EkspType();
            ekspType.setEkspTypeNavn("Ordinær utførsel");
            ekspType.setEkspTypeNr("1");
            ekspedisjon.setEkspType(ekspType);

            Kategori kategori = new Kategori();
            kategori.setKategoriBeskrivelse("Refusjon");
            kategori.setKategoriType("RE");
            ekspedisjon.setKategori(kategori);

            EkspedisjonsId ekspedisjonsId = new EkspedisjonsId();
            ekspedisjonsId.setEkspNr(hode.getPlistenr() + "???");
            ekspedisjonsId.setLopeNr(hode.getOlistenr() + "???");
            ekspedisjon.setEkspedisjonsId(ekspedisjonsId);
            deklarasjon.setEkspedisjon(ekspedisjon);

            Deklarant deklarant = new Deklarant();
            // Declarant name and number are built from the delivery method's text and id, each
            // followed by a fixed suffix.
            deklarant.setDeklarantNavn(hode.getLeveringsmatetekst() + "-Kundenavn deklarant");
            deklarant.setDeklarantNr(hode.getLeveringsmateid() + "-Kundenr?? deklarant nr");

            deklarasjon.setDeklarant(deklarant);

            deklarasjonListe.add(deklarasjon);

        }

        deklarasjonsoversikt.setDeklarasjoner(d);
        deklarasjonsoversikt.setUtvalg(utvalg);
        deklarasjonsoversikt.setVareeier(vareeier);

        try {
            String path = FileChooserAction.getPathForId("TvinnPath");
            // The file name is appended straight onto the stored path with no separator added
            // here; e.g. invoice number 1234 gives a name ending in tvinn_1234.xml.
            File file = new File(path + "tvinn_" + h.getFakturanr() + ".xml");
            // The context is built from the root class, whose field types bring in the nested
            // model classes.
            JAXBContext jaxbContext = JAXBContext.newInstance(Deklarasjonsoversikt.class);
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            // Formatted output writes indented XML rather than a single line.
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            jaxbMarshaller.marshal(deklarasjonsoversikt, file);
            // Opens the written file in the application the desktop associates with .xml files.
            Desktop.getDesktop().open(file);

        } catch (JAXBException | IOException ex) {
            Logger.getLogger(TvinnUtils.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NotFoundException ex) {
            Logger.getLogger(TvinnUtils.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
