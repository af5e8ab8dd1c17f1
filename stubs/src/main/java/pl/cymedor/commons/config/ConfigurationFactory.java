/*
 * Stand-in for the maker's configuration library, which no registry serves.
 */
package pl.cymedor.commons.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The configuration held in the properties file that the system property
 * {@value #FILE_PROPERTY} names.
 */
public class ConfigurationFactory {

	/** The system property that names the configuration file. */
	public static final String FILE_PROPERTY = "sda.configuration";

	/** The values of the file. */
	private final Properties properties;

	private ConfigurationFactory(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Reads the configuration file, anew on each call, so a changed file is seen by the next read.
	 * 
	 * @return the configuration
	 * 
	 * @throws ConfigurationException when the file is not named or cannot be read
	 */
	public static ConfigurationFactory getConfiguration() throws ConfigurationException {
		String file = System.getProperty(FILE_PROPERTY);
		if (file == null) {
			throw new ConfigurationException("System property " + FILE_PROPERTY + " is not set");
		}
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		} catch (IOException exc) {
			throw new ConfigurationException("Unable to read " + file + ": " + exc.getMessage());
		}
		return new ConfigurationFactory(properties);
	}

	/**
	 * Gets a value.
	 * 
	 * @param name the key
	 * 
	 * @return the value, or null where the key is absent
	 */
	public String getString(String name) {
		return properties.getProperty(name);
	}

	/**
	 * Gets a value as an int.
	 * 
	 * @param name the key
	 * 
	 * @return the value
	 * 
	 * @throws ConfigurationException when the value is missing or not a number
	 */
	public int getInt(String name) throws ConfigurationException {
		String value = properties.getProperty(name);
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException exc) {
			throw new ConfigurationException("Invalid integer for " + name + ": " + value);
		}
	}

}
