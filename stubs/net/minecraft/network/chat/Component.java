// Stand-in for Minecraft's chat Component; colours are not kept.
package net.minecraft.network.chat;

public final class Component {
    private final StringBuilder text;

    private Component(String text) {
        this.text = new StringBuilder(text);
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withColor(int color) {
        return this;
    }

    public Component append(Component other) {
        text.append(other.text);
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
