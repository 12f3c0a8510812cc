import java.util.TimerTask;

final class TickTask
extends TimerTask
{
	private final GameScreen owner;
	
	TickTask(final GameScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		// Ticks arriving while paused or with screenState nonzero are dropped, not queued.
		if (!owner.paused && owner.screenState == 0) owner.needsDraw++;
	}
}
