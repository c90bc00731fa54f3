package boardui;

import java.util.ArrayList;

public final class PlayerInfo {
  public String label;
  public boolean isReady;
  public boolean king;
  /** Marks an opponent piece that a capture in the mobile side's move search already takes. */
  public boolean claimed;
  public boolean isFinished;
  public int rank;
  public boolean white;
  /** Paint colour of the piece. */
  public int color;
  public boolean selected;
  /** Name of the square the piece stands on, such as "c3". */
  public String position;
  /**
   * history is final: the list can be filled or cleared but never replaced.
   */
  public final ArrayList history = new ArrayList<>();
}
