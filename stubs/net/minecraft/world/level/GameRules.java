// Stand-in for Minecraft (stubs/): a level's integer game rules.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key f_46143_ = new Key(3);

    private final Map<Key, IntegerValue> rules = new HashMap<>();

    public static class Key {
        private final int defaultValue;

        private Key(int defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    public static class IntegerValue {
        private int value;

        private IntegerValue(int value) {
            this.value = value;
        }

        /**
         * The server is ignored and no change callback runs, unlike Minecraft, which notifies the
         * rule's listener.
         */
        public void m_151489_(int value, MinecraftServer server) {
            this.value = value;
        }
    }

    public int m_46215_(Key key) {
        return m_46170_(key).value;
    }

    public IntegerValue m_46170_(Key key) {
        return rules.computeIfAbsent(key, k -> new IntegerValue(k.defaultValue));
    }
}
