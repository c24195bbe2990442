/*
 * Shows one image from the widget config in a single-cell table that fills its parent. The texture
 * path joins the config's root path and its first resource name, so an empty resource list fails
 * in the constructor. Alignment, size and padding come from the config.
 */
package app.widget;

import com.dalbenex.wallpaper.widget.GdxWidget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
public final class StaticImageWidget extends Table implements Disposable {
   private Texture image;

   public StaticImageWidget(GdxWidget staticImageConfig) {
      super();
      this.image = new Texture(Gdx.files.absolute(staticImageConfig.getRootPath() + staticImageConfig.getResList().get(0)));
      setFillParent(true);
      align(staticImageConfig.getAlignPadding().getAlign());
      // pad takes its values in the order top, left, bottom, right.
      add(new Image(this.image)).width(staticImageConfig.getAlignPadding().getWidth()).height(staticImageConfig.getAlignPadding().getHeight()).pad(staticImageConfig.getAlignPadding().getPaddingTop(), staticImageConfig.getAlignPadding().getPaddingLeft(), staticImageConfig.getAlignPadding().getPaddingBottom(), staticImageConfig.getAlignPadding().getPaddingRight());
   }

   @Override
   public void dispose() {
      // The widget owns the texture it loaded, so it is freed only here.
      this.image.dispose();
   }
}
