// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) { this.greedy = greedy; }

    /** One word of 0-9 A-Z a-z _ - . + */
    public static StringArgumentType word() { return new StringArgumentType(false); }

    /** All the rest of the input. */
    public static StringArgumentType greedyString() { return new StringArgumentType(true); }
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    @Override
    public String parse(String text) throws CommandSyntaxException {
        if (!greedy && !text.matches("[\\w.+-]+")) throw new CommandSyntaxException("Invalid word: " + text);
        return text;
    }

    @Override
    public int length(String rest) { return greedy ? rest.length() : ArgumentType.super.length(rest); }
}
