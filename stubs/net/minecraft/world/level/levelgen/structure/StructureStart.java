// Stand-in for Minecraft's StructureStart: a structure's pieces, saved and loaded as a tag, placed chunk by chunk.
package net.minecraft.world.level.levelgen.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

public class StructureStart {
    private final Structure structure;
    private final ChunkPos chunkPos;
    private final List<StructurePiece> pieces;

    public StructureStart(Structure structure, ChunkPos chunkPos, List<StructurePiece> pieces) {
        this.structure = structure;
        this.chunkPos = chunkPos;
        this.pieces = List.copyOf(pieces);
    }

    public BoundingBox m_73601_() {
        return pieces.stream().map(StructurePiece::m_73547_).reduce((a, b) -> new BoundingBox(
                Math.min(a.m_162395_(), b.m_162395_()), Math.min(a.m_162396_(), b.m_162396_()), Math.min(a.m_162398_(), b.m_162398_()),
                Math.max(a.m_162399_(), b.m_162399_()), Math.max(a.m_162400_(), b.m_162400_()), Math.max(a.m_162401_(), b.m_162401_())))
                .orElseThrow(() -> new IllegalStateException("Unable to calculate boundingbox without pieces"));
    }

    public List<StructurePiece> m_73602_() {
        return pieces;
    }

    public boolean m_73603_() {
        return !pieces.isEmpty();
    }

    public ChunkPos m_163625_() {
        return chunkPos;
    }

    public Structure m_226861_() {
        return structure;
    }

    public CompoundTag m_192660_(StructurePieceSerializationContext context, ChunkPos chunk) {
        // Unlike Minecraft, this stub writes no reference count and writes the full tag even with
        // no pieces, where Minecraft writes only an INVALID id.
        CompoundTag tag = new CompoundTag();
        tag.putString("id", context.registryAccess().m_175515_(Registries.f_256944_).m_7854_(structure).orElseThrow().m_135782_().toString());
        tag.putInt("ChunkX", chunk.f_45578_);
        tag.putInt("ChunkZ", chunk.f_45579_);
        ListTag children = new ListTag();
        pieces.forEach(piece -> children.add(piece.save()));
        tag.put("Children", children);
        return tag;
    }

    public static StructureStart m_226857_(StructurePieceSerializationContext context, CompoundTag tag, long seed) {
        Registry<Structure> registry = context.registryAccess().m_175515_(Registries.f_256944_);
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        Structure structure = id == null ? null : registry.m_7745_(id);
        if (structure == null) {
            return null;
        }
        // Unlike Minecraft, this stub reads no reference count and never uses the seed.
        ListTag children = tag.m_128437_("Children", 10);
        List<StructurePiece> pieces = new ArrayList<>();
        for (int index = 0; index < children.size(); index++) {
            pieces.add(StructurePiece.load(children.m_128728_(index)));
        }
        return new StructureStart(structure, new ChunkPos(tag.getInt("ChunkX"), tag.getInt("ChunkZ")), pieces);
    }

    /**
     * Only the level and box reach each piece; Minecraft passes every argument to each piece's
     * post-processing, then calls the structure's after-place step.
     */
    public void m_226850_(ServerLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random,
                          BoundingBox chunkBox, ChunkPos chunk) {
        for (StructurePiece piece : pieces) {
            if (piece.m_73547_().intersects(chunkBox)) {
                piece.place(level, chunkBox);
            }
        }
    }
}
