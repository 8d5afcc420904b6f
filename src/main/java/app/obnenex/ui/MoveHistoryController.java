package app.obnenex.ui;

/** Marker for the history of moves of the app (kept by the app's Problem). */
public class MoveHistoryController {
}
