/*
 * Builds the mod's server-side generated data when the data-gathering event fires: empty block and
 * item tag sets, shaped recipes for the oak shop block and the shop tool, stonecutting recipes
 * between shop block variants, and self-drop loot tables for the shop blocks. register hooks
 * onGatherData onto a bus, and onGatherData builds each provider from the event's pack output,
 * lookup and file helper. The block tag provider is made first because the item tag provider reads
 * its contents. Every provider is added only when the event includes server data.
 */
package org.seldaza.polaristrading.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.data.loot.packs.VanillaBlockLoot;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.SingleItemRecipeBuilder;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;

import org.seldaza.polaristrading.PolarisTrading;
import org.seldaza.polaristrading.blocks.ShopBlock;
import org.seldaza.polaristrading.items.ToolItem;
import org.jetbrains.annotations.NotNull;

public class DataGen {
    /**
     * Without this subscription no providers are ever added, so it must be called before data
     * generation runs.
     */
    public static void register(IEventBus bus) {
        bus.addListener(DataGen::onGatherData);
    }

    public static void onGatherData(GatherDataEvent event) {
        DataGenerator gen = event.getGenerator();
        PackOutput packOutput = gen.getPackOutput();
        ExistingFileHelper helper = event.getExistingFileHelper();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        DataBlockTags blockTags = new DataBlockTags(
                packOutput, lookupProvider, helper);
        // Kept in a local variable rather than created inline because DataItemTags needs this same
        // instance's contents getter.
        gen.addProvider(event.includeServer(), blockTags);

        gen.addProvider(event.includeServer(), new DataItemTags(
                packOutput, lookupProvider, blockTags, helper));

        gen.addProvider(event.includeServer(), new DataRecipes(packOutput, lookupProvider));
        // Requires no named tables (the empty set) and has one block sub-provider, built through
        // the DataBlockLoot constructor with the registry lookup.
        gen.addProvider(event.includeServer(), new LootTableProvider(
                packOutput, Collections.emptySet(), List.of(
                new LootTableProvider.SubProviderEntry(DataBlockLoot::new, LootContextParamSets.BLOCK)
        ), lookupProvider
        ));
    }

    /**
     * Adds no tags of its own, but is wired to the block tag contents so block tags could be
     * copied into item tags.
     */
    public static class DataItemTags extends ItemTagsProvider {
        public DataItemTags(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> lookupProvider,
                            BlockTagsProvider blockTags, ExistingFileHelper helper) {
            super(packOutput, lookupProvider, blockTags.contentsGetter(), PolarisTrading.MODID, helper);
        }

        @Override
        protected void addTags(HolderLookup.@NotNull Provider provider) {

        }
    }

    public static class DataRecipes extends RecipeProvider {
        public DataRecipes(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
            super(output, registries);
        }

        @Override
        protected void buildRecipes(@NotNull RecipeOutput recipeOutput) {
            // Oak shop block: glass panes across the top, a wooden chest between two panes, and
            // oak logs across the bottom; unlocks once the player holds an oak log.
            ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ShopBlock.SHOP_BLOCK_OAK.get())
                    .pattern("xxx").pattern("xmx").pattern("sss")
                    .define('x', Tags.Items.GLASS_PANES).define('m', Tags.Items.CHESTS_WOODEN)
                    .define('s', Items.OAK_LOG)
                    .group("shop")
                    .unlockedBy("has_wood", has(Items.OAK_LOG))
                    .save(recipeOutput);
            // Diagonal layout: redstone top right, stick in the centre and iron ingot bottom left.
            ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ToolItem.TOOL_ITEM.get())
                    .pattern("  y").pattern(" x ").pattern("s  ")
                    .define('y', Items.REDSTONE).define('x', Items.STICK).define('s', Items.IRON_INGOT)
                    .group("shop")
                    .unlockedBy("has_iron", has(Items.IRON_INGOT))
                    .save(recipeOutput);

            // Resolving the deferred items here requires them to be registered before recipe
            // generation runs.
            List<Item> items = new ArrayList<>();
            for (DeferredItem<Item> item : ShopBlock.SHOP_BLOCKS_ITEM) {
                items.add(item.get());
            }

            // Each shop block variant can be cut from any of the other variants
            for (int i = 0; i < items.size(); i++) {
                // The copy is cut down to every variant except index i, which becomes the output.
                // With variants A, B, C and i = 1, the recipe makes B from A or C and is saved as
                // shop_block_to_1. Because the ids use the index, reordering SHOP_BLOCKS_ITEM
                // changes which recipe gets which id.
                List<Item> list = new ArrayList<>(items);
                Item out = list.remove(i);
                // These recipes unlock on holding oak wood, a different trigger from the oak log
                // used by the shaped recipes.
                SingleItemRecipeBuilder.stonecutting(Ingredient.of(list.stream().map(ItemStack::new)), RecipeCategory.MISC, out)
                        .unlockedBy("has_wood", has(Items.OAK_WOOD)).save(recipeOutput,
                                ResourceLocation.fromNamespaceAndPath(PolarisTrading.MODID, "shop_block_to_" + i));
            }
        }
    }

    public static class DataBlockTags extends BlockTagsProvider {
        public DataBlockTags(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
            super(output, lookupProvider, PolarisTrading.MODID, existingFileHelper);
        }

        @Override
        protected void addTags(HolderLookup.@NotNull Provider provider) {

        }
    }

    /**
     * Gives each shop block a loot table that drops the block itself.
     */
    public static class DataBlockLoot extends VanillaBlockLoot {
        /**
         * Resolved when the instance is built, so the shop blocks must already be registered. The
         * same list is iterated by generate and returned by getKnownBlocks, which keeps the blocks
         * given tables and the blocks the base class expects tables for in step.
         */
        private final List<Block> knownBlocks = ShopBlock.SHOP_BLOCKS.stream()
                .map(DeferredHolder::get)
                .collect(Collectors.toList());

        protected DataBlockLoot(HolderLookup.Provider registries) {
            super(registries);
        }

        @Override
        protected void generate() {
            for (Block b : knownBlocks) {
                this.dropSelf(b);
            }
        }

        @Override
        protected @NotNull Iterable<Block> getKnownBlocks() {
            return knownBlocks;
        }
    }
}
