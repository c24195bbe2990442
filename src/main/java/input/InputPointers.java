package input;

/** The points of a gesture the strokes hand on: for each, the pointer id, time and coordinates. */
public final class InputPointers {
    private final ResizableIntArray pointerIds = new ResizableIntArray(128);
    private final ResizableIntArray times = new ResizableIntArray(128);
    private final ResizableIntArray xs = new ResizableIntArray(128);
    private final ResizableIntArray ys = new ResizableIntArray(128);

    /** Adds length points of a stroke from startPos, all under the stroke's pointer id. */
    public void append(int pointerId, ResizableIntArray strokeTimes, ResizableIntArray strokeXs,
                       ResizableIntArray strokeYs, int startPos, int length) {
        for (int i = startPos; i < startPos + length; i++) {
            pointerIds.add(pointerId);
            times.add(strokeTimes.get(i));
            xs.add(strokeXs.get(i));
            ys.add(strokeYs.get(i));
        }
    }
}
