package app.animation;

/**
 * Single-method callback interface, so a lambda or method reference can implement it.
 */
public interface AnimationListener {
    /**
     * Fires when the animation is complete.
     */
    void finish();
}
