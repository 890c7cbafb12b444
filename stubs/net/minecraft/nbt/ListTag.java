// Stand-in for Minecraft's ListTag, holding compounds.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag {
    private final List<CompoundTag> elements = new ArrayList<>();

    public void add(CompoundTag element) {
        elements.add(element);
    }

    public CompoundTag m_128728_(int index) {
        // Throws when out of range, while Minecraft returns an empty compound.
        return elements.get(index);
    }

    public int size() {
        return elements.size();
    }
}
