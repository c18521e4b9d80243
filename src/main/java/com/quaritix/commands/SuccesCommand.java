/*
 * Registers a /succes command that reports a player's advancement progress, either summed over
 * five fixed categories or detailed for one category. Both handlers call getAchievementStats,
 * which walks the server's advancements, keeps only those with display info whose id matches the
 * prefixes in matchesCategory, and fills an AchievementStats holder with counts, a percentage and
 * title lists. The CATEGORIES map supplies both the valid argument words and their display names.
 * Handlers return 1 after reporting and 0 when the source is not a ServerPlayer or the request is
 * refused.
 */
package com.quaritix.commands;

import com.quaritix.config.ModConfig;
import com.quaritix.utils.MessageUtils;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class SuccesCommand {
    /**
     * Keys are the accepted argument words and the tab suggestions, and values are the display
     * names. Map.of guarantees no iteration order, so the per-category summary lines and the
     * suggestion order may differ from the order written here.
     */
    private static final Map<String, String> CATEGORIES = Map.of(
        "minecraft", "Minecraft",
        "adventure", "Adventure", 
        "nether", "Nether",
        "end", "End",
        "husbandry", "Husbandry"
    );
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Because && binds tighter than ||, the two config flags count only when both are true;
        // otherwise the m_6761_(0) check alone decides whether the source may use the command.
        dispatcher.register(Commands.m_82127_("succes")
            .requires(source -> {
                // Allow if COMMANDS_FOR_ALL and the specific command are both enabled, OR if the source has permission level 0
                return ModConfig.COMMANDS_FOR_ALL.get() && ModConfig.ENABLE_SUCCES_COMMAND.get() || source.m_6761_(0);
            })
            .executes(context -> showAllProgress(context.getSource()))
            .then(Commands.m_82129_("category", StringArgumentType.word())
                .suggests((context, builder) -> {
                    // Every category key is offered no matter what the player has typed so far,
                    // and the builder is returned as a completed future.
                    for (String category : CATEGORIES.keySet()) {
                        builder.suggest(category);
                    }
                    return builder.buildFuture();
                })
                .executes(context -> showCategoryProgress(
                    context.getSource(), 
                    StringArgumentType.getString(context, "category")
                ))
            )
        );
    }
    
    private static int showAllProgress(CommandSourceStack source) {
        // Non-player sources skip the whole body and get 0 with no message.
        if (source.m_81373_() instanceof ServerPlayer player) {
            // Vérifier si la commande est activée dans la config
            if (!ModConfig.ENABLE_SUCCES_COMMAND.get()) {
                // This check runs on top of the requires predicate, so a source admitted through
                // the m_6761_(0) branch is still refused here when ENABLE_SUCCES_COMMAND is false.
                MessageUtils.sendErrorMessage(player, "La commande /succes est désactivée dans la configuration.");
                return 0;
            }
            
            MessageUtils.sendTitle(player, "SUCCÈS GÉNÉRAUX");
            
            int totalCompleted = 0;
            int totalAchievements = 0;
            
            // The five categories use disjoint id prefixes, so summing their stats counts each
            // advancement at most once.
            for (String category : CATEGORIES.keySet()) {
                AchievementStats stats = getAchievementStats(player, category);
                totalCompleted += stats.completed;
                totalAchievements += stats.total;
                
                MessageUtils.sendMessage(player, String.format("• %s : %d/%d (%.1f%%)", 
                    CATEGORIES.get(category), stats.completed, stats.total, stats.percentage));
            }
            
            MessageUtils.sendSeparator(player);
            // With no counted advancements the global figure is 0 rather than a division by zero;
            // otherwise, for example, 10 of 40 gives 25.0%.
            double globalPercentage = totalAchievements > 0 ? (double) totalCompleted / totalAchievements * 100 : 0;
            MessageUtils.sendMessage(player, String.format("📊 Progression globale : %d/%d (%.1f%%)", 
                totalCompleted, totalAchievements, globalPercentage));
            return 1;
        }
        return 0;
    }
    
    private static int showCategoryProgress(CommandSourceStack source, String category) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            // An unknown word is rejected here before any stats are gathered, so matchesCategory's
            // default branch is never reached from this path.
            if (!CATEGORIES.containsKey(category)) {
                MessageUtils.sendErrorMessage(player, "Catégorie invalide. Utilisez : minecraft, adventure, nether, end, husbandry");
                return 0;
            }
            
            AchievementStats stats = getAchievementStats(player, category);
            
            MessageUtils.sendTitle(player, "SUCCÈS " + CATEGORIES.get(category).toUpperCase());
            MessageUtils.sendMessage(player, String.format("Progression : %d/%d (%.1f%%)", 
                stats.completed, stats.total, stats.percentage));
            MessageUtils.sendSeparator(player);
            
            // Each section is printed only when its list has entries, and the blank spacer line is
            // sent only together with the missing list.
            if (!stats.completedAchievements.isEmpty()) {
                MessageUtils.sendMessage(player, "Succès complétés :");
                for (String achievement : stats.completedAchievements) {
                    MessageUtils.sendMessage(player, "✓ " + achievement);
                }
            }
            
            if (!stats.missingAchievements.isEmpty()) {
                MessageUtils.sendMessage(player, "");
                MessageUtils.sendMessage(player, "Succès manquants :");
                for (String achievement : stats.missingAchievements) {
                    MessageUtils.sendMessage(player, "✗ " + achievement);
                }
            }
            return 1;
        }
        return 0;
    }
    
    /**
     * Returns a fresh AchievementStats. If player.m_20194_() is null, the holder comes back with
     * zero counts, 0 percent and empty lists. Titles are added in the iteration order of the
     * server's advancement collection.
     */
    private static AchievementStats getAchievementStats(ServerPlayer player, String category) {
        AchievementStats stats = new AchievementStats();
        
        // Get all advancements from the server
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return stats;
        }
        
        // Compter tous les advancements de la catégorie spécifiée
        Collection<AdvancementHolder> allAdvancements = server.m_129889_().m_136028_();
        
        for (AdvancementHolder advancementHolder : allAdvancements) {
            // Vérifier que l'advancement holder n'est pas null et possède un affichage
            if (advancementHolder != null &&
                advancementHolder.f_290952_().f_138299_().isPresent()) {
                // Ne compter que les advancements qui ont un DisplayInfo (donc qui apparaissent dans l'interface)
                
                String advancementId = advancementHolder.f_291758_().toString();
                
                // Vérifier si c'est dans la bonne catégorie
                if (!matchesCategory(advancementId, category)) {
                    continue;
                }
                
                stats.total++;
                
                // Vérifier si le joueur a complété cet advancement
                var progress = player.m_8960_().m_135996_(advancementHolder);
                // Completed entries go to completedAchievements and all others to
                // missingAchievements, so the two list sizes always add up to total.
                if (progress.m_8193_()) {
                    stats.completed++;
                    String title = advancementHolder.f_290952_().f_138299_().get()
                        .m_14977_().getString();
                    stats.completedAchievements.add(title);
                } else {
                    String title = advancementHolder.f_290952_().f_138299_().get()
                        .m_14977_().getString();
                    stats.missingAchievements.add(title);
                }
            }
        }
        
        // For example, 3 completed of 8 gives 37.5. A total of 0 yields 0 instead of dividing by
        // zero.
        stats.percentage = stats.total > 0 ? (double) stats.completed / stats.total * 100 : 0;
        return stats;
    }
    
    /**
     * The minecraft category gathers five id prefixes, while each other category maps to exactly
     * one. An id starting with minecraft:combat/ matches only minecraft, and an unknown category
     * matches nothing.
     */
    private static boolean matchesCategory(String advancementId, String category) {
        return switch (category) {
            case "minecraft" -> advancementId.startsWith("minecraft:story/") ||
                               advancementId.startsWith("minecraft:mining/") ||
                               advancementId.startsWith("minecraft:building/") ||
                               advancementId.startsWith("minecraft:combat/") ||
                               advancementId.startsWith("minecraft:crafting/");
            case "adventure" -> advancementId.startsWith("minecraft:adventure/");
            case "nether" -> advancementId.startsWith("minecraft:nether/");
            case "end" -> advancementId.startsWith("minecraft:end/");
            case "husbandry" -> advancementId.startsWith("minecraft:husbandry/");
            default -> false;
        };
    }
    
    /**
     * Mutable holder filled only by getAchievementStats. The percentage is on a 0 to 100 scale and
     * is set only after all counting is done.
     */
    private static class AchievementStats {
        int total = 0;
        int completed = 0;
        double percentage = 0;
        List<String> completedAchievements = new ArrayList<>();
        List<String> missingAchievements = new ArrayList<>();
    }
}
