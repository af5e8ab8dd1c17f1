package pl.cymedor.opl.sda.conf;

import java.util.Hashtable;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.cymedor.commons.config.ConfigurationException;
import pl.cymedor.commons.config.ConfigurationFactory;

/**
 * The Class LdapConfiguration holds the configuration information for the LDAP
 * service.
 */
public class LdapConfiguration {

	/** The logger. */
	private static Log logger = LogFactory.getLog(LdapConfiguration.class);
	
	/**
	 * These names serve both as configuration keys and as JNDI environment keys in getParameters;
	 * "suffix" is passed along with the standard ones.
	 */
	private static final String AUTHENTICATION_LEVEL_PROPERTY_NAME = "java.naming.security.authentication";
	private static final String CREDENTIALS_PROPERTY_NAME = "java.naming.security.credentials";
	private static final String PRINCIPAL_PROPERTY_NAME = "java.naming.security.principal";
	private static final String PROVIDER_URL_NAME = "java.naming.provider.url";
	private static final String SUFFIX_PROPERTY_NAME = "suffix";
	private static final String CONTEXT_FACTORY_NAME = "java.naming.factory.initial";

	/** The LDAP service provider URL. */
	private String serviceProviderUrl;

	/** The LDAP authentication level. */
	private String authenticationLevel;

	/** The LDAP security credentials */
	private String securityCredentials;

	/** The LDAP security principal. */
	private String securityPrincipal;

	/** The LDAP suffix. */
	private String suffix;

	/** The LDAP context factory. */
	private String contextFactory;

	/**
	 * Instantiates a new ldap configuration with default values.
	 */
	public LdapConfiguration() {
		if (logger.isDebugEnabled())
			logger.debug("LdapConfiguration instance created.");
	}
	
	// Reloads the changed keys from the configuration
	public synchronized void configurationChanged(Set<String> changedKeys) {		
		// Only keys present in changedKeys are reloaded; every other field keeps its current
		// value. Keys must match these names exactly.
		if(changedKeys.contains(PROVIDER_URL_NAME)) {
			serviceProviderUrl = ConfigurationFactory.getConfiguration().
					getString(PROVIDER_URL_NAME);
		}
		
		if(changedKeys.contains(AUTHENTICATION_LEVEL_PROPERTY_NAME)) {
			authenticationLevel = ConfigurationFactory.getConfiguration().
					getString(AUTHENTICATION_LEVEL_PROPERTY_NAME);
		}
		
		if(changedKeys.contains(PRINCIPAL_PROPERTY_NAME)) {
			securityPrincipal = ConfigurationFactory.getConfiguration().
					getString(PRINCIPAL_PROPERTY_NAME);

		}
		
		if(changedKeys.contains(CREDENTIALS_PROPERTY_NAME)) {
			securityCredentials = ConfigurationFactory.getConfiguration().
					getString(CREDENTIALS_PROPERTY_NAME);
		}
		
		if(changedKeys.contains(SUFFIX_PROPERTY_NAME)) {
			suffix = ConfigurationFactory.getConfiguration().
					getString(SUFFIX_PROPERTY_NAME);

		}
		
		if(changedKeys.contains(CONTEXT_FACTORY_NAME)) {
			contextFactory = ConfigurationFactory.getConfiguration().
					getString(CONTEXT_FACTORY_NAME);
		}
	}

	/**
	 * Gets the authentication level.
	 * 
	 * @return the authentication level
	 */
	public synchronized String getAuthenticationLevel() {
		return authenticationLevel;
	}

	/**
	 * Gets the context factory.
	 * 
	 * @return the context factory
	 */
	public synchronized String getContextFactory() {
		return contextFactory;
	}

	/**
	 * Provides the configuration table to get the directory context.
	 * 
	 * @return the parameters
	 */
	public synchronized Hashtable<String, String> getParameters() {
		// A new table on every call, so callers may add entries without touching this object.
		Hashtable<String, String> params = new Hashtable<String, String>();
		// Hashtable rejects null values, so every field must be set before this is called or put
		// throws NullPointerException.
		params.put(PROVIDER_URL_NAME, serviceProviderUrl);
		params.put(AUTHENTICATION_LEVEL_PROPERTY_NAME, authenticationLevel);
		params.put(CREDENTIALS_PROPERTY_NAME, securityCredentials);
		params.put(PRINCIPAL_PROPERTY_NAME, securityPrincipal);
		params.put(SUFFIX_PROPERTY_NAME, suffix);
		params.put(CONTEXT_FACTORY_NAME, contextFactory);
		return params;
	}

	/**
	 * Gets the LDAP security credentials.
	 * 
	 * @return the LDAP security credentials
	 */
	public synchronized String getSecurityCredentials() {
		return securityCredentials;
	}

	/**
	 * Gets the security principal.
	 * 
	 * @return the security principal
	 */
	public synchronized String getSecurityPrincipal() {
		return securityPrincipal;
	}

	/**
	 * Gets the service provider url.
	 * 
	 * @return the service provider url
	 */
	public synchronized String getServiceProviderUrl() {
		return serviceProviderUrl;
	}

	/**
	 * Gets the suffix.
	 * 
	 * @return the suffix
	 */
	public synchronized String getSuffix() {
		return suffix;
	}

	/**
	 * Initialize configuration from the configuration factory.
	 * 
	 * @throws ConfigurationException exception
	 */
	public synchronized void initialize() throws ConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("Reading LDAP configuration.");
		}
		
		// All six values are read again, replacing whatever the setters or configurationChanged
		// stored before.
		serviceProviderUrl = ConfigurationFactory.getConfiguration().
				getString(PROVIDER_URL_NAME);
		
		authenticationLevel = ConfigurationFactory.getConfiguration().
				getString(AUTHENTICATION_LEVEL_PROPERTY_NAME);
		
		securityPrincipal = ConfigurationFactory.getConfiguration().
				getString(PRINCIPAL_PROPERTY_NAME);
		
		securityCredentials = ConfigurationFactory.getConfiguration().
				getString(CREDENTIALS_PROPERTY_NAME);
		
		suffix = ConfigurationFactory.getConfiguration().
				getString(SUFFIX_PROPERTY_NAME);
		
		contextFactory = ConfigurationFactory.getConfiguration().
				getString(CONTEXT_FACTORY_NAME);
	}
	
	/**
	 * Initialize from LDAP configuration, copying its values.
	 * 
	 * @param ldapConfig the LDAP configuration
	 * 
	 * @throws ConfigurationException the configuration exception
	 */
	public synchronized void initialize(LdapConfiguration ldapConfig) throws ConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("Reading LDAP configuration from LdapConfiguration object.");
		}
		// Copies the values; later changes to ldapConfig do not affect this object.
		serviceProviderUrl = ldapConfig.getServiceProviderUrl();
		authenticationLevel = ldapConfig.getAuthenticationLevel();
		securityPrincipal = ldapConfig.getSecurityPrincipal();
		securityCredentials = ldapConfig.getSecurityCredentials();
		suffix = ldapConfig.getSuffix();
		contextFactory = ldapConfig.getContextFactory();
	}

	/**
	 * Sets the authentication level.
	 * 
	 * @param authenticationLevel the new authentication level
	 */
	public synchronized void setAuthenticationLevel(String authenticationLevel) {
		this.authenticationLevel = authenticationLevel;
	}

	/**
	 * Sets the context factory.
	 * 
	 * @param contextFactory the new context factory
	 */
	public synchronized void setContextFactory(String contextFactory) {
		this.contextFactory = contextFactory;
	}

	
	/**
	 * Sets the security credentials.
	 * 
	 * @param securityCredentials the new security credentials
	 */
	public synchronized void setSecurityCredentials(String securityCredentials) {
		this.securityCredentials = securityCredentials;
	}

	/**
	 * Sets the security principal.
	 * 
	 * @param securityPrincipal the new security principal
	 */
	public synchronized void setSecurityPrincipal(String securityPrincipal) {
		this.securityPrincipal = securityPrincipal;
	}

	/**
	 * Sets the service provider url.
	 * 
	 * @param serviceProviderUrl the new service provider url
	 */
	public synchronized void setServiceProviderUrl(String serviceProviderUrl) {
		this.serviceProviderUrl = serviceProviderUrl;
	}

	/**
	 * Sets the suffix.
	 * 
	 * @param suffix the new suffix
	 */
	public synchronized void setSuffix(String suffix) {
		this.suffix = suffix;
	}

}
