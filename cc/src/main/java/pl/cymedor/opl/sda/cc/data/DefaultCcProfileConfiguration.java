package pl.cymedor.opl.sda.cc.data;

import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.cymedor.commons.config.ConfigurationException;
import pl.cymedor.commons.config.ConfigurationFactory;

/**
 * Container for default CC number properties.
 */
public class DefaultCcProfileConfiguration {

    /**
     * Names of property names used in project's configuration resource (see
     * {@link pl.cymedor.commons.config.ConfigurationFactory}).
     */
    private enum PropertyNames {
        /** Default call waiting supplementary/emergency service status */
        CALL_WAITING("cc.defaults.callWaiting"),

        /** Default cheaper calls supplementary/emergency service status */
        CHEAPER_CALLS("cc.defaults.cheaperCalls"),

        /** Default incoming CC admin barring supplementary/emergency service status */
        INCOMING_CC_ADMIN_BARRING("cc.defaults.incomingCcAdminBarring"),

        /** Default incoming CC barring supplementary service status */
        INCOMING_CC_BARRING("cc.defaults.incomingCcBarring"),

        /** Default outgoing CC admin barring supplementary/emergency service status */
        OUTGOING_CC_ADMIN_BARRING("cc.defaults.outgoingCcAdminBarring"),

        /** Default outgoing CC barring supplementary service status */
        OUTGOING_CC_BARRING("cc.defaults.outgoingCcBarring"),

        /** Default BAIC service status */
        SUBSCRIBER_BAIC("cc.defaults.ptkSubscriberBaic"),

        /** Default subscriber type */
        SUBSCRIBER_TYPE("cc.defaults.subscriberType"),

        /** Default theft barring supplementary/emergency service status */
        THEFT_BARRING("cc.defaults.theftBarring"),

        /** Default VPN restriction value */
        VPN_RESTRICTION("cc.defaults.vpnRestriction");

        /** Property name in configuration storage */
        private String propertyName;

        /**
         * This enum value property name.
         * @param aPropertyName This enum value property name
         */
        private PropertyNames(String aPropertyName) {
            // Keys are looked up exactly as given here. Renaming one breaks stored configuration
            // that still uses the old key.
            this.propertyName = aPropertyName;
        }

        /**
         * Getter for this enum vale property name.
         * @return  This enum value property name
         */
        public String getPropertyName() {
            return propertyName;
        }
    }

    /** Logger instance */
    private static Log logger = LogFactory.getLog(DefaultCcProfileConfiguration.class);

    /** Class singleton instance */
    private static final DefaultCcProfileConfiguration INSTANCE = new DefaultCcProfileConfiguration();

    /** Container for default A number profile */
    private static CcANumberProfile defaultCcANumberProfile;

    /** Container for default B number profile */
    private static CcBNumberProfile defaultCcBNumberProfile;

    /**
     * Create new instances of this configuration values container class.
     */
    private DefaultCcProfileConfiguration() {
        // This constructor runs during class initialization, because INSTANCE is created in a
        // static field initializer. Static fields initialize in textual order, so logger must stay
        // declared above INSTANCE or it is still null here. No profiles are set, and both defaults
        // stay null until an initialize method runs.
        if (logger.isDebugEnabled()) {
            logger.debug("DefaultCCProfileConfiguration instance created.");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("DefaultCCProfileConfiguration instance subscribed for LDAP pool configuration changes.");
        }
    }

    /**
     * Getter for instance of this class.
     * @return  This class instance
     */
    public static final synchronized DefaultCcProfileConfiguration getInstance() {
        // INSTANCE is created eagerly, so every call returns the same object. The profile fields
        // are static, so all state belongs to the class anyway.
        return INSTANCE;
    }

    /**
     * Initialize this class instance with given default A and B number profiles
     * property values.
     * 
     * @param defaultCallWaiting                Default call waiting supplementary/emergency service status
     * @param defaultCheaperCalls               Default cheaper calls supplementary/emergency service status
     * @param defaultIncomingCcAdminBarring     Default incoming CC admin barring supplementary/emergency service status
     * @param defaultIncomingCcBarring          Default incoming CC barring supplementary service status
     * @param defaultOutgoingCcAdminBarring     Default outgoing CC admin barring supplementary/emergency service status
     * @param defaultOutgoingCcBarring          Default outgoing CC barring supplementary service status
     * @param defaultTheftBarring               Default theft barring supplementary/emergency service status
     * @param defaultVpnRestriction             Default VPN restriction value
     * @param defaultSubscriberType             Default subscriber type
     */
    public synchronized void initialize(boolean defaultCallWaiting, boolean defaultCheaperCalls, boolean defaultIncomingCcAdminBarring, boolean defaultIncomingCcBarring, boolean defaultOutgoingCcAdminBarring, boolean defaultOutgoingCcBarring, boolean defaultTheftBarring, int defaultVpnRestriction, int defaultSubscriberType) {
        // The six shared flags go into both default profiles. After this method the A and B
        // defaults always agree on them.
        defaultCcANumberProfile = new CcANumberProfile(defaultCallWaiting, defaultCheaperCalls, defaultIncomingCcAdminBarring, defaultIncomingCcBarring, defaultOutgoingCcAdminBarring, defaultOutgoingCcBarring, defaultTheftBarring);
        // The black and white list flags are fixed to false here. Only the overload taking profile
        // objects can set them in the default B profile.
        defaultCcBNumberProfile = new CcBNumberProfile(defaultCallWaiting, defaultCheaperCalls, defaultIncomingCcAdminBarring, defaultIncomingCcBarring, defaultOutgoingCcAdminBarring, defaultOutgoingCcBarring,
                false, false, defaultVpnRestriction, defaultSubscriberType);
        if (logger.isDebugEnabled()) {
            logger.debug("DefaultCCProfileConfiguration initialized with provided values.");
        }
    }

    /**
     * Initialize this class with property values from given default A and B
     * number profiles.
     * 
     * @param aDefaultANumberProfile    Default A number profile
     * @param aDefaultBNumberProfile    Default B number profile
     */
    public synchronized void initialize(CcANumberProfile aDefaultANumberProfile, CcBNumberProfile aDefaultBNumberProfile) {
        // Copies field by field into new objects instead of keeping the caller's references. A
        // null argument throws NullPointerException. A null B profile throws only after the A
        // default has already been replaced.
        defaultCcANumberProfile = new CcANumberProfile(aDefaultANumberProfile.getCallWaiting(), aDefaultANumberProfile.getCheaperCalls(), aDefaultANumberProfile.getIncomingCcAdminBarring(),
                aDefaultANumberProfile.getIncomingCcBarring(), aDefaultANumberProfile.getOutgoingCCAdminBarring(), aDefaultANumberProfile.getOutgoingCcBarring(), aDefaultANumberProfile.getTheftBarring());
        defaultCcBNumberProfile = new CcBNumberProfile(aDefaultBNumberProfile.getCallWaiting(), aDefaultBNumberProfile.getCheaperCalls(), aDefaultBNumberProfile.getIncomingCcAdminBarring(),
                aDefaultBNumberProfile.getIncomingCcBarring(), aDefaultBNumberProfile.getOutgoingCCAdminBarring(), aDefaultBNumberProfile.getOutgoingCcBarring(), aDefaultBNumberProfile.isAPartyBlacklisted(),
                aDefaultBNumberProfile.isAPartyWhitelisted(), aDefaultBNumberProfile.getVpnRestriction(), aDefaultBNumberProfile.getSubscriberType());
        if (logger.isDebugEnabled()) {
            logger.debug("DefaultCCProfileConfiguration initialized with provided values from given objects.");
        }
    }

    /**
     * If relevant CC supplementary/emergency services status were changed
     * in the configuration source (see
     * {@link pl.cymedor.commons.config.ConfigurationFactory}), updates current
     * settings used by this class instance.
     * 
     * @param changedKeys       Set of changed keys
     */
    public void configurationChanged(Set<String> changedKeys) {
        if (logger.isDebugEnabled()) {
            logger.debug("DefaultCCProfileConfiguration - configuration resource changed, updating configuration...");
        }

        // Starts from the current defaults, so keys absent from changedKeys keep their values.
        // Throws NullPointerException if no initialize method has run yet, because both profiles
        // are still null. Each profile keeps its own shared flags, and the B profile its list
        // flags; a changed key sets the flag in both.
        boolean callWaiting = defaultCcANumberProfile.getCallWaiting();
        boolean cheaperCalls = defaultCcANumberProfile.getCheaperCalls();
        boolean incomingCcAdminBarring = defaultCcANumberProfile.getIncomingCcAdminBarring();
        boolean incomingCcBarring = defaultCcANumberProfile.getIncomingCcBarring();
        boolean outgoingCcAdminBarring = defaultCcANumberProfile.getOutgoingCCAdminBarring();
        boolean outgoingCcBarring = defaultCcANumberProfile.getOutgoingCcBarring();
        boolean bCallWaiting = defaultCcBNumberProfile.getCallWaiting();
        boolean bCheaperCalls = defaultCcBNumberProfile.getCheaperCalls();
        boolean bIncomingCcAdminBarring = defaultCcBNumberProfile.getIncomingCcAdminBarring();
        boolean bIncomingCcBarring = defaultCcBNumberProfile.getIncomingCcBarring();
        boolean bOutgoingCcAdminBarring = defaultCcBNumberProfile.getOutgoingCCAdminBarring();
        boolean bOutgoingCcBarring = defaultCcBNumberProfile.getOutgoingCcBarring();
        boolean theftBarring = defaultCcANumberProfile.getTheftBarring();
        int vpnRestriction = defaultCcBNumberProfile.getVpnRestriction();
        int subscriberType = defaultCcBNumberProfile.getSubscriberType();

        // Only keys present in changedKeys are re-read. A key whose stored value changed but is
        // missing from the set keeps its current value.
        if (changedKeys.contains(PropertyNames.CALL_WAITING.getPropertyName())) {
            callWaiting = bCallWaiting = stringPropertyToBoolean(PropertyNames.CALL_WAITING.getPropertyName());
        }

        if (changedKeys.contains(PropertyNames.CHEAPER_CALLS.getPropertyName())) {
            cheaperCalls = bCheaperCalls = stringPropertyToBoolean(PropertyNames.CHEAPER_CALLS.getPropertyName());
        }

        if (changedKeys.contains(PropertyNames.INCOMING_CC_ADMIN_BARRING.getPropertyName())) {
            incomingCcAdminBarring = bIncomingCcAdminBarring = stringPropertyToBoolean(PropertyNames.INCOMING_CC_ADMIN_BARRING.getPropertyName());
        }

        if (changedKeys.contains(PropertyNames.INCOMING_CC_BARRING.getPropertyName())) {
            incomingCcBarring = bIncomingCcBarring = stringPropertyToBoolean(PropertyNames.INCOMING_CC_BARRING.getPropertyName());
        }

        if (changedKeys.contains(PropertyNames.OUTGOING_CC_ADMIN_BARRING.getPropertyName())) {
            outgoingCcAdminBarring = bOutgoingCcAdminBarring = stringPropertyToBoolean(PropertyNames.OUTGOING_CC_ADMIN_BARRING.getPropertyName());
        }

        if (changedKeys.contains(PropertyNames.OUTGOING_CC_BARRING.getPropertyName())) {
            outgoingCcBarring = bOutgoingCcBarring = stringPropertyToBoolean(PropertyNames.OUTGOING_CC_BARRING.getPropertyName());
        }

        if (changedKeys.contains(PropertyNames.THEFT_BARRING.getPropertyName())) {
            theftBarring = stringPropertyToBoolean(PropertyNames.THEFT_BARRING.getPropertyName());
        }

        if (changedKeys.contains(PropertyNames.SUBSCRIBER_TYPE.getPropertyName())) {
            subscriberType = ConfigurationFactory.getConfiguration().getInt(PropertyNames.SUBSCRIBER_TYPE.getPropertyName());
        }

        if (changedKeys.contains(PropertyNames.VPN_RESTRICTION.getPropertyName())) {
            vpnRestriction = ConfigurationFactory.getConfiguration().getInt(PropertyNames.VPN_RESTRICTION.getPropertyName());
        }

        // The rebuild comes after every read, so an invalid value stops the method and both
        // previous defaults stay intact. This method declares no ConfigurationException, which
        // compiles only because that exception is unchecked.
        initialize(new CcANumberProfile(callWaiting, cheaperCalls, incomingCcAdminBarring, incomingCcBarring, outgoingCcAdminBarring, outgoingCcBarring, theftBarring),
                new CcBNumberProfile(bCallWaiting, bCheaperCalls, bIncomingCcAdminBarring, bIncomingCcBarring, bOutgoingCcAdminBarring, bOutgoingCcBarring,
                        defaultCcBNumberProfile.isAPartyBlacklisted(), defaultCcBNumberProfile.isAPartyWhitelisted(), vpnRestriction, subscriberType));
    }

    /**
     * Getter for default A Number profile.
     * @return  Default A Number profile
     */
    public CcANumberProfile getDefaultCcANumberProfile() {
        return defaultCcANumberProfile;
    }

    /**
     * Getter for default B Number profile.
     * @return  Default B Number profile
     */
    public CcBNumberProfile getDefaultCcBNumberProfile() {
        return defaultCcBNumberProfile;
    }

    /**
     * Loads default CC settings from confiuration source
     * (see {@link pl.cymedor.commons.config.ConfigurationFactory}) and
     * initialize this class instance with appropriate property values.
     * 
     * @throws ConfigurationException   If configuration values are invalid
     */
    public synchronized void initialize() throws ConfigurationException {
        if (logger.isDebugEnabled()) {
            logger.debug("Reading default number profile configuration.");
        }

        // Every property must be present and valid, and each boolean must read "true" or "false".
        // All values are read before the rebuild, so one bad value leaves the previous defaults
        // unchanged.
        boolean callWaiting = stringPropertyToBoolean(PropertyNames.CALL_WAITING.getPropertyName());
        boolean cheaperCalls = stringPropertyToBoolean(PropertyNames.CHEAPER_CALLS.getPropertyName());
        boolean incomingCcAdminBarring = stringPropertyToBoolean(PropertyNames.INCOMING_CC_ADMIN_BARRING.getPropertyName());
        boolean incomingCcBarring = stringPropertyToBoolean(PropertyNames.INCOMING_CC_BARRING.getPropertyName());
        boolean outgoingCcAdminBarring = stringPropertyToBoolean(PropertyNames.OUTGOING_CC_ADMIN_BARRING.getPropertyName());
        boolean outgoingCcBarring = stringPropertyToBoolean(PropertyNames.OUTGOING_CC_BARRING.getPropertyName());
        boolean theftBarring = stringPropertyToBoolean(PropertyNames.THEFT_BARRING.getPropertyName());
        int vpnRestriction = ConfigurationFactory.getConfiguration().getInt(PropertyNames.VPN_RESTRICTION.getPropertyName());
        int subscriberType = ConfigurationFactory.getConfiguration().getInt(PropertyNames.SUBSCRIBER_TYPE.getPropertyName());

        initialize(callWaiting, cheaperCalls, incomingCcAdminBarring, incomingCcBarring, outgoingCcAdminBarring, outgoingCcBarring, theftBarring, vpnRestriction, subscriberType);
    }

    /**
     * Helper method which converts string property value to boolean.
     * 
     * @param name                  Property name in configuration storage
     * @return                      Converted boolean property value
     * @throws ConfigurationException   If value is neither "true" nor "false"
     */
    private boolean stringPropertyToBoolean(String name) throws ConfigurationException {
        String value = ConfigurationFactory.getConfiguration().getString(name);
        // The comparison ignores case, so "TRUE" and "False" are accepted. There is no trimming,
        // so " true" is rejected.
        if (value.equalsIgnoreCase("true")) {
            return true;
        } else if (value.equalsIgnoreCase("false")) {
            return false;
        } else {
            // The message names the property but not the offending value.
            throw new ConfigurationException("Invalid argument for " + name + " property.");
        }
    }
}
