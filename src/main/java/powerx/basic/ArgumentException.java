package powerx.basic;

/**
 * Thrown when an argument handed to a knowledge-base builder is missing or malformed.
 */
public class ArgumentException extends Exception {
    /**
     * This is a checked exception, so builders must declare or handle it.
     */
    public ArgumentException() {
        super();
    }
    public ArgumentException(String msg) {
        super(msg);
    }
}
