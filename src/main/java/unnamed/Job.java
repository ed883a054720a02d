package unnamed;

/**
 * The group store that GroupRepository names; no member of it is called.
 */
public class Job {
}
