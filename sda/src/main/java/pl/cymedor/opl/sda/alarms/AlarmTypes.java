package pl.cymedor.opl.sda.alarms;

/**
 * 
 * This class contains the constants that represent the LDAP proxy alarm types.
 * 
 * @see pl.cymedor.opl.sda.LdapProxy
 * 
 */
public final class AlarmTypes {

	/**
	 * Communication error with the LDAP service
	 * (standard error intercepted by the LDAP proxy)
	 */
	public static final String SDA_COMMUNICATION_ERROR = "SDA_COMMUNICATION_ERROR";
	
	/**
	 * An unexpected service exception was thrown,
	 * detected by the LDAP proxy
	 */
	public static final String SDA_SERVICE_UNAVAILABLE_ERROR = 
		"SDA_SERVICE_UNAVAILABLE_ERROR";
	
	/**
	 * A general error was detected  by the LDAP proxy during
	 * access to the LDAP service.
	 */
	public static final String SDA_GENERAL_ERROR = "SDA_GENERAL_ERROR";
}
