/*
 * Runs the player-facing commands as the base player types them: advancement counts per category,
 * setting maximum health, viewing and changing the config through setup, per-player fly settings,
 * and creating, claiming, limiting and deleting kits. Each test reads the replies from the
 * player's chat and checks the returned result, 1 where the command succeeds and 0 where it
 * refuses.
 */
package com.quaritix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.quaritix.config.ModConfig;
import java.util.List;
import java.util.Optional;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class PlayerCommandsTest extends ModTestBase {

    @Test
    void succesCountsAwardedAdvancementsPerCategory() throws CommandSyntaxException {
        // An extra advancement built with an empty optional is added to the server's list before
        // any advancement is awarded.
        server.m_129889_().add(new AdvancementHolder(new ResourceLocation("minecraft", "story/hidden"),
                new Advancement(Optional.empty())));
        // Only the two root advancements are awarded.
        for (AdvancementHolder advancement : server.m_129889_().m_136028_()) {
            String id = advancement.f_291758_().toString();
            if (id.equals("minecraft:story/root") || id.equals("minecraft:nether/root")) {
                player.m_8960_().award(advancement);
            }
        }
        assertEquals(1, run("succes"));
        // Counts are given per category and overall, e.g. 1 of 2 is 50.0% and 2 of 8 is 25.0%.
        assertSaid("• Minecraft : 1/2 (50.0%)", "• Nether : 1/1 (100.0%)", "• End : 0/1 (0.0%)",
                "📊 Progression globale : 2/8 (25.0%)");

        assertEquals(1, run("succes minecraft"));
        assertSaid("=== SUCCÈS MINECRAFT ===", "✓ Minecraft", "✗ Stone Age");

        // An unknown category is refused with 0 rather than a parse error.
        assertEquals(0, run("succes farming"));
        assertSaid("Catégorie invalide.");

        // Completion after the space lists the five categories in alphabetical order.
        assertEquals(List.of("adventure", "end", "husbandry", "minecraft", "nether"), completions("succes "));
    }

    @Test
    void maxhealSetsMaxHealthAndKeepsHealthWithinIt() throws CommandSyntaxException {
        // Three hearts give a maximum of 6.0. Raising the maximum leaves current health at 1.0.
        assertEquals(1, run("maxheal 3"));
        assertEquals(6.0f, player.m_21233_());
        assertEquals(1.0f, player.m_21223_());
        assertSaid("Vie définie à 3.0 cœurs !", "Votre vie maximum a été augmentée.");

        // Lowering the maximum to 2.0, below a health of 6.0, brings health down to 2.0.
        player.m_21153_(6.0f);
        run("maxheal 1");
        assertEquals(2.0f, player.m_21233_());
        assertEquals(2.0f, player.m_21223_());
        assertSaid("Vie définie à 1.0 cœur !", "Votre vie maximum a été réduite.");

        // Without an argument, the help lists twenty usage lines. A value of 11 is refused at
        // parse.
        run("maxheal");
        assertEquals(20, chat().lines().filter(line -> line.startsWith("• /maxheal ")).count());
        assertThrows(CommandSyntaxException.class, () -> run("maxheal 11"));
    }

    @Test
    void setupShowsAndChangesTheConfig() throws CommandSyntaxException {
        assertEquals(1, run("setup"));
        assertSaid("⚙️ Configuration actuelle du mod :", "  /start : Activé");

        run("setup startcmd false");
        // Once /start is switched off through setup, it no longer parses at all.
        assertThrows(CommandSyntaxException.class, () -> run("start"));

        run("setup flyspeed 2.5");
        // The fly speed is stored per player id.
        assertEquals(2.5, ModConfig.getPlayerFlySpeed(player.m_20148_()));

        run("setup setupcmd false");
        assertThrows(CommandSyntaxException.class, () -> run("setup"));
    }

    @Test
    void flyStatusShowsThePlayersOwnSettings() throws CommandSyntaxException {
        // Values are shown with three decimals, so 0.4 appears as 0.400. A bare fly shows the same
        // status, and 1.5 is refused at parse.
        run("fly speed 0.4");
        run("fly threshold 0.25");
        run("fly debug true");
        assertEquals(1, run("fly status"));
        assertSaid("Vitesse de vol : 0.400", "Seuil d'arrêt : 0.250", "Mode debug : ✅ Activé");

        run("fly debug false");
        run("fly");
        assertSaid("Mode debug : ❌ Désactivé");
        assertThrows(CommandSyntaxException.class, () -> run("fly speed 1.5"));
    }

    @Test
    void kitsAreMadeByOperatorsAndHandedOutWithinTheirLimits() throws CommandSyntaxException {
        // The kit is made from the inventory: 8 bread and 16 torches, two stacks. Making one needs
        // an operator, and a name differing only in case is refused.
        player.m_150109_().m_36054_(new ItemStack("minecraft:bread", 8));
        player.m_150109_().m_36054_(new ItemStack("minecraft:torch", 16));
        assertThrows(CommandSyntaxException.class, () -> run("kit create starter"));
        op(2);
        assertEquals(1, run("kit create starter"));
        assertSaid("Contenu : 2 objets");
        assertEquals(0, run("kit create Starter"));

        // Topping up gives 60 bread and 64 torches, then dirt fills slots 2 to 35. Only 4 of the
        // kit's 8 bread fit into slot 0, so the other 4 and all 16 torches are dropped in the
        // world.
        player.m_150109_().m_36054_(new ItemStack("minecraft:bread", 52));
        player.m_150109_().m_36054_(new ItemStack("minecraft:torch", 48));
        for (int i = 2; i < 36; i++) {
            player.m_150109_().m_36054_(new ItemStack("minecraft:dirt", 64));
        }
        // Kit names match regardless of case.
        assertEquals(1, run("kit Starter"));
        assertSaid("Kit 'Starter' reçu ! (2 objets)");
        assertEquals("64 minecraft:bread", player.m_150109_().m_8020_(0).toString());
        assertEquals("[4 minecraft:bread, 16 minecraft:torch]", server.overworld().getDroppedItems().toString());

        // With a limit of one, one more claim succeeds and the next is refused.
        run("kit config starter maxuses 1");
        assertEquals(1, run("kit starter"));
        assertEquals(0, run("kit starter"));
        assertSaid("limite d'utilisations pour ce kit (1)");

        run("kit config starter maxuses -1");
        // A cooldown of 5 refuses a claim made right after the last one.
        run("kit config starter cooldown 5");
        assertEquals(0, run("kit starter"));
        assertSaid("Cooldown actif.");

        run("kit config starter cooldown 0");
        // A hidden kit is refused to a non-operator.
        run("kit config starter visible false");
        op(0);
        assertEquals(0, run("kit starter"));
        assertSaid("Ce kit n'est pas visible.");

        op(2);
        // After deletion the name is reported as not found.
        assertEquals(1, run("kit delete starter"));
        assertEquals(0, run("kit starter"));
        assertSaid("Kit 'starter' introuvable.");
    }
}
