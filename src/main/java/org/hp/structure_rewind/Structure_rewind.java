/*
 * Registers the mod's parts with Forge when the loader builds the mod. The item and menu type are
 * declared through two deferred registers, and their RegistryObject fields resolve only once the
 * constructor has hooked those registers to the mod event bus. The constructor also registers the
 * server config and the network channel. A nested client subscriber binds the selector screen to
 * the menu type, and a nested Forge-bus subscriber drives the preview service from the server
 * tick, so previews advance only while the server ticks.
 */
package org.hp.structure_rewind;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.hp.structure_rewind.client.StructureRewindScreen;
import org.hp.structure_rewind.menu.StructureRewindMenu;
import org.hp.structure_rewind.network.NetworkHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 模组入口：注册物品、菜单类型、服务端配置和网络通道 */
@Mod(Structure_rewind.MODID)
public final class Structure_rewind {
    public static final String MODID = "structure_rewind";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * Entries added here are created only after register(modEventBus) runs in the constructor;
     * get() on the fields below fails before that.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    private static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);

    public static final RegistryObject<StructureRewindItem> STRUCTURE_REWIND_ITEM =
            ITEMS.register("structure_rewind", () -> new StructureRewindItem(new Item.Properties()));
    /**
     * IForgeMenuType.create passes the opening packet's buffer to the StructureRewindMenu
     * constructor on the client, so the client menu is built from data the server sent.
     */
    public static final RegistryObject<MenuType<StructureRewindMenu>> STRUCTURE_REWIND_MENU =
            MENU_TYPES.register("structure_rewind", () -> IForgeMenuType.create(StructureRewindMenu::new));

    public Structure_rewind(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        ITEMS.register(modEventBus);
        MENU_TYPES.register(modEventBus);
        // Registered as SERVER only, so each world reads structure_rewind-server.toml from its own
        // config folder; StartTest checks that this spec appears under no other type.
        context.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
        // The channel must exist before any player can use the item, since the selector and the
        // preview both talk over it.
        NetworkHandler.register();
    }

    /**
     * Client-only subscriber on the mod event bus. Binds the selector screen to the menu type.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ClientSetup {
        private ClientSetup() {
        }

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // enqueueWork defers the binding to the main thread after the parallel setup phase,
            // which is where MenuScreens may be changed safely.
            event.enqueueWork(() -> MenuScreens.m_96206_(STRUCTURE_REWIND_MENU.get(), StructureRewindScreen::new));
        }
    }

    /**
     * Subscriber on the Forge bus. Each server tick fires twice, at its start and its end; only the end
     * advances the previews, so one batch goes out per tick.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ServerTicks {
        private ServerTicks() {
        }

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent event) {
            if (event.phase == TickEvent.Phase.END) {
                StructurePreviewService.tick();
            }
        }
    }
}
