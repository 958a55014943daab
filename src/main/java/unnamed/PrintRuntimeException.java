package unnamed;

/** Thrown when an object cannot be deep-copied. */
public class PrintRuntimeException extends RuntimeException {

    public PrintRuntimeException(String message) {
        super(message);
    }
}
