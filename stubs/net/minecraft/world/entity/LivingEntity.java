// Stand-in for Minecraft (stubs/): an entity with attributes and health kept within 0..max health.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;
    private boolean jumping;

    public LivingEntity(Level level, UUID uuid, String name) {
        super(level, uuid, name);
        this.health = m_21233_();
    }

    /**
     * Makes an instance for any attribute on demand, unlike Minecraft, which gives null for an
     * attribute the entity's type does not have.
     */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).getValue();
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0f, Math.min(health, m_21233_()));
    }

    public void m_6862_(boolean jumping) {
        this.jumping = jumping;
    }
}
