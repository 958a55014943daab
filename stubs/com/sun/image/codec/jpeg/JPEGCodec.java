/*
 * Stand-in for the com.sun.image.codec.jpeg codec that the JDK no longer has:
 * only the members this project calls, handing on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream stream) {
        return new JPEGImageEncoder(stream);
    }
}
