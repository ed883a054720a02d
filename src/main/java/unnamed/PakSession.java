package unnamed;

/**
 * The session on the server that the pak accounts signed in here share: the server opens it at
 * the first pak sign-in, and it ends with reset when no pak account is active any more.
 */
public class PakSession {

    private volatile String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void reset() {
        id = null;
    }
}
