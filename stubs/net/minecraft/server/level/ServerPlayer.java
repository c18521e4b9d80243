// Stand-in for Minecraft (stubs/): a player on the server; the chat it receives is kept.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

import java.util.ArrayList;
import java.util.List;

public class ServerPlayer extends Player {
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private final List<Component> receivedMessages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    @Override
    public void m_213846_(Component message) {
        receivedMessages.add(message);
    }

    public List<Component> getReceivedMessages() {
        return receivedMessages;
    }

    @Override
    protected int permissionLevel() {
        return m_20194_().m_129944_(m_36316_());
    }

    /**
     * What a command typed by this player runs as: the player, at its op level.
     */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissionLevel());
    }
}
