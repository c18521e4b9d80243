/*
 * Exercises the pregen and ldifficulty commands on the test server's overworld, reading chunk
 * state and replies after a given number of ticks.
 */
package com.quaritix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.quaritix.config.ModConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import org.junit.jupiter.api.Test;

class WorldCommandsTest extends ModTestBase {

    @Test
    void pregenLoadsTheSquareOfChunksOverTicks() throws CommandSyntaxException {
        // Without a running job, pause and progress return 0. A disabled command returns 0 even at
        // op 2.
        ServerChunkCache chunks = server.overworld().m_7726_();
        assertEquals(0, run("pregen pause"));
        assertSaid("Aucun préchargement en cours pour vous.");
        ModConfig.ENABLE_PREGEN_COMMAND.set(false);
        op(2);
        assertEquals(0, run("pregen 1"));
        assertSaid("La commande /pregen est désactivée");
        ModConfig.ENABLE_PREGEN_COMMAND.set(true);
        assertEquals(0, run("pregen progress"));

        // Radius 1 covers a 3 by 3 square, which is 9 chunks. After one tick the corner at 1, 1 is
        // still missing. The second tick finishes, with both opposite corners loaded.
        assertEquals(1, run("pregen 1"));
        assertSaid("📊 Total à charger : 9 chunks");
        tick(1);
        assertNull(chunks.m_62227_(1, 1, false));
        player.getReceivedMessages().clear();
        tick(1);
        assertSaid("✅ Préchargement terminé ! 9 chunks chargés");
        assertNotNull(chunks.m_62227_(-1, -1, false));
        assertNotNull(chunks.m_62227_(1, 1, false));
    }

    @Test
    void pregenPausesResumesAndReportsProgress() throws CommandSyntaxException {
        // Radius 2 gives 25 chunks. One tick loads 8, which is 32% of 25, and three paused ticks
        // add none.
        run("pregen 2");
        tick(1);
        assertEquals(1, run("pregen pause"));
        tick(3);
        assertEquals(1, run("pregen progress"));
        assertSaid("📊 Progression : 32% (8/25 chunks)", "⏸️ PAUSE", "Le préchargement est actuellement en pause.");
        // Each player has one job at a time, so starting another while one is paused is refused.
        assertEquals(0, run("pregen 1"));
        assertSaid("Vous avez déjà un préchargement en cours !");

        // Another player's job runs and finishes within two ticks while the first stays paused.
        ServerPlayer other = join("Autre");
        dispatcher().execute("pregen 1", other.createCommandSourceStack());
        tick(2);
        assertTrue(other.getReceivedMessages().stream().anyMatch(message -> message.getString().contains("terminé")));

        // Resuming a second time returns 0. The remaining 17 chunks finish within three ticks, and
        // progress then has no job to report.
        assertEquals(1, run("pregen resume"));
        assertEquals(0, run("pregen resume"));
        player.getReceivedMessages().clear();
        tick(3);
        assertSaid("✅ Préchargement terminé ! 25 chunks chargés");
        assertEquals(0, run("pregen progress"));
    }

    @Test
    void ldifficultyShowsAndSetsTheRegionalDifficultyOnADisc() throws CommandSyntaxException {
        ServerLevel level = server.overworld();
        // With no arguments, the command reports the current value, 1.50 out of 6.75.
        assertEquals(1, run("ldifficulty"));
        assertSaid("Valeur actuelle : 1.50/6.75", "Valeur clampée : 0.00", "Phase de la lune : 🌕 Pleine lune");

        // Radius 2 sets the chunks whose offsets satisfy dx² + dz² ≤ 4: 5 in the middle column, 3
        // in each neighbouring column and 1 at each end, 13 in all. Block 40, 8 lies in chunk 2,
        // 0, inside the disc. Block 40, 40 lies in chunk 2, 2, outside it, so it stays at 1.5.
        assertEquals(1, run("ldifficulty 2.25 2"));
        assertSaid("Difficulté locale modifiée sur 13 chunks : 1.50 → 2.25");
        assertEquals(2.25f, level.m_6436_(new BlockPos(40, 64, 8)).m_19056_(), 0.001f);
        assertEquals(1.5f, level.m_6436_(new BlockPos(40, 64, 40)).m_19056_(), 0.001f);

        // On hard difficulty and a later day time, radius 0 sets a single chunk, and the reply
        // lists what the raised value brings.
        server.m_129827_(Difficulty.HARD, true);
        level.m_8615_(1512000L);
        assertEquals(1, run("ldifficulty 6.0 0"));
        assertSaid("→ 6.00", "• Araignées avec effets");

        // Setting 1.0 leaves a value of 0 on chunk 0, 0. A value of 6.8, above the 6.75 shown as
        // maximum, fails to parse.
        run("ldifficulty 1.0");
        assertEquals(0L, level.m_6325_(0, 0).m_6319_());
        assertThrows(CommandSyntaxException.class, () -> run("ldifficulty 6.8"));
    }
}
