/*
 * Unchecked exception for upgrade failures, so it can be thrown from Rx callbacks without being
 * declared.
 */
package app.upgrade;

public class UpgradeException extends RuntimeException {
    public UpgradeException(String message) {
        super(message);
    }

    public UpgradeException(String message, Throwable cause) {
        super(message, cause);
    }
}
