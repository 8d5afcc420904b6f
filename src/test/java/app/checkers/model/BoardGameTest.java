/*
 * Drives a BoardGame with two human players through moves, undo, end-of-game detection and history
 * text. The game helper builds a CheckersGame from a layout string. The move helper feeds one step
 * at a time, leaving the Move's third argument null. Each test then reads the game's public fields
 * directly: activePlayer, result, status, history and position.
 */
package app.checkers.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.checkers.engine.CheckersBoard;
import app.checkers.engine.CheckersGame;
import app.checkers.model.common.GameResult;
import app.checkers.model.common.Position;
import board.engine.game.GameStatus;
import games.checkers.model.Side;
import org.junit.Test;

/** The game loop over the Turkish rules, and the history text. */
public class BoardGameTest {

	private static BoardGame game(String layout) throws Exception {
		return new CheckersGame(new CheckersBoard(layout), new Player(Side.WHITE, true), new Player(Side.BLACK, true));
	}

	private static void move(BoardGame g, String start, String landing) throws Exception {
		g.makeMove(new Move(Position.parse(start), Position.parse(landing), null));
	}

	@Test
	public void makeMoveSwitchesTheTurnAndUndoTurnRestoresTheBoard() throws Exception {
		BoardGame g = game(CheckersBoard.initialLayout);
		move(g, "c3", "c4");
		// A single step with no further capture ends the turn, so Black becomes the active player.
		assertSame(g.black, g.activePlayer);
		assertTrue(g.isTurnEnded());
		// undoTurn must restore three things together: the layout text, the player to move and an
		// empty history.
		g.undoTurn();
		assertEquals(CheckersBoard.initialLayout, g.position.toText());
		assertSame(g.white, g.activePlayer);
		assertEquals(0, g.history.size());
	}

	@Test
	public void sideWithoutMovesLosesAndThreefoldRepetitionDraws() throws Exception {
		// black a1 is walled in by b1 and c1 once white has moved
		BoardGame g = game("W:W58,59,41:B57");
		move(g, "a3", "a4");
		// The result is set right after White's move, because Black then has no legal move.
		assertEquals(GameResult.WhitesWin, g.result);
		assertEquals(GameStatus.Ended, g.status);

		// Kings shuttle a1-a2-a1 and h8-h7-h8, so each loop pass returns to the start. The start
		// occurs once before play, again after pass one and a third time after pass two, which is
		// when the result becomes Draw.
		g = game("W:WK57,64:BK8");
		for (int i = 0; i < 2; i++) {
			assertEquals(GameResult.Undefined, g.result);
			move(g, "a1", "a2");
			move(g, "h8", "h7");
			move(g, "a2", "a1");
			move(g, "h7", "h8");
		}
		assertEquals(GameResult.Draw, g.result);
	}

	@Test
	public void historyTextRoundTripsAndReplays() throws Exception {
		BoardGame g = game("W:W45,41:B37,21,42");
		// e3-e5 jumps e4 and leaves another capture open from e5, so the turn stays unfinished
		// until e5-e7 completes the chain.
		move(g, "e3", "e5");
		assertFalse(g.isTurnEnded());
		move(g, "e5", "e7");
		assertSame(g.black, g.activePlayer);
		// The serialized history carries the start layout as well as the moves, and parse then
		// serialize must give back identical text.
		String text = g.history.serialize();

		MoveCounter parsed = MoveCounter.parse(text);
		assertEquals(text, parsed.serialize());
		Move first = parsed.moveList.get(0);
		assertEquals(Side.WHITE, first.side);
		assertEquals("e4", first.captured.toString());

		// Replaying onto a fresh game built from the parsed start layout must reach the same
		// position on a separate board object.
		BoardGame copy = game(parsed.boardData.get(0));
		copy.replay(parsed);
		assertEquals(g.position.toText(), copy.position.toText());
		assertNotSame(g.position, copy.position);

		// Any exception from parse passes the test; returning normally fails it.
		try {
			MoveCounter.parse("W:W45:B37;W x e3 e5");
			throw new AssertionError("bad text accepted");
		} catch (Exception expected) {
		}
	}
}
