// Stand-in for Minecraft's StructureManager: the structure starts of one level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public void addStart(StructureStart start) {
        starts.add(start);
    }

    /** The starts whose structure passes the test and whose box reaches the chunk's column. */
    public List<StructureStart> m_220477_(ChunkPos chunk, Predicate<Structure> test) {
        BoundingBox column = new BoundingBox(chunk.m_45604_(), Integer.MIN_VALUE, chunk.m_45605_(), chunk.m_45608_(), Integer.MAX_VALUE, chunk.m_45609_());
        return starts.stream().filter(start -> test.test(start.m_226861_()) && start.m_73601_().intersects(column)).toList();
    }

    public boolean m_220497_(BlockPos position, StructureStart start) {
        return start.m_73602_().stream().anyMatch(piece -> piece.m_73547_().isInside(position));
    }
}
