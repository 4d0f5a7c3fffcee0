// Stands in for Brigadier's command nodes: children, a requirement that hides the node, and a command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S> {
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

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

    /** Returns how many characters at the start of input this node takes, or -1. */
    protected abstract int match(String input, Map<String, Object> arguments);

    /** Returns the command that input reaches from this node, or null. */
    public Command<S> find(String input, S source, Map<String, Object> arguments) {
        int length = requirement.test(source) ? match(input, arguments) : -1;
        if (length < 0) {
            return null;
        }
        if (length == input.length()) {
            return command;
        }
        if (input.charAt(length) != ' ') {
            return null;
        }
        for (ArgumentBuilder<S> child : children) {
            Command<S> found = child.find(input.substring(length + 1), source, arguments);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
