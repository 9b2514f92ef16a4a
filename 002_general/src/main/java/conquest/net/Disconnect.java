package conquest.net;

/**
 * Tells the start screen that the connection to the host is lost.
 */
public class Disconnect {
}
