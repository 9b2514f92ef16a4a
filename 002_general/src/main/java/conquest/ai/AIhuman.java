package conquest.ai;

/**
 * Marks a human presence of another machine in a network game.
 */
public class AIhuman extends AIbase {
  public String getAIName() { return "Human"; }
  public String getAuthor() { return ""; }
  public String getDescription() { return "a human player on another machine"; }
  /**
   * Empty: a turn of this presence makes no move on this machine.
   */
  public void action() {}
}
