// Stand-in for Brigadier's ArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }

    /** How many chars at the start of rest this node takes, or -1. */
    protected abstract int match(String rest);

    /** Stores what this node parsed from its text into args. */
    protected void parse(String text, Map<String, Object> args) throws CommandSyntaxException {}

    /** The command of the child path matching all of rest, filling args, or null. */
    public Command<S> find(String rest, Map<String, Object> args) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : children) {
            int n = child.match(rest);
            if (n <= 0 || n < rest.length() && rest.charAt(n) != ' ') continue;
            child.parse(rest.substring(0, n), args);
            Command<S> found = n == rest.length() ? child.command : child.find(rest.substring(n + 1), args);
            if (found != null) return found;
        }
        return null;
    }
}
