package com.garrevex.smartdok.model;

public class SmartDokAPICoreDTOWageWageOutput {

}
