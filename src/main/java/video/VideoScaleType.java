package video;

/**
 * How VideoPlayer fits the video frame into its view. FIT_XY stretches the frame to the view's
 * width and height.
 */
public enum VideoScaleType {
    FIT_XY
}
