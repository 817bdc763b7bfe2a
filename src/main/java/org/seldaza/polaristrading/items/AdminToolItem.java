/*
 * Registers the shop admin tool in the mod's item register as an unrepairable item that stacks
 * only to one; TOOL_ITEM is null until register is called.
 */
package org.seldaza.polaristrading.items;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;

import org.seldaza.polaristrading.PolarisTrading;

public class AdminToolItem {
    public static final String TOOL_ITEM_ID = "shop_admin_tool";
    public static DeferredItem<Item> TOOL_ITEM;

    public static void register() {
        TOOL_ITEM = PolarisTrading.ITEMS.register(
                TOOL_ITEM_ID, () -> new Item(new Item.Properties()
                        .setNoRepair()
                        .stacksTo(1)));
    }
}
