// Stand-in for Minecraft's Player: a profile, two hands, an inventory and the menu open now.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    /** The player's own inventory menu, id 0, open whenever nothing else is. */
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {
        @Override
        public boolean m_6875_(Player player) {
            return true;
        }

        @Override
        public ItemStack m_7648_(Player player, int slot) {
            return ItemStack.f_41583_;
        }
    };
    public AbstractContainerMenu f_36096_ = inventoryMenu;
    private final Inventory inventory = new Inventory();
    private final GameProfile profile;
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};

    protected Player(Level level, GameProfile profile) {
        super(level);
        this.profile = profile;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    /** Closes the open menu on this side and goes back to the inventory menu. */
    public void doCloseContainer() {
        f_36096_.m_6877_(this);
        f_36096_ = inventoryMenu;
    }
}
