package pl.cymedor.opl.sda.exceptions;

/**
 * Wyjatek zglaszany dla problemow z uwierzytelnieniem i autoryzacja w przypadku
 * osiagania danych z serwera SDA.
 */
public class SdaAccessSecurityException extends SdaAccessException {

	/**
	 * Mapper target for every NamingSecurityException, including AuthenticationException and
	 * NoPermissionException.
	 */
	private static final long serialVersionUID = -8728964455458519338L;

	public SdaAccessSecurityException() {
		super();
	}

	public SdaAccessSecurityException(String message) {
		super(message);
	}

	public SdaAccessSecurityException(String message, Throwable cause) {
		super(message, cause);
	}

	public SdaAccessSecurityException(Throwable cause) {
		super(cause);
	}

}
