// Stands in for GeckoLib's AnimationController: a plain holder.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.object.PlayState;

public final class AnimationController<T> {
    /**
     * Stores nothing and never calls the handler, unlike GeckoLib.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
    }

    @FunctionalInterface
    public interface AnimationStateHandler<T> {
        PlayState handle(Object state);
    }
}
