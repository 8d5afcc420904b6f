/*
 * Loads four sound resources into one SoundPool at construction and plays them by the IDs the
 * getters return. Playback is skipped when the global sound setting is off or the given Problem
 * reports sounds disabled.
 */
package games.app;

import android.content.Context;
import android.media.SoundPool;

import game.message.Settings;
import games.ui.board.Problem;
import lt.bridator.miroslav.obnenex.R;

/** The four move sounds; plays only while sounds are on. */
public class SoundPlayer {
    /**
     * At most two streams play at the same time.
     */
    private final SoundPool pool = new SoundPool.Builder().setMaxStreams(2).build();
    private final Problem problem;
    private final int jump, move, white, black;

    public SoundPlayer(Context context, Problem problem) {
        this.problem = problem;
        jump = pool.load(context, R.raw.snd_jump, 1);
        move = pool.load(context, R.raw.snd_move, 1);
        white = pool.load(context, R.raw.snd_white, 1);
        black = pool.load(context, R.raw.snd_black, 1);
    }

    public void play(int id, float volume) {
        if (!Settings.soundsOn || (problem != null && !problem.isPlaySounds()))
            return;
        // Volume is capped at 1 on both channels, with priority 1, no loop and normal rate; e.g.
        // 1.5 plays at 1.
        float v = Math.min(volume, 1f);
        pool.play(id, v, v, 1, 0, 1f);
    }

    public int jumpSound() { return jump; }

    public int moveSound() { return move; }

    public int whiteSound() { return white; }

    public int blackSound() { return black; }
}
