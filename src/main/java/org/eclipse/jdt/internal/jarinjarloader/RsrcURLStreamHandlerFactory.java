/*
 * Supplies URL stream handlers: "rsrc" URLs get a handler tied to the class loader given at
 * construction, and other protocols go to a chained factory when one is present.
 */
package org.eclipse.jdt.internal.jarinjarloader;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class RsrcURLStreamHandlerFactory implements URLStreamHandlerFactory {

    private ClassLoader classLoader;
    private URLStreamHandlerFactory chainFac;

    public RsrcURLStreamHandlerFactory(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if ("rsrc".equals(protocol)) {
            return new RsrcURLStreamHandler(classLoader);
        }
        if (chainFac != null) {
            return chainFac.createURLStreamHandler(protocol);
        }
        // Returning null lets java.net.URL fall back to its built-in handler for the protocol.
        return null;
    }

}
