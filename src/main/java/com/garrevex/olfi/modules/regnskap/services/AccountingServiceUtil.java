/*
 * Looks up accounting records and VAT data through the database layer. getReskontroPost loads an
 * unpaid ledger entry for a reference number. getMvaProsent turns an amount and its VAT into a
 * whole percentage. getMvaKode and getMvaKodeUtg map such a percentage to a treatment code id, the
 * first for type 1 and the second for type 2. All methods are static and share no state, and each
 * opens and releases its own query object.
 */
package com.garrevex.olfi.modules.regnskap.services;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.math.BigDecimal;

public class AccountingServiceUtil
{

    /**
     * When several unpaid entries share the reference number, only the first is returned; when
     * none exist, NotFoundException is thrown instead of returning null.
     */
    public static reskontroposterObject getReskontroPost(String invoiceNumber) throws NotFoundException
    {
        DBService s = new DBService(reskontroposterObject.class);
        s.addPersistentWhere("referansenr", invoiceNumber, "=");
        s.addPersistentWhere("betalt", "0", "=");
        Model objects[] = s.getListFromModel();
        if(objects.length == 0)
            throw new NotFoundException();

        return (reskontroposterObject)objects[0];
    }

    public static BigDecimal getMvaProsent(BigDecimal belop, BigDecimal mva)
    {
        // This guard keeps divide from throwing when belop is zero; compareTo is used so that 0.00
        // also counts as zero.
        if(mva.compareTo(BigDecimal.ZERO) == 0 || belop.compareTo(BigDecimal.ZERO) == 0)
            return BigDecimal.ZERO;
        BigDecimal prosent = BigDecimal.ZERO;
        try
        {
            // The result is rounded twice: mva 125 and belop 1000 give 12.50 and then 13, while
            // mva 200 and belop 1000 give 20.00 and then 20.
            prosent = mva.multiply(new BigDecimal(100)).divide(belop, 2, BigDecimal.ROUND_HALF_UP);
            prosent = prosent.setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        catch(Exception e)
        {
            System.err.println((new StringBuilder()).append(belop).append(" ").append(mva).toString());
            e.printStackTrace();
            return BigDecimal.ZERO;
        }
        return prosent;
    }

    public static int getMvaKode(BigDecimal prosent)
    {
        jData d = new jData();
        try
        {
            // Returns the id of the first matching row, or 0 when no row has that percentage;
            // close runs in finally on both paths.
            d.query((new StringBuilder("select mvabehandlingskode.MVABEHANDLINGSKODEID as id  from mvakode, mvabehandlingskode  where  mvabehandlingskode.mvatypeid=1 and  mvabehandlingskode.grlsats = mvakode.grlsats and mvabehandlingskode.forhfradrag=0  and mvakode.PROSENT=")).append(prosent).toString());
            if(!d.gotoFirst())
                return 0;
            return d.getPropertyint("id");
        }
        finally
        {
            d.close();
        }
    }

    public static int getMvaKodeUtg(BigDecimal prosent)
    {
        jData d = new jData();
        try
        {
            // This is the same query as getMvaKode except that mvatypeid is 2.
            d.query((new StringBuilder("select mvabehandlingskode.MVABEHANDLINGSKODEID as id  from mvakode, mvabehandlingskode  where  mvabehandlingskode.mvatypeid=2 and  mvabehandlingskode.grlsats = mvakode.grlsats and mvabehandlingskode.forhfradrag=0  and mvakode.PROSENT=")).append(prosent).toString());
            if(!d.gotoFirst())
                return 0;
            return d.getPropertyint("id");
        }
        finally
        {
            d.close();
        }
    }

    
}
