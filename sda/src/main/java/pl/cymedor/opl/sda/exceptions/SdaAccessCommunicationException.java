package pl.cymedor.opl.sda.exceptions;

/**
 * Wyjatek zglaszany dla wszelkich bledow komunikacji z serwerem SDA - poczynajac od problemow
 * z polaczeniem z serwerem SDA, awariami sieci, przerwanym polaczeniem itd.
 */
public class SdaAccessCommunicationException extends SdaAccessException {

	/**
	 * Besides CommunicationException, SdaAccessExceptionMapper also maps
	 * ServiceUnavailableException here, so it covers an unreachable or refusing server.
	 */
	private static final long serialVersionUID = 4071767533204989807L;

	public SdaAccessCommunicationException() {
		super();
	}

	public SdaAccessCommunicationException(String message) {
		super(message);
	}

	public SdaAccessCommunicationException(String message, Throwable cause) {
		super(message, cause);
	}

	public SdaAccessCommunicationException(Throwable cause) {
		super(cause);
	}


}
