package com.garrevex.nobb;

public class NobbWsUtil {

}
