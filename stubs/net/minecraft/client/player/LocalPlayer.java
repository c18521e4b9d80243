// Stand-in for Minecraft (stubs/): the player a client plays, with its movement keys.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public Input f_108618_ = new Input();

    public LocalPlayer(GameProfile profile) {
        super(null, profile);
    }
}
