package app.validation;

/**
 * Forwards changes to onChangedImpl through the owner's main-thread runner.
 */
public abstract class ThreadedListener<T> implements ValueListener<T> {
	private final PlatformDispatcher owner;

	public ThreadedListener(PlatformDispatcher owner) {
		this.owner = owner;
	}

	public PlatformDispatcher getOwner() {
		return owner;
	}

	@Override
	public void onChanged(final T newval, final T oldval) {
		// Only changes reported while the owner is active are forwarded. The task checks again
		// when it runs.
		if( !this.owner.isActive() ) return;
		Runnable t = new Runnable() {
			@Override
			public void run() {
				if( !owner.isActive() ) return;
				onChangedImpl(newval, oldval);
			}
		};
		owner.runOnMainThread(t);
	}
	public abstract void onChangedImpl(T newval, T oldval);
}
