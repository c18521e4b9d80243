// Replacement for Brigadier (stubs/): what parse found, handed to execute or to completion.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    final String input;
    final CommandContext<S> context;
    final CommandNode<S> node;
    final CommandSyntaxException error;

    ParseResults(String input, CommandContext<S> context, CommandNode<S> node, CommandSyntaxException error) {
        this.input = input;
        this.context = context;
        this.node = node;
        this.error = error;
    }
}
