package conquest.ai;

/**
 * An AI that may use CHEATops, but only for its own player, in its own turn, on its own thread.
 */
public abstract class AIcheat extends AIbase {

  /**
   * Final, so a subclass cannot loosen these checks.
   */
  public final boolean isValid() {
    return player != null && !player.isHuman() && player.isAlive()
        && thread != null && Thread.currentThread() == thread;
  }
}
