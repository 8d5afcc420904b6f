/*
 * Shared base of the game screen: it sets up consent on create, offers window, sharing and stats
 * helpers, and decides which toolbar buttons are visible. Button visibility goes through one
 * helper that hides views with GONE and ignores ids missing from the layout. Online-only buttons
 * follow gameMode's online readiness, and the online button shows exactly when they hide. Click
 * handlers forward to gameMode or the chat launcher, so the subclass must set gameMode before they
 * run.
 */
package board.engine.online.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;

import app.obnenex.game.ui.GameController;
import board.engine.online.dialogs.ChatLauncher;
import board.store.consent.ads.AdManager;
import board.store.consent.ads.ConsentHelper;
import board.engine.online.stats.GameStats;
import board.ui.settings.SettingsFields;
import game.message.GameActivity;
import games.app.AppDialog;
import games.ui.board.Problem;
import lt.bridator.miroslav.obnenex.R;

/**
 * Base of the game screen. Subclasses set problem, gameMode and controller in their onCreate after
 * setContentView, so nothing here touches them before that.
 */
public abstract class BaseGameActivity extends Activity {
	public Problem problem;
	public GameActivity gameMode;
	public GameController controller;

	public abstract void showMenu();

	public abstract void updateButtons();

	public abstract void btnReview_Click(View v);

	public abstract void btnMenu_Click(View v);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the consent information that isConsentRequired reads; before this runs, that check
		// sees null and returns false.
		ConsentHelper.instance.init(this);
	}

	public void prepareWindow() {
		// requestWindowFeature only works before content is set, so this method has to be called
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** No web client id is needed. */
	public void setWebClientId(String id) {
	}

	public void initGameServices() {
		GameActivity.initGameServices(this);
	}

	public boolean isConsentRequired() {
		ConsentInformation information = ConsentHelper.instance.consentInformation;
		return information != null && information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
	}

	public void setAdsRemoved(boolean removed) {
		AdManager.getInstance().adsRemoved = removed;
	}

	/** No VIP content exists behind the billing stand-in. */
	public void setVipMode(boolean vip) {
	}

	public void shareGame() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
				getString(R.string.share_text, "https://play.google.com/store/apps/details?id=" + getPackageName()));
		startActivity(Intent.createChooser(send, getString(R.string.term_menu_share_with_friends)));
	}

	/** Finished games per difficulty level. */
	public void btnStats_Click(View v) {
		GameStats stats = new GameStats(this);
		StringBuilder text = new StringBuilder();
		// Walks every level from minDifficulty to maxDifficulty inclusive. A level with 0 wins, 0
		// draws and 0 losses adds no line.
		for (int level = problem.minDifficulty; level <= problem.maxDifficulty; level++) {
			int w = stats.get(level, GameStats.WIN), d = stats.get(level, GameStats.DRAW), l = stats.get(level, GameStats.LOSS);
			if (w + d + l > 0) {
				text.append(getString(R.string.stats_line, getString(R.string.term_stats_level), level, w, d, l)).append('\n');
			}
		}
		final AppDialog dialog = new AppDialog(this, R.layout.stats_dialog, R.drawable.bkg_control_box);
		((TextView) dialog.findViewById(R.id.statsText)).setText(text.length() == 0 ? getString(R.string.stats_empty) : text.toString().trim());
		dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void show(int viewId, boolean visible) {
		View view = findViewById(viewId);
		// A view absent from the current layout is skipped, so the same update calls work across
		// layouts.
		if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private boolean online() {
		// Online buttons need both a game mode and its online readiness; with gameMode still null
		// they count as offline.
		return gameMode != null && gameMode.isOnlineReady();
	}

	public void updateNewGameButton(int viewId) { show(viewId, true); }

	public void updateSettingsButton(int viewId) { show(viewId, true); }

	public void updateMenuButton(int viewId) { show(viewId, true); }

	public void updateUndoButton(int viewId) {
		// The preference stores the inverse of undo being allowed. Its default is the negation of
		// undoEnabledByDefault, so with true the default is false, meaning undo is allowed.
		boolean undo = problem != null && !problem.prefs.getBoolean("DisableUndoMove", !SettingsFields.undoEnabledByDefault);
		// Undo also needs at least one move in the current game's history; an empty history hides
		// the button.
		show(viewId, undo && controller != null && controller.game != null && controller.game.history.size() > 0);
	}

	public void updateSurrenderButton(int viewId) { show(viewId, online()); }

	public void updateProposeDrawButton(int viewId) { show(viewId, online()); }

	public void updateRematchButton(int viewId) { show(viewId, online()); }

	public void updateDisconnectButton(int viewId) { show(viewId, online()); }

	public void updateOnlineButton(int viewId) { show(viewId, !online()); }

	public void updateChatButton(int viewId) {
		// Chat shows only when online and when the chat preference is on, which defaults to true.
		show(viewId, online() && problem.prefs.getBoolean("IsChatEnabledKey", true));
	}

	public void btnSurrender_Click(View v) { gameMode.surrender(); }

	public void btnProposeDraw_Click(View v) { gameMode.proposeDraw(); }

	public void btnRematch_Click(View v) { gameMode.proposeRematch(); }

	public void btnChat_Click(View v) { ChatLauncher.launch(this, problem, gameMode); }

	public void btnDisconnect_Click(View v) { gameMode.leave(); }
}
