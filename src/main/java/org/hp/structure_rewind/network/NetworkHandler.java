/*
 * Defines the mod's network channel and the four packets exchanged with the structure rewind menu.
 * The client sends select and reset requests naming a container id and target index, and the
 * server routes them to the sender's open StructureRewindMenu. The server answers with preview
 * data and reset results, which ClientPreviewState applies on the client. Each packet type has a
 * paired writer and reader that must keep the same field order, and register must run before any
 * packet is sent.
 */
package org.hp.structure_rewind.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.hp.structure_rewind.client.ClientPreviewState;
import org.hp.structure_rewind.menu.StructureRewindMenu;

public final class NetworkHandler {
    /**
     * Both acceptance predicates require an exact match, so client and server must carry the same
     * string or the channel is refused.
     */
    private static final String PROTOCOL_VERSION = "3";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("structure_rewind", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );
    /**
     * Makes register idempotent: a second call returns before adding the message types again.
     */
    private static boolean registered;

    private NetworkHandler() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        // Ids follow registration order: 0 select, 1 reset, 2 preview, 3 result. Both sides must
        // register in this same order, and a new type belongs at the end so existing ids stay
        // unchanged.
        int id = 0;
        CHANNEL.messageBuilder(SelectStructurePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(NetworkHandler::writeSelect)
                .decoder(NetworkHandler::readSelect)
                .consumerMainThread(NetworkHandler::handleSelect)
                .add();
        CHANNEL.messageBuilder(ResetStructurePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(NetworkHandler::writeReset)
                .decoder(NetworkHandler::readReset)
                .consumerMainThread(NetworkHandler::handleReset)
                .add();
        CHANNEL.messageBuilder(StructurePreviewPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(NetworkHandler::writePreview)
                .decoder(NetworkHandler::readPreview)
                .consumerMainThread(NetworkHandler::handlePreview)
                .add();
        CHANNEL.messageBuilder(ResetResultPacket.class, id, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(NetworkHandler::writeResult)
                .decoder(NetworkHandler::readResult)
                .consumerMainThread(NetworkHandler::handleResult)
                .add();
    }

    public static void sendToPlayer(ServerPlayer player, Object packet) {
        // Targets that single player's connection only.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    private static void handleSelect(SelectStructurePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        ServerPlayer player = contextSupplier.get().getSender();
        // The request is dropped unless the sender's open container is a StructureRewindMenu with
        // the packet's id, so a request from a menu that has since closed or been replaced does
        // nothing.
        if (player != null && player.f_36096_ instanceof StructureRewindMenu menu
                && menu.f_38840_ == packet.containerId()) {
            menu.selectTarget(player, packet.targetIndex());
        }
    }

    private static void handleReset(ResetStructurePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        ServerPlayer player = contextSupplier.get().getSender();
        if (player != null && player.f_36096_ instanceof StructureRewindMenu menu
                && menu.f_38840_ == packet.containerId()) {
            menu.resetTarget(player, packet.targetIndex(), packet.clearNonPlayerEntities());
        }
    }

    private static void handlePreview(StructurePreviewPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        // DistExecutor runs the client-only ClientPreviewState call only on the client side and
        // skips it elsewhere.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPreviewState.apply(packet));
    }

    private static void handleResult(ResetResultPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPreviewState.applyResult(packet));
    }

    private static void writeSelect(SelectStructurePacket packet, FriendlyByteBuf buffer) {
        // Container id, then target index; readSelect reads them back in that order.
        buffer.m_130130_(packet.containerId());
        buffer.m_130130_(packet.targetIndex());
    }

    private static SelectStructurePacket readSelect(FriendlyByteBuf buffer) {
        // Java evaluates constructor arguments left to right, so the first value read becomes
        // containerId and the second targetIndex.
        return new SelectStructurePacket(buffer.m_130242_(), buffer.m_130242_());
    }

    private static void writeReset(ResetStructurePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.containerId());
        buffer.m_130130_(packet.targetIndex());
        buffer.writeBoolean(packet.clearNonPlayerEntities());
    }

    private static ResetStructurePacket readReset(FriendlyByteBuf buffer) {
        return new ResetStructurePacket(buffer.m_130242_(), buffer.m_130242_(), buffer.readBoolean());
    }

    /**
     * Wire order: container id, target index, dimension, total box, sample step, append, complete,
     * piece count and boxes, block count and blocks. readPreview must follow it exactly.
     */
    private static void writePreview(StructurePreviewPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.containerId());
        buffer.m_130130_(packet.targetIndex());
        buffer.m_130085_(packet.dimension());
        writeBox(buffer, packet.totalBox());
        buffer.m_130130_(packet.sampleStep());
        buffer.writeBoolean(packet.append());
        buffer.writeBoolean(packet.complete());
        buffer.m_130130_(packet.pieces().size());
        for (BoundingBox box : packet.pieces()) {
            writeBox(buffer, box);
        }
        // Each block goes as four values, x, y, z and state id, after a single count, with no
        // per-block marker.
        buffer.m_130130_(packet.blocks().size());
        for (PreviewBlock block : packet.blocks()) {
            buffer.m_130130_(block.x());
            buffer.m_130130_(block.y());
            buffer.m_130130_(block.z());
            buffer.m_130130_(block.stateId());
        }
    }

    private static StructurePreviewPacket readPreview(FriendlyByteBuf buffer) {
        int containerId = buffer.m_130242_();
        int targetIndex = buffer.m_130242_();
        ResourceLocation dimension = buffer.m_130281_();
        BoundingBox totalBox = readBox(buffer);
        int sampleStep = buffer.m_130242_();
        boolean append = buffer.readBoolean();
        boolean complete = buffer.readBoolean();
        int pieceCount = buffer.m_130242_();
        List<BoundingBox> pieces = new ArrayList<>(pieceCount);
        for (int index = 0; index < pieceCount; ++index) {
            pieces.add(readBox(buffer));
        }
        int blockCount = buffer.m_130242_();
        List<PreviewBlock> blocks = new ArrayList<>(blockCount);
        for (int index = 0; index < blockCount; ++index) {
            blocks.add(new PreviewBlock(buffer.m_130242_(), buffer.m_130242_(), buffer.m_130242_(), buffer.m_130242_()));
        }
        // The wire order puts sampleStep before the pieces, while the record lists pieces first,
        // so the values are rearranged here rather than passed in read order.
        return new StructurePreviewPacket(containerId, targetIndex, dimension, totalBox, pieces, sampleStep, append, complete, blocks);
    }

    private static void writeResult(ResetResultPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.containerId());
        buffer.writeBoolean(packet.success());
        // The message component goes last, after the success flag, and readResult reads it last
        // too.
        buffer.m_130083_(packet.message());
    }

    private static ResetResultPacket readResult(FriendlyByteBuf buffer) {
        return new ResetResultPacket(buffer.m_130242_(), buffer.readBoolean(), buffer.m_130238_());
    }

    /**
     * Writes six fixed-width ints. readBox passes them to the BoundingBox constructor in the same
     * order, so the getter order here must match that constructor's parameter order.
     */
    private static void writeBox(FriendlyByteBuf buffer, BoundingBox box) {
        buffer.writeInt(box.m_162395_());
        buffer.writeInt(box.m_162396_());
        buffer.writeInt(box.m_162398_());
        buffer.writeInt(box.m_162399_());
        buffer.writeInt(box.m_162400_());
        buffer.writeInt(box.m_162401_());
    }

    private static BoundingBox readBox(FriendlyByteBuf buffer) {
        return new BoundingBox(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt());
    }

    public static record SelectStructurePacket(int containerId, int targetIndex) {
    }

    public static record ResetStructurePacket(int containerId, int targetIndex, boolean clearNonPlayerEntities) {
    }

    public static record StructurePreviewPacket(int containerId, int targetIndex, ResourceLocation dimension, BoundingBox totalBox, List<BoundingBox> pieces, int sampleStep, boolean append, boolean complete, List<PreviewBlock> blocks) {
        public StructurePreviewPacket {
            // Immutable copies, so later changes to the caller's lists cannot alter a packet that
            // has already been built.
            pieces = List.copyOf(pieces);
            blocks = List.copyOf(blocks);
        }
    }

    /**
     * Data for one preview block, sent as four values in field order.
     */
    public static record PreviewBlock(int x, int y, int z, int stateId) {
    }

    /**
     * Carries both real reset outcomes and the menu's validation failures, told apart only by the
     * message.
     */
    public static record ResetResultPacket(int containerId, boolean success, Component message) {
    }
}
