package games.brennan.dungeontrain.train;

/** A carriage's size in blocks: length along x (the direction of travel), width along z, height. */
public record CarriageDims(int length, int width, int height) {

    public static final CarriageDims DEFAULT = new CarriageDims(9, 5, 5);
}
