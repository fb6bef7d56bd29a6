/*
 * Writes stock-movement log rows (varebevegelseObject) through DBService for purchase orders,
 * goods received from purchase, general stock adjustments, stock counts and invoice or credit-note
 * lines. The small entry points fill a varejusteringObject and hand it to the four-argument
 * registrerBevegelse, which copies its fields, works out the resulting stock figures from lager
 * and saves one row. registrerBevegelseFraFaktura picks the movement type from the quantity's
 * sign, the internal-trade flag and the project flag. For credit notes on stock-managed items it
 * can also put the goods back as FIFO rows and commit a svinn adjustment. The nyantall figure is
 * read from lager when each row is built, so the order of calls relative to other stock changes
 * affects the logged figure.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.modules.varer.pris.FifoKost;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class vareBevegelse {

    private static int hodeid;

    /**
     * Logs the full ordered quantity of the line.
     */
    public static void registrerBestillingBevegelse(linjeObject varelinje){

        registrerBestillingBevegelse(varelinje, varelinje.getAntallbestilt());
        
    }
    
	/**
	 * Zero quantity writes nothing. Cost is recalculated because setKostpris is true. The purchase
	 * number is looked up from the line's header id so that the row gets the supplier ledger
	 * fields.
	 */
	public static void registrerBestillingBevegelse(linjeObject varelinje, BigDecimal antallReg){

        // Hvis antall registrereres i bevegelse er 0 skal den ikke loggeres
        if (antallReg.compareTo(BigDecimal.ZERO) == 0)
            return;

		varejusteringObject vj = new varejusteringObject();
        
		// If a setter throws, the trace is printed and the movement is still registered with
		// whatever fields were set before the failure.
		try
		{
			vj.setAntall(antallReg);
			vj.setBelop(varelinje.getKostpris());
			vj.setBevegtxtid(vareUtil.bevegtxtid_bestilt);
			vj.setLagerid(varelinje.getLagerid());
			vj.setVareid(varelinje.getVareid());
			vj.setVarenavn(varelinje.getVarenavn());

		}
		catch (Exception e){ e.printStackTrace();}
		
        registrerBevegelse(vj, true, 0, InnkjopUtils.getInnkjopsnr( varelinje.getHodeid() ));

		return;
	}
		
	public static void registrerMottattFraInnkjopBevegelse(linjeObject oLinje, BigDecimal antall, String serienummer){
        // The two -1 values mean that the warehouse comes from the line and no location is set.
        registrerMottattFraInnkjopBevegelse(oLinje, antall, -1, -1, serienummer);
	}
	
	// Denne skal kalles når varer mottas fra en innkjøps reskontro
	public static void registrerMottattFraInnkjopBevegelse(linjeObject inLinje, BigDecimal inAntall, int inLokasjonid, int inLagerid, String inSerienummer){

	    	    varejusteringObject mp = new varejusteringObject();
	    	    
	    	    mp.setAntall(inAntall);
			mp.setBelop(inLinje.getKostpris());	
			mp.setBevegtxtid(vareUtil.bevegtxtid_mottak);
			// A real warehouse id (not -1) also brings its location from the arguments. Otherwise
			// only the line's lagerid is used and lokasjonid is left unset.
			if(inLagerid!=-1){
				mp.setLagerid(inLagerid);
				mp.setLokasjonid(inLokasjonid);
			}else
				mp.setLagerid(inLinje.getLagerid());			
			
			mp.setVareid(inLinje.getVareid());
			mp.setVarenavn(inLinje.getVarenavn());
			mp.setSerienrid(inSerienummer);
			
			registrerBevegelse(mp, true, 0, InnkjopUtils.getInnkjopsnr( inLinje.getHodeid() ));
	}
	
	// registrerer i tillegg et serienr eller batchnummer
	public static varebevegelseObject registrerBevegelse(varejusteringObject vj){
		// Cost is recalculated, and a purchase number of 0 leaves the purchase ledger fields
		// unset.
		return registrerBevegelse(vj, true, 0, 0);
	}

    public static varebevegelseObject registrerBevegelse(varejusteringObject vj, boolean setKostpris){
        return registrerBevegelse(vj, setKostpris, 0, 0);
    }

    /**
     * Denne metoden skriver en linje i bevegelsesloggen.
     *
     * @param setKostpris  - Om metoden skal regne ut kostpris selv eller ikke.
     */
    public static varebevegelseObject registrerBevegelse(varejusteringObject vj, boolean setKostpris, int fakturanr, int innkjopsnr){
        
        // bm.ny() creates the record, and tmp_bev is the model object that bm.lagre saves at the
        // end, so every setter below changes the saved row.
        varebevegelseObject tmp_bev;
        
        int vareid = vj.getVareid();
        
        DBService bm = new DBService(varebevegelseObject.class);
        bm.ny();
        tmp_bev = ((varebevegelseObject)bm.getModel());

        // Only gammelkost comes from FifoKost here; nykost is not set by this method. A null
        // result leaves gammelkost unset, and exceptions are printed and ignored.
        if (setKostpris)
        {
            vareKost vk = FifoKost.calculateNewPrice( vj.getVareid() );
            
            try{
                if(vk != null)
                    tmp_bev.setGammelkost(vk.getGammelKost());
                
            } catch (Exception e){e.printStackTrace();}
        }
        
        // A non-zero purchase number marks the ledger as a supplier ledger (reskontrotype true)
        // and fills in its number and name from InnkjopUtils.
        if (innkjopsnr != 0)
        {
            // Skal sette reskontro til innkjøps reskontro
            tmp_bev.setInnkjopsnr( innkjopsnr );
            tmp_bev.setReskontronr( InnkjopUtils.getReskontroIdFromInnkjopsnr(innkjopsnr) );
            tmp_bev.setReskontrotype( true );
            tmp_bev.setReskontronavn( InnkjopUtils.getReskontroNavnFromInnkjopsnr(innkjopsnr) );
        }

        // Null or empty batch and serial strings are skipped, so these fields keep the value that
        // bm.ny() gave them.
        if (vj.getBatchnr() != null && vj.getBatchnr().length() != 0)
        {
            tmp_bev.setBatch(vj.getBatchnr());
        }
        if (vj.getBatchnr2() != null && vj.getBatchnr2().length() != 0)
        {
            tmp_bev.setBatch2(vj.getBatchnr2());
        }
        if (vj.getSerienrid() != null && vj.getSerienrid().length() != 0)
        {
            tmp_bev.setSerienr(vj.getSerienrid());
        }
        
        tmp_bev.setVaretellingid(vj.getVaretellingid());
        tmp_bev.setBevegtxtid(vj.getBevegtxtid());

        // nyantall is the on-hand quantity plus the reserved quantity, both taken without
        // purchases, e.g. 10 on hand and 3 reserved give 13. It is read before this row is saved.
        java.math.BigDecimal antLager = lager.antallPaaLagerUtenInnkjop( vareid, -1 );
        java.math.BigDecimal tmpRes = lager.getAntallReservertUtenInnkjop( vareid, -1 );

        antLager = antLager.add( tmpRes );
        
        tmp_bev.setNyantall(antLager);
        tmp_bev.setNyinnkjop(lager.antallPaaInnkjop(vareid, -1 ));

        // A unit factor that is null, 1 or 0 logs the quantity as given. Otherwise a positive
        // quantity is scaled: antall 2 with factor 6 gives bevegantall 12 and antall_enhet 2. A
        // negative quantity is kept unscaled, with antall_enhet 1.
        if(vj.getEnhetsfaktor()!=null&&vj.getEnhetsfaktor().compareTo(BigDecimal.ONE)!=0&&vj.getEnhetsfaktor().compareTo(BigDecimal.ZERO)!=0)
        {
            // Hvis den skal telle ned er det alltid hele kolli basis enhet enn og ikke hel. (1 hel skal ikke bli 6.1 kasser)
            if (vj.getAntall().compareTo(BigDecimal.ZERO) == -1)
            {
                tmp_bev.setBevegantall(vj.getAntall());		
                tmp_bev.setEnhetid(vj.getEnhet());
                tmp_bev.setAntall_enhet(BigDecimal.ONE);	
            }
            else
            {
                tmp_bev.setBevegantall(vj.getAntall().multiply(vj.getEnhetsfaktor()));		
                tmp_bev.setEnhetid(vj.getEnhet());
                tmp_bev.setAntall_enhet(vj.getAntall());	
            }
        }
        else
        {
            tmp_bev.setEnhetid(vj.getEnhet());
            tmp_bev.setAntall_enhet(vj.getAntall());
            tmp_bev.setBevegantall(vj.getAntall());		
        }
        tmp_bev.setLagerid( vj.getLagerid() );	
        tmp_bev.setLokasjonid( vj.getLokasjonid() );	 

        // Sett varejusteringsnr evt. inventurnr på bevegelse
        tmp_bev.setBevegrefnr( vj.getVarejusteringid() );
        tmp_bev.setVareid(vj.getVareid());
        // Price and cost of the movement both come from the adjustment's kostpris, while the value
        // comes from belop.
        tmp_bev.setBevegpris( vj.getKostpris() );
        
        // Sett kostpris
        tmp_bev.setBevegkost(vj.getKostpris());

        tmp_bev.setBevegverdi( vj.getBelop() );
        
        // vj.getDato() must be non-null here; a null date throws NullPointerException before
        // anything is saved.
        tmp_bev.setRegdato( new java.sql.Timestamp( vj.getDato().getTime() ));        

        tmp_bev.setBeskrivelse( vj.getBeskrivelse() );

        bm.lagre(bm.getModel());

        return tmp_bev;
        
    }
		
    /**
     * Logs a stock count as a row with bevegtxtid 21, zero moved quantity and nyantall set to the
     * counted stock. No cost, date or ledger fields are filled in.
     */
    public static void registrerVaretelling(ItemCountUnit itemCount, String varetellingid){
        
        DBService bm = new DBService(varebevegelseObject.class);
        bm.ny();
        varebevegelseObject tmp_bev = ((varebevegelseObject)bm.getModel());
        
        tmp_bev.setVaretellingid( varetellingid );
        tmp_bev.setBevegtxtid(21);
        tmp_bev.setNyantall( itemCount.getStockCount() );
        tmp_bev.setBevegantall(BigDecimal.ZERO);
        tmp_bev.setLagerid(itemCount.getWarehouseId());
        tmp_bev.setVareid(itemCount.getStockId());
        
        bm.lagre(bm.getModel());	
    }
	
	
	// Fungerer også for kredit 
	public static varebevegelseObject registrerBevegelseFraFaktura(hodeObject faktura, linjeObject linje){ 
		// Defaults to a non-project movement.
		return registrerBevegelseFraFaktura(faktura, linje, false);
	}
	
	public static varebevegelseObject registrerBevegelseFraFaktura(hodeObject faktura, linjeObject linje, boolean isProsjekt){ 
		// Passes journalnr -1 when there is no journal number.
		return registrerBevegelseFraFaktura(faktura, linje, isProsjekt, -1);
	}
	
	public static varebevegelseObject registrerBevegelseFraFaktura(hodeObject faktura, linjeObject linje, boolean isProsjekt, 
            int journalnr)
    {
        // Uses the delivered quantity as the moved amount.
        return registrerBevegelseFraFaktura(faktura, linje, isProsjekt, journalnr, linje.getAntalllevert()); 
    }
	
	public static varebevegelseObject registrerBevegelseFraFaktura(hodeObject faktura, linjeObject linje, boolean isProsjekt, 
            int journalnr, BigDecimal antallBev)
    {

		boolean internHandel = false;

		// Internal trade is only recognised when the new internal-customer routine is switched on.
		// Otherwise every invoice is handled as external.
		if (CustomerOptions.useNewInternkunderutine())
            internHandel = faktura.getInternkunde();		
		
		varebevegelseObject varebevegelse;
	    DBService bm = new DBService(varebevegelseObject.class);
	    bm.ny();
	    varebevegelse = ((varebevegelseObject)bm.getModel());
	    
		// Negative external quantity gives a credit-note movement. Internal trade gives internkjop
		// for zero or more and internsalg for less than zero. Everything else is a plain invoice.
		// A project flag later replaces only the type and name.
		if (antallBev.compareTo(BigDecimal.ZERO) == -1 && !internHandel)
        {
			varebevegelse.setBevegtxtid(vareUtil.bevegtxtid_kreditnota);
			varebevegelse.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_kreditnota));
	
				// On credit notes a pakkenr is logged as the serial number along with the line's
				// location.
				if(linje.getPakkenr()!=null&&linje.getPakkenr().length()!=0){
					varebevegelse.setSerienr(linje.getPakkenr());
					varebevegelse.setLokasjonid( linje.getLokasjonid() );	
				}
				
				int kreditlagervarreaction = faktura.getKreditlagervareaction();
				
				// Kreditnota på lagerstyrt vare: varene legges tilbake på lager som FIFO-poster
				if(linje.getLagerstyring()){ 

					// Goods go back into FIFO only for stock-managed lines when either the firm's
					// or the invoice's kreditlagervareaction is non-zero.
					if((Workbench.getFirma()
                            .getKreditlagervareaction() != 0) || (kreditlagervarreaction != 0))
                    {
						
						try{
							
							// The FIFO quantity is the absolute ordered quantity, not antallBev,
							// e.g. antallbestilt -3 gives 3.
							varefifoObject vk = new varefifoObject();
							
							
							// motpostregnskap is parsed as the original invoice number.
							// Non-numeric text leaves 0, which skips the serial-number branch.
							String motpost = faktura.getMotpostregnskap();
							
							int fakturanr = 0;
							
							try{
								
								fakturanr = Integer.parseInt(motpost);
								
							}catch(Exception ex){ex.printStackTrace();}
							
							vk.setAntall(linje.getAntallbestilt().abs());
							vk.setBevegtxtid(20);
							vk.setKostpris(linje.getKostpris());
							vk.setLagerid(linje.getLagerid());
							// If the line's location does not exist, the warehouse's storage
							// location for the item is used instead.
							if(LagerUtil.doLokasjonExist(linje.getLokasjonid()))
								vk.setLokasjonid(linje.getLokasjonid());
							else{
								int lokId = LagerUtil.getStorageLocationForMerchandise(vk.getLagerid(), linje.getVareid());
								vk.setLokasjonid(lokId);
							}
							
							// Project lines are dated by their delivery date and others by the
							// invoice date.
							if(isProsjekt)
								vk.setRegdato( new java.sql.Timestamp( linje.getLeveringsdato().getTime() ) );
                            else
                                vk.setRegdato( new java.sql.Timestamp( faktura.getFakturadato().getTime() ) );
							
							vk.setVareid(linje.getVareid());
							vk.setInnkjoplinjeid(0);	
							vk.setInnkjopstatus(0);
							vk.setStatus2(0);
							vk.setMotatt(true);
							vk.setBatchid(linje.getBatchnr());
		            
							// Serienummerstyrte varer legges inn en og en med serienummer fra historikken
							if(vareUtil.isSerienrStyrt(linje.getVareid())&&fakturanr!=0){
								
									DBService serienrhistoretable = new DBService(serienrhistorikkObject.class);
								  
									serienrhistoretable.addPersistentWhere("fakturanr",fakturanr,"=");
									serienrhistoretable.addPersistentWhere("vareid",vk.getVareid(),"=");
									
									List result = serienrhistoretable.getResult();
									
									System.out.println("Jeg fant "+result.size()+"  serienr fra lista");
									for(int i=0;i<vk.getAntall().intValue();i++){
										System.out.println("Her kjører vi en loop.... ");
										

										
										// Cloning copies vk's properties, so each per-unit row
										// starts with the same warehouse, cost and date.
										varefifoObject vkk = (varefifoObject)BeanUtils.cloneBean(vk);

										vkk.setAntall(BigDecimal.ONE);
										
										try{
										
											serienrhistorikkObject serutut = ((serienrhistorikkObject)result.get(i));
											
											vkk.setSerienrid(serutut.getSerienr());
											
											serutut.setFakturanr(0);
											serutut.setStathodeid(0);
											serutut.setBevegtxtid(7);
											serutut.setBevegtxt("Kreditert");
											serutut.setJournalnr(0);
											serutut.setKundeid(0);
											
											// Lagre serienummerhistorikken
											serienrhistoretable.lagre(serutut);
										}catch(Exception ex){vkk.setSerienrid("Ukjent");}
										
										(new DBService(varefifoObject.class)).lagre(vkk);
										
									}
									
						     		vk.setSerienrid("UKJENT - KREDITNOTA");
								
							}else{
						      (new DBService(varefifoObject.class)).lagre(vk);
							}

						}catch(Exception ex){ex.printStackTrace();} 

						// A svinn adjustment is written when the invoice setting is 2, or when the
						// firm setting is 2 and the invoice setting is 0. It runs even if the FIFO
						// step above failed.
						if (((Workbench.getFirma().getKreditlagervareaction() == 2 ) && (kreditlagervarreaction == 0)) || (kreditlagervarreaction == 2)){
						
							DBService vj = new DBService(varejusteringObject.class);
							vj.ny();
							varejusteringObject vej = (varejusteringObject)vj.getModel();
							
							// The adjustment uses the signed antallBev and is committed right
							// after saving, using the id that the save assigned.
							vej.setAntall(antallBev);
							vej.setVareid(linje.getVareid());
							vej.setVarenavn(linje.getVarenavn());
							vej.setKostpris(linje.getKostpris());
							
							vej.setOpprettetdato(new  Timestamp( faktura.getFakturadato().getTime() ));
							vej.setLagerid(linje.getLagerid() );
							
							vej.setBevegtxtid(vareUtil.bevegtxtid_svinn);
							vej.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_svinn)); 
							vj.lagre(vj.getModel());
							
							LagerJusteringUtil.commitLagerAutoJustering(((varejusteringObject) vj.getModel()).getVarejusteringid(), false);	
						}
					}
				} 
		}else if(internHandel){
			// Internal purchases log the invoice's internal warehouse, while internal sales log
			// the line's warehouse.
			if(antallBev.compareTo(BigDecimal.ZERO) != -1){
				varebevegelse.setBevegtxtid(vareUtil.bevegtxtid_internkjop);
				varebevegelse.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_internkjop));
				varebevegelse.setLagerid(faktura.getLagerid_intern());	
				
			}else{
				varebevegelse.setBevegtxtid(vareUtil.bevegtxtid_internsalg);
				varebevegelse.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_internsalg));
				varebevegelse.setLagerid(linje.getLagerid());	
			}
		}else
        {
			varebevegelse.setBevegtxtid(vareUtil.bevegtxtid_faktura);
			varebevegelse.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_faktura));
		}	
		
		if(isProsjekt){ 
			varebevegelse.setBevegtxtid(vareUtil.bevegtxtid_prosjekt);
			varebevegelse.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_prosjekt));
		} 
		
		DBService vare = new DBService(varerObject.class);
		vare.hente(4, linje.getVareid());
		
		// Both nykost and gammelkost take the item's FIFO cost when it is non-zero, and its plain
		// kostpris otherwise.
		if(((varerObject)vare.getModel()).getKostprisveidfifo().compareTo(BigDecimal.ZERO) != 0){
			varebevegelse.setNykost(((varerObject)vare.getModel()).getKostprisveidfifo());
			varebevegelse.setGammelkost(((varerObject)vare.getModel()).getKostprisveidfifo());
		}else{
			varebevegelse.setNykost(((varerObject)vare.getModel()).getKostpris());
			varebevegelse.setGammelkost(((varerObject)vare.getModel()).getKostpris());
		}
		
		// Resulting stock is on hand plus reserved, minus any amount already logged for this
		// journal (if positive), minus the ordered quantity. For example, 20 + 5 - 4 - 3 gives 18.
		java.math.BigDecimal antLager = lager.antallPaaLagerUtenInnkjop( linje.getVareid(), -1 );
		
		java.math.BigDecimal tmpRes = lager.getAntallReservertUtenInnkjop( linje.getVareid(), -1 ); 
		
		antLager = antLager.add( tmpRes );
		
		//Trekker ned det vi har registrert (og reservert mot denne oppdatereingen...). 
		
		java.math.BigDecimal tmp_res_denneOpp = lager.getAntallPaaOppdateringTidligereLogget(linje.getVareid(), journalnr);
		
		// The earlier logged amount is read before the FIFO rows are tagged with this journal
		// number and line.
		lager.setJournalnummerOnVarefifo(journalnr, linje.getHodeid(), linje.getLinjeid());
		
		if (tmp_res_denneOpp.compareTo(BigDecimal.ZERO) == 1)
            antLager = antLager.subtract( tmp_res_denneOpp );
	
		//Trekker ned det vi skal selge (ikke reservert)
		antLager = antLager.subtract(linje.getAntallbestilt());
		
		varebevegelse.setNyantall(antLager);
		
		varebevegelse.setNyinnkjop(lager.antallPaaInnkjop( linje.getVareid(), -1 ));
		
		// bm.getModel() is the same object as varebevegelse. When the resulting stock is exactly
		// zero, the item's FIFO cost is reset to zero and saved.
		if (((varebevegelseObject)bm.getModel()).getNyantall().compareTo(BigDecimal.ZERO) == 0)
        {
		    ((varerObject)vare.getModel()).setKostprisveidfifo(BigDecimal.ZERO);
			vare.lagre(vare.getModel());
		}
		
		varebevegelse.setBevegantall(antallBev);		
			
		// Internal trade keeps the warehouse chosen above and sets no location here.
		if(!internHandel){
			varebevegelse.setLagerid(linje.getLagerid());	
			varebevegelse.setLokasjonid( linje.getLokasjonid() );	
		}
		
		varebevegelse.setBevegrefnr(linje.getHodeid());
		varebevegelse.setVareid(linje.getVareid());
		varebevegelse.setBevegpris(linje.getEnhetspris());
		varebevegelse.setBevegkost(linje.getKostpris());
		varebevegelse.setBevegrabatt(linje.getRabattkr());
        varebevegelse.setBevegverdi(linje.getBelop());

		// A pakkenr is logged as the serial number for every movement type, not only credits.
		if(linje.getPakkenr()!=null&&linje.getPakkenr().length()!=0){
			varebevegelse.setSerienr(linje.getPakkenr());
			varebevegelse.setLokasjonid( linje.getLokasjonid() );	
		} 
		
		Date tmpDate = new Date();
		
		// Invoice movements are stamped with the current time, not the invoice date.
		varebevegelse.setRegdato( new java.sql.Timestamp( tmpDate.getTime() ) );
		varebevegelse.setBruker(Workbench.getUser().getSelgerid());
		varebevegelse.setProsjektid(linje.getProsjektid());
		 
		// Any failure while filling the invoice and ledger fields is printed, and the row is still
		// saved with the fields set so far.
		try{
			 
			 if (antallBev.compareTo(BigDecimal.ZERO) != -1)
                 varebevegelse.setFakturanr( faktura.getFakturanr() );
             else
                 varebevegelse.setFakturanr( faktura.getFakturanr() );
			 
			varebevegelse.setOrdrenr(faktura.getOrdrenr());
			varebevegelse.setHodeid(faktura.getHodeid());
			
			varebevegelse.setReskontrotype(false);
			
			// For internal purchases the counterparty is the internal customer, whose name is
			// looked up. For internal sales and external trade it is the invoice's own customer.
			if(internHandel){ 
				
				if (antallBev.compareTo(BigDecimal.ZERO) != -1)
                {
					varebevegelse.setReskontronr(faktura.getKundeid_intern());
					varebevegelse.setReskontronavn(RecordNameUtil.getKundenavn(faktura.getKundeid_intern())); 
				}else
                {
					varebevegelse.setReskontronr(faktura.getKundeid());
					varebevegelse.setReskontronavn(faktura.getNavn());
				}
				
			}else
            {
				varebevegelse.setReskontronr(faktura.getKundeid());
				varebevegelse.setReskontronavn(faktura.getNavn());
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
			
		
		bm.lagre(varebevegelse);
		
		return varebevegelse;
	}

}
