// Stands in for Brigadier's argument node: parses a string argument and keeps it under its name.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Map;

public final class RequiredArgumentBuilder<S> extends ArgumentBuilder<S> {
    private final String name;
    private final StringArgumentType type;

    public RequiredArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    @Override
    protected int match(String input, Map<String, Object> arguments) {
        int length = type.parse(input);
        if (length == 0) {
            return -1;
        }
        arguments.put(name, input.substring(0, length));
        return length;
    }
}
