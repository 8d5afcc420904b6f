/*
 * Holds one shared instance with an attached ViewListener, plus static helpers for dp-to-pixel
 * conversion, reading asset text files and building puzzles from one of them. loadPuzzles reads
 * through readAsset, which drops blank and '#' lines. It takes its Context from the global
 * controller, which must be a Problem.
 */
package common.util;

import android.content.Context;

import app.obnenex.ui.PuzzleActivity;
import app.puzzle.board.Puzzle;
import games.ui.board.Problem;
import games.util.AppGlobals;
import games.util.ViewListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    private static final AppUtils instance = new AppUtils();

    public ViewListener listener;

    public static AppUtils getInstance() {
        return instance;
    }

    public void attach(ViewListener listener) {
        this.listener = listener;
    }

    public static float dpToPx(float dp, Context context) {
        // Multiplies by the display density; e.g. 8 dp at density 2.0 gives 16 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Reads the asset puzzles.txt: per line, tab-separated number, difficulty, position, moves. */
    public static List<Puzzle> loadPuzzles() {
        List<Puzzle> puzzles = new ArrayList<>();
        for (String line : readAsset(((Problem) AppGlobals.controller).getContext(), "puzzles.txt")) {
            // Each line needs at least four tab-separated fields, the first two integers, or
            // parsing throws.
            String[] fields = line.split("\t");
            puzzles.add(new PuzzleActivity(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]), fields[2], fields[3]));
        }
        return puzzles;
    }

    /** Non-empty lines of an asset text file, '#' lines left out. */
    public static List<String> readAsset(Context context, String name) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#"))
                    lines.add(line);
            }
        } catch (Exception e) {
            // Any read failure is printed and the lines read so far are returned, so a missing
            // asset gives an empty list.
            e.printStackTrace();
        }
        return lines;
    }
}
