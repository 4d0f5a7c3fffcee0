// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    /**
     * Appends each root as given; Brigadier merges a repeated literal into the existing node.
     */
    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        for (ArgumentBuilder<S> root : roots) {
            Command<S> command = root.find(input, source, arguments);
            if (command != null) {
                return command.run(new CommandContext<>(source, arguments));
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
