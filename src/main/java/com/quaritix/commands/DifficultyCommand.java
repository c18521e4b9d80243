package com.quaritix.commands;

import com.quaritix.config.ModConfig;
import com.quaritix.utils.MessageUtils;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Commande pour gérer manuellement la difficulté locale (Regional Difficulty)
 */
public class DifficultyCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // && binds tighter than ||. Any source passing m_6761_(2) is admitted; other sources are
        // admitted only when COMMANDS_FOR_ALL and ENABLE_DIFFICULTY_COMMAND are both true.
        // Brigadier rejects a value outside 0.0–6.75 or a radius outside 0–16 before any handler
        // runs. Leaving out the radius passes 0, which touches only the player's own chunk.
        dispatcher.register(Commands.m_82127_("ldifficulty")
                .requires(source -> ModConfig.COMMANDS_FOR_ALL.get() &&
                        ModConfig.ENABLE_DIFFICULTY_COMMAND.get() || source.m_6761_(2))
                .executes(context -> showDifficulty(context.getSource()))
                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 6.75))
                        .executes(context -> setRegionalDifficulty(
                                context.getSource(),
                                DoubleArgumentType.getDouble(context, "value"),
                                0))
                        .then(Commands.m_82129_("radius", IntegerArgumentType.integer(0, 16))
                                .executes(context -> setRegionalDifficulty(
                                        context.getSource(),
                                        DoubleArgumentType.getDouble(context, "value"),
                                        IntegerArgumentType.getInteger(context, "radius"))))));
    }

    /**
     * Affiche la difficulté régionale actuelle (Regional Difficulty)
     */
    private static int showDifficulty(CommandSourceStack source) {
        // Only a ServerPlayer source gets output; any other source returns 0 silently. The flag is
        // checked again because a source passing m_6761_(2) gets past requires even when the
        // command is disabled.
        if (source.m_81373_() instanceof ServerPlayer player) {
            if (!ModConfig.ENABLE_DIFFICULTY_COMMAND.get()) {
                MessageUtils.sendErrorMessage(player,
                        "La commande /difficulty est désactivée dans la configuration.");
                return 0;
            }
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                BlockPos playerPos = player.m_20183_();
                LevelChunk chunk = serverLevel.m_46745_(playerPos);

                // Difficulté régionale (Regional Difficulty)
                float regionalDifficulty = serverLevel.m_6436_(playerPos).m_19056_();
                float clampedRegionalDifficulty = serverLevel.m_6436_(playerPos)
                        .m_19057_();

                MessageUtils.sendInfoMessage(player, "🎯 Difficulté locale (Regional Difficulty) :");
                MessageUtils.sendInfoMessage(player, String.format("Valeur actuelle : %.2f/6.75", regionalDifficulty));
                MessageUtils.sendInfoMessage(player,
                        String.format("Valeur clampée : %.2f", clampedRegionalDifficulty));
                MessageUtils.sendInfoMessage(player, "");

                // Facteurs qui influencent la régionale
                MessageUtils.sendInfoMessage(player, "📊 Facteurs influençant la difficulté locale :");
                MessageUtils.sendInfoMessage(player, "• Difficulté globale : " +
                        getDifficultyName(serverLevel.m_46791_()));
                // Integer division drops the fraction: any value under 72000 shows 0 and 107999
                // shows 1.
                MessageUtils.sendInfoMessage(player, "• Temps passé dans le chunk : " +
                        chunk.m_6319_() / 72000L + " heures");
                MessageUtils.sendInfoMessage(player, "• Phase de la lune : " +
                        getMoonPhaseName(serverLevel.m_46941_()));
                MessageUtils.sendInfoMessage(player, "");
                MessageUtils.sendInfoMessage(player,
                        "💡 Utilisez /ldifficulty <0.0-6.75> [rayon] pour modifier la difficulté.");

                return 1;
            } else {
                MessageUtils.sendErrorMessage(player, "Impossible d'accéder au niveau serveur.");
                return 0;
            }
        }
        return 0;
    }

    /**
     * Définit la difficulté régionale (Regional Difficulty) sur les chunks
     * situés dans le rayon donné autour du joueur
     */
    private static int setRegionalDifficulty(CommandSourceStack source, double value, int radius) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            if (!ModConfig.ENABLE_DIFFICULTY_COMMAND.get()) {
                MessageUtils.sendErrorMessage(player,
                        "La commande /ldifficulty est désactivée dans la configuration.");
                return 0;
            }
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                BlockPos playerPos = player.m_20183_();
                // Shifting by 4 floors toward negative infinity, so block x = -1 falls in chunk
                // -1, not 0.
                int playerChunkX = playerPos.m_123341_() >> 4;
                int playerChunkZ = playerPos.m_123343_() >> 4;

                // Calculer les facteurs qui influencent la régionale
                // The game computes id × (0.75 + world + occupation + moon), where id is 1 to 3
                // (the factor below over 0.75), world grows from 0 to 0.25 between 72,000 and
                // 1,512,000 ticks of day time, occupation is min(inhabited / 3,600,000, 1) × 0.75
                // (× 1 on HARD), moon is the moon factor × 0.25 capped at world, and occupation
                // plus moon are halved on EASY. Example: value 2.25 on NORMAL at day time 0 gives
                // 2.25 / 2 - 0.75 = 0.375 = 0.5 × 0.75, so 1,800,000 ticks.
                Difficulty difficulty = serverLevel.m_46791_();
                float difficultyFactor = getDifficultyFactor(difficulty);
                float worldFactor = Math.max(0.0f, Math.min((serverLevel.m_46468_() - 72000.0f) / 1440000.0f, 1.0f)) * 0.25f;
                float moonFactor = Math.min(getMoonFactor(serverLevel.m_46941_()) * 0.25f, worldFactor);

                // Formule inverse : inhabitedTime = occupation / 0.75 (ou 1 en Difficile) * 3600000
                float occupation = (float) (value / (difficultyFactor / 0.75f) - 0.75f - worldFactor)
                        / (difficulty == Difficulty.EASY ? 0.5f : 1.0f) - moonFactor;
                float requiredInhabitedTime = occupation / (difficulty == Difficulty.HARD ? 1.0f : 0.75f) * 3600000.0f;

                // S'assurer que le temps est dans les limites valides (au-delà, il ne compte plus)
                requiredInhabitedTime = Math.max(0, Math.min(requiredInhabitedTime, 3600000.0f));

                // Only chunks actually found are counted, so the averages below cover just those
                // chunks.
                int chunksModified = 0;
                float totalOldDifficulty = 0.0f;
                float totalNewDifficulty = 0.0f;

                // Modifier le temps d'occupation de tous les chunks dans le rayon
                for (int x = playerChunkX - radius; x <= playerChunkX + radius; x++) {
                    // The loops cover the (2r+1)² square and the distance test keeps the disc.
                    // Radius 2 gives 25 candidates and keeps 13; radius 0 keeps one.
                    for (int z = playerChunkZ - radius; z <= playerChunkZ + radius; z++) {
                        // Vérifier si le chunk est dans le rayon circulaire
                        int distanceSquared = (x - playerChunkX) * (x - playerChunkX) +
                                (z - playerChunkZ) * (z - playerChunkZ);
                        if (distanceSquared <= radius * radius) {
                            // Chunks for which m_6325_ returns null are skipped and not counted.
                            LevelChunk chunk = serverLevel.m_6325_(x, z);
                            if (chunk != null) {
                                // Calculer l'ancienne difficulté régionale avant modification
                                BlockPos chunkCenter = new BlockPos(x * 16 + 8, playerPos.m_123342_(), z * 16 + 8);
                                // Measured at the chunk centre (+8 on both axes) at the player's
                                // height. It must be read before m_6141_ runs, or it would show
                                // the new value.
                                float oldDifficulty = serverLevel.m_6436_(chunkCenter)
                                        .m_19056_();

                                // Modifier le temps d'occupation du chunk pour matcher la régionale demandée
                                chunk.m_6141_((long) requiredInhabitedTime);

                                // Calculer la nouvelle difficulté régionale après modification
                                float newDifficulty = serverLevel.m_6436_(chunkCenter)
                                        .m_19056_();

                                totalOldDifficulty += oldDifficulty;
                                totalNewDifficulty += newDifficulty;
                                chunksModified++;
                            }
                        }
                    }
                }

                // This also guards the averages against division by zero.
                if (chunksModified > 0) {
                    float avgOldDifficulty = totalOldDifficulty / chunksModified;
                    float avgNewDifficulty = totalNewDifficulty / chunksModified;

                    MessageUtils.sendSuccessMessage(player,
                            String.format(
                                    "🎯 Difficulté locale modifiée sur %d chunks : %.2f → %.2f",
                                    chunksModified, avgOldDifficulty, avgNewDifficulty));
                    // One hour is 72,000 ticks, so the upper clamp shows as 50.0.
                    MessageUtils.sendInfoMessage(player,
                            String.format("Rayon : %d chunks, Temps d'habitation : %.1f heures",
                                    radius, requiredInhabitedTime / 72000.0f));
                    MessageUtils.sendInfoMessage(player, "");
                    // The effect lines below follow the averaged result, not the requested value.
                    // The two can differ after clamping.
                    MessageUtils.sendInfoMessage(player, "🎮 Effets de la difficulté locale :");

                    // Informer sur les effets selon la difficulté régionale
                    if (avgNewDifficulty >= 2.0) {
                        MessageUtils.sendInfoMessage(player, "• Mobs avec équipement enchanté");
                    }
                    if (avgNewDifficulty >= 4.0) {
                        MessageUtils.sendInfoMessage(player, "• Araignées avec effets (vitesse, force, etc.)");
                    }
                    if (avgNewDifficulty >= 6.0) {
                        MessageUtils.sendInfoMessage(player, "• Zombies peuvent appeler des renforts");
                        MessageUtils.sendInfoMessage(player, "• Pillagers plus puissants");
                    }

                    return 1;
                } else {
                    MessageUtils.sendErrorMessage(player, "❌ Aucun chunk n'a pu être modifié.");
                    return 0;
                }
            } else {
                MessageUtils.sendErrorMessage(player, "Impossible d'accéder au niveau serveur.");
                return 0;
            }
        }
        return 0;
    }

    /**
     * Retourne le nom de la difficulté globale
     */
    private static String getDifficultyName(Difficulty difficulty) {
        // The switch covers every Difficulty constant with no default, so adding a constant to the
        // enum stops this from compiling.
        return switch (difficulty) {
            case PEACEFUL -> "\ud83d\udd4a\ufe0f Peaceful";
            case EASY -> "😊 Facile";
            case NORMAL -> "😐 Normal";
            case HARD -> "😈 Difficile";
        };
    }

    /**
     * Retourne le nom de la phase de lune
     */
    private static String getMoonPhaseName(int phase) {
        // Phases pair symmetrically (1 with 7, 2 with 6, 3 with 5). Any number outside 0–7 reads
        // as unknown instead of throwing.
        return switch (phase) {
            case 0 -> "🌕 Pleine lune (100%)";
            case 1, 7 -> "🌖 Gibbeuse (75%)";
            case 2, 6 -> "🌗 Quartier (50%)";
            case 3, 5 -> "🌘 Croissant (25%)";
            case 4 -> "🌑 Nouvelle lune (0%)";
            default -> "❓ Inconnue";
        };
    }

    /**
     * Retourne le facteur de difficulté globale
     */
    private static float getDifficultyFactor(Difficulty difficulty) {
        // These values, 0.75 × the difficulty's id, feed the inverse formula in
        // setRegionalDifficulty, so changing one shifts every computed time.
        return switch (difficulty) {
            case PEACEFUL -> 0.0f;
            case EASY -> 0.75f;
            case NORMAL -> 1.5f;
            case HARD -> 2.25f;
        };
    }

    /**
     * Retourne le facteur de la phase de lune
     */
    private static float getMoonFactor(int phase) {
        // Steps of 0.25, from 1.0 at phase 0 down to 0.0 at phase 4. Out-of-range phases count as
        // 0, the same as phase 4.
        return switch (phase) {
            case 0 -> 1.0f; // Pleine lune
            case 1, 7 -> 0.75f; // Gibbeuse
            case 2, 6 -> 0.5f; // Quartier
            case 3, 5 -> 0.25f; // Croissant
            case 4 -> 0.0f; // Nouvelle lune
            default -> 0.0f;
        };
    }
}
