/*
 * Registers the /kit command tree and keeps every kit in a private static map keyed by lowercased
 * name, so each subcommand finds the same Kit whatever case the user typed. The create subcommand
 * snapshots the caller's first 36 inventory slots into a new Kit. The config branch shows a kit or
 * changes its fields in place, delete removes the map entry, and the bare name argument hands out
 * copies of the stored stacks. Per-player cooldown and usage data live inside each Kit, so
 * deleting and recreating a kit resets them. Every handler returns 1 on success and 0 on failure
 * or when the source is not a ServerPlayer.
 */
package com.quaritix.commands;

import com.quaritix.config.ModConfig;
import com.quaritix.utils.MessageUtils;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class KitCommand {
    
    /**
     * Mutable kit record shared by all handlers; its fields are public and the config setters
     * change them directly. The constructor starts every kit visible, with no use limit and no
     * cooldown.
     */
    public static class Kit {
        public String name;
        /**
         * One entry per snapshotted slot; empty slots stay null, so every reader must skip nulls.
         */
        public ItemStack[] items;
        public boolean visible; 
        /**
         * useKit only enforces values above zero, so 0 behaves like -1 there, while listKits and
         * showKitConfig print 0 as a numeric limit.
         */
        public int maxUses; // -1 = unlimited
        /**
         * 0 disables the cooldown check; the config argument limits this to 0–1440.
         */
        public int cooldownMinutes; 
        /**
         * Wall-clock millis of each player's last successful use, written on every use even when
         * the cooldown is 0.
         */
        public Map<UUID, Long> lastUsed; 
        /**
         * Successful uses per player, incremented only while maxUses is positive, so uses made
         * while the kit was unlimited are not counted later.
         */
        public Map<UUID, Integer> useCount; 
        
        public Kit(String name, ItemStack[] items) {
            this.name = name;
            this.items = items;
            this.visible = true;
            this.maxUses = -1; 
            this.cooldownMinutes = 0; 
            this.lastUsed = new HashMap<>();
            this.useCount = new HashMap<>();
        }
    }
    
    /**
     * Keyed by name.toLowerCase(), while Kit.name keeps the case given at creation; every lookup
     * here lowercases first.
     */
    private static final Map<String, Kit> kits = new HashMap<>();
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // && binds tighter than ||, so the root is open to everyone only when COMMANDS_FOR_ALL and
        // ENABLE_KIT_COMMAND are both true; otherwise m_6761_(2) must pass. The create, config and
        // delete branches add their own m_6761_(2) requirement. Brigadier prefers a matching
        // literal over the name argument, so a kit named "create" cannot be fetched by name.
        dispatcher.register(
            Commands.m_82127_("kit")
                .requires(source -> ModConfig.COMMANDS_FOR_ALL.get() && ModConfig.ENABLE_KIT_COMMAND.get() || source.m_6761_(2))
                .executes(context -> listKits(context.getSource()))
                .then(Commands.m_82127_("create")
                    .requires(source -> source.m_6761_(2))
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(context -> createKit(context.getSource(), StringArgumentType.getString(context, "name")))))
                .then(Commands.m_82127_("config")
                    .requires(source -> source.m_6761_(2))
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(context -> showKitConfig(context.getSource(), StringArgumentType.getString(context, "name")))
                        .then(Commands.m_82127_("visible")
                            .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setKitVisible(context.getSource(), StringArgumentType.getString(context, "name"), BoolArgumentType.getBool(context, "value")))))
                        .then(Commands.m_82127_("maxuses")
                            .then(Commands.m_82129_("value", IntegerArgumentType.integer(-1, 1000))
                                .executes(context -> setKitMaxUses(context.getSource(), StringArgumentType.getString(context, "name"), IntegerArgumentType.getInteger(context, "value")))))
                        .then(Commands.m_82127_("cooldown")
                            .then(Commands.m_82129_("minutes", IntegerArgumentType.integer(0, 1440))
                                .executes(context -> setKitCooldown(context.getSource(), StringArgumentType.getString(context, "name"), IntegerArgumentType.getInteger(context, "minutes")))))))
                .then(Commands.m_82127_("delete")
                    .requires(source -> source.m_6761_(2))
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(context -> deleteKit(context.getSource(), StringArgumentType.getString(context, "name")))))
                .then(Commands.m_82129_("name", StringArgumentType.word())
                    .executes(context -> useKit(context.getSource(), StringArgumentType.getString(context, "name"))))
        );
    }
    
    /**
     * Prints each visible kit, or every kit with a [CACHÉ] tag when player.m_20310_(2) holds, then
     * the admin help lines under the same check. Only this handler re-checks ENABLE_KIT_COMMAND,
     * so a caller let in through m_6761_(2) still gets the disabled error here.
     */
    private static int listKits(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            if (!ModConfig.ENABLE_KIT_COMMAND.get()) {
                MessageUtils.sendErrorMessage(player, "La commande /kit est désactivée dans la configuration.");
                return 0;
            }
            
            MessageUtils.sendInfoMessage(player, "🎒 Kits disponibles :");
            
            // Records whether anything was printed, so an empty or all-hidden map yields the
            // "Aucun kit" line.
            boolean hasVisibleKits = false;
            for (Kit kit : kits.values()) {
                if (kit.visible || player.m_20310_(2)) {
                    hasVisibleKits = true;
                    String status = "";
                    if (!kit.visible) status = " [CACHÉ]";
                    // Only -1 prints as unlimited; a limit of 0 prints as "0 utilisations".
                    if (kit.maxUses == -1) {
                        MessageUtils.sendInfoMessage(player, "• " + kit.name + status + " (illimité)");
                    } else {
                        MessageUtils.sendInfoMessage(player, "• " + kit.name + status + " (" + kit.maxUses + " utilisations)");
                    }
                }
            }
            
            if (!hasVisibleKits) {
                MessageUtils.sendInfoMessage(player, "Aucun kit disponible.");
            }
            
            if (player.m_20310_(2)) {
                MessageUtils.sendInfoMessage(player, "");
                MessageUtils.sendInfoMessage(player, "🔧 Commandes OP :");
                MessageUtils.sendInfoMessage(player, "• /kit create <nom> - Créer un kit");
                MessageUtils.sendInfoMessage(player, "• /kit config <nom> - Configurer un kit");
                MessageUtils.sendInfoMessage(player, "• /kit delete <nom> - Supprimer un kit");
            }
            
            return 1;
        }
        return 0;
    }
    
    /**
     * Rejects a name whose lowercase form already exists, e.g. "Tools" after "tools". It then
     * stores a copy of each non-empty stack in slots 0–35 of m_150109_(), so later inventory
     * changes do not alter the kit.
     */
    private static int createKit(CommandSourceStack source, String name) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            if (kits.containsKey(name.toLowerCase())) {
                MessageUtils.sendErrorMessage(player, "❌ Un kit avec ce nom existe déjà.");
                return 0;
            }
            
            // Snapshot of the main inventory slots
            ItemStack[] inventory = new ItemStack[36]; 
            for (int i = 0; i < 36; i++) {
                ItemStack stack = player.m_150109_().m_8020_(i);
                // Empty stacks are not copied, leaving that array slot null.
                if (!stack.m_41619_()) {
                    inventory[i] = stack.m_41777_();
                }
            }
            
            Kit kit = new Kit(name, inventory);
            kits.put(name.toLowerCase(), kit);
            
            MessageUtils.sendSuccessMessage(player, "✅ Kit '" + name + "' créé avec succès !");
            // Counts stacks, not items: two slots holding 64 each report 2.
            MessageUtils.sendInfoMessage(player, "Contenu : " + countNonEmptyItems(inventory) + " objets");
            return 1;
        }
        return 0;
    }
    
    /**
     * Checks run in this order: existence, then visibility (a hidden kit passes only when
     * m_20310_(2) holds), then cooldown, then use limit. The first failure returns 0 without
     * giving anything or touching the counters.
     */
    private static int useKit(CommandSourceStack source, String name) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            Kit kit = kits.get(name.toLowerCase());
            
            if (kit == null) {
                MessageUtils.sendErrorMessage(player, "❌ Kit '" + name + "' introuvable.");
                return 0;
            }
            
            if (!kit.visible && !player.m_20310_(2)) {
                MessageUtils.sendErrorMessage(player, "❌ Ce kit n'est pas visible.");
                return 0;
            }
            
            UUID playerUUID = player.m_20148_();
            
            if (kit.cooldownMinutes > 0) {
                // A player with no entry defaults to 0, making timeDiff the whole epoch time, so
                // the first use always clears the cooldown.
                long lastUsed = kit.lastUsed.getOrDefault(playerUUID, 0L);
                long currentTime = System.currentTimeMillis();
                long timeDiff = currentTime - lastUsed;
                // The int product is formed first and then widened by 1000L; the 1440-minute cap
                // gives 86,400 before widening and 86,400,000 ms after, well within range.
                long cooldownMs = kit.cooldownMinutes * 60 * 1000L;
                
                if (timeDiff < cooldownMs) {
                    // Integer division truncates: with a 5-minute cooldown and 90 s elapsed,
                    // 210,000 ms remain and 3 is shown.
                    long remainingMinutes = (cooldownMs - timeDiff) / (60 * 1000);
                    MessageUtils.sendErrorMessage(player, "⏰ Cooldown actif. Attendez encore " + remainingMinutes + " minute(s).");
                    return 0;
                }
            }
            
            // A limit of -1 or 0 skips this check.
            if (kit.maxUses > 0) {
                int currentUses = kit.useCount.getOrDefault(playerUUID, 0);
                if (currentUses >= kit.maxUses) {
                    MessageUtils.sendErrorMessage(player, "❌ Vous avez atteint la limite d'utilisations pour ce kit (" + kit.maxUses + ").");
                    return 0;
                }
            }
            
            int itemsGiven = 0;
            // Each stored stack is copied again, so the kit keeps its own stacks after hand-out.
            for (ItemStack stack : kit.items) {
                if (stack != null && !stack.m_41619_()) {
                    ItemStack copy = stack.m_41777_();
                    if (player.m_150109_().m_36054_(copy)) {
                        itemsGiven++;
                    } else {
                        // Inventory full: drop what did not fit instead
                        player.m_36176_(copy, false);
                        // Both branches count the stack, so itemsGiven always equals
                        // countNonEmptyItems(kit.items).
                        itemsGiven++;
                    }
                }
            }
            
            // State is recorded only after the items are handed out, so failed attempts never
            // start a cooldown or use up a use.
            kit.lastUsed.put(playerUUID, System.currentTimeMillis());
            if (kit.maxUses > 0) {
                kit.useCount.put(playerUUID, kit.useCount.getOrDefault(playerUUID, 0) + 1);
            }
            
            MessageUtils.sendSuccessMessage(player, "🎒 Kit '" + name + "' reçu ! (" + itemsGiven + " objets)");
            return 1;
        }
        return 0;
    }
    
    /**
     * Read-only dump of the kit's fields plus the syntax of the three setters; the header echoes
     * the name as typed, not Kit.name.
     */
    private static int showKitConfig(CommandSourceStack source, String name) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            Kit kit = kits.get(name.toLowerCase());
            if (kit == null) {
                MessageUtils.sendErrorMessage(player, "❌ Kit '" + name + "' introuvable.");
                return 0;
            }
            
            MessageUtils.sendInfoMessage(player, "⚙️ Configuration du kit '" + name + "' :");
            MessageUtils.sendInfoMessage(player, "• Visible : " + (kit.visible ? "✅ Oui" : "❌ Non"));
            MessageUtils.sendInfoMessage(player, "• Utilisations max : " + (kit.maxUses == -1 ? "∞ Illimité" : kit.maxUses));
            MessageUtils.sendInfoMessage(player, "• Cooldown : " + kit.cooldownMinutes + " minute(s)");
            MessageUtils.sendInfoMessage(player, "• Objets : " + countNonEmptyItems(kit.items));
            MessageUtils.sendInfoMessage(player, "");
            MessageUtils.sendInfoMessage(player, "🔧 Commandes de configuration :");
            MessageUtils.sendInfoMessage(player, "• /kit config " + name + " visible <true|false>");
            MessageUtils.sendInfoMessage(player, "• /kit config " + name + " maxuses <nombre>");
            MessageUtils.sendInfoMessage(player, "• /kit config " + name + " cooldown <minutes>");
            return 1;
        }
        return 0;
    }
    
    /**
     * Like the other setters, this changes the shared Kit in place, so the next use or listing
     * sees the change at once.
     */
    private static int setKitVisible(CommandSourceStack source, String name, boolean visible) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            Kit kit = kits.get(name.toLowerCase());
            if (kit == null) {
                MessageUtils.sendErrorMessage(player, "❌ Kit '" + name + "' introuvable.");
                return 0;
            }
            
            kit.visible = visible;
            MessageUtils.sendSuccessMessage(player, "✅ Visibilité du kit '" + name + "' : " + (visible ? "Activée" : "Désactivée"));
            return 1;
        }
        return 0;
    }
    
    /**
     * The integer argument already limits maxUses to -1..1000. Existing useCount entries are kept,
     * so lowering the limit below a player's past uses blocks that player immediately.
     */
    private static int setKitMaxUses(CommandSourceStack source, String name, int maxUses) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            Kit kit = kits.get(name.toLowerCase());
            if (kit == null) {
                MessageUtils.sendErrorMessage(player, "❌ Kit '" + name + "' introuvable.");
                return 0;
            }
            
            kit.maxUses = maxUses;
            String message = maxUses == -1 ? "illimité" : maxUses + " utilisations";
            MessageUtils.sendSuccessMessage(player, "✅ Limite d'utilisations du kit '" + name + "' : " + message);
            return 1;
        }
        return 0;
    }
    
    /**
     * The 0..1440 range comes from the argument type. Stored lastUsed times remain, so a new
     * cooldown is measured from each player's previous use.
     */
    private static int setKitCooldown(CommandSourceStack source, String name, int minutes) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            Kit kit = kits.get(name.toLowerCase());
            if (kit == null) {
                MessageUtils.sendErrorMessage(player, "❌ Kit '" + name + "' introuvable.");
                return 0;
            }
            
            kit.cooldownMinutes = minutes;
            String message = minutes == 0 ? "aucun" : minutes + " minute(s)";
            MessageUtils.sendSuccessMessage(player, "✅ Cooldown du kit '" + name + "' : " + message);
            return 1;
        }
        return 0;
    }
    
    /**
     * Map.remove returns the removed Kit or null, combining lookup and deletion; the Kit's
     * per-player data is dropped with it.
     */
    private static int deleteKit(CommandSourceStack source, String name) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            Kit kit = kits.remove(name.toLowerCase());
            if (kit == null) {
                MessageUtils.sendErrorMessage(player, "❌ Kit '" + name + "' introuvable.");
                return 0;
            }
            
            MessageUtils.sendSuccessMessage(player, "🗑️ Kit '" + name + "' supprimé.");
            return 1;
        }
        return 0;
    }
    
    /**
     * Skips both the null slots left by createKit and empty stacks.
     */
    private static int countNonEmptyItems(ItemStack[] items) {
        int count = 0;
        for (ItemStack stack : items) {
            if (stack != null && !stack.m_41619_()) count++;
        }
        return count;
    }
}
