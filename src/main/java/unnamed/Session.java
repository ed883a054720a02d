package unnamed;

/**
 * The session that SessionProvider hands out; no member of it is called.
 */
public class Session {
}
