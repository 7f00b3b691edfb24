package models;

/** A frame (or effect thumbnail): its id and the drawable it shows. */
public class FrameItem {
    private final int frameId;
    private final int frameRes;

    public FrameItem(int frameId, int frameRes) {
        this.frameId = frameId;
        this.frameRes = frameRes;
    }

    public FrameItem(int thumbRes) {
        this(thumbRes, thumbRes);
    }

    public int getFrameId() {
        return frameId;
    }

    public int getFrameRes() {
        return frameRes;
    }
}
