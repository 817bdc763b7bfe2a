/*
 * Registers eight variants of a placeable shop block, their block items, one shared block entity
 * type and one menu type, and implements how an owner stocks the shop and how others buy from it.
 * The block entity holds a 15-slot payment store, a 45-slot goods store, one-item samples of the
 * price and of the goods, two counts, an owner, and edit and admin flags, and it writes all of
 * this both to disk and to clients. When the owner right-clicks with the tool item, ShopContainer
 * opens and the edit flag is set, which blocks trades until the container's close clears it.
 * Right-clicking with a payment stack runs isCanCost and testCanCost, then doTran moves the
 * payment in, takes the goods out and gives the buyer copies of the display sample. register()
 * must fill SHOP_BLOCKS before the block entity type supplier runs.
 */
package org.seldaza.polaristrading.blocks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.items.wrapper.CombinedInvWrapper;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

import org.seldaza.polaristrading.LangKeys;
import org.seldaza.polaristrading.MarkingSlot;
import org.seldaza.polaristrading.PolarisTrading;
import org.seldaza.polaristrading.items.AdminToolItem;
import org.seldaza.polaristrading.items.ToolItem;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each instance is one variant; all variants share this behaviour and differ only by registry id.
 */
public class ShopBlock extends Block implements EntityBlock {
    public static final String SHOP_BLOCK_ID = "shop_block";
    public static final String SHOP_BLOCK_ITEM_ID = "shop_block_item";

    /**
     * NBT keys used by saveClientData and loadClientData; the same keys go to disk and into client
     * updates, so renaming one makes existing shops load with that field left at its default.
     */
    public static final String LEFT_ITEMS_TAG = "LeftInventory";
    public static final String RIGHT_ITEMS_TAG = "RightInventory";
    public static final String COST_ITEM_TAG = "CostItem";
    public static final String DISPLAY_ITEM_TAG = "DisplayItem";
    public static final String LEFT_COST_TAG = "LeftCost";
    public static final String RIGHT_COST_TAG = "RightCost";
    public static final String EDIT_TAG = "IsEdit";
    public static final String ADMIN_TAG = "IsAdmin";
    public static final String UUID_TAG = "player";

    /**
     * LEFT_SLOT and RIGHT_SLOT are the first index inside each store's own handler, not menu
     * positions, so both are 0. SLOT_COUNT is 0 + 15 + 0 + 45 = 60, the number of store slots,
     * which are also menu indices 0 to 59 because the stores are added to the menu first.
     */
    public static final int LEFT_SLOT = 0;
    public static final int LEFT_SLOT_COUNT = 15;
    public static final int RIGHT_SLOT = 0;
    public static final int RIGHT_SLOT_COUNT = 45;
    public static final int SLOT_COUNT = LEFT_SLOT + LEFT_SLOT_COUNT + RIGHT_SLOT + RIGHT_SLOT_COUNT;

    /**
     * Suffixes appended to SHOP_BLOCK_ID and SHOP_BLOCK_ITEM_ID, so index 0 yields
     * "shop_block_oak" and "shop_block_item_oak"; the static block reads indices 0 to 7 by
     * position, so this order decides which field gets which id.
     */
    public static final String[] SHOP_BLOCKS_ID = new String[]{"_oak", "_birch", "_spruce", "_cherry", "_quartz", "_cat", "_dog", "_rabbit"};

    /**
     * Filled by register() in the same order as the suffixes; getBlocks turns it into the block
     * entity type's valid blocks and ShopContainer.stillValid loops over it, so both see nothing
     * until register() has run.
     */
    public static final List<DeferredBlock<ShopBlock>> SHOP_BLOCKS = new ArrayList<>();
    public static final List<DeferredItem<Item>> SHOP_BLOCKS_ITEM = new ArrayList<>();
    /**
     * Maps each block item holder to the holder of the block it places; also filled by register().
     */
    public static final Map<DeferredItem<Item>, DeferredBlock<ShopBlock>> SHOP_ITEM_KV = new HashMap<>();

    /**
     * Assigned in the static block before any ShopBlock can be constructed, which matters because
     * the Block constructor calls createBlockStateDefinition and the default state reads FACING.
     */
    public static final DirectionProperty FACING;

    /**
     * Set by the static block; as deferred registry holders, their get() works only once the
     * registries have created the entries.
     */
    public static Supplier<BlockEntityType<ShopBlockEntity>> SHOP_BLOCK_ENTITY;

    public static Supplier<MenuType<ShopContainer>> SHOP_BLOCK_CONTAINER;

    public static DeferredBlock<ShopBlock> SHOP_BLOCK_OAK;

    public static DeferredBlock<ShopBlock> SHOP_BLOCK_BIRCH;

    public static DeferredBlock<ShopBlock> SHOP_BLOCK_SPRUCE;

    public static DeferredBlock<ShopBlock> SHOP_BLOCK_CHERRY;

    public static DeferredBlock<ShopBlock> SHOP_BLOCK_QUARTZ;

    public static DeferredBlock<ShopBlock> SHOP_BLOCK_CAT;

    public static DeferredBlock<ShopBlock> SHOP_BLOCK_DOG;

    public static DeferredBlock<ShopBlock> SHOP_BLOCK_RABBIT;

    public static DeferredItem<Item> SHOP_BLOCK_ITEM_OAK;

    public static DeferredItem<Item> SHOP_BLOCK_ITEM_BIRCH;

    public static DeferredItem<Item> SHOP_BLOCK_ITEM_SPRUCE;

    public static DeferredItem<Item> SHOP_BLOCK_ITEM_CHERRY;

    public static DeferredItem<Item> SHOP_BLOCK_ITEM_QUARTZ;

    public static DeferredItem<Item> SHOP_BLOCK_ITEM_CAT;

    public static DeferredItem<Item> SHOP_BLOCK_ITEM_DOG;

    public static DeferredItem<Item> SHOP_BLOCK_ITEM_RABBIT;

    static {
        // Each register call stores only a supplier; ShopBlock::new runs later when the block
        // registry fires, by which time FACING below is set.
        SHOP_BLOCK_OAK = PolarisTrading.BLOCKS.register(SHOP_BLOCK_ID + SHOP_BLOCKS_ID[0], ShopBlock::new);
        SHOP_BLOCK_BIRCH = PolarisTrading.BLOCKS.register(SHOP_BLOCK_ID + SHOP_BLOCKS_ID[1], ShopBlock::new);
        SHOP_BLOCK_SPRUCE = PolarisTrading.BLOCKS.register(SHOP_BLOCK_ID + SHOP_BLOCKS_ID[2], ShopBlock::new);
        SHOP_BLOCK_CHERRY = PolarisTrading.BLOCKS.register(SHOP_BLOCK_ID + SHOP_BLOCKS_ID[3], ShopBlock::new);
        SHOP_BLOCK_QUARTZ = PolarisTrading.BLOCKS.register(SHOP_BLOCK_ID + SHOP_BLOCKS_ID[4], ShopBlock::new);
        SHOP_BLOCK_CAT = PolarisTrading.BLOCKS.register(SHOP_BLOCK_ID + SHOP_BLOCKS_ID[5], ShopBlock::new);
        SHOP_BLOCK_DOG = PolarisTrading.BLOCKS.register(SHOP_BLOCK_ID + SHOP_BLOCKS_ID[6], ShopBlock::new);
        SHOP_BLOCK_RABBIT = PolarisTrading.BLOCKS.register(SHOP_BLOCK_ID + SHOP_BLOCKS_ID[7], ShopBlock::new);

        // Each lambda calls get() on its block holder when the item registry runs, so the matching
        // block must already be registered at that point.
        SHOP_BLOCK_ITEM_OAK = PolarisTrading.ITEMS.register(SHOP_BLOCK_ITEM_ID + SHOP_BLOCKS_ID[0], () -> new BlockItem(SHOP_BLOCK_OAK.get(), new Item.Properties()));
        SHOP_BLOCK_ITEM_BIRCH = PolarisTrading.ITEMS.register(SHOP_BLOCK_ITEM_ID + SHOP_BLOCKS_ID[1], () -> new BlockItem(SHOP_BLOCK_BIRCH.get(), new Item.Properties()));
        SHOP_BLOCK_ITEM_SPRUCE = PolarisTrading.ITEMS.register(SHOP_BLOCK_ITEM_ID + SHOP_BLOCKS_ID[2], () -> new BlockItem(SHOP_BLOCK_SPRUCE.get(), new Item.Properties()));
        SHOP_BLOCK_ITEM_CHERRY = PolarisTrading.ITEMS.register(SHOP_BLOCK_ITEM_ID + SHOP_BLOCKS_ID[3], () -> new BlockItem(SHOP_BLOCK_CHERRY.get(), new Item.Properties()));
        SHOP_BLOCK_ITEM_QUARTZ = PolarisTrading.ITEMS.register(SHOP_BLOCK_ITEM_ID + SHOP_BLOCKS_ID[4], () -> new BlockItem(SHOP_BLOCK_QUARTZ.get(), new Item.Properties()));
        SHOP_BLOCK_ITEM_CAT = PolarisTrading.ITEMS.register(SHOP_BLOCK_ITEM_ID + SHOP_BLOCKS_ID[5], () -> new BlockItem(SHOP_BLOCK_CAT.get(), new Item.Properties()));
        SHOP_BLOCK_ITEM_DOG = PolarisTrading.ITEMS.register(SHOP_BLOCK_ITEM_ID + SHOP_BLOCKS_ID[6], () -> new BlockItem(SHOP_BLOCK_DOG.get(), new Item.Properties()));
        SHOP_BLOCK_ITEM_RABBIT = PolarisTrading.ITEMS.register(SHOP_BLOCK_ITEM_ID + SHOP_BLOCKS_ID[7], () -> new BlockItem(SHOP_BLOCK_RABBIT.get(), new Item.Properties()));

        FACING = BlockStateProperties.HORIZONTAL_FACING;

        // The supplier reads SHOP_BLOCKS through getBlocks at the moment the block entity registry
        // runs, so register() must have added all eight holders first; with an empty list the type
        // would be built with no valid blocks.
        SHOP_BLOCK_ENTITY = PolarisTrading.BLOCK_ENTITIES.register(
                SHOP_BLOCK_ID, () -> BlockEntityType.Builder.of(
                        ShopBlockEntity::new, ShopBlock.getBlocks()
                ).build(null)
        );

        // On the client, the factory reads the BlockPos that openMenu wrote in useItemOn and
        // builds a ShopContainer that looks up the shop at that position in the client level.
        SHOP_BLOCK_CONTAINER = PolarisTrading.MENU_TYPES.register(
                SHOP_BLOCK_ID, () -> IMenuTypeExtension.create((windowId, inv, data) -> new ShopContainer(windowId, inv.player, data.readBlockPos())));

    }

    /**
     * Resolves each holder in SHOP_BLOCKS to its Block in list order; calling get() here requires
     * the blocks to be registered already.
     */
    private static Block[] getBlocks() {
        Block[] list = new Block[SHOP_BLOCKS.size()];
        for (int a = 0; a < list.length; a++) {
            list[a] = SHOP_BLOCKS.get(a).get();
        }
        return list;
    }

    /**
     * Copies the holders created in the static block into the shared lists and the map; a second
     * call would add every holder to the lists again.
     */
    public static void register() {
        ShopBlock.SHOP_BLOCKS.add(ShopBlock.SHOP_BLOCK_OAK);
        ShopBlock.SHOP_BLOCKS.add(ShopBlock.SHOP_BLOCK_BIRCH);
        ShopBlock.SHOP_BLOCKS.add(ShopBlock.SHOP_BLOCK_SPRUCE);
        ShopBlock.SHOP_BLOCKS.add(ShopBlock.SHOP_BLOCK_CHERRY);
        ShopBlock.SHOP_BLOCKS.add(ShopBlock.SHOP_BLOCK_QUARTZ);
        ShopBlock.SHOP_BLOCKS.add(ShopBlock.SHOP_BLOCK_CAT);
        ShopBlock.SHOP_BLOCKS.add(ShopBlock.SHOP_BLOCK_DOG);
        ShopBlock.SHOP_BLOCKS.add(ShopBlock.SHOP_BLOCK_RABBIT);

        ShopBlock.SHOP_BLOCKS_ITEM.add(ShopBlock.SHOP_BLOCK_ITEM_OAK);
        ShopBlock.SHOP_BLOCKS_ITEM.add(ShopBlock.SHOP_BLOCK_ITEM_BIRCH);
        ShopBlock.SHOP_BLOCKS_ITEM.add(ShopBlock.SHOP_BLOCK_ITEM_SPRUCE);
        ShopBlock.SHOP_BLOCKS_ITEM.add(ShopBlock.SHOP_BLOCK_ITEM_CHERRY);
        ShopBlock.SHOP_BLOCKS_ITEM.add(ShopBlock.SHOP_BLOCK_ITEM_QUARTZ);
        ShopBlock.SHOP_BLOCKS_ITEM.add(ShopBlock.SHOP_BLOCK_ITEM_CAT);
        ShopBlock.SHOP_BLOCKS_ITEM.add(ShopBlock.SHOP_BLOCK_ITEM_DOG);
        ShopBlock.SHOP_BLOCKS_ITEM.add(ShopBlock.SHOP_BLOCK_ITEM_RABBIT);


        ShopBlock.SHOP_ITEM_KV.put(ShopBlock.SHOP_BLOCK_ITEM_OAK, ShopBlock.SHOP_BLOCK_OAK);
        ShopBlock.SHOP_ITEM_KV.put(ShopBlock.SHOP_BLOCK_ITEM_BIRCH, ShopBlock.SHOP_BLOCK_BIRCH);
        ShopBlock.SHOP_ITEM_KV.put(ShopBlock.SHOP_BLOCK_ITEM_SPRUCE, ShopBlock.SHOP_BLOCK_SPRUCE);
        ShopBlock.SHOP_ITEM_KV.put(ShopBlock.SHOP_BLOCK_ITEM_CHERRY, ShopBlock.SHOP_BLOCK_CHERRY);
        ShopBlock.SHOP_ITEM_KV.put(ShopBlock.SHOP_BLOCK_ITEM_QUARTZ, ShopBlock.SHOP_BLOCK_QUARTZ);
        ShopBlock.SHOP_ITEM_KV.put(ShopBlock.SHOP_BLOCK_ITEM_CAT, ShopBlock.SHOP_BLOCK_CAT);
        ShopBlock.SHOP_ITEM_KV.put(ShopBlock.SHOP_BLOCK_ITEM_DOG, ShopBlock.SHOP_BLOCK_DOG);
        ShopBlock.SHOP_ITEM_KV.put(ShopBlock.SHOP_BLOCK_ITEM_RABBIT, ShopBlock.SHOP_BLOCK_RABBIT);
    }

    public ShopBlock() {
        // Hardness 1 with explosion resistance 3600000 lets getDestroyProgress, not hardness,
        // decide who can mine the block, while making explosions practically unable to break it;
        // noOcclusion keeps it from hiding its neighbours' faces.
        super(Properties.of().strength(1, 3600000.0F).sound(SoundType.STONE).noOcclusion());

        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
        super.createBlockStateDefinition(builder);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The block faces opposite to where the placer looks, so its front points back at them: a
        // player looking north places a block whose FACING is south.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public void onRemove(BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, BlockState pNewState, boolean pMovedByPiston) {
        // Runs only when the block is replaced by a different block, so a plain state change such
        // as a new FACING keeps the inventories in place.
        if (!pState.is(pNewState.getBlock())) {
            BlockEntity blockentity = pLevel.getBlockEntity(pPos);
            if (blockentity instanceof ShopBlockEntity shop) {
                // Only the payment and goods stores are dropped; the one-item cost and display
                // samples are not.
                NonNullList<ItemStack> list = NonNullList.create();
                for (int a = 0; a < LEFT_SLOT_COUNT; a++) {
                    var item = shop.leftItems.getStackInSlot(a);
                    if (!item.isEmpty()) {
                        list.add(item);
                    }
                }
                for (int a = 0; a < RIGHT_SLOT_COUNT; a++) {
                    var item = shop.rightItems.getStackInSlot(a);
                    if (!item.isEmpty()) {
                        list.add(item);
                    }
                }

                Containers.dropContents(pLevel, pPos, list);
                // Tells neighbours that read this block's output signal, such as comparators, that
                // its contents changed.
                pLevel.updateNeighbourForOutputSignal(pPos, this);
            }

            super.onRemove(pState, pLevel, pPos, pNewState, pMovedByPiston);
        }

    }

    @Override
    public float getDestroyProgress(@NotNull BlockState pState, @NotNull Player pPlayer, BlockGetter pLevel, @NotNull BlockPos pPos) {
        // Checks in order: creative players break at normal speed; an ownerless shop breaks
        // normally for anyone; any other non-owner gets 0 progress and can never break it; the
        // owner breaks it only while holding the tool item and gets 0 otherwise.
        BlockEntity be = pLevel.getBlockEntity(pPos);
        if (be instanceof ShopBlockEntity shop) {
            if (pPlayer.getAbilities().instabuild) {
                return super.getDestroyProgress(pState, pPlayer, pLevel, pPos);
            }

            // owner stays null when the block was placed without a LivingEntity placer, because
            // setPlacedBy sets it only from a non-null placer.
            if (shop.getUUID() == null) {
                return super.getDestroyProgress(pState, pPlayer, pLevel, pPos);
            }

            if (!pPlayer.getUUID().equals(shop.getUUID())) {
                return 0;
            }

            ItemStack stack = pPlayer.getMainHandItem();
            if (isCorrectToolForDrops(stack)) {
                return super.getDestroyProgress(pState, pPlayer, pLevel, pPos);
            } else {
                return 0.0f;
            }
        }
        return super.getDestroyProgress(pState, pPlayer, pLevel, pPos);
    }

    public boolean isCorrectToolForDrops(ItemStack stack) {
        // The held stack is cut to count 1 and compared with a fresh default tool stack, so a
        // stack of any size passes, but a tool whose data components differ from the default, a
        // renamed one for example, does not.
        return ItemStack.isSameItemSameComponents(stack.copyWithCount(1), new ItemStack(ToolItem.TOOL_ITEM.get()));
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new ShopBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(@NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pState, @Nullable LivingEntity pPlacer, @NotNull ItemStack pStack) {
        super.setPlacedBy(pLevel, pPos, pState, pPlacer, pStack);
        // Ownership is recorded on the server only.
        if (!pLevel.isClientSide) {
            BlockEntity be = pLevel.getBlockEntity(pPos);
            if (be instanceof ShopBlockEntity shop) {
                if (pPlacer != null)
                    shop.setUUID(pPlacer.getUUID());
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected @NotNull ItemInteractionResult useItemOn(@NotNull ItemStack stack, @NotNull BlockState state, Level level, @NotNull BlockPos pos, @NotNull Player player, @NotNull InteractionHand hand, @NotNull BlockHitResult hitResult) {
        // All interaction logic runs on the server; on the client the call falls through to
        // SUCCESS.
        if (!level.isClientSide) {
            if (player.getUsedItemHand() == InteractionHand.MAIN_HAND) {
                ItemStack item = player.getMainHandItem();
                BlockEntity be = level.getBlockEntity(pos);
                if (be instanceof ShopBlockEntity shop) {
                    // Only the owner may edit, and on an admin shop the owner also needs
                    // permission level 4; anyone else gets a failure message and FAIL.
                    if (item.is(ToolItem.TOOL_ITEM.get())) {
                        if ((!shop.isAdmin || player.hasPermissions(4)) && player.getUUID().equals(shop.getUUID())) {
                            MenuProvider containerProvider = new MenuProvider() {
                                @Override
                                public @NotNull Component getDisplayName() {
                                    return Component.translatable(LangKeys.SHOP_GUI_TITLE);
                                }

                                @Override
                                public AbstractContainerMenu createMenu(int windowId, @NotNull Inventory playerInventory, @NotNull Player playerEntity) {
                                    return new ShopContainer(windowId, playerEntity, pos);
                                }
                            };
                            // Set before the menu opens, so isCanCost refuses every trade while
                            // the owner edits; ShopContainer.close clears it. openMenu writes the
                            // block position into the extra data that the client menu factory
                            // reads.
                            shop.setEdit(true);
                            player.openMenu(containerProvider, be.getBlockPos());
                        } else {
                            player.sendSystemMessage(Component.translatable(LangKeys.SHOP_CLICK_FAIL));
                            return ItemInteractionResult.FAIL;
                        }
                    } else if (item.is(AdminToolItem.TOOL_ITEM.get()) && player.hasPermissions(4)) {
                        shop.setAdmin();
                        player.sendSystemMessage(Component.translatable(LangKeys.SHOP_CLICK_ADMIN));
                    } else if (shop.isCanCost() && shop.testCanCost(item)) {
                        shop.doTran(player);
                        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 1F, 1F);
                    }
                    // Returned on the server for any click on a shop, whether or not a trade
                    // happened.
                    return ItemInteractionResult.CONSUME;
                }
            }
        }
        return ItemInteractionResult.SUCCESS;
    }

    /**
     * Menu indices: 0 to 14 are the left store in a 3 by 5 grid, 15 to 59 the right store in a 9
     * by 5 grid, 60 and 61 the two MarkingSlots, 62 to 88 the player's main inventory and 89 to 97
     * the hotbar. These offsets hold only when a shop entity exists at pos.
     */
    public static class ShopContainer extends AbstractContainerMenu {
        private final BlockPos pos;

        /**
         * When a shop is found these become 60, 61 and 62; otherwise all three stay 0.
         */
        private int leftSlotIndex;
        private int rightSlotIndex;
        private int slotCount;
        /**
         * Null when no ShopBlockEntity was at pos while the menu was built; getLeftCost,
         * getRightCost and close check for this.
         */
        private ShopBlockEntity shop;

        public ShopContainer(int windowId, Player player, BlockPos pos) {
            super(SHOP_BLOCK_CONTAINER.get(), windowId);
            this.pos = pos;
            if (player.level().getBlockEntity(pos) instanceof ShopBlockEntity shop) {
                this.shop = shop;
                // The arguments are the handler start index, the top-left x and y, the column
                // count, the x step, the row count and the y step; the left call covers handler
                // slots 0 to 14 and the right call 0 to 44 of its own handler.
                addSlotHandler(shop.getLeftItemHandler(), LEFT_SLOT, 30, 47, 3, 18, 5, 18);
                addSlotHandler(shop.getRightItemHandler(), RIGHT_SLOT, 98, 40, 9, 18, 5, 18);
                // Read after both stores are added, so the marking slots take the next indices, 60
                // and 61.
                this.leftSlotIndex = this.slots.size();
                addSlot(new MarkingSlot(32, 151, shop, true));
                this.rightSlotIndex = this.slots.size();
                addSlot(new MarkingSlot(67, 151, shop, false));
                this.slotCount = this.slots.size();
            }
            // Player slots are added whether or not a shop was found, starting at menu index
            // slotCount.
            layoutPlayerInventorySlots(player.getInventory(), 96, 136);
        }

        /**
         * Adds verAmount rows of horAmount slots and carries the handler index across rows; for
         * the left store, 5 rows of 3 give indices 0 to 14 with row tops at 47, 65, 83, 101 and
         * 119.
         */
        private void addSlotHandler(IItemHandler handler, int index, int x, int y, int horAmount, int dx, int verAmount, int dy) {
            for (int a = 0; a < verAmount; a++) {
                index = addSlotRangeHandler(handler, index, x, y, horAmount, dx);
                y += dy;
            }
        }

        /**
         * Places amount slots dx pixels apart and returns the next unused handler index, so the
         * next row continues the numbering.
         */
        private int addSlotRangeHandler(IItemHandler handler, int index, int x, int y, int amount, int dx) {
            for (int a = 0; a < amount; a++) {
                addSlot(new SlotItemHandler(handler, index, x, y));
                x += dx;
                index++;
            }
            return index;
        }

        private int addSlotRange(Container playerInventory, int index, int x, int y, int amount, int dx) {
            for (int i = 0; i < amount; i++) {
                this.addSlot(new Slot(playerInventory, index, x, y));
                x += dx;
                index++;
            }
            return index;
        }

        private void addSlotBox(Container playerInventory, int index, int x, int y, int horAmount, int dx, int verAmount, int dy) {
            for (int j = 0; j < verAmount; j++) {
                index = addSlotRange(playerInventory, index, x, y, horAmount, dx);
                y += dy;
            }
        }

        /**
         * Player inventory indices 9 to 35 are the three main rows and 0 to 8 the hotbar; the
         * hotbar sits 58 pixels below the grid's top, three 18-pixel rows plus a 4-pixel gap,
         * which puts it at y 194 here.
         */
        private void layoutPlayerInventorySlots(Container playerInventory, int x, int y) {
            addSlotBox(playerInventory, 9, x, y, 9, 18, 3, 18);
            y += 58;
            addSlotRange(playerInventory, 0, x, y, 9, 18);
        }


        @Override
        public void clicked(int slotIndex, int button, ClickType clickType, Player player) {
            // Clicks on the two marking slots skip normal slot handling. On the server, the slot
            // is set to the carried stack, or emptied when nothing is carried, and the change is
            // broadcast; this code leaves the carried stack itself untouched. On the client, the
            // click does nothing locally and the new content arrives with the broadcast.
            if (slotIndex == this.leftSlotIndex) {
                if (!player.level().isClientSide) {
                    ItemStack carried = getCarried();
                    if (carried.isEmpty()) {
                        slots.get(slotIndex).set(ItemStack.EMPTY);
                    } else {
                        slots.get(slotIndex).set(carried);
                    }
                    broadcastChanges();
                }
                return;
            } else if (slotIndex == this.rightSlotIndex) {
                if (!player.level().isClientSide) {
                    ItemStack carried = getCarried();
                    if (carried.isEmpty()) {
                        slots.get(slotIndex).set(ItemStack.EMPTY);
                    } else {
                        slots.get(slotIndex).set(carried);
                    }
                    broadcastChanges();
                }
                return;
            }

            super.clicked(slotIndex, button, clickType, player);
        }

        @Override
        public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
            ItemStack itemstack = ItemStack.EMPTY;
            Slot slot = this.slots.get(index);
            if (slot.hasItem()) {
                ItemStack stack = slot.getItem();
                itemstack = stack.copy();
                if (index < SLOT_COUNT) {
                    // With slotCount 62, the range 62 to 97 is the whole player inventory, filled
                    // from the hotbar end because reverse is true.
                    if (!this.moveItemStackTo(stack, this.slotCount, 36 + this.slotCount, true)) {
                        return ItemStack.EMPTY;
                    }
                }

                // The count-1 copy is needed because the display sample is stored with count 1 and
                // the comparison includes count.
                if (ItemStack.isSameItemSameComponents(stack.copyWithCount(1), shop.getDisplayItem())) {
                    if (!this.moveItemStackTo(stack, LEFT_SLOT_COUNT, SLOT_COUNT, false)
                            && index < 27 + this.slotCount) {
                        if (!this.moveItemStackTo(stack, 27 + this.slotCount, 36 + this.slotCount, false)) {
                            return ItemStack.EMPTY;
                        }
                    }

                    if (stack.isEmpty()) {
                        slot.set(ItemStack.EMPTY);
                    } else {
                        slot.setChanged();
                    }

                    // An unchanged count means nothing moved, so onTake is skipped.
                    if (stack.getCount() == itemstack.getCount()) {
                        return ItemStack.EMPTY;
                    }

                    slot.onTake(player, stack);
                }
                return ItemStack.EMPTY;
            }

            return itemstack;
        }

        @Override
        public boolean stillValid(@NotNull Player player) {
            // Valid while the block at pos is any registered shop variant and the library's
            // distance check for the player passes; if another block replaces the shop, the menu
            // is no longer valid.
            for (var block : SHOP_BLOCKS) {
                if (stillValid(ContainerLevelAccess.create(player.level(), pos), player, block.get())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Clears the edit flag that useItemOn sets; trades stay refused until whatever closes the
         * menu calls this.
         */
        public void close() {
            if (shop != null) {
                shop.setEdit(false);
            }
        }

        /**
         * Both cost getters return 0 when no shop was found.
         */
        public int getLeftCost() {
            if (shop != null) {
                return shop.leftCost;
            }
            return 0;
        }

        public int getRightCost() {
            if (shop != null) {
                return shop.rightCost;
            }
            return 0;
        }

        public BlockPos getPos() {
            return pos;
        }
    }

    /**
     * Presents several ItemStackHandlers as one back-to-back slot range; slotOffsets holds each
     * handler's start plus the total at the end, so handlers of 15 and 45 slots give offsets 0,
     * 15, 60 and 60 slots in all.
     */
    public static class CombinedItemStackHandler implements IItemHandler {
        private final List<ItemStackHandler> handlers;
        private final int[] slotOffsets;
        private final int totalSlots;

        /**
         * Handler sizes are read once here, so the layout ignores later size changes.
         */
        public CombinedItemStackHandler(ItemStackHandler... handlers) {
            this.handlers = Arrays.asList(handlers);
            this.slotOffsets = new int[handlers.length + 1];
            int total = 0;
            for (int i = 0; i < handlers.length; i++) {
                slotOffsets[i] = total;
                total += handlers[i].getSlots();
            }
            slotOffsets[handlers.length] = total;
            this.totalSlots = total;
        }

        /**
         * Linear search that returns the handler index and its local slot; slot 20 with offsets 0,
         * 15, 60 maps to handler 1, local slot 5. Out-of-range slots give -1, -1, and the callers
         * then report an empty stack, return the offered stack unchanged, return 0 or return
         * false.
         */
        private int[] findHandlerAndSlot(int slot) {
            for (int i = 0; i < handlers.size(); i++) {
                int start = slotOffsets[i];
                int end = slotOffsets[i + 1];
                if (slot >= start && slot < end) {
                    return new int[]{i, slot - start};
                }
            }
            return new int[]{-1, -1};
        }

        @Override
        public int getSlots() {
            return totalSlots;
        }

        @Override
        public @NotNull ItemStack getStackInSlot(int slot) {
            int[] result = findHandlerAndSlot(slot);
            if (result[0] == -1) return ItemStack.EMPTY;
            return handlers.get(result[0]).getStackInSlot(result[1]);
        }

        @Override
        public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
            int[] result = findHandlerAndSlot(slot);
            if (result[0] == -1) return stack;
            return handlers.get(result[0]).insertItem(result[1], stack, simulate);
        }

        @Override
        public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
            int[] result = findHandlerAndSlot(slot);
            if (result[0] == -1) return ItemStack.EMPTY;
            return handlers.get(result[0]).extractItem(result[1], amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            int[] result = findHandlerAndSlot(slot);
            if (result[0] == -1) return 0;
            return handlers.get(result[0]).getSlotLimit(result[1]);
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            int[] result = findHandlerAndSlot(slot);
            if (result[0] == -1) return false;
            return handlers.get(result[0]).isItemValid(result[1], stack);
        }
    }

    public static class ShopBlockEntity extends BlockEntity {
        /**
         * The payment store, which putItem fills with the price. Every content change calls
         * change(), so edits made through ShopContainer's slots are saved and synced too.
         */
        private final ItemStackHandler leftItems = new ItemStackHandler(LEFT_SLOT_COUNT) {
            @Override
            protected void onContentsChanged(int slot) {
                change();
            }
        };
        /**
         * The goods store; getItem removes sold items from here.
         */
        private final ItemStackHandler rightItems = new ItemStackHandler(RIGHT_SLOT_COUNT) {
            @Override
            protected void onContentsChanged(int slot) {
                change();
            }
        };

        /**
         * One-slot holders for the price sample and the goods sample; their setters store a
         * count-1 copy, and the actual quantities come from leftCost and rightCost.
         */
        private final ItemStackHandler costItem = new ItemStackHandler();

        private final ItemStackHandler displayItem = new ItemStackHandler();

        private UUID owner;
        /**
         * leftCost is how many price items a buyer pays and rightCost how many display items they
         * receive; 0 in either makes isCanCost refuse trades.
         */
        private int leftCost, rightCost;

        /**
         * isEdit blocks trades while the owner edits; isAdmin makes trades skip both stores.
         */
        private boolean isEdit, isAdmin;

        public ShopBlockEntity(BlockPos pos, BlockState state) {
            super(SHOP_BLOCK_ENTITY.get(), pos, state);
        }

        public ItemStack getCostItem() {
            return costItem.getStackInSlot(0);
        }

        public void setCostItem(ItemStack costItem) {
            this.costItem.setStackInSlot(0, costItem.copyWithCount(1));
        }

        public ItemStack getDisplayItem() {
            return displayItem.getStackInSlot(0);
        }

        public void setDisplayItem(ItemStack displayItem) {
            this.displayItem.setStackInSlot(0, displayItem.copyWithCount(1));
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
            change();
        }

        public int getRightCost() {
            return rightCost;
        }

        public void setRightCost(int rightCost) {
            this.rightCost = rightCost;
        }

        public int getLeftCost() {
            return leftCost;
        }

        public void setLeftCost(int leftCost) {
            this.leftCost = leftCost;
        }

        /**
         * Checks in order: not being edited, both samples set, both counts non-zero. An admin shop
         * stops there; any other shop also needs room for leftCost price items in the left store
         * (testCost) and at least rightCost matching items in the right store (testGet).
         */
        public boolean isCanCost() {
            if (isEdit) {
                return false;
            }
            if (displayItem.getStackInSlot(0).isEmpty() || costItem.getStackInSlot(0).isEmpty()) {
                return false;
            }
            if (leftCost == 0 || rightCost == 0) {
                return false;
            }
            if (!isAdmin) {
                return testCost() && testGet();
            }
            return true;
        }

        /**
         * Compares the price sample with a count-1 copy of the held stack, then requires enough
         * items: with leftCost 4, a held stack of 3 fails and a stack of 4 passes.
         */
        public boolean testCanCost(ItemStack hand) {
            if (!ItemStack.isSameItemSameComponents(costItem.getStackInSlot(0), hand.copyWithCount(1))) {
                return false;
            }

            return hand.getCount() >= leftCost;
        }

        /**
         * Simulated insertion that carries the remainder from slot to slot and succeeds once it is
         * empty; 4 items fit across a slot with room for 1 and an empty slot. Nothing is changed.
         */
        private boolean testCost() {
            ItemStack testStack = costItem.getStackInSlot(0).copyWithCount(leftCost);
            for (int slot = 0; slot < leftItems.getSlots(); slot++) {
                testStack = leftItems.insertItem(slot, testStack, true);
                if (testStack.isEmpty()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Simulated extraction of up to the remaining count per slot, counting only stacks that
         * match the display sample. With rightCost 5 and matching slots of 3 and 4, less goes 5,
         * 2, 0 and the method returns true at the second slot; because extraction is capped at
         * less, it never drops below 0.
         */
        private boolean testGet() {
            int less = rightCost;
            for (int slot = 0; slot < rightItems.getSlots(); slot++) {
                var testStack = rightItems.extractItem(slot, less, true);
                if (ItemStack.isSameItemSameComponents(testStack.copyWithCount(1), displayItem.getStackInSlot(0))) {
                    less -= testStack.getCount();
                }
                if (less == 0) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The real counterpart of testCost, filling slots in the same order as the simulation.
         */
        private void putItem() {
            ItemStack item = costItem.getStackInSlot(0).copyWithCount(leftCost);
            for (int i = 0; i < leftItems.getSlots(); i++) {
                item = leftItems.insertItem(i, item, false);
                if (item.isEmpty()) {
                    return;
                }
            }
        }

        /**
         * Takes up to rightCost items from the right slots in slot order, only from stacks that
         * match the display item as testGet counts them, stopping once the count reaches zero.
         */
        private void getItem() {
            var count = rightCost;
            for (int i = 0; i < rightItems.getSlots(); i++) {
                ItemStack item = rightItems.extractItem(i, count, true);
                if (ItemStack.isSameItemSameComponents(item.copyWithCount(1), displayItem.getStackInSlot(0))) {
                    // The first extraction only checks the item type; this one removes the items
                    // for real.
                    count -= rightItems.extractItem(i, count, false).getCount();
                }
                if (count <= 0) {
                    return;
                }
            }
        }

        /**
         * Takes leftCost items straight off the held stack: with 10 held and leftCost 4 the hand
         * keeps 6, and with exactly 4 held the hand ends empty. A non-admin shop then puts the
         * payment into the left store and takes the goods out of the right store; an admin shop
         * skips both. In either case the buyer receives rightCost copies of the display sample.
         */
        public void doTran(Player player) {
            ItemStack item = player.getMainHandItem();
            item.setCount(item.getCount() - leftCost);
            if (item.getCount() > 0) {
                player.setItemInHand(InteractionHand.MAIN_HAND, item);
            } else {
                player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            }

            if (!isAdmin) {
                putItem();
                getItem();
            }

            player.getInventory().placeItemBackInInventory(displayItem.getStackInSlot(0).copyWithCount(rightCost));
        }

        private void change() {
            // setChanged marks the entity for saving; on the server, sendBlockUpdated with flag 3
            // notifies neighbours and clients, and clients receive the packet built by
            // getUpdatePacket. The level check covers calls made before the entity has a level.
            this.setChanged();
            if (this.level != null && !this.level.isClientSide) {
                this.level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), 3);
            }
        }

        @Override
        protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
            super.saveAdditional(tag, registries);
            saveClientData(tag, registries);
        }

        /**
         * Writes the whole state, both stores included; the owner key is omitted when there is no
         * owner.
         */
        private void saveClientData(CompoundTag tag, HolderLookup.Provider registries) {
            tag.put(LEFT_ITEMS_TAG, leftItems.serializeNBT(registries));
            tag.put(RIGHT_ITEMS_TAG, rightItems.serializeNBT(registries));
            tag.put(COST_ITEM_TAG, costItem.serializeNBT(registries));
            tag.put(DISPLAY_ITEM_TAG, displayItem.serializeNBT(registries));
            tag.put(LEFT_COST_TAG, IntTag.valueOf(leftCost));
            tag.put(RIGHT_COST_TAG, IntTag.valueOf(rightCost));
            tag.put(EDIT_TAG, ByteTag.valueOf(isEdit));
            if (owner != null) {
                tag.put(UUID_TAG, StringTag.valueOf(owner.toString()));
            }
            tag.put(ADMIN_TAG, ByteTag.valueOf(isAdmin));
        }

        @Override
        public void loadAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
            super.loadAdditional(tag, registries);
            loadClientData(tag, registries);
        }

        /**
         * Each key is read only if present, so a missing key leaves its field as it was rather
         * than resetting it. A malformed owner string makes UUID.fromString throw.
         */
        private void loadClientData(CompoundTag tag, HolderLookup.Provider registries) {
            if (tag.contains(LEFT_ITEMS_TAG)) {
                leftItems.deserializeNBT(registries, tag.getCompound(LEFT_ITEMS_TAG));
            }
            if (tag.contains(RIGHT_ITEMS_TAG)) {
                rightItems.deserializeNBT(registries, tag.getCompound(RIGHT_ITEMS_TAG));
            }
            if (tag.contains(COST_ITEM_TAG)) {
                costItem.deserializeNBT(registries, tag.getCompound(COST_ITEM_TAG));
            }
            if (tag.contains(DISPLAY_ITEM_TAG)) {
                displayItem.deserializeNBT(registries, tag.getCompound(DISPLAY_ITEM_TAG));
            }
            if (tag.contains(LEFT_COST_TAG)) {
                leftCost = tag.getInt(LEFT_COST_TAG);
            }
            if (tag.contains(RIGHT_COST_TAG)) {
                rightCost = tag.getInt(RIGHT_COST_TAG);
            }
            if (tag.contains(EDIT_TAG)) {
                isEdit = tag.getBoolean(EDIT_TAG);
            }
            if (tag.contains(UUID_TAG)) {
                owner = UUID.fromString(tag.getString(UUID_TAG));
            }
            if (tag.contains(ADMIN_TAG)) {
                isAdmin = tag.getBoolean(ADMIN_TAG);
            }
        }

        /**
         * Clients get the full state, including both stores, with the chunk data;
         * ClientboundBlockEntityDataPacket.create builds its packet from this same tag.
         */
        @Override
        public @NotNull CompoundTag getUpdateTag(HolderLookup.@NotNull Provider registries) {
            final CompoundTag tag = super.getUpdateTag(registries);
            saveClientData(tag, registries);
            return tag;
        }

        @Override
        public void handleUpdateTag(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
            loadClientData(tag, registries);
        }

        @Override
        public @Nullable ClientboundBlockEntityDataPacket getUpdatePacket() {
            return ClientboundBlockEntityDataPacket.create(this);
        }

        @Override
        public void onDataPacket(@NotNull Connection connection, ClientboundBlockEntityDataPacket packet, HolderLookup.@NotNull Provider registries) {
            // Applies the packet's tag through the same path as the chunk update.
            handleUpdateTag(packet.getTag(), registries);
        }

        public UUID getUUID() {
            return owner;
        }

        public void setUUID(UUID uuid) {
            this.owner = uuid;
        }

        public void setAdmin() {
            // One-way within this class; only a loaded tag can set the flag back to false.
            this.isAdmin = true;
            change();
        }

        public IItemHandlerModifiable getItemHandler() {
            // Builds a new wrapper on each call over the same two stores: indices 0 to 14 map to
            // the left store and 15 to 59 to the right store.
            return new CombinedInvWrapper(leftItems, rightItems);
        }

        public IItemHandlerModifiable getLeftItemHandler() {
            // Returns the live handler, so writes go straight into the shop and trigger change().
            return leftItems;
        }

        public IItemHandlerModifiable getRightItemHandler() {
            return rightItems;
        }
    }
}
