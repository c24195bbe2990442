package app.widget;

import com.dalbenex.wallpaper.widget.GdxWidget;

import f5.l_2;

import v5.f_2;
import v5.r_2;

import x4.i_2;

public final class StaticImageWidget extends r_2 {
   private l_2 image;

   public StaticImageWidget(GdxWidget staticImageConfig) {
      super();
      // Only the first resource is used; an empty list throws IndexOutOfBoundsException. rootPath
      // is joined without a separator.
      this.image = new l_2(i_2.e.c(staticImageConfig.getRootPath() + staticImageConfig.getResList().get(0)));
      M0(true);
      Q0(staticImageConfig.getAlignPadding().getAlign());
      // Padding order is top, left, bottom, right.
      N0(new f_2(this.image)).i(staticImageConfig.getAlignPadding().getWidth()).b(staticImageConfig.getAlignPadding().getHeight()).e(staticImageConfig.getAlignPadding().getPaddingTop(), staticImageConfig.getAlignPadding().getPaddingLeft(), staticImageConfig.getAlignPadding().getPaddingBottom(), staticImageConfig.getAlignPadding().getPaddingRight());
   }
}
