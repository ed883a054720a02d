package unnamed;

/**
 * A record that SessionProvider hands out; no member of it is called.
 */
public class Record {
}
