package pl.cymedor.opl.sda;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.cymedor.opl.sda.conf.LdapPoolConfiguration;
import pl.cymedor.opl.sda.exceptions.SdaAccessException;

/**
 * The Class LdapFactory is responsible for providing and returning the
 * directory contexts.
 */
public class LdapFactory {

	/** The logger. */
	private static final Log logger = LogFactory.getLog(LdapFactory.class);

	/** The environment. */
	private static Hashtable<String, String> environment = null;

	/**
	 * Indicates whether the pool system properties have been set.
	 */
	private static boolean sysPropSet = false;
	/**
	 * Set once the pool flag has been put into the cached environment; it is never reset.
	 */
	private static boolean poolUsed = false;

	/**
	 * Gets the directory context from a pool. It returns initial directory
	 * context which uses a standard pool of SUN.
	 * 
	 * @return the ldap context from pool
	 * @throws SdaAccessException
	 *             the sda access exception
	 */
	public static DirContext getLdapContext() throws SdaAccessException {
		// Builds the environment and pool settings on the first call only, so later configuration
		// changes do not reach contexts made here.
		initialize();
		if (environment == null) {
			throw new SdaAccessException(
					"Unable to get LDAP context from pool: Context environment - null");
		}
		DirContext ctx = null;
		try {
			ctx = new InitialDirContext(environment);
		} catch (NamingException exc) {
			if (logger.isErrorEnabled()) {
				logger.error("Problem with getting LDAP context from pool");
			}
			throw new SdaAccessException(
					"Unable to get LDAP context from pool: " + exc.getMessage(),
					exc);
		}
		if (ctx == null) {
			throw new SdaAccessException(
					"Unable to get LDAP context from pool, got null!");
		}
		return ctx;
	}

	/**
	 * Returns the directory context to the pool by closing it.
	 * 
	 * @param ctx
	 *            the ctx
	 * @throws SdaAccessException
	 *             the sda access exception
	 */
	public static void returnLdapContext(Object ctx) throws SdaAccessException {
		// Closing a pooled context hands its connection back to the pool rather than ending it, so
		// every context from getLdapContext must come back here.
		try {
			((DirContext) ctx).close();
		} catch (NamingException exc) {
			if (logger.isErrorEnabled() && ctx == null) {
				logger.error("Connection that is to be returned is null");
			}
			throw new SdaAccessException("Unable to return LDAP context to pool",
					exc);
		}
	}

	/**
	 * Builds the connection environment from the SDA configuration and sets
	 * the connection pool system properties.
	 */
	private static synchronized void initialize() {
		// The first name goes into the per-context environment; the other four are JDK system
		// properties that size the shared pool.
		String usePoolPropName = "com.sun.jndi.ldap.connect.pool";
		String initSizePropName = "com.sun.jndi.ldap.connect.pool.initsize";
		String maxSizePropName = "com.sun.jndi.ldap.connect.pool.maxsize";
		String timeoutPropName = "com.sun.jndi.ldap.connect.pool.timeout";
		String prefSizePropName = "com.sun.jndi.ldap.connect.pool.prefsize";
		String usePoolPropVal = "true";

		if (environment == null) {
			if (logger.isDebugEnabled())
				logger.debug("Initializing LDAP connection environment - start");
			// Built once and kept for all later calls. getParameters returns a fresh table, so
			// adding the pool flag does not alter the configuration object.
			environment = LdapProxy.getSdaConfiguration().getLdapConfiguration().getParameters();
			if (!poolUsed) {
				environment.put(usePoolPropName, usePoolPropVal);
				poolUsed = true;
			}
			
			
			if (logger.isDebugEnabled())
				logger.debug("Initializing LDAP connection environment - end");
		}
		
		if (!sysPropSet) {
			if (logger.isDebugEnabled())
				logger.debug("Connection pool configuration - start");
			LdapPoolConfiguration poolConfiguration = LdapProxy.getSdaConfiguration().getLdapPoolConfiguration();
			// The four pool values are added to the current system properties, which all stay as
			// they are.
			Properties p = System.getProperties();
			p.put(initSizePropName, String.valueOf(poolConfiguration.getInitSize()));
			p.put(maxSizePropName, String.valueOf(poolConfiguration.getMaxSize()));
			p.put(timeoutPropName, String.valueOf(poolConfiguration.getTimeout()));
			p.put(prefSizePropName, String.valueOf(poolConfiguration.getPrefSize()));
			// The JDK LDAP provider reads these when its pool is first set up, so they only take
			// effect if set before the first pooled context is created.
			sysPropSet = true;
		}
		
	}

}
