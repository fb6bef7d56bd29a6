/*
 * Copies salary-code data in both directions between a local lonnsartObject row and a remote
 * SalaryCodeDTO. updateSalaryCodeDTO fills the DTO from the row, and updateLonnsartObject does the
 * reverse. The two unit-code tables are not exact inverses. Local units "0" and "2" both become
 * remote 1, and remote 1 comes back as "0", so a local "2" reads back as "0" after a round trip.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.lonnsart;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.web.client.config.SalaryCodeDTO;

import java.math.BigDecimal;

public class LonnsartConverter 
{

    public static void updateSalaryCodeDTO(SalaryCodeDTO dto, lonnsartObject lonnsart) throws Exception 
    {
        dto.setExternalId(lonnsart.getLonnsartid() );
        dto.setIsActive(true);
        dto.setSalaryCode(lonnsart.getLonnsartid());
        dto.setSalaryCodeName(lonnsart.getNavn() );
        dto.setSalePrice(lonnsart.getSalgspris().doubleValue() );

        // A zero sale price is sent as 1.0, so a local price of 0 reads back as 1 after a round
        // trip.
        if(dto.getSalePrice() == 0.0)
        {
            dto.setSalePrice(1.0);
        }

        int unitTypeId = 0;
        try
        {
            // getEnhet must hold a decimal integer string. If parseInt throws, the error is
            // rethrown with the code id and the raw unit. Values outside 0–5 fall to unit 1, so
            // "2" gives 1, "3" gives 3 and "9" gives 1.
            switch(Integer.parseInt(lonnsart.getEnhet() ) )
             {
                case 0: unitTypeId=1 ;break;
                case 1: unitTypeId=2 ;break;
                case 2: unitTypeId=1 ;break;
                case 3: unitTypeId=3 ;break;
                case 4: unitTypeId=4 ;break;
                case 5: unitTypeId=5 ;break;

                default: unitTypeId=1 ;break;
             };
        }
        catch(Exception e)
        {
            throw new Exception("Ugyldig enhet på lønnsart: "+lonnsart.getLonnsartid()+" - "+lonnsart.getEnhet() ,e);
        }

        dto.setUnitTypeId(unitTypeId);
        // The numeric tax code id is sent as its decimal string.
        dto.setTaxSlabCode( Integer.toString(lonnsart.getMvakodeid()));
    }

    public static void updateLonnsartObject(SalaryCodeDTO dto, lonnsartObject lonnsart) throws Exception 
    {
        if(dto.getExternalId()!=null && dto.getExternalId().length() !=0)
        {
            lonnsart.setLonnsartid( dto.getExternalId() );
        }
        
        lonnsart.setLonnsartid( dto.getSalaryCode() );
        lonnsart.setNavn( dto.getSalaryCodeName() );
        
        // new BigDecimal(double) keeps the exact binary value of the double, so 0.1 is stored as
        // 0.1000000000000000055511151231257827…
        lonnsart.setSalgspris(new BigDecimal(dto.getSalePrice()));

        int enhetCode = 0;
        // Maps remote unit ids to local codes. Remote 2 gives "1", and any id other than 1–5 gives
        // "0".
        switch(dto.getUnitTypeId())
        {
            case 1: enhetCode=0 ;break;
            case 2: enhetCode=1 ;break;
            case 3: enhetCode=3 ;break;
            case 4: enhetCode=4 ;break;
            case 5: enhetCode=5 ;break;

            default: enhetCode=0 ;break;
        };
        lonnsart.setEnhet( Integer.toString(enhetCode) );

        // The local tax code is replaced only when the DTO carries a non-empty one. A non-numeric
        // code throws NumberFormatException to the caller.
        if(dto.getTaxSlabCode()!=null && !dto.getTaxSlabCode().isEmpty() )
        {
            lonnsart.setMvakodeid( Integer.parseInt(dto.getTaxSlabCode()));
        }
    }

}
