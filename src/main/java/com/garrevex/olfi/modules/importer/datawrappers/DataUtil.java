package com.garrevex.olfi.modules.importer.datawrappers;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.firmaObject;

import java.math.BigDecimal;

public class DataUtil {
    public static Company translateFirmaToCompany(firmaObject firma) {
        Company company = new Company();
        company.setNavn(firma.getNavn());
        company.setAdresse1(firma.getAdresse1());
        company.setAdresse2(firma.getAdresse2());
        company.setAdresse3(firma.getAdresse3());
        company.setBankkontonr(firma.getBankkontonr());
        company.setEannr(firma.getEannr());
        company.setEdilokasjon(firma.getEdiorganisasjon());
        company.setEditype(firma.getEditype());
        company.setTelefon(firma.getTelefon());
        company.setTelefax(firma.getTelefax());
        company.setWebadresse(firma.getWebadresse());
        return company;
    }

    public static String fixTo2DigitsUpperCase(String val) {
        try {
            int intVal=Integer.parseInt(removeLeadingZeroes(val));
            if(intVal>=360) throw new Exception();
            if(intVal<100) return intVal+"";
            StringBuilder buf=new StringBuilder();
            buf.append((char)(intVal/10+'A'-10));
            buf.append(intVal%10);
            return ""+buf;
        }
        catch (Exception ex) {
            return "00";
        }

    }



    /**
     * Henter underliggende kolonne basert på en linje
     *
     * @param line  rå data som skal splittes ut
     * @param removeLeadingZeroes ønsker du å fjerne forstue 0 -er
     * @param fields enkeltfeltene til tekstlinjen
     * @return kolonneverdien
     */
    public static String getValue(String line, boolean removeLeadingZeroes, Pair<Integer, Integer>... fields) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Pair<Integer, Integer> i : fields) {
            String subline = "";
            try {
                subline = line.substring(i.getFirst(), i.getSecond());
            } catch (Exception ex) {
                subline = "";
            }
            if (subline == null) subline = "";
            //Fjern ugylidige xml elementer til ting som sendes til objekter
            subline = cleanInvalidXmlCharacters(subline);
            if (removeLeadingZeroes) subline = removeLeadingZeroes(subline);
            stringBuilder.append(subline);
        }

        return stringBuilder.toString();
    }


    public static String cleanInvalidXmlCharacters(String xml) {
        return  xml.replaceAll("[\u0000-\u001F]+", "");
    }


    public static String removeLeadingZeroes(String input){
        return input.replaceFirst("^0+(?!$)", "");
    }


    public static synchronized void pakkefordelingPrint(String line,int matrixStart,int matrixEntryLength,int matrixEntryCmIncrease) {
        BigDecimal TEN=new BigDecimal("10");
        int counter=0;
        for (int currentRead=matrixStart;line.length()>currentRead;currentRead=currentRead+matrixEntryLength) {
            Pair pair=new Pair(currentRead,currentRead+matrixEntryLength);
            try {
                String value=getValue(line,false,pair);
                int parseInt=Integer.parseInt(value);
                if(parseInt!=0) {
                    System.err.println(" ----: ("+pair+")"+"  "+(new BigDecimal(180+(counter*matrixEntryCmIncrease)).divide(TEN,2,BigDecimal.ROUND_HALF_UP))+"  "+new BigDecimal(parseInt));
                }

            }
            catch (Exception e) {
                System.err.println(" ************* ERROR: Kunne ikke lese inn matrise innlegg "+counter+" ("+pair+")");
            }
            counter++;
        }
    }

}
