package conquest.ai;

/**
 * What an AI player implements.
 */
public interface AIinterface {
  public String getAIName();
  public String getAuthor();
  public String getDescription();
  /** the AI's moves of one turn */
  public void action() throws Exception;
}
