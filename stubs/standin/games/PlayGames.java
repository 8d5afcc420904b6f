// Stands in for Google Play Games Services (sign-in and real-time multiplayer rooms): players and rooms live in
// this process only; a message sent in a room reaches the other player's listener as bytes.
package standin.games;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class PlayGames {
	public static final class Player {
		public final String id, displayName;

		Player(String id, String displayName) {
			this.id = id;
			this.displayName = displayName;
		}
	}

	public interface RoomListener {
		void onMessage(byte[] data);

		void onPeersChanged();
	}

	/** A two-player room. */
	public static final class Room {
		final List<Player> players = new ArrayList<>();
		final List<RoomListener> listeners = new ArrayList<>();

		public Player opponentOf(Player me) {
			for (Player p : players) if (p != me) return p;
			return null;
		}

		/** True when the given player was the first in the room. */
		public boolean isFirst(Player me) {
			return !players.isEmpty() && players.get(0) == me;
		}

		public void send(Player from, byte[] data) {
			for (int i = 0; i < players.size(); i++)
				if (players.get(i) != from) listeners.get(i).onMessage(data.clone());
		}

		public void leave(Player me) {
			int i = players.indexOf(me);
			if (i < 0) return;
			players.remove(i);
			listeners.remove(i);
			if (waiting == this) waiting = null;
			for (RoomListener l : new ArrayList<>(listeners)) l.onPeersChanged();
		}
	}

	private static final Map<Context, Player> signedIn = new WeakHashMap<>();
	private static Room waiting;
	private static int playerCount;

	/** Signs in a local player for this context (the same one again if already signed in). */
	public static Player signIn(Context context) {
		Player p = signedIn.get(context);
		if (p == null) {
			playerCount++;
			p = new Player("player" + playerCount, "Player " + playerCount);
			signedIn.put(context, p);
		}
		return p;
	}

	public static Player getSignedInPlayer(Context context) {
		return signedIn.get(context);
	}

	/** Joins the room waiting for a second player, or opens one; the players already there are told. */
	public static Room quickMatch(Player me, RoomListener listener) {
		Room room = waiting;
		if (room == null || room.players.contains(me)) {
			room = new Room();
			waiting = room;
		} else {
			waiting = null;
		}
		List<RoomListener> others = new ArrayList<>(room.listeners);
		room.players.add(me);
		room.listeners.add(listener);
		for (RoomListener l : others) l.onPeersChanged();
		return room;
	}
}
