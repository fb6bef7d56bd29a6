package com.garrevex.nobb;

public class NobbClient {

}
