package unnamed;

/**
 * The cache that SessionProvider hands out; no member of it is called.
 */
public class Cache {
}
