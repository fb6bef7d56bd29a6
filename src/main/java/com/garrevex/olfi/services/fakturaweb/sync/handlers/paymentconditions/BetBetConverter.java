/*
 * Copies payment conditions between a local betalingsbetObject and a remote PaymentConditionDTO.
 * When the local row has no dbkey, updateBetalingsbetObject also chooses its numeric
 * betalingsbetid. It takes the digits of the remote code when that is allowed, and otherwise the
 * table maximum plus one.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.paymentconditions;

import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.betalingsbetObject;
import com.garrevex.db.jData;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.config.PaymentConditionDTO;

public class BetBetConverter 
{

    public static void updatePaymentConditionDTO(PaymentConditionDTO dto, betalingsbetObject betBet)
    {
        // The local name is sent as both the international name and the condition name.
        dto.setInternationalName( betBet.getNavn() );
        dto.setPaymentConditionName( betBet.getNavn() );
        dto.setNoOfDays( betBet.getAntalldager()  );
        dto.setPaymentConditionCode( betBet.getDbkey() );
    }

    public static void updateBetalingsbetObject(PaymentConditionDTO dto, betalingsbetObject betBet)
    {
        betBet.setNavn(dto.getPaymentConditionName() );
        betBet.setAntalldager(dto.getNoOfDays() );
        
        // A betalingsbetid is chosen only when dbkey is null. Rows that already have a dbkey keep
        // their id.
        if(betBet.getDbkey()==null)
        {
            boolean ok=false;
            String code = dto.getPaymentConditionCode();
    
            String extractNumbers = StringUtils.extractNumbers(code);
            if(extractNumbers!=null && extractNumbers.length()!=0)
            {
                // The extracted number is used if extracting left the code unchanged, or if no row
                // has that id. So code "14" gives 14 even when row 14 exists, while "B14" gives 14
                // only when it is free.
                boolean equalsIgnoreCase = extractNumbers.equalsIgnoreCase(code);
                // A digit string too long for an int makes parseInt throw NumberFormatException.
                int parseInt = Integer.parseInt(extractNumbers);
                if(equalsIgnoreCase || ExistUtils.doRecordExist(parseInt,"betalingsbet" ) ==false)
                {
                    betBet.setBetalingsbetid(parseInt);
                    ok=true;
                }
            }
            if(!ok)
            {
                // Falls back to the highest existing id plus one, so a maximum of 7 gives 8. If
                // the query returns no row, the id is 1. The query handle is closed in finally.
                int newId=0;
                jData data = new jData();
                try 
                {
                    data.query("select max(betalingsbetid) as id FROM betalingsbet");
                    
                    if(data.gotoFirst() )
                    {
                        newId =data.getPropertyint("id")+1;
                    }
                    else
                    {
                        newId=1;
                    }
                } 
                finally 
                {
                    data.close(); 
                }

                betBet.setBetalingsbetid(newId);
            }
        }
    }
}
