/*
 * Checks what a rendered client frame draws for a shop: the close-up overlay panel with price,
 * goods and a hand indicator, and the goods floating above the block. Frame lines starting with
 * static come from the block-entity renderer. The overlay helper drops those lines, and the
 * renderer test keeps only them.
 */
package org.seldaza.polaristrading;

import static org.junit.jupiter.api.Assertions.*;
import static org.seldaza.polaristrading.TestGame.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

import org.seldaza.polaristrading.blocks.ShopBlock;

class OverlayTest {
    /**
     * The panel background, which is always the first line whenever the overlay shows.
     */
    private static final String PANEL = "blit polaristrading:textures/gui/shop_over.png at 161,150 uv 0,0 size 106x47";

    /** The overlay's part of a frame with the local player the given distance south of the shop. */
    private static List<String> overlay(BlockPos pos, double distance, boolean crouching) {
        // Places the player at the block centre, offset south by the given distance, and aims the
        // hit result at the shop's top face.
        MC.player.setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5 + distance);
        MC.player.setShiftKeyDown(crouching);
        MC.hitResult = hit(pos);
        return MC.renderFrame().stream().filter(line -> !line.startsWith("static")).toList();
    }

    @Test
    void closeUpThePanelShowsPriceGoodsAndWhetherTheHandPays() {
        BlockPos pos = freshPos();
        ShopBlock.ShopBlockEntity shop = TradeTest.pricedShop(pos);
        hold(OWNER, Items.IRON_INGOT, 5);
        // The cost of two ingots is drawn at 178,170 and the three redstone goods at 234,170. With
        // five ingots in hand against a price of two, a sixth line draws the marker from v 63.
        assertEquals(List.of(PANEL, "item 2 minecraft:iron_ingot at 178,170", "decorations 2 minecraft:iron_ingot at 178,171",
                "item 3 minecraft:redstone at 234,170", "decorations 3 minecraft:redstone at 234,171",
                "blit polaristrading:textures/gui/shop_over.png at 206,170 uv 0,63 size 15x15"), overlay(pos, 1, false));
        hold(OWNER, Items.IRON_INGOT, 1);
        // One ingot cannot pay a price of two, so the marker line is dropped and five lines
        // remain.
        assertEquals(5, overlay(pos, 1, false).size());
        shop.setEdit(true);
        // In edit mode the sixth line draws the marker from v 48 instead, even though the hand
        // cannot pay.
        assertTrue(overlay(pos, 1, false).get(5).contains("uv 0,48"));
        // At four blocks away nothing is drawn unless the player crouches, which brings the panel
        // back.
        assertEquals(List.of(), overlay(pos, 4, false));
        assertEquals(PANEL, overlay(pos, 4, true).get(0));
        // Aiming at the block below the shop, which is not a shop, draws no overlay.
        assertEquals(List.of(), overlay(new BlockPos(pos.getX(), pos.getY() - 1, pos.getZ()), 1, false));
    }

    @Test
    void theRendererFloatsTheGoodsAboveTheBlockCentre() {
        BlockPos pos = freshPos();
        TradeTest.pricedShop(pos);
        MC.hitResult = null;
        // Matches the goods drawn with the FIXED context, with x at the block centre; after the
        // prefix the line carries y, z and further numbers separated by spaces or commas.
        String prefix = "static 1 minecraft:redstone FIXED at " + (pos.getX() + 0.5f) + ",";
        List<String> drawn = MC.renderFrame().stream().filter(line -> line.startsWith(prefix)).toList();
        assertEquals(1, drawn.size());
        String[] at = drawn.get(0).substring(prefix.length()).split("[ ,]");
        // y must lie within 0.051 of the block's centre height, and z must equal the centre
        // exactly.
        assertTrue(Math.abs(Float.parseFloat(at[0]) - pos.getY() - 0.5f) <= 0.051f && Float.parseFloat(at[1]) == pos.getZ() + 0.5f, drawn::toString);
        assertEquals(0.5f, Float.parseFloat(at[3]), 1e-4f);
    }
}
