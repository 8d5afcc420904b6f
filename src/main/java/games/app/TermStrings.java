package games.app;

import lt.bridator.miroslav.obnenex.R;

/** Strings of the puzzle, menu and settings screens (R.string). */
public class TermStrings {
	public static final int term_notification_header = R.string.term_notification_header;
	public static final int term_composition_incorrect_move = R.string.term_composition_incorrect_move;
	public static final int term_button_refresh = R.string.term_button_refresh;
	public static final int term_button_cancel = R.string.term_button_cancel;
	public static final int term_message_congratulations = R.string.term_message_congratulations;
	public static final int term_composition_you_solve_problem = R.string.term_composition_you_solve_problem;
	public static final int term_button_move_next = R.string.term_button_move_next;
	public static final int term_button_ok = R.string.term_button_ok;
	public static final int term_settings_difficulty = R.string.term_settings_difficulty;
	public static final int term_debutes_moves = R.string.term_debutes_moves;
	public static final int term_composition_solved = R.string.term_composition_solved;
	public static final int term_button_more = R.string.term_button_more;
	public static final int term_stats_level = R.string.term_stats_level;
}
