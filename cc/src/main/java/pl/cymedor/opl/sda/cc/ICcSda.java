package pl.cymedor.opl.sda.cc;

import pl.cymedor.opl.sda.cc.data.CcANumberProfile;
import pl.cymedor.opl.sda.cc.data.CcBNumberProfile;
import pl.cymedor.opl.sda.conf.LdapConfiguration;
import pl.cymedor.opl.sda.conf.LdapPoolConfiguration;
import pl.cymedor.opl.sda.exceptions.SdaException;

/**
 * Objects implementing this interface provides access to Collecting Charging
 * services data in LDAP directory.
 */
public interface ICcSda {

    /**
     * Initialize interface implementation. If it was already initialized, the
     * appropriate re-initialization method (see
     * {@link #reinitialize(LdapConfiguration, LdapPoolConfiguration, CcANumberProfile, CcBNumberProfile)}
     * ) will be invoked.
     * <p>
     * Parameters required for initializing instance of this class are stored in
     * project's global configuration storage (see
     * {@link pl.cymedor.commons.config.ConfigurationFactory}). Refer to
     * specific implementation for exact list of parameters and their descriptions.
     * <p>
     * This is simplified initialization method.
     */
    public void initialize();

    /**
     * Main initialization method. Allows to set initial LDAP server connection
     * configuration and A number and B number default profiles. If this instance
     * was already initialized (see {@link #initialize()}) or has active LDAP server
     * connections, the appropriate re-initialization method (see
     * {@link #reinitialize(LdapConfiguration, LdapPoolConfiguration, CcANumberProfile, CcBNumberProfile)}
     * ) should be called instead.
     * 
     * @param ldapConfiguration         LDAP connection configuration
     * @param ldapPoolConfiguration     LDAP connection pool configuration
     * @param defaultANumberProfile     Default A number profile
     * @param defaultBNumberProfile     Default B number profile
     */
    public void initialize(LdapConfiguration ldapConfiguration, LdapPoolConfiguration ldapPoolConfiguration,
            CcANumberProfile defaultANumberProfile, CcBNumberProfile defaultBNumberProfile);

    /**
     * Main re-initialization method. Allows to set LDAP server connection
     * configuration and A and B number default profiles.
     * 
     * @param ldapConfiguration         LDAP connection configuration
     * @param ldapPoolConfiguration     LDAP connection pool configuration
     * @param defaultANumberProfile     Default A number profile
     * @param defaultBNumberProfile     Default B number profile
     */
    public void reinitialize(LdapConfiguration ldapConfiguration, LdapPoolConfiguration ldapPoolConfiguration,
            CcANumberProfile defaultANumberProfile, CcBNumberProfile defaultBNumberProfile);

    /**
     * Reads A number profile from LDAP.
     * 
     * @param msisdn            This A number MSISDN
     * @return                  A number profile
     * @throws SdaException     If reading from LDAP failed
     */
    public CcANumberProfile getAPartyProfile(String msisdn) throws SdaException;

    /**
     * Reads B Number profile for particular A Number from LDAP.
     * 
     * @param msisdn            This B number MSISDN
     * @param aPartyMsisdn      A number MSISDN
     * @return                  B Number profile
     * @throws SdaException     If reading from LDAP failed
     */
    public CcBNumberProfile getBPartyProfile(String msisdn, String aPartyMsisdn) throws SdaException;
}
