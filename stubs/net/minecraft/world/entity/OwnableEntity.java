// Stand-in for Minecraft's OwnableEntity: an entity that may have an owner, as a tamed animal does.
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID m_21805_();
}
