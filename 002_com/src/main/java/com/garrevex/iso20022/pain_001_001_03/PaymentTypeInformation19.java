package com.garrevex.iso20022.pain_001_001_03;

public class PaymentTypeInformation19 {
    private CategoryPurpose1Choice ctgyPurp;
    private Priority2Code instrPrty;
    private ServiceLevel8Choice svcLvl;

    public void setCtgyPurp(CategoryPurpose1Choice ctgyPurp) {
        this.ctgyPurp = ctgyPurp;
    }

    public void setInstrPrty(Priority2Code instrPrty) {
        this.instrPrty = instrPrty;
    }

    public void setSvcLvl(ServiceLevel8Choice svcLvl) {
        this.svcLvl = svcLvl;
    }

}
