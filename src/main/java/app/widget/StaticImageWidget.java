package app.widget;

import com.dalbenex.wallpaper.widget.GdxWidget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.Gdx;
public final class StaticImageWidget extends Table {
   private Texture image;

   public StaticImageWidget(GdxWidget staticImageConfig) {
      super();
      // Only the first resource is used; an empty list throws IndexOutOfBoundsException. rootPath
      // is joined without a separator.
      this.image = new Texture(Gdx.e.c(staticImageConfig.getRootPath() + staticImageConfig.getResList().get(0)));
      M0(true);
      Q0(staticImageConfig.getAlignPadding().getAlign());
      // Padding order is top, left, bottom, right.
      N0(new Image(this.image)).i(staticImageConfig.getAlignPadding().getWidth()).b(staticImageConfig.getAlignPadding().getHeight()).e(staticImageConfig.getAlignPadding().getPaddingTop(), staticImageConfig.getAlignPadding().getPaddingLeft(), staticImageConfig.getAlignPadding().getPaddingBottom(), staticImageConfig.getAlignPadding().getPaddingRight());
   }
}
