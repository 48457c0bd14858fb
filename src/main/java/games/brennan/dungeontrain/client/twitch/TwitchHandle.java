package games.brennan.dungeontrain.client.twitch;

import games.brennan.dungeontrain.DungeonTrain;

import java.util.HashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Picks a Twitch channel out of a chat message.
 *
 * <p>Three forms are accepted:
 * <ul>
 *   <li>a full channel URL {@code twitch.tv/<login>} (with or without scheme/host prefix)</li>
 *   <li>an {@code @<login>} mention anywhere in the message</li>
 *   <li>a bare login — only when {@code bareName} is set and the whole message is just a name</li>
 * </ul>
 *
 * <p>{@link #RESERVED} lists Twitch URL paths that are not channels, so an obvious non-channel
 * ({@code videos}, {@code directory}, ...) never becomes a candidate.
 */
public final class TwitchHandle {

    /** {@code twitch.tv/<login>} with an optional {@code http(s)://} and an optional {@code www.}/{@code m.} subdomain. */
    private static final Pattern URL = Pattern.compile(
            "(?i)(?:https?://)?(?:www\\.|m\\.)?twitch\\.tv/([A-Za-z0-9_]{3,25})(?![A-Za-z0-9_])");

    /**
     * An {@code @login} mention anywhere in the message. The negative lookbehind keeps the host part
     * of an e-mail address from reading as a mention.
     */
    private static final Pattern AT = Pattern.compile(
            "(?<![A-Za-z0-9_])@([A-Za-z0-9_]{3,25})(?![A-Za-z0-9_])");

    /** A valid login: 3 to 25 letters, digits or underscores. */
    private static final Pattern BARE = Pattern.compile("[A-Za-z0-9_]{3,25}");

    /** Twitch URL paths that are never channels. */
    static final Set<String> RESERVED = Set.of(
            "videos", "clip", "clips", "directory", "settings", "subscriptions",
            "following", "friends", "inventory", "wallet", "drops", "prime", "turbo",
            "downloads", "jobs", "p", "u", "team", "teams", "collections", "search",
            "login", "signup", "wp-login", "privacy", "about", "redeem", "store",
            "payments", "popout", "embed", "moderator");

    private TwitchHandle() {
        // pure utility
    }

    /** {@link #find(String, boolean, Set)} with nothing ignored. */
    public static Optional<String> find(String message, boolean bareName) {
        return find(message, bareName, Set.of());
    }

    /**
     * Extract a candidate Twitch login from {@code message}. Prefers a full URL, then an {@code @login}
     * mention, then — when {@code bareName} is set — the whole message as a bare login. Returns the
     * lower-cased login, or empty when nothing non-reserved is present.
     *
     * @param message   the raw chat message
     * @param bareName  accept a bare login (a whole message that is just a name)?
     * @param ignore    lower-cased logins never returned from a mention or a bare login
     */
    public static Optional<String> find(String message, boolean bareName, Set<String> ignore) {
        if (message == null) return Optional.empty();
        String m = message.strip();
        if (m.isEmpty()) return Optional.empty();

        // Full URL anywhere in the message (scheme optional); explicit, so never filtered by ignore.
        Matcher um = URL.matcher(m);
        while (um.find()) {
            Optional<String> accepted = accept(um.group(1));
            if (accepted.isPresent()) return accepted;
        }
        // @mention anywhere in the message.
        Matcher am = AT.matcher(m);
        while (am.find()) {
            Optional<String> accepted = accept(am.group(1)).filter(l -> !ignore.contains(l));
            if (accepted.isPresent()) return accepted;
        }
        // Bare login — only when allowed and the ENTIRE message is a name.
        if (bareName && BARE.matcher(m).matches()) {
            return accept(m).filter(l -> !ignore.contains(l));
        }
        return Optional.empty();
    }

    /** Lower-cased logins from {@link DungeonTrain#MENTION_TOKENS}, without any leading {@code @}. */
    public static Set<String> mentionLogins() {
        Set<String> out = new HashSet<>();
        for (String t : DungeonTrain.MENTION_TOKENS) {
            out.add(t.substring(t.startsWith("@") ? 1 : 0).toLowerCase(Locale.ROOT));
        }
        return Set.copyOf(out);
    }

    /** Lower-case {@code login} and keep it only if it is non-empty, in-bounds, and not reserved. */
    public static Optional<String> accept(String login) {
        if (login == null) return Optional.empty();
        String l = login.strip().toLowerCase(Locale.ROOT);
        if (!BARE.matcher(l).matches()) return Optional.empty();
        if (RESERVED.contains(l)) return Optional.empty();
        return Optional.of(l);
    }
}
