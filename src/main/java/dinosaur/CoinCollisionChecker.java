/*
 * A stateless singleton that reports whether the corgi touches a coin by comparing their hit-box
 * rectangles. It returns false when the corgi isn't jumping or when either box is null.
 */
package dinosaur;

import android.graphics.Rect;

import com.bralerix.dinosaur.model.Coin;
import com.bralerix.dinosaur.model.Corgi;

public final class CoinCollisionChecker {

    public static final CoinCollisionChecker INSTANCE = new CoinCollisionChecker();

    private CoinCollisionChecker() {
    }

    public final boolean isCollision(Corgi corgi, Coin coin) {
        if (!corgi.isJump()) {
            // Collisions are only checked while the corgi is jumping.
            return false;
        }
        Rect corgiBox = corgi.getHitBox();
        if (corgiBox == null) {
            return false;
        }
        Rect coinBox = coin.getHitBox();
        if (coinBox == null) {
            return false;
        }
        // The start is the larger left and top, the end is the smaller left+right and top+bottom
        // sums. Example: corgi left 0, right 10 and coin left 5, right 8 give start 5 and end
        // min(10, 13) = 10, so 10 - 5 = 5 passes on x.
        int collisionX = Math.max(corgiBox.left, coinBox.left);
        int collisionY = Math.max(corgiBox.top, coinBox.top);
        int collisionWidth = Math.min(corgiBox.left + corgiBox.right, coinBox.left + coinBox.right);
        int collisionHeight = Math.min(corgiBox.top + corgiBox.bottom, coinBox.top + coinBox.bottom);
        // Because the test is >= 0, values that are exactly equal still count as a hit.
        boolean isCollision = collisionWidth - collisionX >= 0 && collisionHeight - collisionY >= 0;
        return isCollision;
    }
}
