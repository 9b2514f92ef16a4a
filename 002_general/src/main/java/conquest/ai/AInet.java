package conquest.ai;

/**
 * Marks an AI presence of another machine in a network game.
 */
public class AInet extends AIbase {
  public String getAIName() { return "Network"; }
  public String getAuthor() { return ""; }
  public String getDescription() { return "an AI player on another machine"; }
  /**
   * Empty: a turn of this presence makes no move on this machine.
   */
  public void action() {}
}
