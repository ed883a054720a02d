/*
 * Lists authentication modes with a prefix, auth name and permission; NONE leaves all three null,
 * while XAM and WEKA carry identical values.
 */
package unnamed;

public enum AuthMode {
    NONE(null, null, null),
    XAM("", "authAndroid", "readrights"),
    WEKA("", "authAndroid", "readrights");

    public final String prefix;
    public final String authName;
    public final String permission;

    private AuthMode(String prefix, String authName, String permission) {
        this.prefix = prefix;
        this.authName = authName;
        this.permission = permission;
    }
}
