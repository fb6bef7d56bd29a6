package com.garrevex.nobb;

public class NobbVareService {

}
