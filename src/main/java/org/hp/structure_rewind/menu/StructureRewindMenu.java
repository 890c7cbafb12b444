/*
 * Container menu for a held item that lists structure targets, with no inventory slots, acting
 * only on client requests. The server builds it from OpenData, which is serialized to the client
 * and read back through the buffer constructor, so the client copy has a null level. Select and
 * reset requests arrive from NetworkHandler and pass validatePlayer (same level, rewind item still
 * in the remembered hand, within range of the opening position). targetAt then resolves the index,
 * and the menu starts a preview or runs a reset. Each rejection goes back as a failed result
 * packet, and closing the menu cancels its preview.
 */
package org.hp.structure_rewind.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.hp.structure_rewind.StructureFinder;
import org.hp.structure_rewind.StructurePreviewService;
import org.hp.structure_rewind.StructureResetService;
import org.hp.structure_rewind.StructureTarget;
import org.hp.structure_rewind.Structure_rewind;
import org.hp.structure_rewind.network.NetworkHandler;

public final class StructureRewindMenu extends AbstractContainerMenu {
    /**
     * Squared distance limit, 32 * 32 = 1024, compared against the player's distance to
     * openPosition in both validatePlayer and the stay-open check below.
     */
    private static final int MAX_INTERACTION_DISTANCE_SQUARED = 32 * 32;

    /**
     * Null on the client copy built from the buffer; the server-side request methods treat null as
     * a wrong-dimension failure.
     */
    @Nullable
    private final ServerLevel serverLevel;
    private final InteractionHand hand;
    /**
     * Where the menu was opened; it is the search origin for finding and resetting targets and the
     * centre of the range check.
     */
    private final BlockPos openPosition;
    /**
     * Indices sent back by the client refer to positions in this list, so its order must match the
     * list written into OpenData.
     */
    private final List<StructureTarget> targets;

    public StructureRewindMenu(int containerId, Inventory inventory, ServerLevel serverLevel, OpenData openData) {
        this(containerId, inventory, serverLevel, openData.hand(), openData.openPosition(), openData.targets());
    }

    private StructureRewindMenu(int containerId, Inventory inventory, @Nullable ServerLevel serverLevel, InteractionHand hand, BlockPos openPosition, List<StructureTarget> targets) {
        super(Structure_rewind.STRUCTURE_REWIND_MENU.get(), containerId);
        this.serverLevel = serverLevel;
        this.hand = hand;
        this.openPosition = openPosition;
        this.targets = List.copyOf(targets);
    }

    /**
     * Client-side constructor: reads the OpenData the server wrote and leaves serverLevel null.
     */
    public StructureRewindMenu(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        this(containerId, inventory, null, OpenData.read(buffer));
    }

    /**
     * Everything the client needs to rebuild the menu; write and read must keep the same field
     * order: hand ordinal, position, target count, then each target.
     */
    public static record OpenData(InteractionHand hand, BlockPos openPosition, List<StructureTarget> targets) {
        public OpenData {
            // List.copyOf gives an immutable list and throws a NullPointerException if the list or
            // any element is null.
            targets = List.copyOf(targets);
        }

        public void write(FriendlyByteBuf buffer) {
            buffer.m_130130_(this.hand.ordinal());
            buffer.m_130064_(this.openPosition);
            buffer.m_130130_(this.targets.size());
            for (StructureTarget target : this.targets) {
                target.write(buffer);
            }
        }

        public static OpenData read(FriendlyByteBuf buffer) {
            // The hand travels as its enum ordinal, so the mapping depends on the order of the
            // InteractionHand constants; an ordinal outside that range throws from the array
            // index.
            InteractionHand hand = InteractionHand.values()[buffer.m_130242_()];
            BlockPos openPosition = buffer.m_130135_();
            int targetCount = buffer.m_130242_();
            List<StructureTarget> targets = new ArrayList<>(targetCount);
            for (int index = 0; index < targetCount; ++index) {
                targets.add(StructureTarget.read(buffer));
            }
            return new OpenData(hand, openPosition, targets);
        }
    }

    public List<StructureTarget> targets() {
        return this.targets;
    }

    /**
     * Handles a client's choice of target: after validation and index lookup it locates the
     * structure again from openPosition and passes the found start to the preview service,
     * together with this menu and the index.
     */
    public void selectTarget(ServerPlayer player, int targetIndex) {
        if (!this.validatePlayer(player)) {
            return;
        }
        StructureTarget target = this.targetAt(targetIndex);
        if (target == null) {
            this.sendFailure(player, "message.structure_rewind.invalid_target");
            return;
        }
        // serverLevel is non-null here because validatePlayer returned true. An empty result is
        // reported with the same invalid_target key as a bad index.
        Optional<StructureStart> start = StructureFinder.findTarget(this.serverLevel, this.openPosition, target);
        if (start.isEmpty()) {
            this.sendFailure(player, "message.structure_rewind.invalid_target");
            return;
        }
        StructurePreviewService.start(this, player, targetIndex, start.get());
        Structure_rewind.LOGGER.debug("Queued structure preview {} for {}.", target.structureId(), player.m_36316_().getName());
    }

    /**
     * Runs the reset and always reports its outcome to the client under this menu's id; validation
     * and index failures return earlier with their own failure packets.
     */
    public void resetTarget(ServerPlayer player, int targetIndex, boolean clearNonPlayerEntities) {
        if (!this.validatePlayer(player)) {
            return;
        }
        StructureTarget target = this.targetAt(targetIndex);
        if (target == null) {
            this.sendFailure(player, "message.structure_rewind.invalid_target");
            return;
        }
        StructureResetService.Result result = StructureResetService.reset(player, this.openPosition, target, clearNonPlayerEntities);
        NetworkHandler.sendToPlayer(player, new NetworkHandler.ResetResultPacket(this.f_38840_, result.success(), result.message()));
        // One item is taken from the stack in the remembered hand only after a successful reset;
        // validatePlayer has just confirmed that this hand holds the rewind item.
        if (result.success()) {
            player.m_21120_(this.hand).m_41774_(1);
            Structure_rewind.LOGGER.debug("Consumed structure rewind item after successful reset for {}.", player.m_36316_().getName());
        }
    }

    /**
     * Checks run in order and stop at the first failure, so a player in another level only gets
     * the dimension message even if also out of range. With the 1024 limit, a squared distance of
     * exactly 1024 passes and 1025 fails.
     */
    private boolean validatePlayer(ServerPlayer player) {
        if (this.serverLevel == null || player.m_9236_() != this.serverLevel) {
            this.sendFailure(player, "message.structure_rewind.invalid_dimension");
            return false;
        }
        if (!player.m_21120_(this.hand).m_150930_(Structure_rewind.STRUCTURE_REWIND_ITEM.get())) {
            this.sendFailure(player, "message.structure_rewind.item_missing");
            return false;
        }
        if (player.m_20183_().m_123331_(this.openPosition) > MAX_INTERACTION_DISTANCE_SQUARED) {
            this.sendFailure(player, "message.structure_rewind.too_far");
            return false;
        }
        return true;
    }

    @Nullable
    private StructureTarget targetAt(int targetIndex) {
        // Example: with three targets, indices 0 to 2 return entries, while -1 or 3 return null,
        // which callers report as invalid_target.
        return targetIndex >= 0 && targetIndex < this.targets.size() ? this.targets.get(targetIndex) : null;
    }

    private void sendFailure(ServerPlayer player, String translationKey) {
        // Wraps the translation key in a failed result packet, so the client receives it through
        // the same path as real reset results.
        NetworkHandler.sendToPlayer(player, new NetworkHandler.ResetResultPacket(this.f_38840_, false, Component.m_237115_(translationKey)));
    }

    public ItemStack m_7648_(Player player, int slot) {
        // Returns the empty stack, so no slot transfer happens; this class adds no slots.
        return ItemStack.f_41583_;
    }

    /**
     * The client copy, with its null level, is always kept open. On the server the level,
     * item-in-hand and range conditions of validatePlayer apply, but without sending failure
     * messages.
     */
    public boolean m_6875_(Player player) {
        if (this.serverLevel == null) {
            return true;
        }
        return player.m_9236_() == this.serverLevel
                && player.m_21120_(this.hand).m_150930_(Structure_rewind.STRUCTURE_REWIND_ITEM.get())
                && player.m_20183_().m_123331_(this.openPosition) <= MAX_INTERACTION_DISTANCE_SQUARED;
    }

    @Override
    public void m_6877_(Player player) {
        // The preview is cancelled first, so the preview service stops work tied to this menu
        // before the superclass handling runs.
        StructurePreviewService.cancel(this);
        super.m_6877_(player);
    }
}
