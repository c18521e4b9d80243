// Replacement for Brigadier (stubs/): an unknown command, a missing or bad argument.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
