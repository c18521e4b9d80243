// Stand-in for Minecraft (stubs/): a server with one level, its players, ops, advancements and commands.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MinecraftServer {
    private final Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Map<UUID, Integer> opLevels = new HashMap<>();
    private final ServerLevel overworld = new ServerLevel(this);
    private boolean tickFrozen;

    /**
     * The server's own /tick freeze and /tick unfreeze set and clear the frozen flag.
     */
    public MinecraftServer() {
        commands.getDispatcher().register(Commands.m_82127_("tick")
                .requires(source -> source.m_6761_(3))
                .then(Commands.m_82127_("freeze").executes(context -> {
                    tickFrozen = true;
                    return 1;
                }))
                .then(Commands.m_82127_("unfreeze").executes(context -> {
                    tickFrozen = false;
                    return 1;
                })));
    }

    public Commands m_129892_() {
        return commands;
    }

    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(null, 4);
    }

    public void m_129827_(Difficulty difficulty, boolean forced) {
        // Ignores forced, whereas Minecraft changes the difficulty only when forced or not locked.
        overworld.setDifficulty(difficulty);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    public int m_129944_(GameProfile profile) {
        return opLevels.getOrDefault(profile.getId(), 0);
    }

    public void op(GameProfile profile, int level) {
        opLevels.put(profile.getId(), level);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public boolean isTickFrozen() {
        return tickFrozen;
    }

    /**
     * One server tick: START, the level's tick, each player's START and END, then END.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tick();
        for (ServerPlayer player : playerList.getPlayers()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
