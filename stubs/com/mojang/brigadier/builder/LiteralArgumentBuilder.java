// Stands in for Brigadier's literal node: matches one fixed word.
package com.mojang.brigadier.builder;

import java.util.Map;

public final class LiteralArgumentBuilder<S> extends ArgumentBuilder<S> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected int match(String input, Map<String, Object> arguments) {
        return input.startsWith(literal) ? literal.length() : -1;
    }
}
