/*
 * Stand-in for the licence server's checker that LicenseService asks (the licence server cannot be
 * had here). No activation can be obtained from it, so it always refuses: isActivated() is false.
 */
package licenseserver;

public final class LicenseChecker {

    /**
     * Whether the licence server has activated this installation: never, here.
     */
    public boolean isActivated() {
        return false;
    }
}
