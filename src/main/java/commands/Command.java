/*
 * Base class for game commands; each holds a fixed id and priority and runs against a GameContext.
 */
package commands;

import game.GameContext;

public abstract class Command
{
    public Command(int id, int priority)
    {
        super();
        this.id = id;
        this.priority = priority;
    }

    public final int id;
    public final int priority;

    public abstract void execute(GameContext context);
}
