// Stands in for Brigadier's CommandDispatcher: follows a typed line down the literal tree.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public final class CommandDispatcher<S> {
    public final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        this.roots.put(command.literal, command);
    }

    // A node the source may not use is as good as absent
    public int execute(String input, S source) {
        Map<String, LiteralArgumentBuilder<S>> children = this.roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split("\\s+")) {
            node = children.get(word);
            if (node == null || !node.requirement.test(source)) {
                throw new IllegalArgumentException("Unknown or incomplete command: " + input);
            }
            children = node.children;
        }
        if (node == null || node.command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source));
    }
}
