/*
 * Static helpers that wrap a string in a literal Component, optionally add a symbol prefix and a
 * ChatFormatting colour, and pass it to the player's m_213846_. They share no state, so callers
 * can combine sendTitle, sendSeparator and the typed messages in any order.
 */
package com.quaritix.utils;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class MessageUtils {

    public static void sendMessage(ServerPlayer player, String message) {
        player.m_213846_(Component.m_237113_(message));
    }

    /**
     * The prefix and colour mark the kind of message; error, info and warning below follow this
     * pattern.
     */
    public static void sendSuccessMessage(ServerPlayer player, String message) {
        player.m_213846_(Component.m_237113_("✅ " + message).m_130940_(ChatFormatting.GREEN));
    }

    public static void sendErrorMessage(ServerPlayer player, String message) {
        player.m_213846_(Component.m_237113_("❌ " + message).m_130940_(ChatFormatting.RED));
    }

    public static void sendInfoMessage(ServerPlayer player, String message) {
        player.m_213846_(Component.m_237113_("ℹ️ " + message).m_130940_(ChatFormatting.AQUA));
    }

    public static void sendWarningMessage(ServerPlayer player, String message) {
        player.m_213846_(Component.m_237113_("⚠️ " + message).m_130940_(ChatFormatting.YELLOW));
    }

    public static void sendSeparator(ServerPlayer player) {
        // Always 50 gray "=" characters.
        player.m_213846_(Component.m_237113_("=".repeat(50)).m_130940_(ChatFormatting.GRAY));
    }

    public static void sendTitle(ServerPlayer player, String title) {
        // For example, "Stats" becomes "=== Stats ===" in gold.
        player.m_213846_(Component.m_237113_("=== " + title + " ===").m_130940_(ChatFormatting.GOLD));
    }
}
