// Stand-in for Minecraft's Level: blocks, block entities, entities and sounds, with no ticking.
// A server level mirrors each block and block entity update into its client level, if it has one.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements BlockGetter {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() { };
    public final boolean isClientSide;
    private final MinecraftServer server;
    private final Level client;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<SoundEvent> sounds = new ArrayList<>();

    /** A server level with the server and, in an integrated game, the client level that mirrors it. */
    public Level(MinecraftServer server, Level client) {
        this.isClientSide = server == null;
        this.server = server;
        this.client = client;
    }

    public MinecraftServer getServer() { return server; }
    public HolderLookup.Provider registryAccess() { return REGISTRIES; }
    @Override
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public List<BlockEntity> getBlockEntities() { return new ArrayList<>(blockEntities.values()); }
    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }

    /**
     * Flags are ignored and the result is always true, where the game's setBlock gives false when
     * the state is unchanged.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (state.is(Blocks.AIR)) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        if (!isClientSide) {
            old.onRemove(this, pos, state, false);
        } else if (!old.is(state.getBlock())) {
            removeBlockEntity(pos);
        }
        BlockEntity entity = getBlockEntity(pos);
        if (entity != null) {
            entity.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock block) {
            entity = block.newBlockEntity(pos, state);
            entity.setLevel(this);
            blockEntities.put(pos, entity);
        }
        if (client != null) {
            client.setBlock(pos, state, flags);
            if (entity != null) {
                client.getBlockEntity(pos).handleUpdateTag(entity.getUpdateTag(REGISTRIES), REGISTRIES);
            }
        }
        return true;
    }

    /**
     * Spawns no drops and gives true even at an air position, where the game's destroyBlock gives
     * false.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Hands the server entity's update packet to the client entity, as the game's connection does. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity entity = getBlockEntity(pos);
        var packet = entity == null ? null : entity.getUpdatePacket();
        if (client != null && packet != null && client.getBlockEntity(pos) != null) {
            client.getBlockEntity(pos).onDataPacket(null, packet, REGISTRIES);
        }
    }

    /**
     * Empty here, while the game notifies neighbouring comparators.
     */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public List<Entity> getEntities() { return entities; }

    /**
     * Only records the event for getSounds, while the game sends the sound to nearby players.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public List<SoundEvent> getSounds() { return sounds; }
}
