// Stands in for Forge's FMLClientSetupEvent: work enqueued here runs after the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class FMLClientSetupEvent {
    public final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) {
        this.work.add(runnable);
    }
}
