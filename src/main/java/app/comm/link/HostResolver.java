package app.comm.link;

/**
 * The type of MainActivity.frameHelper, a field nothing assigns or reads.
 */
public class HostResolver {
}
