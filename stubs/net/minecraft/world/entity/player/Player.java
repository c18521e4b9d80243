// Stand-in for Minecraft (stubs/): a player's abilities, inventory and account.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();

    public Player(Level level, GameProfile profile) {
        super(level, profile.getId(), profile.getName());
        this.profile = profile;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /**
     * The stack lands in the level.
     */
    public void m_36176_(ItemStack stack, boolean traceItem) {
        // An empty stack is added too, unlike Minecraft, which drops nothing for one.
        m_9236_().getDroppedItems().add(stack);
    }

    public GameProfile m_36316_() {
        return profile;
    }
}
