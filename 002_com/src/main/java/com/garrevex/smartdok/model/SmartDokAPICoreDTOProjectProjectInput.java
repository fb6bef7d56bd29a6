package com.garrevex.smartdok.model;

public class SmartDokAPICoreDTOProjectProjectInput {

}
