/*
 * Maps a VAT code from the import source, a digit or letter, to an internal VAT code number,
 * returning 0 for null or blank input.
 */
package com.garrevex.olfi.modules.imports.rutiner;

public class ScenarioMVACodeConverter {
    private ScenarioMVACodeConverter(){}
    
    public static int convert(String scenarioMVACode ){
        System.err.println("Skal konvertere: "+scenarioMVACode);
        int mvaCode = 0;
        
        // A numeric code is parsed first, so a number missing from the table below, such as "25",
        // is returned as 25. An unlisted letter fails to parse, prints a stack trace and yields 0.
        try{
           if(scenarioMVACode!=null && scenarioMVACode.trim().length()!=0)
            mvaCode = Integer.parseInt(scenarioMVACode.trim());
        }catch(Exception e){
            e.printStackTrace();
        }
        
        if(scenarioMVACode==null) return mvaCode;
        scenarioMVACode = scenarioMVACode.trim();
        
        
        // Matching is case-sensitive after trimming: " 3 " gives 21, while "b" is not in the table
        // and gives 0.
        if(scenarioMVACode.equals("0"))mvaCode=0;
        else if(scenarioMVACode.equals("1"))mvaCode=11;
        else if(scenarioMVACode.equals("2"))mvaCode=11;
        else if(scenarioMVACode.equals("3"))mvaCode=21;
        else if(scenarioMVACode.equals("4"))mvaCode=20;
        else if(scenarioMVACode.equals("5"))mvaCode=12;
        
        else if(scenarioMVACode.equals("6"))mvaCode=11;
        else if(scenarioMVACode.equals("7"))mvaCode=9;
        else if(scenarioMVACode.equals("8"))mvaCode=9;
        else if(scenarioMVACode.equals("9"))mvaCode=12;
        else if(scenarioMVACode.equals("B"))mvaCode=11;
        else if(scenarioMVACode.equals("C"))mvaCode=12;
        else if(scenarioMVACode.equals("D"))mvaCode=11;
        else if(scenarioMVACode.equals("E"))mvaCode=12;
        else if(scenarioMVACode.equals("F"))mvaCode=21;
        else if(scenarioMVACode.equals("G"))mvaCode=21;
        else if(scenarioMVACode.equals("H"))mvaCode=21;
        else if(scenarioMVACode.equals("L"))mvaCode=22;
        else if(scenarioMVACode.equals("U"))mvaCode=30;
        
        else if(scenarioMVACode.equals("J"))mvaCode=13;
        else if(scenarioMVACode.equals("K"))mvaCode=13;
        else if(scenarioMVACode.equals("M"))mvaCode=23;
        else if(scenarioMVACode.equals("N"))mvaCode=9;
        else if(scenarioMVACode.equals("O"))mvaCode=25;
        else if(scenarioMVACode.equals("P"))mvaCode=29;
        
        return mvaCode;
    }
}
