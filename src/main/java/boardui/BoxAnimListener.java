/*
 * Drives the first step of a BoxAnim path animation: its start hides opponent pieces, and its end
 * loads the next path row and starts a 3000 ms segment watched by a mode-6 ChainAnimListener that
 * wraps this listener.
 */
package boardui;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.game.boardgame.BoxAnim;

/**
 * BoxAnim의 path를 따라 구간별 애니메이션을 이어 가는 첫 리스너.
 * 다음 구간에는 자신을 감싼 ChainAnimListener(mode 6)를 건다.
 */
public final class BoxAnimListener implements Animator.AnimatorListener {
  public final BoxAnim anim;
  public BoxAnimListener(BoxAnim anim) {
    this.anim = anim;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    BoxAnim.hideOpponentPieces(anim);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    anim.frame++;
    // Example: frame 1 with a five-row path becomes 2 and loads path[2]; frame 4 becomes 5, the
    // test fails and no segment starts.
    if (anim.frame < anim.path.length) {
      anim.targetX = anim.path[anim.frame][0];
      anim.targetY = anim.path[anim.frame][1];
      anim.currentX = anim.path[anim.frame][2];
      anim.currentY = anim.path[anim.frame][3];
      anim.setX(anim.targetX);
      anim.setY(anim.targetY);
      anim.animate()
              .setListener(new ChainAnimListener(this, 6))
              .translationX(anim.currentX)
              .translationY(anim.currentY)
              .setDuration(3000)
              .setInterpolator(new AccelerateDecelerateInterpolator())
              .start();
    }
    // Reached on every end, whether or not a segment was started above.
    BoxAnim.finishAnimation(anim);
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
