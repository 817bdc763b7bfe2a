/*
 * Checks the chat messages a left click on a shop sends. A buyer clicking gets the owner's name,
 * whether the owner is online or has left, and an error for an owner the server cannot name. No
 * message is sent for a STOP action, for the client player, for the owner's own click, or for an
 * unowned shop.
 */
package org.seldaza.polaristrading;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.seldaza.polaristrading.TestGame.*;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.LeftClickBlock;
import org.junit.jupiter.api.Test;

import org.seldaza.polaristrading.blocks.ShopBlock;

class OwnerNameTest {
    /** The messages the left click gives the player, each as its key and arguments. */
    private static List<String> leftClick(Player player, BlockPos pos, LeftClickBlock.Action action) {
        // Records the message count before posting the event, so only messages added by this click
        // are returned.
        int before = player.getMessages().size();
        NeoForge.EVENT_BUS.post(new LeftClickBlock(player, pos, Direction.UP, action));
        // Each message becomes its text followed by its arguments as a list, with components shown
        // as their text; for example, the info key followed by [ Owner].
        return player.getMessages().subList(before, player.getMessages().size()).stream()
                .map(m -> m.getString() + List.of(m.args()).stream().map(a -> " " + (a instanceof net.minecraft.network.chat.Component c ? c.getString() : a)).toList())
                .toList();
    }

    @Test
    void aClickOnAnOnlineOwnersShopNamesTheOwner() {
        BlockPos pos = freshPos();
        place(OWNER, pos);
        assertEquals(List.of(LangKeys.SHOP_CLICK_INFO + "[ Owner]"), leftClick(BUYER, pos, LeftClickBlock.Action.START));
    }

    @Test
    void offlineUnknownOwnNoOwnerOtherActionsAndTheClient() {
        // The owner joins only to place the shop and is removed before the click, so the name must
        // be found for a player who is no longer online.
        ServerPlayer leaver = SERVER.getPlayerList().join("Leaver", 0);
        BlockPos pos = freshPos();
        ShopBlock.ShopBlockEntity shop = place(leaver, pos);
        SERVER.getPlayerList().remove(leaver);
        assertEquals(List.of(LangKeys.SHOP_CLICK_INFO + "[ Leaver]"), leftClick(BUYER, pos, LeftClickBlock.Action.START));
        assertEquals(List.of(), leftClick(BUYER, pos, LeftClickBlock.Action.STOP));
        // A click from the client-side player produces no message.
        assertEquals(List.of(), leftClick(MC.player, pos, LeftClickBlock.Action.START));
        shop.setUUID(UUID.randomUUID());
        // A random UUID belongs to no known player, so the error key is sent with no arguments.
        assertEquals(List.of(LangKeys.SHOP_CLICK_INFO_ERROR + "[]"), leftClick(BUYER, pos, LeftClickBlock.Action.START));
        shop.setUUID(BUYER.getUUID());
        assertEquals(List.of(), leftClick(BUYER, pos, LeftClickBlock.Action.START));
        shop.setUUID(null);
        assertEquals(List.of(), leftClick(OWNER, pos, LeftClickBlock.Action.START));
    }
}
