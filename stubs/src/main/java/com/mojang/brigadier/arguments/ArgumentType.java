// Stand-in for Brigadier's ArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Parses a String here; Brigadier's parse reads from a StringReader.
     */
    T parse(String text) throws CommandSyntaxException;

    /** How many chars of rest the argument takes: one word by default. */
    default int length(String rest) {
        int space = rest.indexOf(' ');
        return space < 0 ? rest.length() : space;
    }
}
