/*
 * Checks that the one shared client boot registers exactly the mod's blocks, items, block entity
 * type, menu, creative tab and network payload. It also checks that the boot binds the menu screen
 * and the block-entity renderer, and fills the tab in a fixed order. The first assertion touches
 * TestGame, which runs its static boot before any registry is read.
 */
package org.seldaza.polaristrading;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

import org.seldaza.polaristrading.blocks.ShopBlock;
import org.seldaza.polaristrading.items.AdminToolItem;
import org.seldaza.polaristrading.items.ToolItem;

class BootTest {
    /**
     * Lists only the ids in the polaristrading namespace, in the registry's own iteration order,
     * so the list equalities below pin the registration order as well as the set of entries.
     */
    private static <T> List<String> modIds(ResourceKey<Registry<T>> key) {
        return Registry.of(key).entries().keySet().stream().map(ResourceLocation::toString)
                .filter(id -> id.startsWith("polaristrading:")).toList();
    }

    @Test
    void clientBootRegistersEveryEntryAndFillsTheTab() {
        assertSame(TestGame.SERVER, TestGame.MC.getSingleplayerServer());
        // Eight looks give eight blocks and eight block items, each named by appending the look to
        // a fixed prefix; cat, for example, gives polaristrading:shop_block_cat.
        List<String> looks = List.of("oak", "birch", "spruce", "cherry", "quartz", "cat", "dog", "rabbit");
        assertEquals(looks.stream().map(l -> "polaristrading:shop_block_" + l).toList(), modIds(Registries.BLOCK));
        List<String> items = new java.util.ArrayList<>(looks.stream().map(l -> "polaristrading:shop_block_item_" + l).toList());
        // The two tools must come after all eight block items in the item registry.
        items.addAll(List.of("polaristrading:shop_tool", "polaristrading:shop_admin_tool"));
        assertEquals(items, modIds(Registries.ITEM));
        assertEquals(List.of("polaristrading:shop_block"), modIds(Registries.BLOCK_ENTITY_TYPE));
        Set<Block> shops = ShopBlock.SHOP_BLOCKS.stream().map(holder -> (Block) holder.get()).collect(Collectors.toSet());
        // Compared as sets, so the one block entity type must accept every shop block and no other
        // block, in any order.
        assertEquals(shops, ShopBlock.SHOP_BLOCK_ENTITY.get().getValidBlocks());
        assertEquals(List.of("polaristrading:shop_block"), modIds(Registries.MENU));
        assertEquals(List.of("polaristrading:polaristrading_tab"), modIds(Registries.CREATIVE_MODE_TAB));
        // The whole payload map is checked, so the mod's edit payload must be the only payload
        // registered.
        assertEquals(Set.of(ResourceLocation.parse("polaristrading:shop_edit")), PayloadRegistrar.PAYLOADS.keySet());
        assertTrue(MenuScreens.SCREENS.containsKey(ShopBlock.SHOP_BLOCK_CONTAINER.get()));
        assertTrue(TestGame.MC.blockEntityRenderers.containsKey(ShopBlock.SHOP_BLOCK_ENTITY.get()));

        CreativeModeTab tab = ShopTab.SHOP_TAB.get();
        assertEquals(LangKeys.SHOP_TAB_TITLE, tab.getDisplayName().getString());
        assertSame(ToolItem.TOOL_ITEM.get(), tab.getIconItem().getItem());
        // Tab contents are both tools first, then the shop block items in SHOP_BLOCKS_ITEM order;
        // the list comparison checks this order as well as membership.
        List<Item> expected = new java.util.ArrayList<>(List.of(ToolItem.TOOL_ITEM.get(), AdminToolItem.TOOL_ITEM.get()));
        ShopBlock.SHOP_BLOCKS_ITEM.forEach(item -> expected.add(item.get()));
        assertEquals(expected, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
