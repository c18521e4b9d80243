/*
 * Bootstraps the mod: the constructor registers the common config spec, adds setup and config-load
 * listeners on the mod event bus, and registers the instance on the game event bus. Config values
 * are baked when the matching spec loads, and each command-registration event has every command
 * class add itself to the dispatcher it supplies.
 */
package com.quaritix;

import com.quaritix.commands.DifficultyCommand;
import com.quaritix.commands.FlyCommand;
import com.quaritix.commands.KitCommand;
import com.quaritix.commands.MaxHealCommand;
import com.quaritix.commands.PauseCommand;
import com.quaritix.commands.PregenCommand;
import com.quaritix.commands.ResumeCommand;
import com.quaritix.commands.SetupCommand;
import com.quaritix.commands.StartCommand;
import com.quaritix.commands.SuccesCommand;
import com.quaritix.commands.TestCommand;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Point d'entrée principal du mod One Half Heart
 */
@Mod(Coeur05Mod.MOD_ID)
public class Coeur05Mod {
    public static final String MOD_ID = "onehalfheart";

    public Coeur05Mod() {
        // Initialiser la configuration
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON,
                com.quaritix.config.ModConfig.SPEC);

        // Forge posts the setup and config events on the mod's own bus
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::setup);
        modEventBus.addListener(this::onConfigLoad);

        // S'abonner aux événements
        MinecraftForge.EVENT_BUS.register(this);

        System.out.println("One Half Heart mod initialisé !");
    }

    private void setup(final FMLCommonSetupEvent event) {
        // enqueueWork holds the message until the parallel setup phase hands control back to the
        // main thread.
        event.enqueueWork(() -> System.out.println("=== MOD 0.5 CŒUR INITIALISÉ ==="));
    }

    // Événement pour charger la configuration
    @SubscribeEvent
    public void onConfigLoad(final ModConfigEvent event) {
        // ModConfigEvent can carry any config of the mod, so this identity check makes bakeConfig
        // run only for the common spec registered in the constructor.
        if (event.getConfig().getSpec() == com.quaritix.config.ModConfig.SPEC) {
            com.quaritix.config.ModConfig.bakeConfig();
        }
    }

    // Événement pour enregistrer les commandes
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Each command class adds its own tree to the dispatcher carried by this event, so
        // registration repeats whenever the event fires.
        SuccesCommand.register(event.getDispatcher());
        MaxHealCommand.register(event.getDispatcher());
        StartCommand.register(event.getDispatcher());
        PauseCommand.register(event.getDispatcher());
        ResumeCommand.register(event.getDispatcher());
        PregenCommand.register(event.getDispatcher());
        SetupCommand.register(event.getDispatcher());

        TestCommand.register(event.getDispatcher());
        DifficultyCommand.register(event.getDispatcher());
        KitCommand.register(event.getDispatcher());
        FlyCommand.register(event.getDispatcher());

        System.out.println("Commandes One Half Heart v1.0.2 enregistrées !");
    }
}
