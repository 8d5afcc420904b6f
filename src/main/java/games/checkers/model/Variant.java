package games.checkers.model;

/** A rules variant offered by the app; this app has one (Turkish draughts). */
public class Variant {
}
