package boardui;

import java.util.ArrayList;

public final class PlayerInfo {
  public String label;
  public boolean isReady;
  public boolean isActive;
  public boolean isWinner;
  public boolean isFinished;
  public int rank;
  /**
   * history is final: the list can be filled or cleared but never replaced.
   */
  public final ArrayList history = new ArrayList<>();
}
