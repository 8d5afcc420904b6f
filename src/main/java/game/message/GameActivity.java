package game.message;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.checkers.model.BoardGame;
import app.checkers.model.Move;
import app.checkers.model.MoveSequence;
import app.obnenex.game.ui.GameController;
import board.engine.online.PlayerInfoDialog;
import board.engine.online.stats.GameStats;
import board.ui.ActivityHost;
import board.ui.settings.OpeningsLoader;
import games.app.puzzle.dialog.MessageDialogs;
import games.checkers.model.MoveType;
import games.checkers.model.Side;
import games.ui.board.Problem;
import lt.bridator.miroslav.obnenex.R;
import standin.games.PlayGames;

/**
 * The game mode: offline play, and online play against one opponent in a Play Games room (sign-in, messages,
 * proposals and their answers).
 */
public class GameActivity implements PlayGames.RoomListener {
  public Activity host;
  public Context context;
  public GameController controller;
  public boolean timerDisabled, requestPending, turnOffRequested;
  public UserProfile localPlayer, opponent;
  public final List<String> chatLines = new ArrayList<>();
  /** The open chat dialog's text, or null. */
  public TextView chatView;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private PlayGames.Player player;
  private PlayGames.Room room;
  /** The game started with the opponent of the room; only that game ends when the room does. */
  private BoardGame onlineGame;

  public GameActivity(Activity host, Problem problem) {
    this.host = host;
    this.context = host;
    signedIn(PlayGames.getSignedInPlayer(host));
  }

  /** Signs in at start when the player chose automatic login. */
  public static void initGameServices(Activity activity) {
    if (activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("AutologinKey", false)) {
      PlayGames.signIn(activity);
    }
  }

  private void signedIn(PlayGames.Player p) {
    if (p == null) return;
    player = p;
    localPlayer = new UserProfile(p.id, p.displayName, null);
    setActive(true);
  }

  public boolean isDevMode() {
    return context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("DEV", false);
  }

  public boolean isOnlineReady() {
    return room != null && room.opponentOf(player) != null;
  }

  /** Signs in on request and looks for an opponent. */
  public void onGameClick() {
    signedIn(PlayGames.signIn(host));
    refresh();
  }

  /** Looking for an opponent while active; a search that found nobody stops when inactive. */
  public void setActive(boolean active) {
    if (active && player != null && room == null) {
      room = PlayGames.quickMatch(player, this);
      onPeersChanged();
    } else if (!active && room != null && !isOnlineReady()) {
      leave();
    }
  }

  /** Leaving a started online game loses it. */
  public void leave() {
    if (isOnlineReady()) endGame(GameStats.LOSS);
    if (room != null) room.leave(player);
    room = null;
    opponent = null;
    requestPending = turnOffRequested = false;
    refresh();
  }

  /** A real-time room does not outlive the stopped activity. */
  public void onActivityStop() {
    leave();
  }

  @Override
  public void onMessage(byte[] data) {
    handler.post(new MessageTask(this, new Message(data)));
  }

  @Override
  public void onPeersChanged() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        PlayGames.Player other = room == null ? null : room.opponentOf(player);
        UserProfile before = opponent;
        opponent = other == null ? null : new UserProfile(other.id, other.displayName, null);
        if (opponent != null && before == null) startOnlineGame();
        if (opponent == null && before != null) { // the opponent left: the game and the room are over
          endGame(GameStats.WIN);
          leave();
        }
        refresh();
      }
    });
  }

  public void send(Message message) {
    if (message.type == MessageType.Chat) addChatLine(localPlayer, message.text);
    if (!isOnlineReady()) return;
    if (message.type == MessageType.ProposeTurnOffTimer || message.type == MessageType.ProposeDraw
        || message.type == MessageType.ProposeRematch) {
      requestPending = true;
    }
    room.send(player, message.toBytes());
    refresh();
  }

  public void handleMessage(Message message) {
    switch (message.type) {
    case Chat:
      addChatLine(opponent, message.text);
      if (chatView == null) Toast.makeText(context, chatLines.get(chatLines.size() - 1), Toast.LENGTH_LONG).show();
      break;
    case Move:
      try {
        MoveSequence sequence = new MoveSequence();
        sequence.moves.addAll(OpeningsLoader.parseMoves(message.text));
        controller.playSequence(sequence);
      } catch (Exception e) {
        e.printStackTrace();
      }
      break;
    case ProposeTurnOffTimer:
      ask(R.string.term_menu_turn_off_timer, R.string.online_turn_off_timer_proposed, MessageType.AcceptTurnOffTimer);
      break;
    case ProposeDraw:
      ask(R.string.online_draw_title, R.string.online_draw_proposed, MessageType.AcceptDraw);
      break;
    case ProposeRematch:
      ask(R.string.online_rematch_title, R.string.online_rematch_proposed, MessageType.AcceptRematch);
      break;
    case AcceptTurnOffTimer:
    case AcceptDraw:
    case AcceptRematch:
      requestPending = turnOffRequested = false;
      agreed(message.type);
      break;
    case Rejected:
      requestPending = turnOffRequested = false;
      toast(R.string.online_request_rejected);
      break;
    case Surrender:
      endGame(GameStats.WIN);
      toast(R.string.online_opponent_surrendered);
      break;
    default:
      break;
    }
    refresh();
  }

  /** Asks the local player to accept the opponent's proposal and sends the answer. */
  private void ask(int title, int text, final MessageType accept) {
    MessageDialogs.show(context, title, text, R.string.term_button_yes, R.string.term_button_cancel,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            send(new Message(accept, ""));
            agreed(accept);
            refresh();
          }
        }, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            send(new Message(MessageType.Rejected, ""));
          }
        });
  }

  private void agreed(MessageType accepted) {
    if (accepted == MessageType.AcceptTurnOffTimer) {
      timerDisabled = true;
    } else if (accepted == MessageType.AcceptDraw) {
      endGame(GameStats.DRAW);
      toast(R.string.online_draw_agreed);
    } else {
      startOnlineGame();
    }
  }

  public void cancelRequest() {
    requestPending = turnOffRequested = false;
    refresh();
  }

  public void surrender() {
    if (!isOnlineReady()) return;
    send(new Message(MessageType.Surrender, ""));
    endGame(GameStats.LOSS);
    refresh();
  }

  public void proposeDraw() {
    send(new Message(MessageType.ProposeDraw, ""));
  }

  public void proposeRematch() {
    send(new Message(MessageType.ProposeRematch, ""));
  }

  /** The local human finished a turn: the opponent gets its steps as "start-landing" or "startxlanding". */
  public void onLocalMove(MoveSequence sequence) {
    if (!isOnlineReady()) return;
    StringBuilder text = new StringBuilder();
    for (Move m : sequence.moves) {
      if (text.length() > 0) text.append(' ');
      text.append(m.from).append(m.type == MoveType.BeatMove ? 'x' : '-').append(m.to);
    }
    send(new Message(MessageType.Move, text.toString()));
  }

  /** A new game between the two players of the room; the first in the room plays White. */
  private void startOnlineGame() {
    if (controller == null) return;
    timerDisabled = false;
    try {
      controller.startOnline(room.isFirst(player) ? Side.WHITE : Side.BLACK);
      onlineGame = controller.game;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Ends the online game with the local player's outcome (GameStats WIN, DRAW or LOSS) and shows the result. */
  private void endGame(int outcome) {
    if (controller != null && controller.game == onlineGame) controller.endOnline(outcome);
  }

  private void addChatLine(UserProfile from, String text) {
    chatLines.add((from == null ? "" : from.getDisplayName() + ": ") + text);
    if (chatView != null) chatView.setText(TextUtils.join("\n", chatLines));
  }

  private void toast(int text) {
    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
  }

  public void refresh() {
    if (host instanceof ActivityHost) ((ActivityHost) host).updateButtons();
  }

  public void showOpponentInfo() {
    PlayerInfoDialog.show(this, opponent);
  }

  /** There are no leaderboards. */
  public void showLeaderboard() {
  }
}
