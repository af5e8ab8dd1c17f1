package pl.cymedor.opl.sda.cc.data;

/**
 * Base class for other calling/called number profiles in CC service.
 * Supported CC supplementary/emergency services:
 * <ul>
 * <li>call waiting</li>
 * <li>cheaper calls</li>
 * <li>outgoing CC admin barring</li>
 * <li>theft of service</li>
 * <li>A party black list</li>
 * <li>incoming CC barring</li>
 * <li>incoming CC admin barring</li>
 * <li>VPN barring</li>
 * </ul>
 */
public abstract class CcNumberProfile {
    /** Indicates if call waiting supplementary/emergency service applies for this profile */
    private final boolean callWaiting;

    /** Indicates if cheaper calls supplementary/emergency service applies for this profile */
    private final boolean cheaperCalls;

    /** Indicates if incoming CC admin barring supplementary/emergency service applies for this profile */
    private final boolean incomingCcAdminBarring;

    /** Indicates if incoming CC barring supplementary service applies for this profile */
    private final boolean incomingCcBarring;

    /** Indicates if outgoing CC admin barring supplementary/emergency service applies for this profile */
    private final boolean outgoingCcAdminBarring;

    /** Indicates if outgoing CC barring supplementary service applies for this profile */
    private final boolean outgoingCcBarring;

    /**
     * Generate LDAP entry UID from given MSISDN.
     * 
     * @param suffix                LDAP structure suffix
     * @param msisdn                MSISDN number
     * @return                      Generated UID
     */
    public static String createLdapUid(String suffix, String msisdn) {
        // Example: suffix "dc=x" and MSISDN "48600123" give
        // "ptkSubscriberMSISDN=48600123,ou=Subscribers,dc=x". Values are concatenated without DN
        // escaping, so the MSISDN must not contain commas, equals signs or other DN special
        // characters. A null argument becomes the literal text "null".
        StringBuilder sb = new StringBuilder("ptkSubscriberMSISDN=").append(msisdn).append(",ou=Subscribers,").append(suffix);
        return sb.toString();
    }

    /**
     * Creates new CC Numbers profile based on given CC supplementary/emergency
     * services status.
     * 
     * @param callWaiting               If call waiting supplementary/emergency service applies for this profile
     * @param cheaperCalls              If cheaper calls supplementary/emergency service applies for this profile
     * @param incomingCcAdminBarring    If incoming CC admin barring supplementary/emergency service applies for this profile
     * @param incomingCcBarring         If incoming CC barring supplementary service applies for this profile
     * @param outgoingCcAdminBarring    If outgoing CC admin barring supplementary/emergency service applies for this profile
     * @param outgoingCcBarring         If outgoing CC barring supplementary service applies for this profile
     */
    public CcNumberProfile(boolean callWaiting, boolean cheaperCalls, boolean incomingCcAdminBarring, boolean incomingCcBarring, boolean outgoingCcAdminBarring, boolean outgoingCcBarring) {
        // All flags are final and there are no setters, so a profile cannot change once built.
        // DefaultCcProfileConfiguration therefore replaces whole instances instead of changing
        // one.
        this.callWaiting = callWaiting;
        this.cheaperCalls = cheaperCalls;
        this.incomingCcAdminBarring = incomingCcAdminBarring;
        this.incomingCcBarring = incomingCcBarring;
        this.outgoingCcAdminBarring = outgoingCcAdminBarring;
        this.outgoingCcBarring = outgoingCcBarring;
    }

    /**
     * Getter for call waiting.
     * @return  True if call waiting is active
     */
    public boolean getCallWaiting() {
        return callWaiting;
    }

    /**
     * Getter for cheaper calls.
     * @return  True if cheaper calls is active
     */
    public boolean getCheaperCalls() {
        return cheaperCalls;
    }

    /**
     * Getter for incoming CC admin barring.
     * @return  True if incoming CC admin barring is active
     */
    public boolean getIncomingCcAdminBarring() {
        return incomingCcAdminBarring;
    }

    /**
     * Getter for incoming CC barring.
     * @return  True if incoming CC barring is active
     */
    public boolean getIncomingCcBarring() {
        return incomingCcBarring;
    }

    /**
     * Getter for outgoing CC admin barring.
     * @return  True if outgoing CC admin barring is active
     */
    public boolean getOutgoingCCAdminBarring() {
        // This getter spells CC in capitals, unlike the field and the other getters. Callers must
        // use this exact name.
        return outgoingCcAdminBarring;
    }

    /**
     * Getter for outgoing CC barring.
     * @return  True if outgoing CC barring is active
     */
    public boolean getOutgoingCcBarring() {
        return outgoingCcBarring;
    }
}
