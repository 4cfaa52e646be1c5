// Stands in for GeckoLib's entry point.
package software.bernie.geckolib;

public final class GeckoLib {
    private GeckoLib() {
    }

    public static void initialize() {
    }
}
