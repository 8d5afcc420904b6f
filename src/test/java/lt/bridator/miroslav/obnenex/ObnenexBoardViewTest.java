/*
 * Checks that a tap on the board view reaches the game as a model column and row. The column and
 * row are mirrored when the board is flipped, and a tap outside the board is dropped.
 */
package lt.bridator.miroslav.obnenex;

import static org.junit.Assert.assertArrayEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObnenexBoardViewTest {

	/**
	 * Builds a fresh view whose game records each tap and lays it out. It sends one down and up
	 * pair at the point, then returns the recorded column and row, or an empty array unless
	 * exactly one tap came through.
	 */
	private int[] tap(boolean flipped, float x, float y) {
		ObnenexBoardView view = new ObnenexBoardView(RuntimeEnvironment.getApplication());
		List<int[]> taps = new ArrayList<>();
		view.game = (tx, ty) -> taps.add(new int[] { tx, ty });
		view.setFlipped(flipped);
		// 800 wide, 1000 high: the 800px board is centred, so it starts 100px down
		view.layout(0, 0, 800, 1000);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		return taps.size() == 1 ? taps.get(0) : new int[0];
	}

	@Test
	public void tapReachesGameInModelCoordinates() {
		// Squares are 100px on the 800px board, so x 150 gives column 1 and y 750, which is 650px
		// below the board's top, gives row 6. Flipped, each becomes 7 minus itself: 6 and 1.
		assertArrayEquals(new int[] { 1, 6 }, tap(false, 150, 100 + 650));
		assertArrayEquals(new int[] { 6, 1 }, tap(true, 150, 100 + 650));
	}

	@Test
	public void tapOutsideTheBoardIsIgnored() {
		// y 50 lies in the 100px strip above the board.
		assertArrayEquals(new int[0], tap(false, 150, 50));
	}
}
