/*
 * Checked SDA exception that SdaAccessExceptionMapper.map returns when given a
 * ConfigurationException, keeping it as the cause.
 */
package pl.cymedor.opl.sda.exceptions;

public class SdaConfigurationException extends SdaException {

	private static final long serialVersionUID = 4532198521796479746L;

	public SdaConfigurationException() {
		super();
	}

	public SdaConfigurationException(String message) {
		super(message);
	}

	public SdaConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}

	public SdaConfigurationException(Throwable cause) {
		super(cause);
	}

}
