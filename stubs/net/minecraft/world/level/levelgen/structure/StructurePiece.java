// Stand-in for Minecraft's StructurePiece: one concrete piece with a type id, a box and named boolean fields.
package net.minecraft.world.level.levelgen.structure;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class StructurePiece {
    private final String type;
    private final BoundingBox box;
    private final Map<String, Boolean> fields = new LinkedHashMap<>();

    /** Each field starts false: its chest is not placed yet. */
    public StructurePiece(String type, BoundingBox box, String... fieldNames) {
        this.type = type;
        this.box = box;
        for (String fieldName : fieldNames) {
            fields.put(fieldName, false);
        }
    }

    public BoundingBox m_73547_() {
        return box;
    }

    /**
     * Places what lies inside chunkBox: the floor layer as stone, then, for the field at index i that is
     * false, a chest at the box's minimum corner moved by (i, 1, 0), which sets the field true.
     */
    public void place(Level level, BoundingBox chunkBox) {
        for (int x = Math.max(box.m_162395_(), chunkBox.m_162395_()); x <= Math.min(box.m_162399_(), chunkBox.m_162399_()); x++) {
            for (int z = Math.max(box.m_162398_(), chunkBox.m_162398_()); z <= Math.min(box.m_162401_(), chunkBox.m_162401_()); z++) {
                level.m_7731_(new BlockPos(x, box.m_162396_(), z), Blocks.STONE.m_49966_(), 2);
            }
        }
        int index = 0;
        for (Map.Entry<String, Boolean> field : fields.entrySet()) {
            BlockPos chest = new BlockPos(box.m_162395_() + index++, box.m_162396_() + 1, box.m_162398_());
            if (!field.getValue() && box.isInside(chest) && chunkBox.isInside(chest)) {
                level.m_7731_(chest, Blocks.CHEST.m_49966_(), 2);
                field.setValue(true);
            }
        }
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", type);
        tag.putIntArray("BB", new int[] {box.m_162395_(), box.m_162396_(), box.m_162398_(), box.m_162399_(), box.m_162400_(), box.m_162401_()});
        fields.forEach(tag::m_128379_);
        return tag;
    }

    /** Every boolean in the tag is a field. */
    public static StructurePiece load(CompoundTag tag) {
        int[] bounds = tag.getIntArray("BB");
        StructurePiece piece = new StructurePiece(tag.m_128461_("id"), new BoundingBox(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]));
        for (String key : tag.getAllKeys()) {
            if (tag.get(key) instanceof Boolean value) {
                piece.fields.put(key, value);
            }
        }
        return piece;
    }
}
