package com.garrevex.svea.model;

public class CaseLetterResponse {

}
