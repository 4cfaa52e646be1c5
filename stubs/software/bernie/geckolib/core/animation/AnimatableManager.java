// Stands in for GeckoLib's AnimatableManager.
package software.bernie.geckolib.core.animation;

public final class AnimatableManager {
    private AnimatableManager() {
    }

    public static final class ControllerRegistrar {
        /**
         * Drops the controller; GeckoLib keeps it.
         */
        public ControllerRegistrar add(AnimationController<?> controller) {
            return this;
        }
    }
}
