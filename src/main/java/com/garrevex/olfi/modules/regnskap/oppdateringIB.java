/*
 * Moves every opening-balance row from inngbalanse into the journal (dagbok) as a one-sided entry
 * of art 18, then deletes all opening balances and opens a progress dialog that runs
 * DagbokOppdatering. Rows are read one at a time through DBService, and each becomes a new dagbok
 * model that is saved before the next row is fetched.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.inngbalanseObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;

import java.math.BigDecimal;

public class oppdateringIB {
		public static int artnr =18;
		
		public void start(){
			int count=0;
			DBService ib=new DBService<inngbalanseObject>(inngbalanseObject.class);
			DBService dd=new DBService<dagbokObject>(dagbokObject.class);
			// The do-while runs only when hente(0) found a row; with an empty table getModel may
			// return no usable object.
			if(ib.hente(ModelObject.DATA_FIRST, null)) do{
				count++;
				final inngbalanseObject ibo = (inngbalanseObject) ib.getModel();
				dd.getPresentation().resetChanged();
				dd.ny();
				final dagbokObject ddo=(dagbokObject) dd.getModel();
				// Positive amounts go on the debit side; zero and negative amounts go on the
				// credit side with the sign flipped, so -500 is saved as a credit of 500.
				if(ibo.getBelop().compareTo(BigDecimal.ZERO)==1){
					ddo.setDebetkontonr(ibo.getKontoid());
					ddo.setDebetreskontronr(ibo.getReskontronr());
					ddo.setDebettype(ibo.getKontotype());
					ddo.setBelop(ibo.getBelop());
				}else{
					ddo.setKreditkontonr(ibo.getKontoid());
					ddo.setKreditreskontronr(ibo.getReskontronr());
					ddo.setKredittype(ibo.getKontotype());
					ddo.setBelop(ibo.getBelop().negate());
				}
				
				ddo.setAar(ibo.getAar());
				ddo.setBilagsnr(ibo.getBilagsnr());
				ddo.setReferansenr(ibo.getRefnr());
				ddo.setBilagsdato(ibo.getBilagsdato());
				ddo.setForfallsdato(ibo.getForfallsdato());
				ddo.setMengde(ibo.getMengde());
				// The voucher number doubles as the counter number, and every row created here is
				// tagged with groupuuid IB_SYS.
				ddo.setMotpostnr(Integer.toString(ibo.getBilagsnr()));
				ddo.setTekst(regnskapUtil.getArtText(artnr));
				ddo.setLoginid(Workbench.getUser().getSelgerid());
				ddo.setPeriode(0);
				ddo.setDebetmvakode(0);
				ddo.setKreditmvakode(0);
				ddo.setArt(artnr);
				ddo.setGroupuuid("IB_SYS");
				dd.lagre(ddo);
				ib.getPresentation().resetChanged();
			}while(ib.hente(ModelObject.DATA_NEXT, null));
			jData jdata=new jData();
			try{
			// Runs only after the loop finishes without an exception, so the table is emptied
			// after every row has been saved; it also runs when the table was already empty.
			jdata.queryUpdateInt("DELETE FROM inngbalanse");
			}finally{
				jdata.close();
			}
			
			ZProgressDialog dialog = MessageBox.createProgressMessageBox("Oppdatering dagbok", "Vil du oppdatere dagbok?");
			DagbokOppdatering v = new DagbokOppdatering(dialog);
			dialog.addTask(v);
			dialog.showDialog();
		}
	}
