/*
 * Continues a BoxAnim path animation one segment per listener, where each new listener wraps the
 * listener that started it, so following wrapped links leads back to one BoxAnimListener and its
 * BoxAnim. A listener at mode k expects to sit 7 - k links from that BoxAnimListener: mode 6 sits
 * one link away and mode 0 sits seven away. Every end except at mode 0 advances anim.frame, loads
 * the next path row, jumps the view and starts a 3000 ms segment under a new listener at mode k -
 * 1, then calls finishAnimation. Mode 0 only calls finishAnimation, so a chain begun by
 * BoxAnimListener runs at most seven further segments.
 */
package boardui;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.game.boardgame.BoxAnim;

/**
 * BoxAnim 경로 애니메이션의 AnimatorListener 체인.
 * mode는 체인 단계이다: 6(default)은 BoxAnimListener를 바로 감싸고, mode가 하나 낮아질 때마다
 * 한 단계 더 감싼다. 각 단계는 wrapped를 따라가 BoxAnimListener의 BoxAnim에 도달하며,
 * 다음 구간을 시작할 때는 자신을 감싼 한 단계 낮은 mode의 리스너를 건다.
 */
public final class ChainAnimListener implements Animator.AnimatorListener {
  /**
   * Selects how many casts the switches apply; 6 means wrapped is the BoxAnimListener itself, and
   * each lower value is one link further away.
   */
  public final int mode;
  /**
   * The listener whose segment end created this one; every cast chain below walks these links, so
   * a mode that does not match the real depth throws ClassCastException.
   */
  public final Animator.AnimatorListener wrapped;

  /**
   * Within this class, each end builds the next listener from this and mode - 1, and
   * BoxAnimListener builds the first one at mode 6.
   */
  public ChainAnimListener(Animator.AnimatorListener wrapped, int mode) {
    this.mode = mode;
    this.wrapped = wrapped;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // Each case follows 7 - mode wrapped links to the BoxAnimListener, so every step hides pieces
    // for the same BoxAnim.
    switch (mode) {
      case 0:
        // Mode 0: seven links, passing the listeners at modes 1 to 6.
        BoxAnim.hideOpponentPieces(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) wrapped).wrapped).wrapped).wrapped).wrapped).wrapped).wrapped).anim);
        break;
      case 1:
        BoxAnim.hideOpponentPieces(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) wrapped).wrapped).wrapped).wrapped).wrapped).wrapped).anim);
        break;
      case 2:
        BoxAnim.hideOpponentPieces(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) wrapped).wrapped).wrapped).wrapped).wrapped).anim);
        break;
      case 3:
        BoxAnim.hideOpponentPieces(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) wrapped).wrapped).wrapped).wrapped).anim);
        break;
      case 4: {
        ChainAnimListener w = (ChainAnimListener) wrapped;
        // Mode 4: three links, through the mode 5 and mode 6 listeners.
        BoxAnim.hideOpponentPieces(((BoxAnimListener) ((ChainAnimListener) w.wrapped).wrapped).anim);
        break;
      }
      case 5:
        BoxAnim.hideOpponentPieces(((BoxAnimListener) ((ChainAnimListener) wrapped).wrapped).anim);
        break;
      default:
        // Used for mode 6 and for any value outside 0 to 5; it requires wrapped to be the
        // BoxAnimListener itself.
        BoxAnim.hideOpponentPieces(((BoxAnimListener) wrapped).anim);
        break;
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Modes 1 to 5 and the default case repeat BoxAnimListener's end step on the shared BoxAnim
    // and start the next segment one mode lower.
    switch (mode) {
      case 0:
        // Mode 0 neither increments frame nor starts a segment, so the animation stops here even
        // if path rows remain.
        BoxAnim.finishAnimation(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) wrapped).wrapped).wrapped).wrapped).wrapped).wrapped).wrapped).anim);
        break;
      case 1: {
        ChainAnimListener w = (ChainAnimListener) wrapped;
        // w is the mode 2 listener and l, two links further, is the mode 4 listener; three more
        // links from l reach the BoxAnimListener.
        Animator.AnimatorListener l = ((ChainAnimListener) w.wrapped).wrapped;
        ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.frame++;
        // The BoxAnim is fetched anew in each expression; the segment start and finishAnimation
        // reach it through w instead, five links from w, which end at the same BoxAnimListener.
        if (((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.frame < ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.path.length) {
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.targetX = ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.path[
                  ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.frame][0];
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.targetY = ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.path[
                  ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.frame][1];
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.currentX = ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.path[
                  ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.frame][2];
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.currentY = ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.path[
                  ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.frame][3];
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.setX(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.targetX);
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.setY(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).wrapped).anim.targetY);
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) w.wrapped).wrapped).wrapped).wrapped).wrapped).anim.animate().setListener(new ChainAnimListener(this, 0)).translationX(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) w.wrapped).wrapped).wrapped).wrapped).wrapped).anim.currentX).translationY(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) w.wrapped).wrapped).wrapped).wrapped).wrapped).anim.currentY).setDuration(3000L).setInterpolator( new AccelerateDecelerateInterpolator()).start();
        }
        // Called whether or not a segment was started above, including when frame has passed the
        // last row.
        BoxAnim.finishAnimation(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) w.wrapped).wrapped).wrapped).wrapped).wrapped).anim);
        break;
      }
      case 2: {
        ChainAnimListener w = (ChainAnimListener) wrapped;
        // Here w is the mode 3 listener and l is the mode 5 listener; two links from l reach the
        // BoxAnimListener.
        Animator.AnimatorListener l = ((ChainAnimListener) w.wrapped).wrapped;
        ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.frame++;
        if (((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.frame < ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.path.length) {
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.targetX = ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.path[
                  ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.frame][0];
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.targetY = ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.path[
                  ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.frame][1];
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.currentX = ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.path[
                  ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.frame][2];
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.currentY = ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.path[
                  ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.frame][3];
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.setX(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.targetX);
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.setY(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) l).wrapped).wrapped).anim.targetY);
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) w.wrapped).wrapped).wrapped).wrapped).anim.animate().setListener(new ChainAnimListener(this, 1)).translationX(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) w.wrapped).wrapped).wrapped).wrapped).anim.currentX).translationY(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) w.wrapped).wrapped).wrapped).wrapped).anim.currentY).setDuration(3000L).setInterpolator( new AccelerateDecelerateInterpolator()).start();
        }
        // Four links from w: modes 4, 5 and 6, then the BoxAnimListener.
        BoxAnim.finishAnimation(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) ((ChainAnimListener) w.wrapped).wrapped).wrapped).wrapped).anim);
        break;
      }
      case 3: {
        ChainAnimListener w = (ChainAnimListener) wrapped;
        // Here w is the mode 4 listener and l is the mode 6 listener, one link from the
        // BoxAnimListener; the next segment gets a mode 2 listener.
        Animator.AnimatorListener l = ((ChainAnimListener) w.wrapped).wrapped;
        ((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.frame++;
        if (((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.frame < ((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.path.length) {
          ((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.targetX = ((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.path[((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.frame][0];
          ((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.targetY = ((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.path[((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.frame][1];
          ((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.currentX = ((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.path[((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.frame][2];
          ((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.currentY = ((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.path[((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.frame][3];
          ((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.setX(((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.targetX);
          ((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.setY(((BoxAnimListener) ((ChainAnimListener) l).wrapped).anim.targetY);
          ((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) w.wrapped).wrapped).wrapped).anim.animate().setListener(new ChainAnimListener(this, 2)).translationX(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) w.wrapped).wrapped).wrapped).anim.currentX).translationY(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) w.wrapped).wrapped).wrapped).anim.currentY).setDuration(3000L).setInterpolator( new AccelerateDecelerateInterpolator()).start();
        }
        BoxAnim.finishAnimation(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) w.wrapped).wrapped).wrapped).anim);
        break;
      }
      case 4: {
        ChainAnimListener w = (ChainAnimListener) wrapped;
        // Here w is the mode 5 listener and l, two links on, is already the BoxAnimListener, so l
        // is cast directly.
        Animator.AnimatorListener l = ((ChainAnimListener) w.wrapped).wrapped;
        ((BoxAnimListener) l).anim.frame++;
        if (((BoxAnimListener) l).anim.frame < ((BoxAnimListener) l).anim.path.length) {
          ((BoxAnimListener) l).anim.targetX = ((BoxAnimListener) l).anim.path[((BoxAnimListener) l).anim.frame][0];
          ((BoxAnimListener) l).anim.targetY = ((BoxAnimListener) l).anim.path[((BoxAnimListener) l).anim.frame][1];
          ((BoxAnimListener) l).anim.currentX = ((BoxAnimListener) l).anim.path[((BoxAnimListener) l).anim.frame][2];
          ((BoxAnimListener) l).anim.currentY = ((BoxAnimListener) l).anim.path[((BoxAnimListener) l).anim.frame][3];
          ((BoxAnimListener) l).anim.setX(((BoxAnimListener) l).anim.targetX);
          ((BoxAnimListener) l).anim.setY(((BoxAnimListener) l).anim.targetY);
          ((BoxAnimListener) ((ChainAnimListener) w.wrapped).wrapped).anim.animate().setListener(new ChainAnimListener(this, 3)).translationX(((BoxAnimListener) ((ChainAnimListener) w.wrapped).wrapped).anim.currentX).translationY(((BoxAnimListener) ((ChainAnimListener) w.wrapped).wrapped).anim.currentY).setDuration(3000L).setInterpolator( new AccelerateDecelerateInterpolator()).start();
        }
        // Reaches the same BoxAnim through wrapped: the mode 5 listener, then mode 6, then the
        // BoxAnimListener.
        BoxAnim.finishAnimation(((BoxAnimListener) ((ChainAnimListener) ((ChainAnimListener) wrapped).wrapped).wrapped).anim);
        break;
      }
      case 5: {
        ChainAnimListener w = (ChainAnimListener) wrapped;
        // Mode 5: wrapped is the mode 6 listener, whose own wrapped is the BoxAnimListener.
        BoxAnim box = ((BoxAnimListener) w.wrapped).anim;
        box.frame++;
        if (box.frame < box.path.length) {
          // Each path row must hold at least four values: columns 0 and 1 go to targetX/targetY,
          // columns 2 and 3 to currentX/currentY.
          box.targetX = box.path[box.frame][0];
          box.targetY = box.path[box.frame][1];
          box.currentX = box.path[box.frame][2];
          box.currentY = box.path[box.frame][3];
          // setX moves the view so its x equals targetX, which Android does by changing
          // translationX; the animation then carries translationX to currentX, so each segment
          // starts from the row's first pair.
          box.setX(box.targetX);
          box.setY(box.targetY);
          box.animate().setListener(new ChainAnimListener(this, 4)).translationX(box.currentX).translationY(box.currentY).setDuration(3000L).setInterpolator( new AccelerateDecelerateInterpolator()).start();
        }
        // Runs after start() is called on the next segment, and also when the path is exhausted.
        BoxAnim.finishAnimation(box);
        break;
      }
      default: {
        // wrapped must be the BoxAnimListener, as it is when BoxAnimListener attached this
        // listener at mode 6.
        BoxAnim box = ((BoxAnimListener) wrapped).anim;
        box.frame++;
        // Example: with an eight-row path, frame 6 becomes 7 and row 7 is loaded; frame 7 becomes
        // 8, 8 < 8 fails, and only finishAnimation runs.
        if (box.frame < box.path.length) {
          box.targetX = box.path[box.frame][0];
          box.targetY = box.path[box.frame][1];
          box.currentX = box.path[box.frame][2];
          box.currentY = box.path[box.frame][3];
          box.setX(box.targetX);
          box.setY(box.targetY);
          // The next listener gets mode 5, one link further from the BoxAnimListener, and its
          // start hook will follow two links.
          box.animate().setListener(new ChainAnimListener(this, 5)).translationX(box.currentX).translationY(box.currentY).setDuration(3000L).setInterpolator( new AccelerateDecelerateInterpolator()).start();
        }
        // Called on every end of this mode, after any next segment has been started.
        BoxAnim.finishAnimation(box);
        break;
      }
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
