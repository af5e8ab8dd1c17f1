/*
 * SdaAccessExceptionMapper.map produces this for an IllegalStateException, turning that unchecked
 * exception into a checked SdaException that callers must handle.
 */
package pl.cymedor.opl.sda.exceptions;

/**
 * Wyjatek zglaszany dla zlego stanu aplikacji.
 */
public class SdaIllegalStateException extends SdaException {

	private static final long serialVersionUID = -9081275764445836627L;

	public SdaIllegalStateException() {
		super();
	}

	public SdaIllegalStateException(String message) {
		super(message);
	}

	public SdaIllegalStateException(String message, Throwable cause) {
		super(message, cause);
	}

	public SdaIllegalStateException(Throwable cause) {
		super(cause);
	}

}
