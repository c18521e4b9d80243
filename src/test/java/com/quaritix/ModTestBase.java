package com.quaritix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.quaritix.config.ModConfig;
import example.ExampleServer;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts a new server with the mod, as the example does, and one logged-in player at op level 0.
 * The mod's config is static: the switches the tests turn off are turned back on first.
 */
abstract class ModTestBase {
    protected ServerPlayer player;
    protected MinecraftServer server;

    @BeforeEach
    void startServer() {
        Locale.setDefault(Locale.ROOT);
        for (ForgeConfigSpec.BooleanValue value : List.of(ModConfig.COMMANDS_FOR_ALL, ModConfig.ENABLE_PAUSE_SYSTEM,
                ModConfig.PAUSE_USE_TICK_FREEZE, ModConfig.SHOW_WELCOME_MESSAGE, ModConfig.ENABLE_START_COMMAND,
                ModConfig.ENABLE_PAUSE_COMMAND, ModConfig.ENABLE_RESUME_COMMAND, ModConfig.ENABLE_SUCCES_COMMAND,
                ModConfig.ENABLE_MAXHEAL_COMMAND, ModConfig.ENABLE_PREGEN_COMMAND, ModConfig.ENABLE_SETUP_COMMAND,
                ModConfig.ENABLE_TEST_COMMAND, ModConfig.ENABLE_DIFFICULTY_COMMAND, ModConfig.ENABLE_KIT_COMMAND)) {
            value.set(true);
        }
        ModConfig.DEFAULT_HEALTH.set(0.5);
        player = ExampleServer.start(0);
        server = player.m_20194_();
    }

    protected CommandDispatcher<CommandSourceStack> dispatcher() {
        return server.m_129892_().getDispatcher();
    }

    /**
     * Runs the command as the player types it, after clearing the player's chat.
     */
    protected int run(String command) throws CommandSyntaxException {
        player.getReceivedMessages().clear();
        return dispatcher().execute(command, player.createCommandSourceStack());
    }

    protected void op(int level) {
        server.op(player.m_36316_(), level);
    }

    /**
     * Adds another player to the server, at the level's origin, without the login event.
     */
    protected ServerPlayer join(String name) {
        ServerPlayer other = new ServerPlayer(server.overworld(), new GameProfile(UUID.randomUUID(), name));
        server.m_6846_().add(other);
        return other;
    }

    protected String chat() {
        return player.getReceivedMessages().stream().map(Component::getString).collect(Collectors.joining("\n"));
    }

    protected void assertSaid(String... texts) {
        for (String text : texts) {
            assertTrue(chat().contains(text), () -> "'" + text + "' not in:\n" + chat());
        }
    }

    protected List<String> completions(String input) {
        return dispatcher().getCompletionSuggestions(dispatcher().parse(input, player.createCommandSourceStack()))
                .join().getList();
    }

    protected void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tick();
        }
    }
}
