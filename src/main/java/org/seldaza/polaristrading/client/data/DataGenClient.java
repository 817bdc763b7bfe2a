/*
 * Generates the mod's client resources during data generation. register hooks onGatherData onto
 * the mod event bus, and that handler adds language, blockstate and item model providers to the
 * DataGenerator, each only when the event asks for client output. The providers call get() on
 * entries in ShopBlock, ToolItem and AdminToolItem, so those entries must be bound by the time
 * generation runs. Shop item models take block models as parents, and the blockstates point at
 * block models that must already exist as resources. ModSpriteSource separately lists three GUI
 * button textures for the blocks atlas.
 */
package org.seldaza.polaristrading.client.data;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.renderer.texture.atlas.sources.SingleFile;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.LanguageProvider;
import net.neoforged.neoforge.common.data.SpriteSourceProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.seldaza.polaristrading.LangKeys;
import org.seldaza.polaristrading.PolarisTrading;
import org.seldaza.polaristrading.blocks.ShopBlock;
import org.seldaza.polaristrading.client.blocks.ShopBlockClient;
import org.seldaza.polaristrading.items.AdminToolItem;
import org.seldaza.polaristrading.items.ToolItem;

public class DataGenClient {
    /**
     * Must be given the mod event bus, because GatherDataEvent is posted there and not on the game
     * bus.
     */
    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(DataGenClient::onGatherData);
    }

    /**
     * All four providers are gated by includeClient(), so a run that asks only for server data
     * writes none of these files. Providers added here do their work when the generator runs, not
     * during this call.
     */
    public static void onGatherData(GatherDataEvent event) {
        DataGenerator gen = event.getGenerator();
        PackOutput packOutput = gen.getPackOutput();
        ExistingFileHelper helper = event.getExistingFileHelper();

        gen.addProvider(event.includeClient(), new EnglishLanguageProvider(packOutput));
        gen.addProvider(event.includeClient(), new ChineseLanguageProvider(packOutput));

        gen.addProvider(event.includeClient(), new DataStateProvider(packOutput, helper));
        gen.addProvider(event.includeClient(), new DataItemProvider(packOutput, helper));
    }

    /**
     * Lists the three shop screen button textures as single-file sources of the block atlas so
     * they are stitched into it. Optional.empty() keeps each sprite's name equal to its texture
     * location.
     */
    public static class ModSpriteSource extends SpriteSourceProvider {

        public ModSpriteSource(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                               String modId, ExistingFileHelper existingFileHelper) {
            super(output, lookupProvider, modId, existingFileHelper);
        }

        protected void gather() {
            atlas(BLOCKS_ATLAS)
                    .addSource(new SingleFile(ShopBlockClient.ShopScreen.BUTTON, Optional.empty()))
                    .addSource(new SingleFile(ShopBlockClient.ShopScreen.BUTTON_FOCUSED, Optional.empty()))
                    .addSource(new SingleFile(ShopBlockClient.ShopScreen.BUTTON_DISABLED, Optional.empty()));
        }
    }

    /**
     * Writes item models in the mod namespace: one per shop block item, inheriting its block's
     * model, and flat generated models for the two tools.
     */
    public static class DataItemProvider extends ItemModelProvider {
        public DataItemProvider(PackOutput output, ExistingFileHelper fileHelper) {
            super(output, PolarisTrading.MODID, fileHelper);
        }

        @Override
        protected void registerModels() {
            // Each entry maps an item holder (key) to a block holder (value). The item's registry
            // path names the model file, and the block's path picks the parent under block/. For
            // example, item path x with block path y writes x.json with parent modid:block/y.
            for (var item : ShopBlock.SHOP_ITEM_KV.entrySet()) {
                // The GUI transform turns the model 30 degrees on X and 135 on Y for a
                // three-quarter view. Every listed context shrinks the model to 0.625 of its size,
                // and contexts not listed keep whatever the parent model defines.
                withExistingParent(item.getKey().getId().getPath(), modLoc("block/" + item.getValue().getId().getPath()))
                        .transforms()
                        .transform(ItemDisplayContext.GUI).rotation(30, 135, 0).scale(0.625F).end()
                        .transform(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND).scale(0.625F).end()
                        .transform(ItemDisplayContext.THIRD_PERSON_LEFT_HAND).scale(0.625F).end()
                        .transform(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND).scale(0.625F).end()
                        .transform(ItemDisplayContext.FIRST_PERSON_LEFT_HAND).scale(0.625F).end()
                        .transform(ItemDisplayContext.GROUND).scale(0.625F).end();
            }
            // Both tools use the vanilla item/generated parent with a single layer0 texture. The
            // model builder checks that texture through the ExistingFileHelper, so
            // textures/item/<name>.png must exist in the mod namespace.
            singleTexture("shop_tool", ResourceLocation.fromNamespaceAndPath("minecraft", "item/generated"),
                    "layer0", ResourceLocation.fromNamespaceAndPath(PolarisTrading.MODID, "item/shop_tool"));
            singleTexture("shop_admin_tool", ResourceLocation.fromNamespaceAndPath("minecraft", "item/generated"),
                    "layer0", ResourceLocation.fromNamespaceAndPath(PolarisTrading.MODID, "item/shop_admin_tool"));
        }
    }

    /**
     * Writes one blockstate file per shop block, pointing every state at one existing model and
     * turning it by the block's FACING value.
     */
    @SuppressWarnings("unchecked")
    public static class DataStateProvider extends BlockStateProvider {
        public DataStateProvider(PackOutput output, ExistingFileHelper helper) {
            super(output, PolarisTrading.MODID, helper);
        }

        @Override
        protected void registerStatesAndModels() {
            for (var block : ShopBlock.SHOP_BLOCKS) {
                // getExistingFile resolves the bare path under block/ and fails generation if the
                // ExistingFileHelper cannot find that model. Each shop block therefore needs a
                // hand-made model named after its registry path.
                ModelFile.ExistingModelFile model = models()
                        .getExistingFile(modLoc(block.getId().getPath()));

                // forAllStates emits a variant for every state combination, so any property other
                // than FACING yields entries that differ only in their key.
                getVariantBuilder(block.get()).forAllStates(state -> {
                    // Y rotation is clockwise in quarter turns from a north-facing model: EAST
                    // gives 90, SOUTH 180 and WEST 270. NORTH and any other value fall through to
                    // 0.
                    int yRotation = switch (state.getValue(ShopBlock.FACING)) {
                        case EAST -> 90;
                        case SOUTH -> 180;
                        case WEST -> 270;
                        default -> 0;
                    };
                    return ConfiguredModel.builder()
                            .modelFile(model)
                            .rotationY(yRotation)
                            .build();
                });
            }
        }
    }

    /**
     * Fills en_us. The game loads en_us underneath other locales, so a key missing from the
     * Chinese provider shows this English text there.
     */
    public static class EnglishLanguageProvider extends LanguageProvider {
        public EnglishLanguageProvider(PackOutput output) {
            super(output, PolarisTrading.MODID, "en_us");
        }

        @Override
        protected void addTranslations() {
            // Shop blocks are keyed by their block description id. The two tools below use the
            // Item overload, which derives the key from the item itself.
            add(ShopBlock.SHOP_BLOCK_OAK.get().getDescriptionId(), "Oak shop block");
            add(ShopBlock.SHOP_BLOCK_BIRCH.get().getDescriptionId(), "Birch shop block");
            add(ShopBlock.SHOP_BLOCK_SPRUCE.get().getDescriptionId(), "Spruce shop block");
            add(ShopBlock.SHOP_BLOCK_CHERRY.get().getDescriptionId(), "Cherry shop block");
            add(ShopBlock.SHOP_BLOCK_QUARTZ.get().getDescriptionId(), "Quartz shop block");
            add(ShopBlock.SHOP_BLOCK_CAT.get().getDescriptionId(), "Cat shop block");
            add(ShopBlock.SHOP_BLOCK_DOG.get().getDescriptionId(), "Dog shop block");
            add(ShopBlock.SHOP_BLOCK_RABBIT.get().getDescriptionId(), "Rabbit shop block");
            add(ToolItem.TOOL_ITEM.get(), "Shop tool");
            add(AdminToolItem.TOOL_ITEM.get(), "Admin shop tool");

            add(LangKeys.SHOP_GUI_TITLE, "Shop edit");

            add(LangKeys.SHOP_TAB_TITLE, "Shop");

            add(LangKeys.SHOP_GUI_BUTTON, "Set");
            // %s is filled by the caller's format argument, and the Chinese entry keeps the same
            // single placeholder.
            add(LangKeys.SHOP_CLICK_INFO, "Shop: %s");
            add(LangKeys.SHOP_CLICK_INFO_ERROR, "Can't found shop owner");
            add(LangKeys.SHOP_CLICK_ADMIN, "Set shop to admin mode");
            add(LangKeys.SHOP_CLICK_FAIL, "No permissions to set this shop");
        }
    }

    /**
     * Fills zh_cn with the same keys as EnglishLanguageProvider.
     */
    public static class ChineseLanguageProvider extends LanguageProvider {
        public ChineseLanguageProvider(PackOutput output) {
            super(output, PolarisTrading.MODID, "zh_cn");
        }

        @Override
        protected void addTranslations() {
            add(ShopBlock.SHOP_BLOCK_OAK.get().getDescriptionId(), "橡木市场方块");
            add(ShopBlock.SHOP_BLOCK_BIRCH.get().getDescriptionId(), "白桦市场方块");
            add(ShopBlock.SHOP_BLOCK_SPRUCE.get().getDescriptionId(), "云杉市场方块");
            add(ShopBlock.SHOP_BLOCK_CHERRY.get().getDescriptionId(), "樱花市场方块");
            add(ShopBlock.SHOP_BLOCK_QUARTZ.get().getDescriptionId(), "石英市场方块");
            add(ShopBlock.SHOP_BLOCK_CAT.get().getDescriptionId(), "猫市场方块");
            add(ShopBlock.SHOP_BLOCK_DOG.get().getDescriptionId(), "狗市场方块");
            add(ShopBlock.SHOP_BLOCK_RABBIT.get().getDescriptionId(), "兔子市场方块");
            add(ToolItem.TOOL_ITEM.get(), "市场工具");
            add(AdminToolItem.TOOL_ITEM.get(), "无限市场工具");

            add(LangKeys.SHOP_GUI_TITLE, "市场编辑");

            add(LangKeys.SHOP_TAB_TITLE, "市场");

            add(LangKeys.SHOP_GUI_BUTTON, "设置");
            add(LangKeys.SHOP_CLICK_INFO, "商店所有者：%s");
            add(LangKeys.SHOP_CLICK_INFO_ERROR, "找不到商店所有者");
            add(LangKeys.SHOP_CLICK_ADMIN, "设置商店为无限");
            add(LangKeys.SHOP_CLICK_FAIL, "你没有权限修改这个商店");
        }
    }
}
