package com.garrevex.iso20022.pain_002_001_03;

public class TransactionIndividualStatus3Code {

}
