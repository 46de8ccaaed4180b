// Stand-in for Minecraft 1.20.1's CreativeModeTab (intermediary class_1761): its Output, and the
// listing of a tab's items as Fabric's item group events modify it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private class_1761() {
    }

    /** The items the tab named by the key shows, vanilla's own entries left out. */
    public static List<class_1799> displayItems(class_5321<class_1761> tab) {
        List<class_1799> items = new ArrayList<>();
        FabricItemGroupEntries entries = new FabricItemGroupEntries(items);
        for (ItemGroupEvents.ModifyEntries listener : ItemGroupEvents.modifyEntriesEvent(tab).listeners()) {
            listener.modifyEntries(entries);
        }
        return items;
    }

    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
