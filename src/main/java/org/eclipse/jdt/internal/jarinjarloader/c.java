package org.eclipse.jdt.internal.jarinjarloader;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class c implements URLStreamHandlerFactory {

    private ClassLoader a;
    private URLStreamHandlerFactory b;

    public c(ClassLoader classLoader) {
        this.a = classLoader;
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        // Only "rsrc" gets a handler bound to the stored loader; a null return lets Java use its
        // default handler.
        if ("rsrc".equals(protocol)) {
            return new b(a);
        }
        if (b != null) {
            return b.createURLStreamHandler(protocol);
        }
        return null;
    }

}
