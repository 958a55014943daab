/*
 * Stand-in for the com.sun.image.codec.jpeg codec that the JDK no longer has:
 * writes a JPEG image to a stream through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoder {

    private final OutputStream stream;

    JPEGImageEncoder(OutputStream stream) {
        this.stream = stream;
    }

    public void encode(BufferedImage image) throws IOException {
        if (!ImageIO.write(image, "jpg", stream)) {
            throw new IOException("no JPEG writer for an image of type " + image.getType());
        }
    }
}
