package com.pridarel.j2printerworks;

/** Thrown when an object cannot be deep-copied. */
public class CloneException extends RuntimeException {

    public CloneException(String message) {
        super(message);
    }
}
