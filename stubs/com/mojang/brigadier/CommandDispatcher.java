// Replacement for Brigadier (stubs/): parses typed words against the registered tree and runs them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Words are split on single spaces. At each level a matching literal wins over an argument, and
     * a node whose requirement refuses the source is skipped as if absent.
     */
    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        CommandSyntaxException error = null;
        try {
            if (reader.canRead()) {
                node = parseChild(node, reader, source, arguments);
                while (reader.canRead()) {
                    reader.skip();
                    node = parseChild(node, reader, source, arguments);
                }
            }
        } catch (CommandSyntaxException e) {
            error = e;
        }
        return new ParseResults<>(command, new CommandContext<>(source, arguments), node, error);
    }

    private CommandNode<S> parseChild(CommandNode<S> parent, StringReader reader, S source,
                                      Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readWord();
        for (CommandNode<S> child : parent.getChildren()) {
            // Unlike Brigadier, which tries every usable argument and keeps the parse that reads
            // furthest, this stub's loop below returns the first argument that parses.
            if (child.isLiteral() && child.getName().equals(word) && child.canUse(source)) {
                return child;
            }
        }
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.isLiteral() && child.canUse(source)) {
                reader.setCursor(start);
                try {
                    arguments.put(child.getName(), child.getType().parse(reader));
                    return child;
                } catch (CommandSyntaxException e) {
                    failure = failure == null ? e : failure;
                }
            }
        }
        // This stub throws during parse. Brigadier's parse instead returns results holding the
        // errors, and execute reports them.
        if (failure != null) {
            throw failure;
        }
        throw new CommandSyntaxException(parent == root ? "Unknown command: " + word
                : "Incorrect argument for command: '" + word + "'");
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error != null) {
            throw parse.error;
        }
        Command<S> command = parse.node.getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + parse.input);
        }
        // Only the reached node's command runs. Brigadier also follows redirects and forks, which
        // this stub does not.
        return command.run(parse.context);
    }

    public int execute(String command, S source) throws CommandSyntaxException {
        return execute(parse(command, source));
    }

    /**
     * Completes the last (possibly empty) word: the names of the usable literals and what the
     * arguments' providers suggest, kept when they start with that word.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        int split = parse.input.lastIndexOf(' ') + 1;
        CommandNode<S> parent = root;
        CommandContext<S> context = parse.context;
        if (split > 0) {
            ParseResults<S> head = parse(parse.input.substring(0, split - 1), context.getSource());
            if (head.error != null) {
                return new SuggestionsBuilder("").buildFuture();
            }
            parent = head.node;
            context = head.context;
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.input.substring(split));
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            SuggestionProvider<S> provider = child.getSuggestions();
            if (child.isLiteral()) {
                builder.suggest(child.getName());
            } else if (provider != null) {
                try {
                    provider.getSuggestions(context, builder).join();
                } catch (CommandSyntaxException ignored) {
                    // A provider that fails adds nothing.
                }
            }
        }
        return builder.buildFuture();
    }
}
