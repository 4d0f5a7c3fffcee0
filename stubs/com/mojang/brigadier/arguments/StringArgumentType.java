// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public enum StringArgumentType {
    WORD, GREEDY;

    public static StringArgumentType word() {
        return WORD;
    }

    public static StringArgumentType greedyString() {
        return GREEDY;
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /** Returns how many characters at the start of input the argument takes. */
    public int parse(String input) {
        return this == GREEDY ? input.length() : input.split("[^\\w.+-]", 2)[0].length();
    }
}
