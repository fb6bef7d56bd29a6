package com.garrevex.nobb;

public class NobbPriserService {

}
