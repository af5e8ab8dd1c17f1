package pl.cymedor.opl.sda.conf;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.cymedor.commons.config.ConfigurationException;

/**
 * The Class SdaConfiguration is the whole configuration for the SDA component.
 * It contains LDAP specific configuration and LDAP pool configuration
 * information.
 */
public class SdaConfiguration {

	/** The logger. */
	private static Log logger = LogFactory.getLog(SdaConfiguration.class);

	/** The instance. */
	private static final SdaConfiguration INSTANCE = new SdaConfiguration();

	/** The LDAP configuration. */
	private LdapConfiguration ldapConfiguration;

	/** The LDAP pool configuration. */
	private LdapPoolConfiguration ldapPoolConfiguration;

	/**
	 * Instantiates a new sda configuration.
	 */
	private SdaConfiguration() {
		if (logger.isDebugEnabled())
			logger.debug("SDA SdaConfiguration instance created.");
		// These two objects are created once and never replaced; initialize only overwrites their
		// fields, so references handed out earlier see the new values.
		ldapConfiguration = new LdapConfiguration();
		ldapPoolConfiguration = new LdapPoolConfiguration();
	}

	/**
	 * Gets the single instance of SdaConfiguration.
	 * 
	 * @return single instance of SdaConfiguration
	 */
	public static final synchronized SdaConfiguration getInstance() {
		// The instance is created when the class loads, so this never returns null.
		return INSTANCE;
	}
	
	/**
	 * Gets the LDAP configuration.
	 * 
	 * @return the LDAP configuration
	 */
	public synchronized LdapConfiguration getLdapConfiguration() {
		return ldapConfiguration;
	}

	/**
	 * Gets the LDAP pool configuration.
	 * 
	 * @return the LDAP pool configuration
	 */
	public synchronized LdapPoolConfiguration getLdapPoolConfiguration() {
		return ldapPoolConfiguration;
	}

	/**
	 * Initialize the SDA configuration objects from the configuration factory.
	 * 
	 * @throws ConfigurationException the configuration exception
	 */
	public synchronized void initialize() throws ConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("Initializing SDA configuration.");
		}
		// LDAP settings are read before the pool settings; if the first read throws, the pool
		// settings are left unchanged.
		ldapConfiguration.initialize();
		ldapPoolConfiguration.initialize();
	}

	/**
	 * Initialize the SDA configuration objects from the given configuration
	 * objects.
	 * 
	 * @param ldapConfig the LDAP configuration
	 * @param ldapPoolConfig the LDAP pool configuration
	 * 
	 * @throws ConfigurationException the configuration exception
	 */
	public synchronized void initialize(LdapConfiguration ldapConfig,
		LdapPoolConfiguration ldapPoolConfig) throws ConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("Initializing SDA configuration with provided configuration objects.");
		}
		// Values are copied from the given objects; neither object is kept.
		ldapConfiguration.initialize(ldapConfig);
		ldapPoolConfiguration.initialize(ldapPoolConfig);
	}
	
}
