package com.garrevex.nobb;

public class NobbCredentials {

}
