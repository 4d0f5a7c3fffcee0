// Stand-in for Brigadier's command nodes: a literal word, or an argument when it has a type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class ArgumentBuilder<S> {
    private final String name;
    private final StringArgumentType type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public ArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /**
     * Values put by a branch that later fails stay in the shared map; Brigadier parses each branch
     * on its own copy of the context.
     */
    public Command<S> find(String input, S source, Map<String, Object> arguments) {
        int length = type != null ? type.parse(input) : input.startsWith(name) ? name.length() : 0;
        if (length == 0 || !requirement.test(source)) {
            return null;
        }
        arguments.put(name, input.substring(0, length));
        if (length == input.length()) {
            return command;
        }
        Command<S> found = null;
        for (int i = 0; i < children.size() && found == null && input.charAt(length) == ' '; i++) {
            found = children.get(i).find(input.substring(length + 1), source, arguments);
        }
        return found;
    }
}
