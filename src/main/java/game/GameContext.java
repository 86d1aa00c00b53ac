package game;

/**
 * The context a command runs in; commands take it as it is handed to them.
 */
public class GameContext
{
}
