// Stand-in for Minecraft's Component: a literal text, or a translation key with arguments resolved through I18n.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.client.resources.language.I18n;

public final class Component {
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component m_237113_(String text) {
        return new Component(text, null);
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args.clone());
    }

    /** The literal text, or the translation key. */
    public String text() {
        return text;
    }

    /** Null for a literal text. */
    public Object[] args() {
        return args;
    }

    public String getString() {
        return args == null ? text : I18n.get(text, Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
    }

    @Override
    public String toString() {
        return getString();
    }
}
