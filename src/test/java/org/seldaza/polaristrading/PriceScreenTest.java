/*
 * Drives the client price screen of the edit menu: its two count boxes, the button that sends both
 * counts to the server shop, and the layout drawn at 427 by 240. It also checks on the server that
 * a save packet changes only the shop whose menu the sender has open.
 */
package org.seldaza.polaristrading;

import static org.junit.jupiter.api.Assertions.*;
import static org.seldaza.polaristrading.TestGame.*;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

import org.seldaza.polaristrading.blocks.ShopBlock;
import org.seldaza.polaristrading.pack.SaveShopPacket;

class PriceScreenTest {
    @Test
    void setSendsTheTypedCountsToTheServerShop() {
        BlockPos pos = freshPos();
        ShopBlock.ShopBlockEntity shop = TradeTest.pricedShop(pos);
        EditMenuTest.open(pos);
        // Resizing to a known size fixes the drawn positions; the children are taken by index as
        // the button, the left box, then the right box.
        MC.screen.resize(MC, 427, 240);
        var widgets = MC.screen.children();
        EditBox left = (EditBox) widgets.get(1), right = (EditBox) widgets.get(2);
        assertEquals(List.of("2", "3"), List.of(left.getValue(), right.getValue()));
        left.setValue("");
        "007a".chars().forEach(c -> left.insertText(Character.toString(c)));
        right.setValue("");
        // 99 is above the limit and is clamped to 64.
        right.insertText("99");
        assertEquals(List.of("7", "64"), List.of(left.getValue(), right.getValue()));
        ((Button) widgets.get(0)).onPress();
        assertEquals(List.of(7, 64), List.of(shop.getLeftCost(), shop.getRightCost()));
        left.setValue("");
        ((Button) widgets.get(0)).onPress();
        assertEquals(0, shop.getLeftCost());

        List<String> frame = MC.renderFrame();
        assertTrue(frame.contains("blit polaristrading:textures/gui/shop_gui.png at 70,0 uv 0,0 size 286x240"), frame::toString);
        assertTrue(frame.contains("blit polaristrading:textures/widget/shop_button1.png at 104,189 uv 0,0 size 47x22"));
        assertTrue(frame.contains("text " + LangKeys.SHOP_GUI_BUTTON + " at 119,194"));
        BlockPos buyersPos = freshPos();
        ShopBlock.ShopBlockEntity buyers = place(BUYER, buyersPos);
        // The packet comes from the client player, OWNER, whose open menu is at a different shop,
        // so the buyer's shop keeps its zero cost.
        PacketDistributor.sendToServer(new SaveShopPacket(buyersPos, 5, 5));
        assertEquals(0, buyers.getLeftCost(), "only the shop whose menu the sender has open");
        OWNER.closeContainer();
    }

    @Test
    void theBoxesKeepACountFromZeroToSixtyFour() {
        BlockPos pos = freshPos();
        TradeTest.pricedShop(pos);
        EditMenuTest.open(pos);
        EditBox box = (EditBox) MC.screen.children().get(1);
        // Each pair is the text set and the value the box keeps. 65 clamps to 64, an overflowing
        // number becomes 0, 00 stays as typed, and empty stays empty. Text with a minus sign or a
        // letter leaves the box empty.
        for (String[] typed : new String[][]{{"65", "64"}, {"99999999999", "0"}, {"00", "00"}, {"", ""}, {"-5", ""}, {"4a", ""}}) {
            box.setValue(typed[0]);
            assertEquals(typed[1], box.getValue(), typed[0]);
        }
        OWNER.closeContainer();
    }
}
