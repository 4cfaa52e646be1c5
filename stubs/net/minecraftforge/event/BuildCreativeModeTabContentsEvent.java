// Stands in for Forge's BuildCreativeModeTabContentsEvent: collects the items put into one tab.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class BuildCreativeModeTabContentsEvent {
    public final List<Item> items = new ArrayList<>();
    private final ResourceLocation tabKey;

    public BuildCreativeModeTabContentsEvent(ResourceLocation tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceLocation getTabKey() {
        return this.tabKey;
    }

    public void m_246326_(Item item) {
        this.items.add(item);
    }
}
