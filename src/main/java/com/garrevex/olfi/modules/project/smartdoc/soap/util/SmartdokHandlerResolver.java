/*
 * Supplies the handler chain for each port: a fresh LogHandler on every call, so each port reads
 * the log folder setting when it is set up.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.util;

import java.util.Arrays;
import java.util.List;

import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.HandlerResolver;
import javax.xml.ws.handler.PortInfo;

/**
 * Resolves handlers
 *
 */
public class SmartdokHandlerResolver implements HandlerResolver {

    @Override
    public List<Handler> getHandlerChain(PortInfo portInfo) {
        return Arrays.asList(new Handler[]{new LogHandler()});
    }
}
