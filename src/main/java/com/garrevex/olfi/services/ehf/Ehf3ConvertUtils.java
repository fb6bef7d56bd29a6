/*
 * Builds EHF 3 UBL XML for invoices, credit notes, reminders, orders, forwarded orders and order
 * responses from order header and line objects. Each builder fills a GarrevexEHF container with
 * the header, a bank account, the customer, the order messages as notes, the visible lines and the
 * issuing firm. It then passes the container to a DTO factory and serializes the result with the
 * meltara UBL utilities. For a bank account, payment method 3 takes the firm's factoring account
 * and any other method loads the account chosen on the order. The invoice path also collapses
 * fixed-price orders into one line, attaches a PDF and writes recipient scheme and endpoint from a
 * "scheme:id" string. The reminder overload builds a blank fixed-price header and reuses the
 * invoice path with the reminder's PDF.
 */
package com.garrevex.olfi.services.ehf;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.report.printer.printService;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;

import meltara.no.dto.InvoiceDTO;
import meltara.no.OrderResponseCode;
import meltara.no.dto.OrderDTO;
import meltara.no.dto.OrderResponseDTO;
import meltara.no.util.UblCreditNoteUtils;
import meltara.no.util.UblInvoiceUtils;
import meltara.no.util.UblOrderUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Funksjoner som brukes til å sende EHF3
 *
 */
public class Ehf3ConvertUtils
{

	/**
	 * konverterer en purre til EHF
	 */
	public static byte[] convertToEHF( String mottaker, Purre p, JasperPrint report ) throws Exception
	{
		// convert report to a PDF
		byte[] JasperToPdf = printService.JasperToPdf( report );
		
		// ny() starts a new, empty header rather than loading a stored order; only the customer,
		// country code (defaulting to "NO") and fixed-price fields are filled in.
		OrdreDAO d = new OrdreDAO();
		d.ny();
		hodeObject hodeModel = d.getHodeModel();
		hodeModel.setFakturatype( "U" );
		hodeModel.setKundeid( p.getKundeid() );
		String land_kode = p.getKundeobject().getLand_kode();
		hodeModel.setLand_kode( land_kode == null || land_kode.isEmpty() ? "NO" : land_kode );
		// A fixed price of 1 with fastprisstatus true makes the main overload replace the empty
		// line list with one fixed-price line of amount 1, and the type ends as "F", so the
		// invoice branch is used.
		hodeModel.setFastpris( BigDecimal.ONE );
		hodeModel.setFakturatype( "F" );
		hodeModel.setFastprisstatus( true );
		List<linjeObject> linjer = new ArrayList<>();

		return convertToEHF( mottaker, hodeModel, linjer, JasperToPdf );
	}

	/**
	 * konverterer en faktura/kreditnota til EHF
	 */
	public static byte[] convertToEHF( String mottaker, hodeObject h, List<linjeObject> linjer ) throws Exception
	{
		// Passing no attachment makes the main overload render and attach the standard invoice
		// copy instead.
		return convertToEHF( mottaker, h, linjer, null );
	}

	/**
	 * konverterer en faktura/kreditnota til EHF
	 */
	public static byte[] convertToEHF( String mottaker, hodeObject h, List<linjeObject> linjer, byte[] attachment ) throws Exception
	{

		// Recipients given with the "9908:" scheme are rewritten to "0192:", e.g. "9908:123456789"
		// becomes "0192:123456789".
		if ( mottaker != null && mottaker.contains( "9908:" ) )
			mottaker = mottaker.replace( "9908:", "0192:" );

		//Dersom det er fastpris replacer vi alle ordrelinjene med kun 1 fastpris linje
		if ( h.getFastprisstatus() )
		{
			// The single replacement line takes its item and name from the firm's fixed-price
			// settings, has every quantity set to 1, and has every price and amount field set to
			// the header's fastpris.
			linjeObject l = new linjeObject();
			l.setVareid( Workbench.getFirma().getFastprisvareid() );
			l.setVarenavn( Workbench.getFirma().getFastprisvarenavn() );

			// hvis det er spesifisert en fastpris tekst, ta i bruk denne som varenavn
			if ( h.getFastpristxt() != null && h.getFastpristxt().length() != 0 )
			{
				l.setVarenavn( h.getFastpristxt() );
			}

			l.setAntall( BigDecimal.ONE );
			l.setAntall_1( BigDecimal.ONE );
			l.setAntalllevert( BigDecimal.ONE );
			l.setAntallbestilt( BigDecimal.ONE );

			try
			{
				// Copies the currency factor of the first original line; when the list is empty,
				// as on the reminder path, get(0) throws and the factor falls back to 1.
				l.setValutafaktor( linjer.get( 0 ).getValutafaktor() );
			}
			catch ( Exception e )
			{
				l.setValutafaktor( BigDecimal.ONE );
			}
			l.setEnhet( "EA" );
			l.setEnhetspris( h.getFastpris() );
			l.setSalgsenhetspris( h.getFastpris() );
			l.setBelop( h.getFastpris() );
			l.setBelopeksrabatt( h.getFastpris() );
			l.setVenhetspris( h.getFastpris() );
			// VAT code and rate come from the fixed-price item, so the sums computed by
			// calcLinjeSummer use that item's VAT.
			l.setMvakodeid( vareUtil.getMvaKode( l.getVareid() ) );
			l.setMvaprosent( vareUtil.getMvaprosent( l.getVareid() ) );
			l.setEnhetsfaktor( BigDecimal.ONE );
			l.setSynlig( true );

			OrdreUtils.calcLinjeSummer( l );

			// Clearing must come after the currency factor is read from linjer.get(0); it also
			// changes the list the caller passed in.
			linjer.clear();
			linjer.add( l );
		}
		// Only a type of "K" (any case) selects the credit note branch below; every other type
		// produces an invoice.
		String type = h.getFakturatype();

		GarrevexEHF z = new GarrevexEHF();
		z.setHode( h );
		
		// ved betalingsmåte 3 brukes firmaets factoringkonto alltid
		// på UBL, ikke den kunden har valgt
		if ( h.getBetalingsmateid() == 3 )
		{
			// The factoring account is built in memory from firm fields, and its currency is
			// always "NOK".
			bankkontoObject o = new bankkontoObject();
			o.setIban( Workbench.getFirma().getFactiban() );
			o.setBankkontonr( Workbench.getFirma().getFactbankgiro() );
			o.setBanknavn( Workbench.getFirma().getFactfirmanavn() );
			o.setSwift( Workbench.getFirma().getFactswift() );
			o.setValutaid( "NOK" );
			z.setKonto( o );
		}
		// ellers brukes bankkontoen valgt på ordren
		else
		{
			int bankkontoid = z.getHode().getBankkontoid();
			// Loads the account by the header's bankkontoid.
			DBService s = new DBService<>( bankkontoObject.class );
			z.setKonto( (bankkontoObject) s.getObjectbyId( bankkontoid ) );
		}

		// The customer is loaded by the header's kundeid, and order properties and notes are
		// loaded by hodeid.
		z.setKunde( KundeUtils.getKunde( z.getHode().getKundeid() ) );
		List<linjeObject> linjerInvoice = new ArrayList<>();
		List<Pair> orderProps = OrdreUtils.getOrderProps( h.getHodeid() );
		z.setProps( orderProps );

		z.setNotes( OrdreUtils.getMessagesAsNotes( h.getHodeid() ) );

		// Only lines with synlig set go into the document; the fixed-price line is always visible.
		for ( linjeObject l : linjer )
		{
			if ( l.getSynlig() )
			{
				linjerInvoice.add( l );
			}
		}
		z.setLinje( linjerInvoice );
		z.setUtsteder( Workbench.getFirma() );

		// A supplied attachment takes precedence; otherwise the invoice copy is rendered from the
		// stored header, and if the copy or its PDF comes back null no PDF is attached.
		if ( attachment != null )
		{
			z.setFakturapdf( attachment );
		}
		// attach standard invoice
		else
		{
			JasperPrint fakturakopi = FakturaKopi.getFakturakopi( new Object[] { getHode( h.getHodeid(), h.getFakturanr() + "" ) } );
			if ( fakturakopi != null )
			{
				byte[] JasperToPdf = printService.JasperToPdf( fakturakopi );
				if ( JasperToPdf != null )
					z.setFakturapdf( JasperToPdf );
			}
		}

		byte[] b = null;

		if ( type.equalsIgnoreCase( "K" ) )
		{
			InvoiceDTO ehfInvoiceInfo = GarrevexEHFUtil2.getEHFInvoiceInfo( z, true );
			try
			{
				// The flag is true only when the recipient is a registered participant. In both
				// cases the recipient is split on ":", so "0192:123456789" gives EaID "0192" and
				// endpoint "123456789". A failed lookup, a null recipient or one without ":" ends
				// in the catch with the flag false.
				if ( mottaker != null && EhfUtils.isValidPartitipant( mottaker ) )
				{
					ehfInvoiceInfo.setIsCreditNoteAgaintInvoice( true );
					String[] split = mottaker.split( ":" );
					ehfInvoiceInfo.getCustomerDTO().setEndpointId( split[ 1 ] );
					ehfInvoiceInfo.getCustomerDTO().setEaID( split[ 0 ] );
				}
				else
				{
					ehfInvoiceInfo.setIsCreditNoteAgaintInvoice( false );
					String[] split = mottaker.split( ":" );
					ehfInvoiceInfo.getCustomerDTO().setEndpointId( split[ 1 ] );
					ehfInvoiceInfo.getCustomerDTO().setEaID( split[ 0 ] );
				}
			}
			catch ( Exception e )
			{
				ehfInvoiceInfo.setIsCreditNoteAgaintInvoice( false );
			}

			// Supplier scheme is set to "0192" on both branches, after the recipient handling.
			ehfInvoiceInfo.getSupplierDTO().setEaID( "0192" );

			b = UblCreditNoteUtils.generateEHFV3InvoiceXML( ehfInvoiceInfo );
		}
		else
		{
			// Invoices never carry the credit-note flag; a null recipient leaves the customer
			// endpoint as the factory set it, and any error is printed while the XML is still
			// generated.
			InvoiceDTO ehfInvoiceInfo = GarrevexEHFUtil2.getEHFInvoiceInfo( z, false );
			ehfInvoiceInfo.setIsCreditNoteAgaintInvoice( false );
			try
			{
				if ( mottaker != null )
				{
					String[] split = mottaker.split( ":" );
					ehfInvoiceInfo.getCustomerDTO().setEndpointId( split[ 1 ] );
					ehfInvoiceInfo.getCustomerDTO().setEaID( split[ 0 ] );
				}

				ehfInvoiceInfo.getSupplierDTO().setEaID( "0192" );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}

			b = UblInvoiceUtils.generateEHFV3InvoiceXML( ehfInvoiceInfo );
		}

		return b;
	}

	/**
	 * Genererer et EHF order object
	 */
	public static byte[] getEHFOrder30( hodeObject h, List<linjeObject> linjer ) throws JAXBException, Exception
	{
		h.getFakturatype();

		// Same container as the invoice path, but there is no fixed-price collapse, no order
		// properties and no PDF, and EhfOrderFactory.convert produces the order DTO.
		GarrevexEHF z = new GarrevexEHF();
		z.setHode( h );

		// ved betalingsmåte 3 brukes firmaets factoringkonto alltid
		// på UBL, ikke den kunden har valgt
		if ( h.getBetalingsmateid() == 3 )
		{
			bankkontoObject o = new bankkontoObject();
			o.setIban( Workbench.getFirma().getFactiban() );
			o.setBankkontonr( Workbench.getFirma().getFactbankgiro() );
			o.setSwift( Workbench.getFirma().getFactswift() );
			o.setBanknavn( Workbench.getFirma().getFactfirmanavn() );
			o.setValutaid( "NOK" );
			z.setKonto( o );
		}
		// ellers brukes bankkontoen valgt på ordren
		else
		{
			int bankkontoid = z.getHode().getBankkontoid();
			DBService s = new DBService<>( bankkontoObject.class );
			z.setKonto( (bankkontoObject) s.getObjectbyId( bankkontoid ) );
		}

		z.setKunde( KundeUtils.getKunde( z.getHode().getKundeid() ) );
		List<linjeObject> linjerInvoice = new ArrayList<>();
		z.setNotes( OrdreUtils.getMessagesAsNotes( h.getHodeid() ) );

		for ( linjeObject l : linjer )
		{
			if ( l.getSynlig() )
			{
				linjerInvoice.add( l );
			}
		}
		z.setLinje( linjerInvoice );
		z.setUtsteder( Workbench.getFirma() );

		OrderDTO orderDTO = EhfOrderFactory.convert( z );

		return UblOrderUtils.generateEHFOrderXML( orderDTO );
	}

	public static byte[] getEHFOrder30Forwarding( hodeObject h, List<linjeObject> linjer ) throws JAXBException, Exception
	{
		h.getFakturatype();

		GarrevexEHF z = new GarrevexEHF();
		z.setHode( h );

		// ved betalingsmåte 3 brukes firmaets factoringkonto alltid
		// på UBL, ikke den kunden har valgt
		if ( h.getBetalingsmateid() == 3 )
		{
			bankkontoObject o = new bankkontoObject();
			o.setIban( Workbench.getFirma().getFactiban() );
			o.setBankkontonr( Workbench.getFirma().getFactbankgiro() );
			o.setSwift( Workbench.getFirma().getFactswift() );
			o.setBanknavn( Workbench.getFirma().getFactfirmanavn() );
			o.setValutaid( "NOK" );
			z.setKonto( o );
		}
		// ellers brukes bankkontoen valgt på ordren
		else
		{
			int bankkontoid = z.getHode().getBankkontoid();
			DBService s = new DBService<>( bankkontoObject.class );
			z.setKonto( (bankkontoObject) s.getObjectbyId( bankkontoid ) );
		}

		z.setKunde( KundeUtils.getKunde( z.getHode().getKundeid() ) );
		List<linjeObject> linjerInvoice = new ArrayList<>();
		z.setNotes( OrdreUtils.getMessagesAsNotes( h.getHodeid() ) );

		for ( linjeObject l : linjer )
		{
			if ( l.getSynlig() )
			{
				linjerInvoice.add( l );
				// Each visible line gets a foreign line number of linjenr plus one (linjenr 0
				// gives "1") and the header's order number, and is saved to the database before
				// conversion, so this export also changes stored lines.
				String fremmedreflinjenr = ( l.getLinjenr() + 1 ) + "";

				l.setFremmedreflinjenr( fremmedreflinjenr );
				l.setFremmedrefordrenr( h.getOrdrenr() + "" );

				EntityService.save( l );

			}
		}
		z.setLinje( linjerInvoice );
		z.setUtsteder( Workbench.getFirma() );

		OrderDTO orderDTO = EhfOrderFactory.convertOrderForwarding( z );

		return UblOrderUtils.generateEHFOrderXML( orderDTO );
	}

	public static boolean importEHFOrder30( byte[] orderdocument ) throws JAXBException
	{
		InputStream f = new ByteArrayInputStream( orderdocument );

		// The parsed order is discarded; the method returns true whenever parsing does not throw.
		UblOrderUtils.getEHFOrder( f );

		return true;
	}

	public static byte[] getEHFOrderResponse( hodeObject h, List<linjeObject> linjer ) throws JAXBException, Exception
	{
		h.getFakturatype();

		GarrevexEHF z = new GarrevexEHF();
		z.setHode( h );

		// ved betalingsmåte 3 brukes firmaets factoringkonto alltid
		// på UBL, ikke den kunden har valgt
		if ( h.getBetalingsmateid() == 3 )
		{
			bankkontoObject o = new bankkontoObject();
			o.setIban( Workbench.getFirma().getFactiban() );
			o.setBankkontonr( Workbench.getFirma().getFactbankgiro() );
			o.setSwift( Workbench.getFirma().getFactswift() );
			o.setBanknavn( Workbench.getFirma().getFactfirmanavn() );
			o.setValutaid( "NOK" );
			z.setKonto( o );
		}
		// ellers brukes bankkontoen valgt på ordren
		else
		{
			int bankkontoid = z.getHode().getBankkontoid();
			DBService s = new DBService<>( bankkontoObject.class );
			z.setKonto( (bankkontoObject) s.getObjectbyId( bankkontoid ) );
		}

		z.setKunde( KundeUtils.getKunde( z.getHode().getKundeid() ) );
		List<linjeObject> linjerInvoice = new ArrayList<>();
		z.setNotes( OrdreUtils.getMessagesAsNotes( h.getHodeid() ) );

		for ( linjeObject l : linjer )
		{
			if ( l.getSynlig() )
			{
				linjerInvoice.add( l );
			}
		}
		z.setLinje( linjerInvoice );
		z.setUtsteder( Workbench.getFirma() );

		// The response is always built with ORDER_ACCEPTED, whatever the lines contain.
		OrderResponseDTO convertToEHFOrderResponse = EhfOrdreBekreftelseFactory.convert( z, OrderResponseCode.ORDER_ACCEPTED );

		return UblOrderUtils.generateEHFOrderResponseXML( convertToEHFOrderResponse );
	}

	/**
	 * henter inn hodeobjekt fra database, ordre eller statsordre
	 */
	private static Object getHode( int hodeid, String fakturanr )
	{
		// prøv å finne en ordre med denne id
		DBService s = new DBService<>( hodeObject.class );
		// First looks for an order header with this id; if none is found, it looks for a
		// statistics header matching both the id and the invoice number. It returns the first
		// match, or null when neither table has one.
		s.addPersistentWhere( "hodeid", hodeid, "=" );

		Model[] m = s.getListFromModel();
		if ( m.length != 0 )
		{
			return m[ 0 ];
		}
		else
		{
			s = new DBService<>( stathodeObject.class );
			s.addPersistentWhere( "stathodeid", hodeid, "=" );
			s.addPersistentWhere( "fakturanr", fakturanr, "=" );

			m = s.getListFromModel();
			if ( m.length != 0 )
			{
				return m[ 0 ];
			}
		}
		return null;
	}
}
