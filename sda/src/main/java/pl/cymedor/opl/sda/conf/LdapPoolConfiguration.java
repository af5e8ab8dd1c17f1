package pl.cymedor.opl.sda.conf;

import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.cymedor.commons.config.ConfigurationException;
import pl.cymedor.commons.config.ConfigurationFactory;

/**
 * The Class LdapPoolConfiguration holds information about the configuration
 * for the LDAP context pool.
 */
public class LdapPoolConfiguration {

	/** The logger. */
	private static Log logger = LogFactory.getLog(LdapPoolConfiguration.class);

	/** The max size of the pool. */
	private int maxSize;
	/** The init size of the pool. */
	private int initSize;
	
	/**
	 * The preferred size of the pool.
	 */
	private int prefSize;

	/** The timeout. */
	private int timeout;

	/**
	 * Instantiates a new ldap pool configuration with default values.
	 */
	public LdapPoolConfiguration() {
		if (logger.isDebugEnabled())
			logger.debug("LdapPoolConfiguration instance created.");
	}
	
	// Reloads the changed keys from the configuration
	public synchronized void configurationChanged(Set<String> changedKeys) {
		// The keys are the short names, unlike the JNDI pool property names that LdapFactory sets
		// from these values.
		if(changedKeys.contains("maxSize")) {
			maxSize = ConfigurationFactory.getConfiguration()
					.getInt("maxSize");
		}
		
		if(changedKeys.contains("initSize")) {
			initSize = ConfigurationFactory.getConfiguration()
					.getInt("initSize");
		}
		
		if(changedKeys.contains("prefSize")) {
			prefSize = ConfigurationFactory.getConfiguration()
					.getInt("prefSize");
		}
		
		if(changedKeys.contains("timeout")) {
			timeout = ConfigurationFactory.getConfiguration()
					.getInt("timeout");
		}
	}

	/**
	 * Gets the max size.
	 * 
	 * @return the max size
	 */
	public synchronized int getMaxSize() {
		return maxSize;
	}

	/**
	 * Gets the pref size.
	 * 
	 * @return the pref size
	 */
	public synchronized int getPrefSize() {
		return prefSize;
	}

	/**
	 * Gets the init size.
	 * 
	 * @return the init size
	 */
	public synchronized int getInitSize() {
		return initSize;
	}

	/**
	 * Gets the timeout.
	 * 
	 * @return the timeout
	 */
	public synchronized int getTimeout() {
		return timeout;
	}

	/**
	 * Initialize configuration from the configuration factory.
	 */
	public synchronized void initialize() throws ConfigurationException {
		if (logger.isDebugEnabled())
			logger.debug("Reading LDAP pool configuration.");
		
		// All four values are replaced, including any changed through the setters.
		maxSize = ConfigurationFactory.getConfiguration().getInt("maxSize");
		initSize = ConfigurationFactory.getConfiguration().getInt("initSize");
		prefSize = ConfigurationFactory.getConfiguration().getInt("prefSize");
		timeout = ConfigurationFactory.getConfiguration().getInt("timeout");
	}

	/**
	 * Initialize.
	 * Copies the LDAP pool configuration values from the given object.
	 * 
	 * @param ldapPoolConfig the LDAP pool configuration object
	 * 
	 * @throws ConfigurationException the configuration exception
	 */
	public synchronized void initialize(LdapPoolConfiguration ldapPoolConfig)
			throws ConfigurationException {
		if (logger.isDebugEnabled())
			logger.debug("Reading LDAP pool configuration from LdapPoolConfiguration object.");
		
		// Copies the values; later changes to ldapPoolConfig do not affect this object.
		maxSize = ldapPoolConfig.getMaxSize();
		initSize = ldapPoolConfig.getInitSize();
		prefSize = ldapPoolConfig.getPrefSize();
		timeout = ldapPoolConfig.getTimeout();
	}

	/**
	 * Sets the max size.
	 * 
	 * @param maxSize the new max size
	 */
	public synchronized void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * Sets the pref size.
	 * 
	 * @param prefSize the new pref size
	 */
	public synchronized void setPrefSize(int prefSize) {
		this.prefSize = prefSize;
	}

	/**
	 * Sets the init size.
	 * 
	 * @param initSize the new init size
	 */
	public synchronized void setInitSize(int initSize) {
		this.initSize = initSize;
	}

	/**
	 * Sets the timeout.
	 * 
	 * @param timeout the new timeout
	 */
	public synchronized void setTimeout(int timeout) {
		this.timeout = timeout;
	}

}
