/*
 * Imports tab-separated invoice journal lines and books them as diary entries. readFile decodes
 * the bytes and fills one line wrapper per carriage-return segment by column position.
 * importMulticaseLine then routes each wrapper. Accounts below 9999 become general-ledger lines
 * plus a separate VAT line, collected for a later conversion. Other accounts update or create the
 * customer and become invoice-journal diary entries. Both importFile variants then convert the
 * collected ledger lines, check that the referenced accounts exist, and save. The byte-array
 * variant reports through a ProcessingException and the File variant through its ProgressRunnable.
 * The useVatFromFile field is instance state read during the VAT step.
 */
package com.garrevex.olfi.modules.imports.multicase;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.regnskap.mvaObject;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringFaktjournalToDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringHovedbokToDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdateringUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MulticaseImporter
{
    /**
     * Charset used by both importFile variants when readFile turns raw bytes into text.
     */
    private final static String encoding = "utf-8";
    
    /**
     * Held by each instance: the File-based importFile sets it for its own import, and the
     * byte-array importFile uses the default, VAT from the file.
     */
    private boolean useVatFromFile = true;
    
    /**
     * Runs the whole import synchronously. Each problem goes into one buffer, and a non-empty
     * buffer at the end becomes a ProcessingException tagged with elementId. The success text is
     * returned only when no error was recorded.
     */
    public String importFile( byte[] source, String elementId ) throws ProcessingException 
    {
        StringBuffer errors = new StringBuffer();
        StringBuffer ok = new StringBuffer();
        MulticaseFakturaJournalLineWrapper[] lines;
        try 
        {
            lines = readFile( source, encoding );
            List<hovedbokjournalObject> hjour = new ArrayList();
            
            System.out.println("Leser data...");
            List<dagbokObject> diaries = new ArrayList<dagbokObject>();            
            // Passing a null progress makes importMulticaseLine write per-line failures into the
            // errors buffer instead of a progress dialog.
            importMulticaseLine( diaries, lines, hjour, null, errors );
            
            System.out.println("Oppdaterer dagbok...");
            // Ledger lines are converted only after every file line has been read, so their diary
            // entries follow the invoice entries in the list that gets saved.
            List<dagbokObject> hbbok = OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(hjour, 1, null, "Import Multicase", 21);
            diaries.addAll(hbbok);
            
            if(!diaries.isEmpty()) {
                for( dagbokObject da : diaries )
                {
                    // An account number of zero means that side of the entry has no account, so
                    // only nonzero numbers are checked against the chart of accounts.
                    if(da.getDebetkontonr() != 0) {
                        if(!regnskapUtil.doKontoExist(da.getDebetkontonr())) {
                            errors.append( "Konto "+da.getDebetkontonr()+" eksisterer ikke" );
                        }
                    }
                    if(da.getKreditkontonr() != 0) {
                        if(!regnskapUtil.doKontoExist(da.getKreditkontonr())) {
                            errors.append( "Konto "+da.getKreditkontonr()+" eksisterer ikke" );
                        }
                    }
                }
                
                System.out.println("Oppdaterer bilagsnummer...");
                
                System.out.println("Lagrer dagbok...");
                // Saving happens even if the account check above recorded errors; those errors
                // surface afterwards as the ProcessingException.
                OppdateringUtil.saveDagbok( diaries );
            }
            // The count is the number of parsed line wrappers, which includes lines whose amount
            // was empty or zero and produced no entry.
            ok.append("Det ble importert " + lines.length + " linjer");
        } catch( FileNotFoundException ex ) 
        {
            errors.append( "Kan ikke finne filen." + ex.getMessage() );
        } catch( UnsupportedEncodingException ex ) 
        {
            errors.append( "Filen har feil encoding." + ex.getMessage() );
        } catch( IOException ex ) 
        {
            errors.append( "Har ikke tilgang til filen." + ex.getMessage() );
        }
        if( !errors.toString().isEmpty() ) 
        {
            throw new ProcessingException( elementId, errors.toString() );
        }
        
        return ok.toString();
    }
    
    /**
     * Imports with the VAT taken from the file.
     */
    public ProgressRunnable importFile( final File file, boolean customer, boolean import_update_customer, ZProgressDialog... dialog)
    {
        return importFile( file, customer, import_update_customer, true, dialog );
    }

    /**
     * The VAT flag is stored on the instance immediately, but the file is read and imported only
     * when the returned runnable's run() executes. The VAT step therefore sees whatever value the
     * field holds at that moment.
     */
    public ProgressRunnable importFile( final File file, boolean customer, boolean import_update_customer, boolean useVatFromFile, ZProgressDialog... dialog) 
    {
        this.useVatFromFile = useVatFromFile;
        return new ProgressRunnable("Import av Multicase faktura", dialog) {
            @Override
            public void run()
            {
                try {
                    // Reading happens inside run(), so I/O failures are reported through
                    // addErrorMessage rather than thrown to the caller.
                    MulticaseFakturaJournalLineWrapper[] lines = readFile( file, encoding );
                    List<hovedbokjournalObject> hjour = new ArrayList();
                    
                    resetProgress();
                    // importMulticaseLine calls addProgress once per wrapper, so the maximum set
                    // to lines.length is exactly reached at the end of the reading phase.
                    setMaximumProgress( lines.length );
                    setProgressText("Leser data...");
                    List<dagbokObject> diaries = new ArrayList<dagbokObject>();            
                    // A non-null progress with a null error buffer is safe here, because
                    // importMulticaseLine only touches the buffer when progress is null.
                    importMulticaseLine( diaries, lines, hjour, this, null );

                    resetProgress();
                    // The conversion and saving steps have no per-line count to report, so the bar
                    // switches to indeterminate.
                    this.setIndeterminate(true);
                    setProgressText("Oppdaterer dagbok...");
                    List<dagbokObject> hbbok = OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(hjour, 1, null, "Import Multicase", 21);
                    diaries.addAll(hbbok);

                    if(!diaries.isEmpty()) {
                        for( dagbokObject da : diaries )
                        {
                            if(da.getDebetkontonr() != 0) {
                                if(!regnskapUtil.doKontoExist(da.getDebetkontonr())) {
                                    addErrorMessage( "Konto "+da.getDebetkontonr()+" eksisterer ikke" );
                                }
                            }
                            if(da.getKreditkontonr() != 0) {
                                if(!regnskapUtil.doKontoExist(da.getKreditkontonr())) {
                                    addErrorMessage( "Konto "+da.getKreditkontonr()+" eksisterer ikke" );
                                }
                            }
                        }

                        setProgressText("Oppdaterer bilagsnummer...");

                        setProgressText("Lagrer dagbok...");
                        OppdateringUtil.saveDagbok( diaries );
                    }
                    addCompletionMessage("Det ble importert " + lines.length + " linjer");
                } catch( FileNotFoundException ex ) 
                {
                    addErrorMessage( "Kan ikke finne filen.", ex );
                } catch( UnsupportedEncodingException ex ) 
                {
                    addErrorMessage( "Filen har feil encoding.", ex  );
                } catch( IOException ex ) 
                {
                    addErrorMessage( "Har ikke tilgang til filen.", ex  );
                }
            }
        };
    }
    
    /**
     * Processes the wrappers in file order and appends to the caller's lists. Ledger lines go to
     * hjour, invoice-derived diary entries go to diaries. Errors go to progress when it is given,
     * otherwise to errors.
     */
    private void importMulticaseLine( List<dagbokObject> diaries, MulticaseFakturaJournalLineWrapper[] lines, List<hovedbokjournalObject> hjour, ProgressRunnable progress, StringBuffer errors )
    {
        for(MulticaseFakturaJournalLineWrapper line: lines) {
            // A nonzero fraktid must exist as a dimensjon2 record before it is referenced, so a
            // missing one is created using the line's fraktidnavn.
            if(line.getFraktid() != 0) {
                if(!ExistUtils.doRecordExist(line.getFraktid()+"", "dimensjon2")) {
                    DBService dbService = new DBService(dimensjon2Object.class);
                    dimensjon2Object dim2 = new dimensjon2Object();
                    dim2.setDimensjon2id(line.getFraktid()+"");
                    dim2.setNavn(line.getFraktidnavn());
                    dim2.setAnsvarlig("Opprettet av Eksempel Sync");
                    dbService.lagre(dim2);
                }
            }

            // Account numbers below 9999 are ledger accounts, higher ones are customers
            if(line.getKonto() < 9999) {
                // Lines with no amount or an amount of exactly zero produce neither a ledger line
                // nor a VAT line.
                if(line.getBelop() != null && line.getBelop().compareTo(BigDecimal.ZERO) != 0) {
                    hovedbokjournalObject org = gethovedbokjournalObject(line,0);
                    // Building the VAT line also writes the basis rate and VAT amount onto org.
                    // This is why org is created first.
                    hovedbokjournalObject mva = getMvahovedbokjournalObject(line, org);

                    hjour.add(org);
                    try {
                        // A reference that is not a whole number is only printed. The ledger and
                        // VAT lines are still kept, just without an invoice number.
                        org.setFakturanr(Integer.parseInt(line.getRefNr()));
                        mva.setFakturanr(Integer.parseInt(line.getRefNr()));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    if(mva != null) {
                        // The ledger line is reduced to the net amount. For example, a file amount
                        // of 125 with a VAT line of 25 leaves 100 on the ledger account.
                        org.setBelop(org.getBelop().subtract(mva.getBelop()));
                        hjour.add(mva);
                    }
                }
            } else {
                // The customer is written before the invoice is built, outside the try block
                // below. A failure here ends the whole loop rather than just this line.
                insertUpdateCustomer(line);
                
                try 
                {
                    List<faktjournalObject> fjour = new ArrayList<faktjournalObject>();
                    faktjournalObject f = getFaktjournalObject(line,0);
                    fjour.add(f);
                    List<dagbokObject> df = OppdateringFaktjournalToDagbok.doUpdateFaktjournalToDagbok(fjour);
                    for( dagbokObject object : df )
                    {
                        if(line.getTekst() != null && line.getTekst().length() != 0) {
                            // Diary text is capped at 50 characters, so an 80-character text keeps
                            // only its first 50.
                            object.setTekst(line.getTekst().substring( 0, Math.min( 50, line.getTekst().length() ) ));
                        }
                    }
                    diaries.addAll(df);
                } catch( Exception ex ) 
                {
                    ex.printStackTrace();
                    if(progress != null) {
                        progress.addErrorMessage( "Kunne ikke importere faktura for kunde " + line.getKonto(), ex );
                    } else {
                        errors.append( "Kunne ikke importere faktura for kunde " + line.getKonto() + ": " + ex.getMessage() );
                    }
                }
            }
            // Progress advances once per wrapper, whichever branch handled it.
            if(progress != null) {
                progress.addProgress();
            }
        }
    }
        
    /**
     * The account number doubles as the customer id. An existing customer is loaded, while a new
     * one starts from the DBService model. Name, address, postcode and place are overwritten from
     * the line on every import, including with null values.
     */
    private static void insertUpdateCustomer(MulticaseFakturaJournalLineWrapper line)
    {
        int id = line.getKonto();
        kundeObject k = null;
         
        DBService dbService = new DBService(kundeObject.class);
        boolean ny = false;
        
        if(ExistUtils.doKundeExist(id)) {
            k = KundeUtils.getKunde(id);
        } else {
            dbService.ny();
            ny = true;
            k = (kundeObject)dbService.getModel();
            k.setKundeid(id);
        }
        
        k.setNavn(line.getNavn());
        if(k.getNavn() == null || k.getNavn().length() == 0) {
            // A customer is never saved without a name. An empty or missing name becomes the
            // placeholder text.
            k.setNavn("Ukjent kunde");
        }
        k.setAdresse1(line.getAddresse());
        k.setPostnrid(line.getPostnr());
        k.setPoststed(line.getPoststed());
        
        // Template defaults are applied only to newly created customers, so values already set on
        // existing customers are left alone.
        if(ny)
            MalStore.setDefaultMalOnObject(k);
        
        dbService.lagre(k);
    }
    
    /**
     * Reads the lines from a file; subclasses that take the lines from elsewhere override this.
     */
    protected MulticaseFakturaJournalLineWrapper[] readFile( File file, String encoding ) throws FileNotFoundException, UnsupportedEncodingException, IOException
    {
        // Reads the whole file into memory and delegates to the byte-array overload, so both paths
        // parse identically.
        return readFile( Files.readAllBytes(file.toPath()), encoding );
    }

    /**
     * Lines are split only on carriage return. A following line feed stays at the start of the
     * next segment but is removed by the trim on the first column. Columns are matched by their
     * zero-based position, and unlisted positions are ignored. Each segment yields one wrapper,
     * while trailing empty segments are dropped by String.split.
     */
    protected MulticaseFakturaJournalLineWrapper[] readFile( byte[] source, String encoding ) throws FileNotFoundException, UnsupportedEncodingException, IOException
    {
        ArrayList<MulticaseFakturaJournalLineWrapper> lines = new ArrayList<MulticaseFakturaJournalLineWrapper>( 1000 );
        SimpleDateFormat dateParser = new SimpleDateFormat( "dd.MM.yyyy" );
        
        int lineNumber = 0;
        String file;
        file = new String(source, encoding);
        for( String line : file.split( "\r" ) )
        {
            lineNumber++;
            MulticaseFakturaJournalLineWrapper importLine = new MulticaseFakturaJournalLineWrapper();
            String[] split = line.split( "\t" );
            for( int i = 0; i < split.length; i++ ) 
            {
                String currentValue = split[i].trim();
                // Empty cells are skipped, so the wrapper keeps its default value for that field,
                // such as zero for numeric columns.
                if( (currentValue == null) || (currentValue.length() == 0) ) 
                {
                    continue;
                }
                // Errors are caught per cell, so one unparsable value is logged with its line
                // number and the remaining columns of that line are still read.
                try {
                switch( i ) 
                {
                    case 0:
                        // Dates are expected as day.month.four-digit-year, with dots as
                        // separators.
                        importLine.setFakturaDato( dateParser.parse( currentValue ) );
                        break;
                    case 1:
                        importLine.setKonto( Integer.parseInt( currentValue ) );
                        break;
                    case 2:
                        importLine.setRefNr( currentValue );
                        break;
                    case 3:
                        importLine.setForfallsDato( dateParser.parse(currentValue) );
                        break;
                    case 4:
                        importLine.setKid( currentValue );
                        break;
                    case 7:
                        importLine.setBelop( new BigDecimal( currentValue ) );
                        break;
                    case 8:
                        importLine.setArt( currentValue );
                        break;
                    case 12:
                        importLine.setMotPost( currentValue );
                        break;
                    case 13:
                        importLine.setMomskode( Integer.parseInt( currentValue ));
                        break;
                    case 15:
                        importLine.setNavn( currentValue );
                        break;
                    case 16:
                        importLine.setAddresse( currentValue );
                        break;
                    case 17:
                        importLine.setPostnr( currentValue );
                        break;
                    case 18:
                        importLine.setPoststed( currentValue );
                        break;
                    default:
                        break;
                }
                } catch(Exception e) {
                    System.err.println("FEIL PÅ LINjE: " + lineNumber);
                    e.printStackTrace();
                }
            }
            lines.add( importLine );
        }      
        
        return lines.toArray( new MulticaseFakturaJournalLineWrapper[lines.size()] );
    }
    
    /**
     * Chooses the VAT code either from the file or from the account's own setting. It computes VAT
     * on the full line amount for the year and period of the ledger line org. It returns a new
     * ledger line on the VAT account for the VAT amount and records the rate and VAT amount on
     * org.
     */
    private hovedbokjournalObject getMvahovedbokjournalObject(MulticaseFakturaJournalLineWrapper line, hovedbokjournalObject org) {
        hovedbokjournalObject result = new hovedbokjournalObject();
        if( line.getFakturaDato() == null ) {
        }
        int kode = line.getMomskode();
        if(useVatFromFile) {
            // File code 4 maps to 20, and both 3 and 1 map to 21. Any other file code, including 0
            // from an empty cell, is passed on unchanged.
            if(line.getMomskode() == 4)
                kode = 20;
            else if(line.getMomskode() == 3)
                kode = 21;
            else if(line.getMomskode() == 1)
                kode = 21;
        } else {
            // When the file's VAT is not used, the code comes from the line's account instead.
            kode = regnskapUtil.getMomsKode( line.getKonto() );
        }

        mvaObject mvaObj = new mvaObject( kode, line.getKonto(), BigDecimal.ZERO, org.getAar(), org.getPeriode() );
        mvaObj.calculateMva( line.getBelop() );
        int konto = mvaObj.getKonto();
        result = OrdreOppdateringUtil.nyHovedboklinje(line.getFakturaDato(), null, konto, mvaObj.getMvaBelop(), 1);
        
        org.setGrlsats( mvaObj.getGrlsats() );
        org.setUtgmva( mvaObj.getMvaBelop() );
        
        return result;
    }
    
    private static hovedbokjournalObject gethovedbokjournalObject(MulticaseFakturaJournalLineWrapper line, int journalnr) {
        hovedbokjournalObject result = new hovedbokjournalObject();        
        // The ledger line carries the gross amount from the file; importMulticaseLine later
        // reduces it by the VAT line.
        result = OrdreOppdateringUtil.nyHovedboklinje(line.getFakturaDato(), null, line.getKonto(), line.getBelop(), 1);
        
        return result;
    }
    
    /**
     * Builds one credit-type invoice journal record from a customer line. A null amount or invoice
     * date throws here, and importMulticaseLine catches that and reports it for the customer.
     */
    private static faktjournalObject getFaktjournalObject( MulticaseFakturaJournalLineWrapper line, int journalnr ) 
    {
        faktjournalObject f = new faktjournalObject();
        
        f.setKontantfaktura(false);
        // A negative amount makes a credit note "K". Zero and positive amounts make an invoice
        // "F".
        if( line.getBelop().compareTo(BigDecimal.ZERO) < 0 ) 
        {
            f.setFakturatype( "K" );
        } 
        else 
        {
            f.setFakturatype( "F" );
        }
        
        f.setStathodeid( 0 );
        f.setJournalnr( journalnr );
        f.setFakturanr( line.getRefNr() );
        
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( line.getFakturaDato() );
        
        // Year and period both come from the invoice date. For example, a date in January gives
        // Calendar.MONTH 0 and therefore period 1.
        f.setFakturaaar( calendar.get( Calendar.YEAR ) );
        f.setFakturaper( calendar.get( Calendar.MONTH )+1 );//MONTH = 0-11
        f.setFakturadato( line.getFakturaDato() );
        f.setForfallsdato( line.getForfallsDato() );
        
        f.setKundeid(line.getKonto());
        f.setNavn( line.getNavn() );
        f.setAdresse1( line.getAddresse() );
        f.setPostnrid( line.getPostnr() );
        f.setPoststed( line.getPoststed() );
        if(line.getBetalingsbet() != null) {
            f.setDimensjon1( line.getBetalingsbet() );
        }
        if(line.getFraktid() != 0) {
            f.setDimensjon2( line.getFraktid()+"" );
        }
        f.setKidreferanse( line.getKid() );
        
        
        // The ledger account is resolved through regnskapUtil from the customer account rather
        // than taken from the file.
        f.setHovedbokskontonr( regnskapUtil.getKonto( 0, line.getKonto() ) );
        f.setMotpostnr( line.getMotPost() );
        f.setFakturabelop(line.getBelop() );
        
        // Amounts are booked in the company's currency at a fixed rate of 1.
        f.setValutaid( Workbench.getFirma().getValutaid());
        f.setValutakurs( new BigDecimal("1") );
                
        line.getMomskode();
        
        return f;
    }
}
