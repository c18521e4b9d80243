/*
 * Queues chunk-loading jobs, one per player, and works through them a few chunks at a time at the
 * start of each server tick. The subcommands create, pause, resume or report on the calling
 * player's task. They share two static structures: a FIFO queue that the tick handler drains, and
 * a map keyed by player UUID that blocks a second task. onServerTick always works on the first
 * unpaused queued task, so tasks run one after another rather than side by side. A task is removed
 * from both structures only when its last cell has been visited, and its owner is then told the
 * result.
 */
package com.quaritix.commands;

import com.quaritix.config.ModConfig;
import com.quaritix.utils.MessageUtils;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Commande permettant de préchargement des chunks près des joueurs
 * Optimisé pour éviter les lags lors du préchargement de grandes zones
 */
@Mod.EventBusSubscriber
public class PregenCommand {

    // File d'attente des tâches de préchargement
    private static final Queue<PregenTask> pregenTasks = new LinkedList<>();

    // Map pour suivre les tâches actives par joueur
    private static final Map<UUID, PregenTask> activeTasks = new HashMap<>();

    // Nombre de chunks à traiter par tick
    private static final int CHUNKS_PER_TICK = 8;

    // Compteur pour les messages de progression
    private static int progressTickCounter = 0;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The bare command shows help and a number starts a task. Anyone may use it when
        // COMMANDS_FOR_ALL and ENABLE_PREGEN_COMMAND are both true; otherwise access depends on
        // m_6761_(2) alone. The argument type bounds the radius to 1..32, so the largest task is
        // 65 × 65 = 4225 chunks.
        dispatcher.register(Commands.m_82127_("pregen")
                .requires(source -> ModConfig.COMMANDS_FOR_ALL.get() && ModConfig.ENABLE_PREGEN_COMMAND.get() || source.m_6761_(2))
                // Commande d'aide
                .executes(context -> showHelp(context.getSource()))
                // Commande avec rayon
                .then(Commands.m_82129_("radius", IntegerArgumentType.integer(1, 32))
                        .executes(context -> startPregen(
                                context.getSource(),
                                IntegerArgumentType.getInteger(context, "radius")
                        ))
                )
                // Commande pour pause
                .then(Commands.m_82127_("pause")
                        .executes(context -> pausePregen(context.getSource()))
                )
                // Commande pour reprendre
                .then(Commands.m_82127_("resume")
                        .executes(context -> resumePregen(context.getSource()))
                )
                // Commande pour voir la progression
                .then(Commands.m_82127_("progress")
                        .executes(context -> showProgress(context.getSource()))
                )
        );
    }

    /**
     * Shows the help only to a player source. A config switch turned off makes it an error even
     * for sources that the requires check let through. Returns 1 after the help lines, 0
     * otherwise.
     */
    private static int showHelp(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            if (!ModConfig.ENABLE_PREGEN_COMMAND.get()) {
                MessageUtils.sendErrorMessage(player, "La commande /pregen est désactivée dans la configuration.");
                return 0;
            }

            MessageUtils.sendTitle(player, "COMMANDE PREGEN");
            MessageUtils.sendMessage(player, "Précharge les chunks autour des joueurs");
            MessageUtils.sendSeparator(player);
            MessageUtils.sendMessage(player, "Syntaxe : /pregen <rayon>");
            MessageUtils.sendMessage(player, "Rayon : 1 à 32 chunks");
            MessageUtils.sendSeparator(player);
            MessageUtils.sendMessage(player, "Exemples :");
            MessageUtils.sendMessage(player, "• /pregen 8 - Préchauffe 8 chunks de rayon");
            MessageUtils.sendMessage(player, "• /pregen 16 - Préchauffe 16 chunks de rayon");
            MessageUtils.sendSeparator(player);
            MessageUtils.sendMessage(player, "Commandes utilitaires :");
            MessageUtils.sendMessage(player, "• /pregen pause - Met en pause le préchargement");
            MessageUtils.sendMessage(player, "• /pregen resume - Reprend le préchargement en pause");
            MessageUtils.sendMessage(player, "• /pregen progress - Affiche l'avancement actuel");
            MessageUtils.sendSeparator(player);
            MessageUtils.sendMessage(player, "⚠️ Le préchargement est progressif pour éviter les lag");
            return 1;
        }
        return 0;
    }

    /**
     * Builds a square task centred on the player's current chunk; for example, radius 3 gives
     * (3*2+1)² = 49 chunks. Returns 1 once the task is queued and mapped, and 0 on every refusal.
     */
    private static int startPregen(CommandSourceStack source, int radius) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            if (!ModConfig.ENABLE_PREGEN_COMMAND.get()) {
                MessageUtils.sendErrorMessage(player, "La commande /pregen est désactivée dans la configuration.");
                return 0;
            }

            // Vérifier si le joueur a déjà une tâche en cours
            if (activeTasks.containsKey(player.m_20148_())) {
                MessageUtils.sendErrorMessage(player, "❌ Vous avez déjà un préchargement en cours !");
                MessageUtils.sendMessage(player, "Utilisez /pregen pause pour l'arrêter d'abord.");
                return 0;
            }

            // Only a ServerLevel can back a task, since processChunk loads chunks through the
            // stored level.
            if (player.m_9236_() instanceof ServerLevel level) {
                // The centre is taken once here and the task keeps it, so the square does not
                // follow the player if they move.
                ChunkPos centerChunk = new ChunkPos(player.m_20183_());

                // Calculer le nombre total de chunks
                int chunksToLoad = (radius * 2 + 1) * (radius * 2 + 1);

                MessageUtils.sendInfoMessage(player,
                        String.format("🔄 Démarrage du préchargement de %d chunks de rayon...", radius));
                MessageUtils.sendInfoMessage(player,
                        String.format("📊 Total à charger : %d chunks", chunksToLoad));
                MessageUtils.sendInfoMessage(player,
                        "⏱️ Le préchargement sera progressif pour éviter les lag.");
                MessageUtils.sendMessage(player,
                        "💡 Utilisez /pregen pause pour arrêter ou /pregen progress pour voir l'avancement.");

                // Créer et ajouter la tâche
                PregenTask task = new PregenTask(player.m_20148_(), level, centerChunk, radius, chunksToLoad);
                // Both structures must be updated together: the queue feeds onServerTick, and the
                // map blocks duplicates and serves the pause, resume and progress lookups.
                pregenTasks.offer(task);
                activeTasks.put(player.m_20148_(), task);

                return 1;
            }

            MessageUtils.sendErrorMessage(player, "Impossible d'accéder au niveau serveur.");
            return 0;
        }
        return 0;
    }

    /**
     * Pausing only flips the flag. The task keeps its place in the queue and its map entry, so the
     * player still cannot start another one until it completes.
     */
    private static int pausePregen(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            UUID playerId = player.m_20148_();
            PregenTask task = activeTasks.get(playerId);

            if (task == null) {
                MessageUtils.sendErrorMessage(player, "❌ Aucun préchargement en cours pour vous.");
                return 0;
            }

            if (task.isPaused()) {
                MessageUtils.sendErrorMessage(player, "❌ Le préchargement est déjà en pause.");
                return 0;
            }

            task.setPaused(true);
            MessageUtils.sendInfoMessage(player, "⏸️ Préchargement mis en pause.");
            MessageUtils.sendMessage(player, "💡 Utilisez /pregen progress pour voir l'avancement actuel.");

            return 1;
        }
        return 0;
    }

    /**
     * Resuming clears the flag, and firstRunningTask picks the task up again on later ticks from
     * the index where it stopped.
     */
    private static int resumePregen(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            UUID playerId = player.m_20148_();
            PregenTask task = activeTasks.get(playerId);

            if (task == null) {
                MessageUtils.sendErrorMessage(player, "❌ Aucun préchargement en cours pour vous.");
                MessageUtils.sendMessage(player, "💡 Utilisez /pregen <rayon> pour démarrer un préchargement.");
                return 0;
            }

            if (!task.isPaused()) {
                MessageUtils.sendErrorMessage(player, "❌ Le préchargement n'est pas en pause.");
                MessageUtils.sendMessage(player, "💡 Le préchargement est déjà en cours d'exécution.");
                return 0;
            }

            task.setPaused(false);
            MessageUtils.sendSuccessMessage(player, "▶️ Préchargement repris !");
            MessageUtils.sendMessage(player, "💡 Utilisez /pregen progress pour voir l'avancement.");

            return 1;
        }
        return 0;
    }

    /**
     * Reports on demand regardless of pause state. sendProgressMessage sends nothing once a task
     * is completed, but a completed task is already gone from the map.
     */
    private static int showProgress(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            UUID playerId = player.m_20148_();
            PregenTask task = activeTasks.get(playerId);

            if (task == null) {
                MessageUtils.sendErrorMessage(player, "❌ Aucun préchargement en cours pour vous.");
                MessageUtils.sendMessage(player, "💡 Utilisez /pregen <rayon> pour démarrer un préchargement.");
                return 0;
            }

            task.sendProgressMessage();

            if (task.isPaused()) {
                MessageUtils.sendInfoMessage(player, "⏸️ Le préchargement est actuellement en pause.");
                MessageUtils.sendMessage(player, "💡 Utilisez /pregen resume pour reprendre le préchargement.");
            }

            return 1;
        }
        return 0;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Work happens once per tick, in the START phase. With nothing queued, the counter below
        // is not advanced either.
        if (event.phase != TickEvent.Phase.START || pregenTasks.isEmpty()) {
            return;
        }

        // Traiter quelques chunks à chaque tick
        for (int i = 0; i < CHUNKS_PER_TICK && !pregenTasks.isEmpty(); i++) {
            // The task is looked up anew on each iteration, so the same task normally receives all
            // eight chunk loads in a tick. The next task only starts in the iteration after one
            // finishes.
            PregenTask task = firstRunningTask();

            // When every queued task is paused, this just uses up an iteration; the queue is not
            // empty, so the loop ends after eight turns.
            if (task == null) {
                continue;
            }

            // Example: radius 32 means 4225 cells, which at eight per tick finishes in the 529th
            // tick.
            boolean isCompleted = task.processChunk();

            if (isCompleted) {
                // Removing the map entry lets the player start a new task.
                pregenTasks.remove(task);
                // The completion message is sent after removal and relies on isCompleted already
                // being true from processChunk.
                activeTasks.remove(task.getPlayerId());
                task.sendCompletionMessage();
            }
        }

        // Envoyer périodiquement des messages de progression
        progressTickCounter++;
        // Only the owner of the task being processed gets this periodic message.
        if (progressTickCounter >= 100 && !pregenTasks.isEmpty()) { // Toutes les 5 secondes (100 ticks)
            // The counter counts ticks while any task is queued, including paused ones. After 100
            // it reports on the first running task only. If all tasks are paused, no message goes
            // out, but the counter is still reset.
            PregenTask currentTask = firstRunningTask();
            if (currentTask != null) {
                currentTask.sendProgressMessage();
            }
            progressTickCounter = 0;
        }
    }

    /**
     * The first queued task that is not paused, or null. Tasks run in order, and a paused task
     * stays in the queue without holding back the ones behind it.
     */
    private static PregenTask firstRunningTask() {
        return pregenTasks.stream().filter(task -> !task.isPaused()).findFirst().orElse(null);
    }

    /**
     * Classe pour gérer une tâche de préchargement
     */
    private static class PregenTask {
        private final UUID playerId;
        private final ServerLevel level;
        private final ChunkPos centerChunk;
        private final int radius;
        private final int totalChunks;
        /**
         * Counts only loads that returned non-null, so it may end below totalChunks while
         * currentIndex still reaches it.
         */
        private int loadedChunks=0;
        /**
         * Next cell of the square to visit, from 0 up to totalChunks; it alone decides completion.
         */
        private int currentIndex = 0;
        /**
         * Set at construction, so the elapsed times reported later include any time spent paused.
         */
        private long startTime;
        private boolean isCompleted = false;
        private boolean isPaused = false;


        public PregenTask(UUID playerId, ServerLevel level, ChunkPos centerChunk, int radius, int totalChunks) {
            this.playerId = playerId;
            this.level = level;
            this.centerChunk = centerChunk;
            this.radius = radius;
            this.totalChunks = totalChunks;
            this.startTime = System.currentTimeMillis();
        }

        public UUID getPlayerId() {
            return playerId;
        }

        public boolean isPaused() {
            return isPaused;
        }

        public void setPaused(boolean paused) {
            this.isPaused = paused;
        }

        /**
         * Traite un chunk et retourne true si la tâche est terminée
         */
        public boolean processChunk() {
            // A paused task does no work and reports not done; a completed one keeps reporting
            // true.
            if (isCompleted || isPaused) {
                return isCompleted;
            }

            // Calculer les coordonnées du chunk à charger
            int x = (currentIndex / (radius * 2 + 1)) - radius;
            // The index walks the square row by row. With radius 1 the width is 3: index 0 gives
            // offset (-1,-1), 4 gives (0,0) at the centre, and 8 gives (1,1).
            int z = (currentIndex % (radius * 2 + 1)) - radius;

            ChunkPos chunkPos = new ChunkPos(centerChunk.f_45578_ + x, centerChunk.f_45579_ + z);

            // Charger le chunk
            if (level.m_7726_().m_62227_(chunkPos.f_45578_, chunkPos.f_45579_, true) != null) {
                loadedChunks++;
            }

            // The index advances whether or not the load returned something, so each cell is
            // attempted once.
            currentIndex++;

            // Vérifier si la tâche est terminée
            if (currentIndex >= totalChunks) {
                isCompleted = true;
                return true;
            }

            return false;
        }

        /**
         * Envoie un message de progression
         */
        public void sendProgressMessage() {
            if (isCompleted) return;

            // The player is found through the server that owns the stored level. If the lookup
            // gives null, nothing is sent and the task carries on.
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(playerId);
            if (player != null) {
                // The percentage comes from loaded chunks, not visited cells, using integer
                // division: 10 of 25 gives 40. totalChunks is at least 9 (radius 1), so the
                // division never meets zero, and min caps the result at 100.
                int progress = Math.min(100, (loadedChunks * 100) / totalChunks);
                long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
                String status = isPaused ? "⏸️ PAUSE" : "🔄 EN COURS";

                MessageUtils.sendInfoMessage(player,
                        String.format("📊 Progression : %d%% (%d/%d chunks) - %ds écoulées - %s",
                                progress, loadedChunks, totalChunks, elapsedTime, status));
            }
        }

        /**
         * Envoie un message de completion
         */
        public void sendCompletionMessage() {
            // Guards against a call made before processChunk marked the task finished.
            if (!isCompleted) return;

            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(playerId);
            if (player != null) {
                // Reports loadedChunks, so the count shown can be lower than the task size.
                long totalTime = (System.currentTimeMillis() - startTime) / 1000;

                MessageUtils.sendSuccessMessage(player,
                        String.format("✅ Préchargement terminé ! %d chunks chargés en %ds.", loadedChunks, totalTime));
                MessageUtils.sendInfoMessage(player,
                        "Les chunks sont maintenant disponibles pour une exploration fluide.");
            }
        }
    }
}
