/*
 * A checked exception holding nothing beyond its message.
 */
package unnamed;

public class VerifyException extends Exception {

    public VerifyException(String message) {
        super(message);
    }
}
