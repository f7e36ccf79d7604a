/*
 * Serves "rsrc:" URLs by taking the URL's file part, dropping one leading slash and asking the
 * stored class loader for that resource. The resource's own connection is returned; a name the
 * loader cannot find fails with FileNotFoundException.
 */
package org.eclipse.jdt.internal.jarinjarloader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Handler of "rsrc:" URLs: opens the named resource through the class loader it is given.
 */
public class RsrcURLStreamHandler extends URLStreamHandler {

    private ClassLoader classLoader;

    public RsrcURLStreamHandler(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        String name = url.getFile();
        // ClassLoader.getResource names carry no leading slash, so "rsrc:/img/a.png" and
        // "rsrc:img/a.png" both look up img/a.png.
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        URL resource = classLoader.getResource(name);
        if (resource == null) {
            throw new FileNotFoundException(url.toString());
        }
        return resource.openConnection();
    }
}
