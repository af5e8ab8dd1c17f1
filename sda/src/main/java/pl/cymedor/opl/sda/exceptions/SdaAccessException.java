/*
 * Parent of the SDA access exception types; SdaAccessExceptionMapper.map returns it directly for
 * any NamingException that matches none of its more specific checks.
 */
package pl.cymedor.opl.sda.exceptions;

/**
 * Wyjatek zglaszany dla bledow komunikacji z serwerem SDA.
 */
public class SdaAccessException extends SdaException {

	private static final long serialVersionUID = -3599298325437771992L;

	public SdaAccessException() {
		super();
	}

	public SdaAccessException(String message) {
		super(message);
	}

	public SdaAccessException(String message, Throwable cause) {
		super(message, cause);
	}

	public SdaAccessException(Throwable cause) {
		super(cause);
	}

}
