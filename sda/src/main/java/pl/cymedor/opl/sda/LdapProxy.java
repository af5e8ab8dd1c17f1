package pl.cymedor.opl.sda;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.cymedor.opl.sda.conf.LdapConfiguration;
import pl.cymedor.opl.sda.conf.LdapPoolConfiguration;
import pl.cymedor.opl.sda.conf.SdaConfiguration;
import pl.cymedor.opl.sda.data.LdapResult;
import pl.cymedor.opl.sda.data.LdapSearchResult;
import pl.cymedor.opl.sda.exceptions.SdaAccessExceptionMapper;
import pl.cymedor.opl.sda.exceptions.SdaException;

/**
 * Proxy to access an underlying LDAP service.
 */
public class LdapProxy {

	/** Logger */
	private static final Log logger = LogFactory.getLog(LdapProxy.class);
	
	/** The SDA configuration */
	private static SdaConfiguration configuration;
	
	/** The entry DN attribute for exists operation. */
	private static final String ENTRY_DN_ATTRIBUTE = "entrydn";
	
	/**
	 * Gets the result.
	 * 
	 * @param ldapDn the LDAP dn
	 * @param attributes the attributes
	 * 
	 * @return the result
	 * 
	 * @throws SdaException on errors
	 */
	public LdapResult getResult(String ldapDn, String[] attributes) throws SdaException {
		if (logger.isDebugEnabled())
			logger.debug("getResult(String, String[]) - start");
		// Taken before the try block; if this throws, there is no context to return.
		DirContext ctx = LdapFactory.getLdapContext();
		Attributes ldapResult;
		try {
			// A null attribute array asks for all attributes of the entry.
			ldapResult = ctx.getAttributes(ldapDn, attributes);
			return processLdapResult(ldapResult);
		} catch (NamingException exc) {
			throw SdaAccessExceptionMapper.map(exc);
		} finally {
			// Runs on success and on failure. An exception thrown while returning the context
			// replaces any result or exception from the try block.
			LdapFactory.returnLdapContext(ctx);
			if (logger.isDebugEnabled())
				logger.debug("getResult(String, String[]) - end");
		}
	}
	
	/**
	 * Exists.
	 * 
	 * @param ldapDn the dn to check
	 * 
	 * @return true, if found
	 * 
	 * @throws SdaException on errors
	 */
	public boolean exists(String ldapDn) throws SdaException {
		// Only the entrydn attribute is requested, to keep the reply small.
		String []attributes = { ENTRY_DN_ATTRIBUTE };
		if (logger.isDebugEnabled())
			logger.debug("exists (String, String[]) - start");
		DirContext ctx = LdapFactory.getLdapContext();
		try {
			Attributes attrs = ctx.getAttributes(ldapDn, attributes);
			Attribute attr = attrs.get(ENTRY_DN_ATTRIBUTE);
			// Compared ignoring letter case; any other difference from the requested DN, or no
			// entrydn at all, counts as not found.
			if (attr == null || !((String) attr.get()).equalsIgnoreCase(ldapDn)) {
				return false;
			}
		}
		catch (NamingException exc) {
			// A missing entry is an ordinary answer here, not an error; every other naming failure
			// is mapped and thrown.
			if (NameNotFoundException.class.isInstance(exc)) {
				return false;
			}
			throw SdaAccessExceptionMapper.map(exc);
		}
		finally {
			LdapFactory.returnLdapContext(ctx);
			if (logger.isDebugEnabled())
				logger.debug("exists(String, String[]) - end");
		}
		// Reached only when the entry exists and its DN matched.
		return true;
	}

	/**
	 * Gets the SDA configuration.
	 * 
	 * @return the configuration
	 */
	public static SdaConfiguration getSdaConfiguration() {
		// Null until one of the initialize methods has run; LdapFactory reads its settings through
		// this.
		return configuration;
	}
	
	/**
	 * Gets the search result.
	 * 
	 * @param ldapDn the ldap dn
	 * @param scope the search scope
	 * @param filter the filter
	 * @param attributes the attributes
	 * 
	 * @return the search result
	 * 
	 * @throws SdaException the sda exception
	 */
	@SuppressWarnings("unchecked")
	public LdapSearchResult getSearchResult(String ldapDn, int scope, String filter,
			String[] attributes) throws SdaException {
		if (logger.isDebugEnabled())
			logger.debug("getSearchResult(String, int, String, String[]) - start");
		DirContext ctx = LdapFactory.getLdapContext();
		NamingEnumeration result = null;
		SearchControls controls = new SearchControls();
		// A null array returns all attributes; scope takes the SearchControls scope constants.
		controls.setReturningAttributes(attributes);
		controls.setSearchScope(scope);
		try {
			result = ctx.search(ldapDn, filter, controls);
			if (logger.isDebugEnabled())
				logger.debug("getSearchResult(String, int, String, String[]) - end");
			// The enumeration reads through ctx, so it is fully consumed here, before the finally
			// block returns the context.
			return processSearchResult(result);
		} catch (NamingException exc) {
			throw SdaAccessExceptionMapper.map(exc);
		} finally {
			// An open enumeration keeps the pooled connection from going back with the context,
			// so it is closed first, also when reading it failed.
			try {
				if (result != null)
					result.close();
			} catch (NamingException exc) {
				// The context is returned below either way.
			}
			LdapFactory.returnLdapContext(ctx);
		}
	}

	/**
	 * Initialize.
	 * Reads the SDA configuration once; later calls do nothing.
	 */
	public static void initialize() {
		// Only the first call loads the configuration; later calls, including ones with other
		// sources, change nothing.
		if (configuration == null) {
			if (logger.isDebugEnabled())
				logger.debug("SDA component configuration initializing - start");
			configuration = SdaConfiguration.getInstance();
			configuration.initialize();
			if (logger.isDebugEnabled())
				logger.debug("SDA component configuration initializing - end");
		}
		else {
			if (logger.isDebugEnabled())
				logger.debug("SDA component configuration already initialized - return");
		}
	}
	
	/**
	 * Initialize.
	 * Initializes the SDA configuration from the given objects once; later calls do nothing.
	 */
	public static void initialize(LdapConfiguration ldapConfig, LdapPoolConfiguration ldapPoolConfig) {
		if (configuration == null) {
			if (logger.isDebugEnabled())
				logger.debug("SDA component configuration initializing from configuration objects " +
						"- start");
			configuration = SdaConfiguration.getInstance();
			configuration.initialize(ldapConfig, ldapPoolConfig);
			if (logger.isDebugEnabled())
				logger.debug("SDA component configuration initializing from configuration objects " +
						"- end");
		}
		else {
			if (logger.isDebugEnabled())
				logger.debug("SDA component configuration already initialized! - return");
		}
	}
	
	/**
	 * Reinitialize.
	 * Initializes the SDA configuration from the given objects, even if already initialized.
	 */
	public static void reinitialize(LdapConfiguration ldapConfig, LdapPoolConfiguration ldapPoolConfig) {
		if (logger.isDebugEnabled())
			logger.debug("SDA component configuration reinitializing - start");
		// Updates the same singleton in place; LdapFactory's cached environment and pool system
		// properties are not rebuilt.
		if (configuration == null) {
			configuration = SdaConfiguration.getInstance();
		}
		configuration.initialize(ldapConfig, ldapPoolConfig);
		if (logger.isDebugEnabled())
			logger.debug("SDA component configuration reinitializing - end");
	}

	/**
	 * Process ldap result.
	 * 
	 * @param attributes the attributes
	 * 
	 * @return the ldap result
	 * 
	 * @throws SdaException the sda exception
	 */
	@SuppressWarnings("unchecked")
	private LdapResult processLdapResult(Attributes attributes)
			throws SdaException {
		if (logger.isDebugEnabled())
			logger.debug("processLdapResult(Attributes) - start");
		LdapResult result = new LdapResult();
		// Only the first value of each attribute is kept, and values are cast to String.
		NamingEnumeration<? extends Attribute> enumeration = attributes
				.getAll();
		try {
			while (enumeration.hasMore()) {
				Attribute attribute = enumeration.nextElement();
				result
					.addValue(attribute.getID(), (String) attribute.get());
			}
			if (logger.isDebugEnabled())
				logger.debug("processLdapResult(Attributes) - end");
			return result;
		} catch (NamingException exc) {
			throw SdaAccessExceptionMapper.map(exc);
		}
	}
	
	/**
	 * Process search result.
	 * 
	 * @param searchResult
	 *            the search result
	 * 
	 * @return the ldap search result
	 * 
	 * @throws SdaException
	 *             the sda exception
	 */
	@SuppressWarnings("unchecked")
	private LdapSearchResult processSearchResult(NamingEnumeration<SearchResult> searchResult) throws SdaException {
		if (logger.isDebugEnabled())
			logger.debug("processSearchResult(NamingEnumeration<SearchResult>) - start");
		LdapSearchResult ldapSearchResult = new LdapSearchResult();
		try {
			while (searchResult.hasMore()) {
				SearchResult result = searchResult.next();
				LdapResult ldapResult = new LdapResult();
				Attributes attributes = result.getAttributes();
				NamingEnumeration<? extends Attribute> enumeration = attributes
						.getAll();
				while (enumeration.hasMore()) {
					Attribute attribute = enumeration.next();
					ldapResult.addValue(attribute.getID(), (String) attribute.get());
				}
				// One LdapResult per entry; a search with no matches gives an empty
				// LdapSearchResult.
				ldapSearchResult.addResult(ldapResult);
			}
			if (logger.isDebugEnabled())
				logger.debug("processSearchResult(NamingEnumeration<SearchResult>) - end");
			return ldapSearchResult;
		} catch (NamingException exc) {
			if (logger.isErrorEnabled()) {
				logger.error("processSearchResult(NamingEnumeration<SearchResult>) - failed");
			}
			throw SdaAccessExceptionMapper.map(exc);
		}
	}
}
