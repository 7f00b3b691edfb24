package sticker;

/** Told when the canvas is touched outside the stickers. */
public interface TouchCallback {
    void onTouchOutside();
}
