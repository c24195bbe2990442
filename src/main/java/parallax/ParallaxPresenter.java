package parallax;

import com.zalrara.parallax.image.feature.parallax.model.Parallax;

/**
 * Shows a parallax image; the keyboard background hands it the current theme's image.
 */
public interface ParallaxPresenter {
    void setImage(Parallax parallax);
}
