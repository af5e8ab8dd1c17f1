/*
 * Stand-in for the maker's configuration library, which no registry serves.
 */
package pl.cymedor.commons.config;

/**
 * Thrown when the configuration cannot be read or a value has the wrong form. It is unchecked.
 */
public class ConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception.
	 * 
	 * @param message what is wrong
	 */
	public ConfigurationException(String message) {
		super(message);
	}

}
