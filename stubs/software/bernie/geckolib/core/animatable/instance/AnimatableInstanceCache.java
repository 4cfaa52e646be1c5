// Stands in for GeckoLib's AnimatableInstanceCache: a plain holder of its animatable.
package software.bernie.geckolib.core.animatable.instance;

public record AnimatableInstanceCache(Object animatable) {
}
