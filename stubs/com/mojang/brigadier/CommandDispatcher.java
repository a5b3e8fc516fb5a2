// Stand-in for Brigadier's CommandDispatcher: holds the registered trees and runs typed commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    /**
     * Adds a command tree; a later tree of the same name replaces the earlier one.
     */
    public ArgumentBuilder<S> register(ArgumentBuilder<S> command) {
        // This stub replaces a tree of the same name; Brigadier merges it into the old one.
        root.children.removeIf(child -> child.name.equals(command.name));
        root.children.add(command);
        return command;
    }

    /**
     * Walks the tree word by word, parses the arguments and runs the command of the last node.
     * A node whose requirement fails counts as absent.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        for (int i = 0; i < words.length; i++) {
            node = child(node, words[i], source, arguments, i == 0);
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input.trim());
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S> child(ArgumentBuilder<S> node, String word, S source, Map<String, Object> arguments,
                                     boolean first) throws CommandSyntaxException {
        CommandSyntaxException refusal = null;
        // The first matching child in the order added wins; Brigadier prefers a matching literal
        // over arguments.
        for (ArgumentBuilder<S> child : node.children) {
            if (!child.requirement.test(source)) {
                continue;
            }
            if (child.type == null) {
                if (child.name.equals(word)) {
                    return child;
                }
                continue;
            }
            try {
                arguments.put(child.name, child.type.parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                refusal = e;
            }
        }
        if (refusal != null) {
            throw refusal;
        }
        throw new CommandSyntaxException(first ? "Unknown command: " + word : "Incorrect argument for command: " + word);
    }
}
