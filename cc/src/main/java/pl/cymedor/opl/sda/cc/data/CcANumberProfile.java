package pl.cymedor.opl.sda.cc.data;

/**
 * A number profile for CC service. This class represent A number profile when
 * used in CC service.
 * 
 * @see CcNumberProfile
 * @see CcBNumberProfile
 */
public class CcANumberProfile extends CcNumberProfile {
    /** List of LDAP attributes which must be read to create this profile instance */
    public static final String[] ATTRIBUTES = { "ptkSCCFlags", "ptkSubscriberCWMSD", "ptkSubscriberBSCSServ91" };

    /** Indicates if theft barring supplementary/emergency service applies for this profile */
    private final boolean theftBarring;

    /**
     * Creates new A number profile based on given CC profiles.
     * 
     * @param callWaiting               If call waiting supplementary/emergency service applies for this profile
     * @param cheaperCalls              If cheaper calls supplementary/emergency service applies for this profile
     * @param incomingCcAdminBarring    If incoming CC admin barring supplementary/emergency service applies for this profile
     * @param incomingCcBarring         If incoming CC barring supplementary service applies for this profile
     * @param outgoingCcAdminBarring    If outgoing CC admin barring supplementary/emergency service applies for this profile
     * @param outgoingCcBarring         If outgoing CC barring supplementary service applies for this profile
     * @param theftBarring              If theft barring supplementary/emergency service applies for this profile
     */
    public CcANumberProfile(boolean callWaiting, boolean cheaperCalls, boolean incomingCcAdminBarring, boolean incomingCcBarring, boolean outgoingCcAdminBarring, boolean outgoingCcBarring, boolean theftBarring) {
        // The six shared CC flags are kept by the base class. Theft barring exists only in the A
        // number profile, so it is the one field set here.
        super(callWaiting, cheaperCalls, incomingCcAdminBarring, incomingCcBarring, outgoingCcAdminBarring, outgoingCcBarring);
        // The field is final, so a profile never changes after construction. A default is changed
        // by building a new instance.
        this.theftBarring = theftBarring;
    }

    /**
     * Getter for theft barring supplementary/emergency service.
     * @return  True if theft barring is active
     */
    public boolean getTheftBarring() {
        return theftBarring;
    }
}
