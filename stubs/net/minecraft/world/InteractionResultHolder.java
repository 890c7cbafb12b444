// Stand-in for Minecraft's InteractionResultHolder: the mod only answers success, so only that is held.
package net.minecraft.world;

public record InteractionResultHolder<T>(T getObject) {
    public static <T> InteractionResultHolder<T> m_19090_(T object) {
        return new InteractionResultHolder<>(object);
    }
}
