/*
 * Supplies JAX-WS with a handler chain holding only a new LogHandler for each port, so every port
 * gets its own instance.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.util;

import java.util.Arrays;
import java.util.List;

import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.HandlerResolver;
import javax.xml.ws.handler.PortInfo;

public class SmartdokHandlerResolver implements HandlerResolver {

    @Override
    public List<Handler> getHandlerChain(PortInfo portInfo) {
        return Arrays.asList(new Handler[]{new LogHandler()});
    }

}
