package games.util;

/** Listener attached to the app's views (AppUtils.attach). */
public interface ViewListener {
}
