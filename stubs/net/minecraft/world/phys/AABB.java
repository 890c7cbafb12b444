// Stand-in for Minecraft's AABB: a box in world space; max is an edge, not a block.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public boolean contains(Vec3 position) {
        return position.f_82479_ >= minX && position.f_82479_ < maxX
                && position.f_82480_ >= minY && position.f_82480_ < maxY
                && position.f_82481_ >= minZ && position.f_82481_ < maxZ;
    }
}
