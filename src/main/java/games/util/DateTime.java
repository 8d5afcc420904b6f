package games.util;

/** A point in time in milliseconds since the epoch. */
public class DateTime {
    private final long millis;

    public DateTime(long millis) {
        this.millis = millis;
    }

    public static DateTime now() {
        return new DateTime(System.currentTimeMillis());
    }

    public long getMillis() {
        return millis;
    }
}
