/*
 * Declares the mod's creative inventory tab, placed after the combat tab, titled from LangKeys and
 * using the tool item as its icon. It lists the tool, then the admin tool, then each shop block
 * item in list order. The register method must be called from the mod constructor so the tab's
 * deferred register reaches the mod bus.
 */
package org.seldaza.polaristrading;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.seldaza.polaristrading.blocks.ShopBlock;
import org.seldaza.polaristrading.items.AdminToolItem;
import org.seldaza.polaristrading.items.ToolItem;

public class ShopTab {
    public static final String SHOP_TAB_ID = PolarisTrading.MODID + "_tab";

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, PolarisTrading.MODID);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SHOP_TAB =
            CREATIVE_MODE_TABS.register(SHOP_TAB_ID, () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .title(Component.translatable(LangKeys.SHOP_TAB_TITLE))
                    .icon(() -> ToolItem.TOOL_ITEM.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        output.accept(ToolItem.TOOL_ITEM.get());
                        output.accept(AdminToolItem.TOOL_ITEM.get());
                        for (var item : ShopBlock.SHOP_BLOCKS_ITEM) {
                            output.accept(item.get());
                        }
                    }).build());

    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
