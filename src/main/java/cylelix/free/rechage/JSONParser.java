package cylelix.free.rechage;

/**
 * Kept by the screens as a field; each task reads and parses its own reply.
 */
public class JSONParser {
}
